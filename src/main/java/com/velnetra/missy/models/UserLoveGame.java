/*
 * Mutable record of five values: an int ID and four strings. The constructor sets all of them
 * together, and each can be replaced later through its own setter. No field is validated or
 * null-checked, so the getters return exactly what the caller passed.
 */
package com.velnetra.missy.models;

public class UserLoveGame {
    private int ID;
    private String KullaniciAdi;
    /**
     * DogumTarihi is kept as a plain String that nothing here parses or checks, so its format is
     * whatever callers supply.
     */
    private String DogumTarihi;
    private String Sehir;
    private String ImagePath;
    public UserLoveGame(int ID, String kullaniciAdi, String dogumTarihi, String sehir, String imagePath) {
        this.ID = ID;
        KullaniciAdi = kullaniciAdi;
        DogumTarihi = dogumTarihi;
        Sehir = sehir;
        ImagePath = imagePath;
    }
    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getKullaniciAdi() {
        return KullaniciAdi;
    }

    public void setKullaniciAdi(String kullaniciAdi) {
        KullaniciAdi = kullaniciAdi;
    }

    public String getDogumTarihi() {
        return DogumTarihi;
    }

    public void setDogumTarihi(String dogumTarihi) {
        DogumTarihi = dogumTarihi;
    }

    public String getSehir() {
        return Sehir;
    }

    public void setSehir(String sehir) {
        Sehir = sehir;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }
}
