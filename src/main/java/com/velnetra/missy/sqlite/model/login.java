/*
 * Holds account values as an int kid and nineteen strings, all set through the constructor and
 * read through getters, with no setters. Status-style values such as telefonDurum and the three
 * Onay fields are kept as Strings here, not as booleans as in User, so comparing them with User's
 * fields needs a conversion.
 */
package com.velnetra.missy.sqlite.model;

public class login {
    private int kid;
    /**
     * kulllaniciAdiOnay and securtyKey keep these spellings in their getters too, so callers must
     * use these exact names.
     */
    private String telefon, sifre, securtyKey, kullaniciAdi, image, sehir, cinsiyet, hakkimda, dogumTarihi, burc, telefonDurum, yasAraligi, iliskiTuru, kulllaniciAdiOnay, hakkimdaOnay, imageOnay, vipBaslangicTarih, vipBitisTarih, vipDurum;

    /**
     * After kid every parameter is a String, so the compiler cannot catch two swapped arguments,
     * and each value lands in whichever field its position feeds.
     */
    public login(int kid, String telefon, String sifre, String securtyKey, String kullaniciAdi, String image, String sehir, String cinsiyet, String hakkimda, String dogumTarihi, String burc, String telefonDurum, String yasAraligi, String iliskiTuru, String kulllaniciAdiOnay, String hakkimdaOnay, String imageOnay, String vipBaslangicTarih, String vipBitisTarih, String vipDurum, String VIP, String yukseltmeDurum) {
        this.kid = kid;
        this.telefon = telefon;
        this.sifre = sifre;
        this.securtyKey = securtyKey;
        this.kullaniciAdi = kullaniciAdi;
        this.image = image;
        this.sehir = sehir;
        this.cinsiyet = cinsiyet;
        this.hakkimda = hakkimda;
        this.dogumTarihi = dogumTarihi;
        this.burc = burc;
        this.telefonDurum = telefonDurum;
        this.yasAraligi = yasAraligi;
        this.iliskiTuru = iliskiTuru;
        this.kulllaniciAdiOnay = kulllaniciAdiOnay;
        this.hakkimdaOnay = hakkimdaOnay;
        this.imageOnay = imageOnay;
        this.vipBaslangicTarih = vipBaslangicTarih;
        this.vipBitisTarih = vipBitisTarih;
        this.vipDurum = vipDurum;
    }

    /**
     * Each getter returns the stored reference unchanged, so a null passed to the constructor
     * comes back as null.
     */
    public int getKid() { return kid; }
    public String getTelefon() { return telefon; }
    public String getSifre() { return sifre; }
    public String getSecurtyKey() { return securtyKey; }
    public String getKullaniciAdi() { return kullaniciAdi; }
    public String getImage() { return image; }
    public String getSehir() { return sehir; }
    public String getCinsiyet() { return cinsiyet; }
    public String getHakkimda() { return hakkimda; }
    public String getDogumTarihi() { return dogumTarihi; }
    public String getBurc() { return burc; }
    public String getTelefonDurum() { return telefonDurum; }
    public String getYasAraligi() { return yasAraligi; }
    public String getIliskiTuru() { return iliskiTuru; }
    public String getKulllaniciAdiOnay() { return kulllaniciAdiOnay; }
    public String getHakkimdaOnay() { return hakkimdaOnay; }
    public String getImageOnay() { return imageOnay; }
    public String getVipBaslangicTarih() { return vipBaslangicTarih; }
    public String getVipBitisTarih() { return vipBitisTarih; }
    public String getVipDurum() { return vipDurum; }
}
