/*
 * Mutable holder for four values: an int ID, a meID, an image path string and an int Onay. The
 * constructor sets all four, and each can be read and replaced through its own getter and setter,
 * with no checks.
 */
package com.velnetra.missy.models;

public class UserGaleri {
    private int ID;
    private int meID;
    private String ImagePath;
    private int Onay;

    public UserGaleri(int ID, int meID, String imagePath, int onay) {
        this.ID = ID;
        this.meID = meID;
        ImagePath = imagePath;
        Onay = onay;
    }

    /**
     * Returns the stored int as is, not a boolean, so any int set earlier comes back unchanged.
     */
    public int isOnay() {
        return Onay;
    }

    public void setOnay(int onay) {
        Onay = onay;
    }

    public int getMeID() {
        return meID;
    }

    public void setMeID(int meID) {
        this.meID = meID;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }
}
