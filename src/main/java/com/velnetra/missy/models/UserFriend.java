/*
 * Holds one user-friend record of twenty values and moves it through an Android Parcel so it can
 * be passed between components. The all-argument constructor or the setters fill the fields,
 * writeToParcel flattens them in a fixed order, and CREATOR rebuilds a copy through the Parcel
 * constructor, which reads them back in that same order. The parcel carries the six booleans as
 * ints and the strings as they are, null included.
 */
package com.velnetra.missy.models;

import android.os.Parcel;
import android.os.Parcelable;

public class UserFriend implements Parcelable {
    /**
     * Plain mutable state with no checks: each setter overwrites one field, so every holder of a
     * reference to this instance sees the change.
     */
    private int id,kid;
    private String kullaniciAdi,dogumTarihi,sehir,telefonNo,burc,cinsiyet;
    private boolean telefonDurum;
    private String hakkimda,profilImage,yasAraligi,iliskiTuru;
    private boolean kullaniciOnay,imageOnay,hakkimdaOnay,blokDurum;
    private boolean fFriendDurum;
    private String fDate,fTime;

    /**
     * The write order here is the wire format: two ints, six strings, one flag, four strings, five
     * flags, two strings. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeInt(id);
        dest.writeInt(kid);
        dest.writeString(kullaniciAdi);
        dest.writeString(dogumTarihi);
        dest.writeString(sehir);
        dest.writeString(telefonNo);
        dest.writeString(burc);
        dest.writeString(cinsiyet);
        // Each boolean goes out as an int, true as 1 and false as 0, and the reading side turns it
        // back with a greater-than-zero test.
        dest.writeInt(telefonDurum?1:0);
        dest.writeString(hakkimda);
        dest.writeString(profilImage);
        dest.writeString(yasAraligi);
        dest.writeString(iliskiTuru);
        dest.writeInt(kullaniciOnay?1:0);
        dest.writeInt(imageOnay?1:0);
        dest.writeInt(hakkimdaOnay?1:0);
        dest.writeInt(blokDurum?1:0);
        dest.writeInt(fFriendDurum?1:0);
        // The two strings go last, so a field added at the end must also be read at the end of the
        // Parcel constructor.
        dest.writeString(fDate);
        dest.writeString(fTime);

    }

    /**
     * Reads must mirror writeToParcel slot for slot. If an int were read where a string was
     * written, every later field would shift, and the values would come back wrong without an
     * error.
     */
    protected UserFriend(Parcel in) {
        id = in.readInt();
        kid = in.readInt();
        kullaniciAdi = in.readString();
        dogumTarihi = in.readString();
        sehir = in.readString();
        telefonNo = in.readString();
        burc = in.readString();
        cinsiyet = in.readString();
        // Only a positive int gives true: 1 becomes true, while 0 or any negative value becomes
        // false.
        telefonDurum = in.readInt()>0;
        hakkimda = in.readString();
        profilImage = in.readString();
        yasAraligi = in.readString();
        iliskiTuru = in.readString();
        kullaniciOnay = in.readInt()>0;
        imageOnay = in.readInt()>0;
        hakkimdaOnay = in.readInt()>0;
        blokDurum = in.readInt()>0;
        fFriendDurum = in.readInt()>0;
        fDate = in.readString();
        fTime = in.readString();
    }

    /**
     * Android finds this public static final field named CREATOR by reflection when it unparcels,
     * so it must keep that name and stay static.
     */
    public static final Creator<UserFriend> CREATOR = new Creator<UserFriend>() {
        @Override
        public UserFriend createFromParcel(Parcel in) {
            // Each call builds a fresh instance from the parcel's current read position, which
            // must sit at the start of this record.
            return new UserFriend(in);
        }

        @Override
        public UserFriend[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null, and Android fills
            // it when it unparcels a typed array.
            return new UserFriend[size];
        }
    };

    /**
     * Stores each argument as given with no validation. Null strings are accepted and survive
     * parcelling, since Parcel.writeString writes null and readString returns it.
     */
    public UserFriend(int id, int kid, String kullaniciAdi, String dogumTarihi, String sehir, String telefonNo, String burc, String cinsiyet, boolean telefonDurum, String hakkimda, String profilImage, String yasAraligi, String iliskiTuru, boolean kullaniciOnay, boolean imageOnay, boolean hakkimdaOnay, boolean blokDurum, boolean fFriendDurum, String fDate, String fTime) {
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
        this.fFriendDurum = fFriendDurum;
        this.fDate = fDate;
        this.fTime = fTime;
    }

    /**
     * The accessors below only read or replace one field each and never touch the Parcel, so a
     * value set after parcelling is not in copies made earlier.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getKid() {
        return kid;
    }

    public void setKid(int kid) {
        this.kid = kid;
    }

    public String getKullaniciAdi() {
        return kullaniciAdi;
    }

    public void setKullaniciAdi(String kullaniciAdi) {
        this.kullaniciAdi = kullaniciAdi;
    }

    public String getDogumTarihi() {
        return dogumTarihi;
    }

    public void setDogumTarihi(String dogumTarihi) {
        this.dogumTarihi = dogumTarihi;
    }

    public String getSehir() {
        return sehir;
    }

    public void setSehir(String sehir) {
        this.sehir = sehir;
    }

    public String getTelefonNo() {
        return telefonNo;
    }

    public void setTelefonNo(String telefonNo) {
        this.telefonNo = telefonNo;
    }

    public String getBurc() {
        return burc;
    }

    public void setBurc(String burc) {
        this.burc = burc;
    }

    public String getCinsiyet() {
        return cinsiyet;
    }

    public void setCinsiyet(String cinsiyet) {
        this.cinsiyet = cinsiyet;
    }

    public boolean isTelefonDurum() {
        return telefonDurum;
    }

    public void setTelefonDurum(boolean telefonDurum) {
        this.telefonDurum = telefonDurum;
    }

    public String getHakkimda() {
        return hakkimda;
    }

    public void setHakkimda(String hakkimda) {
        this.hakkimda = hakkimda;
    }

    public String getProfilImage() {
        return profilImage;
    }

    public void setProfilImage(String profilImage) {
        this.profilImage = profilImage;
    }

    public String getYasAraligi() {
        return yasAraligi;
    }

    public void setYasAraligi(String yasAraligi) {
        this.yasAraligi = yasAraligi;
    }

    public String getIliskiTuru() {
        return iliskiTuru;
    }

    public void setIliskiTuru(String iliskiTuru) {
        this.iliskiTuru = iliskiTuru;
    }

    public boolean isKullaniciOnay() {
        return kullaniciOnay;
    }

    public void setKullaniciOnay(boolean kullaniciOnay) {
        this.kullaniciOnay = kullaniciOnay;
    }

    public boolean isImageOnay() {
        return imageOnay;
    }

    public void setImageOnay(boolean imageOnay) {
        this.imageOnay = imageOnay;
    }

    public boolean isHakkimdaOnay() {
        return hakkimdaOnay;
    }

    public void setHakkimdaOnay(boolean hakkimdaOnay) {
        this.hakkimdaOnay = hakkimdaOnay;
    }

    public boolean isBlokDurum() {
        return blokDurum;
    }

    public void setBlokDurum(boolean blokDurum) {
        this.blokDurum = blokDurum;
    }

    public boolean isfFriendDurum() {
        return fFriendDurum;
    }

    public void setfFriendDurum(boolean fFriendDurum) {
        this.fFriendDurum = fFriendDurum;
    }

    public String getfDate() {
        return fDate;
    }

    public void setfDate(String fDate) {
        this.fDate = fDate;
    }

    public String getfTime() {
        return fTime;
    }

    public void setfTime(String fTime) {
        this.fTime = fTime;
    }

    /**
     * A return of 0 declares that the parcel holds no file descriptors, which fits here because
     * every field is an int or a String.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
