package com.velnetra.missy.classes;

import android.graphics.Bitmap;

import androidx.appcompat.app.AppCompatActivity;

public class CameraGallery extends AppCompatActivity {

    public String P;

    public void setP(String imagePath) {
        P = imagePath;
    }

    public String getP() {
        return P;
    }

    public interface ImagePath {
        void ImagePath(String imagePath);
        void ImageBitmap(Bitmap bitmap);
    }
}
