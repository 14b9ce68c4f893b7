package com.velnetra.missy.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

/**
 * Parcelable profile model with the same leading fields as UserFriend, followed by mIcerik,
 * mOkuduDurum, mDate and mTime. The two layouts differ after blokDurum, so a parcel written by one
 * class cannot be read by the other.
 */
public class UserMessage implements Parcelable {
    private int id, kid;
    private String kullaniciAdi, dogumTarihi, sehir, telefonNo, burc, cinsiyet;
    private boolean telefonDurum;
    private String hakkimda, profilImage, yasAraligi, iliskiTuru;
    private boolean kullaniciOnay, imageOnay, hakkimdaOnay, blokDurum;
    private String mIcerik;
    private boolean mOkuduDurum;
    private String mDate, mTime;

    /**
     * Reads fields in the same order writeToParcel writes them. A change to one method without the
     * other shifts every later value into the wrong field, with no error raised.
     */
    protected UserMessage(Parcel in) {
        id = in.readInt();
        kid = in.readInt();
        kullaniciAdi = in.readString();
        dogumTarihi = in.readString();
        sehir = in.readString();
        telefonNo = in.readString();
        burc = in.readString();
        cinsiyet = in.readString();
        telefonDurum = in.readInt() > 0;
        hakkimda = in.readString();
        profilImage = in.readString();
        yasAraligi = in.readString();
        iliskiTuru = in.readString();
        kullaniciOnay = in.readInt() > 0;
        imageOnay = in.readInt() > 0;
        hakkimdaOnay = in.readInt() > 0;
        blokDurum = in.readInt() > 0;
        // mIcerik, a String, comes before the mOkuduDurum int here. This must match the sequence
        // in writeToParcel exactly.
        mIcerik = in.readString();
        // Any positive int decodes as true, which matches the 1 and 0 written in writeToParcel.
        mOkuduDurum = in.readInt() > 0;
        mDate = in.readString();
        mTime = in.readString();

    }

    /**
     * Android locates this field by name to rebuild instances, so it must stay public, static,
     * final and named CREATOR.
     */
    public static final Creator<UserMessage> CREATOR = new Creator<UserMessage>() {
        @Override
        public UserMessage createFromParcel(Parcel in) {
            return new UserMessage(in);
        }

        @Override
        public UserMessage[] newArray(int size) {
            // Returns an array of the given size with every slot null, for unparceling typed
            // arrays.
            return new UserMessage[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // The order of these writes is the parcel format read back by the Parcel constructor. Both
        // methods must list the same fields in the same sequence.
        dest.writeInt(id);
        dest.writeInt(kid);
        dest.writeString(kullaniciAdi);
        dest.writeString(dogumTarihi);
        dest.writeString(sehir);
        dest.writeString(telefonNo);
        dest.writeString(burc);
        dest.writeString(cinsiyet);
        dest.writeInt(telefonDurum ? 1 : 0);
        dest.writeString(hakkimda);
        dest.writeString(profilImage);
        dest.writeString(yasAraligi);
        dest.writeString(iliskiTuru);
        dest.writeInt(kullaniciOnay ? 1 : 0);
        dest.writeInt(imageOnay ? 1 : 0);
        dest.writeInt(hakkimdaOnay ? 1 : 0);
        dest.writeInt(blokDurum ? 1 : 0);
        dest.writeString(mIcerik);
        // The read flag is written as 1 or 0 because Parcel is read back with readInt.
        dest.writeInt(mOkuduDurum ? 1 : 0);
        dest.writeString(mDate);
        dest.writeString(mTime);

    }

    /**
     * Stores every argument as given, with no validation. Null Strings are allowed and are
     * preserved when the object is parceled.
     */
    public UserMessage(int id, int kid, String kullaniciAdi, String dogumTarihi, String sehir, String telefonNo, String burc, String cinsiyet, boolean telefonDurum, String hakkimda, String profilImage, String yasAraligi, String iliskiTuru, boolean kullaniciOnay, boolean imageOnay, boolean hakkimdaOnay, boolean blokDurum, String mIcerik, boolean mOkuduDurum, String mDate, String mTime) {
        Log.e("Sonuc", "id" + id + " kid" + kid);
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
        this.mIcerik = mIcerik;
        this.mOkuduDurum = mOkuduDurum;
        this.mDate = mDate;
        this.mTime = mTime;
    }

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

    public String getmIcerik() {
        return mIcerik;
    }

    public void setmIcerik(String mIcerik) {
        this.mIcerik = mIcerik;
    }

    public boolean ismOkuduDurum() {
        return mOkuduDurum;
    }

    public void setmOkuduDurum(boolean mOkuduDurum) {
        this.mOkuduDurum = mOkuduDurum;
    }

    public String getmDate() {
        return mDate;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
    }

    public String getmTime() {
        return mTime;
    }

    public void setmTime(String mTime) {
        this.mTime = mTime;
    }

    /**
     * Returns 0 because the parcel holds only ints and Strings, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
