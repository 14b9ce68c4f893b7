/*
 * Mutable holder for three int ids, a text field mIcerik, a boolean mOkuduDurum, date and time
 * strings and an image string. All are filled in one constructor call, and each can be changed by
 * its own setter, with no validation.
 */
package com.velnetra.missy.models;

public class UserMessageContent {
    /**
     * The constructor takes id, meID and youID in that order, all as plain ints, so swapped
     * arguments are stored swapped without any error.
     */
    private int id, meID, youID;
    private String mIcerik;
    private boolean mOkuduDurum;
    /**
     * Date and time are separate unparsed Strings, so ordering or comparing records by them
     * depends entirely on the format callers use.
     */
    private String mDate, mTime;
    private String image;

    public UserMessageContent(int id, int meID, int youID, String mIcerik, boolean mOkuduDurum, String mDate, String mTime, String image) {
        this.id = id;
        this.meID = meID;
        this.youID = youID;
        this.mIcerik = mIcerik;
        this.mOkuduDurum = mOkuduDurum;
        this.mDate = mDate;
        this.mTime = mTime;
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getMeID() {
        return meID;
    }

    public void setMeID(int meID) {
        this.meID = meID;
    }

    public int getYouID() {
        return youID;
    }

    public void setYouID(int youID) {
        this.youID = youID;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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
}
