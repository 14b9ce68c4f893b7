/*
 * Holds the same profile fields as User, plus an extra int id, the boolean mOkuduDurum, the
 * strings mDate and mTime and the int sil. All of these are set once through the constructor and
 * read through getters. Unlike User it does not implement Parcelable, so it cannot travel in an
 * Intent or Bundle as a Parcelable.
 */
package com.velnetra.missy.models;

public class UserCircle {
    /**
     * id and kid are two independent ints that come first in the constructor in that order, so one
     * is easily passed where the other belongs.
     */
    private int id, kid;
    private String kullaniciAdi, dogumTarihi, sehir, telefonNo, burc, cinsiyet;
    private boolean telefonDurum;
    private String hakkimda, profilImage, yasAraligi, iliskiTuru;
    private boolean kullaniciOnay, imageOnay, hakkimdaOnay, blokDurum;
    private boolean mOkuduDurum;
    private String mDate, mTime;
    private int sil;

    /**
     * Takes 21 positional arguments: three ints, twelve Strings and six booleans. Swapping two
     * same-typed arguments compiles without complaint and stores the values in the wrong fields,
     * so callers must follow this order exactly.
     */
    public UserCircle(int id, int kid, String kullaniciAdi, String dogumTarihi, String sehir, String telefonNo, String burc, String cinsiyet, boolean telefonDurum, String hakkimda, String profilImage, String yasAraligi, String iliskiTuru, boolean kullaniciOnay, boolean imageOnay, boolean hakkimdaOnay, boolean blokDurum, boolean mOkuduDurum, String mDate, String mTime, int sil) {
        this.id = id;
        this.kid = kid;
        this.kullaniciAdi = kullaniciAdi;
        this.dogumTarihi = dogumTarihi;
        this.sehir = sehir;
        this.telefonNo = telefonNo;
        this.burc = burc;
        this.cinsiyet = cinsiyet;
        this.telefonDurum = telefonDurum;
        this.hakkimda = hakkimda;
        this.profilImage = profilImage;
        this.yasAraligi = yasAraligi;
        this.iliskiTuru = iliskiTuru;
        this.kullaniciOnay = kullaniciOnay;
        this.imageOnay = imageOnay;
        this.hakkimdaOnay = hakkimdaOnay;
        this.blokDurum = blokDurum;
        this.mOkuduDurum = mOkuduDurum;
        this.mDate = mDate;
        this.mTime = mTime;
        this.sil = sil;
    }

    public int getId() {
        return id;
    }

    public int getKid() {
        return kid;
    }

    public String getKullaniciAdi() {
        return kullaniciAdi;
    }

    public String getDogumTarihi() {
        return dogumTarihi;
    }

    public String getSehir() {
        return sehir;
    }

    public String getTelefonNo() {
        return telefonNo;
    }

    public String getBurc() {
        return burc;
    }

    public String getCinsiyet() {
        return cinsiyet;
    }

    public boolean isTelefonDurum() {
        return telefonDurum;
    }

    public String getHakkimda() {
        return hakkimda;
    }

    public String getProfilImage() {
        return profilImage;
    }

    public String getYasAraligi() {
        return yasAraligi;
    }

    public String getIliskiTuru() {
        return iliskiTuru;
    }

    public boolean isKullaniciOnay() {
        return kullaniciOnay;
    }

    public boolean isImageOnay() {
        return imageOnay;
    }

    public boolean isHakkimdaOnay() {
        return hakkimdaOnay;
    }

    public boolean isBlokDurum() {
        return blokDurum;
    }

    public String getmDate() {
        return mDate;
    }

    public String getmTime() {
        return mTime;
    }

    /**
     * Returns the raw int given to the constructor, since no range is checked on it here.
     */
    public int getSil() {
        return sil;
    }
}
