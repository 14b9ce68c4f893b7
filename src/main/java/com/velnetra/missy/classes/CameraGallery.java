/*
 * Activity that stores one image path and declares a callback type for handing back an image.
 */
package com.velnetra.missy.classes;

import android.graphics.Bitmap;

import androidx.appcompat.app.AppCompatActivity;

public class CameraGallery extends AppCompatActivity {

    public String imagePath;

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * Implementers receive the image either as a path string or as a Bitmap.
     */
    public interface ImagePath {
        void ImagePath(String imagePath);
        void ImageBitmap(Bitmap bitmap);
    }
}
