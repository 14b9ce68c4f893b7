/*
 * Implements Parcelable to carry one profile's fields between Android components. writeToParcel
 * flattens each field into a Parcel, and the protected Parcel constructor, reached through
 * CREATOR, reads them back. Both sides must keep exactly the same field order and types, because a
 * Parcel stores no field names: adding or moving a field on one side only shifts every later read.
 * Instances expose getters only.
 */
package com.velnetra.missy.models;

import android.os.Parcel;
import android.os.Parcelable;

public class User implements Parcelable {
    private int kid;
    private String kullaniciAdi, dogumTarihi, sehir, telefonNo, burc, cinsiyet;
    private boolean telefonDurum;
    private String hakkimda, profilImage, yasAraligi, iliskiTuru;
    private boolean kullaniciOnay, imageOnay, hakkimdaOnay, blokDurum;

    /**
     * Reads in the order writeToParcel writes: one int, six strings, an int flag, four strings,
     * then four int flags. A read out of step silently takes another field's data.
     */
    protected User(Parcel in) {
        kid = in.readInt();
        kullaniciAdi = in.readString();
        dogumTarihi = in.readString();
        sehir = in.readString();
        telefonNo = in.readString();
        burc = in.readString();
        cinsiyet = in.readString();
        // Booleans travel as ints, and any positive value reads as true, so the 1 written for true
        // gives true and 0 gives false.
        telefonDurum = in.readInt() > 0;
        hakkimda = in.readString();
        profilImage = in.readString();
        yasAraligi = in.readString();
        iliskiTuru = in.readString();
        kullaniciOnay = in.readInt() > 0;
        imageOnay = in.readInt() > 0;
        hakkimdaOnay = in.readInt() > 0;
        blokDurum = in.readInt() > 0;
    }

    /**
     * Android's Parcelable contract finds this static field by the name CREATOR and uses it to
     * rebuild User objects and User arrays from a Parcel.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeInt(kid);
        dest.writeString(kullaniciAdi);
        dest.writeString(dogumTarihi);
        dest.writeString(sehir);
        dest.writeString(telefonNo);
        dest.writeString(burc);
        dest.writeString(cinsiyet);
        // Writes true as 1 and false as 0, which matches the greater-than-zero test in the Parcel
        // constructor.
        dest.writeInt(telefonDurum ? 1 : 0);
        dest.writeString(hakkimda);
        dest.writeString(profilImage);
        dest.writeString(yasAraligi);
        dest.writeString(iliskiTuru);
        dest.writeInt(kullaniciOnay ? 1 : 0);
        dest.writeInt(imageOnay ? 1 : 0);
        dest.writeInt(hakkimdaOnay ? 1 : 0);
        dest.writeInt(blokDurum ? 1 : 0);
    }

    /**
     * Arguments are positional, and ten of the sixteen are Strings and five are booleans, so two
     * swapped same-typed arguments still compile but land in the wrong fields.
     */
    public User(int kid, String kullaniciAdi, String dogumTarihi, String sehir, String telefonNo, String burc, String cinsiyet, boolean telefonDurum, String hakkimda, String profilImage, String yasAraligi, String iliskiTuru, boolean kullaniciOnay, boolean imageOnay, boolean hakkimdaOnay, boolean blokDurum) {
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

    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened form holds no file descriptors, which fits
        // because only ints and strings are written.
        return 0;
    }
}
