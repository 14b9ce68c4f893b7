/*
 * Holds kullaniciAdi, sehir, profilImage and the boolean blokDurums, set once in the constructor
 * and exposed only through getters, so an instance does not change after it is built.
 */
package com.velnetra.missy.models;

public class UserBlock {
    private String kullaniciAdi, sehir, profilImage;
    private boolean blokDurums;

    public UserBlock(String kullaniciAdi, String sehir, String profilImage, boolean blokDurums) {
        this.kullaniciAdi = kullaniciAdi;
        this.sehir = sehir;
        this.profilImage = profilImage;
        this.blokDurums = blokDurums;
    }

    public String getKullaniciAdi() {
        return kullaniciAdi;
    }

    public String getSehir() {
        return sehir;
    }

    public String getProfilImage() {
        return profilImage;
    }

    public boolean isBlokDurums() {
        return blokDurums;
    }
}
