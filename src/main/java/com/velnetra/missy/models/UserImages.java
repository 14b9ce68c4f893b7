/*
 * Mutable pair of an int ID and an image path string, set by the constructor and replaceable by
 * setters, with no validation.
 */
package com.velnetra.missy.models;

public class UserImages {
    private int ID;
    private String ImagePath;

    public UserImages(int ID, String imagePath) {
        this.ID = ID;
        ImagePath = imagePath;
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
