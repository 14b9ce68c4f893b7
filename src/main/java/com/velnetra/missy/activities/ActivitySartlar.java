/*
 * Static page whose content comes from activity_sartlar alone. The code only switches the status
 * bar, theme and toolbar to the _w set when CINSIYET is false, and makes the back button finish
 * with a slide-out animation.
 */
package com.velnetra.missy.activities;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.velnetra.missy.R;
import com.velnetra.missy.config.config;

public class ActivitySartlar extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sartlar);

        if (!config.CINSIYET) {
            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary_w));
            setTheme(R.style.NoActionBar_w);
            findViewById(R.id.toolbar).setBackgroundResource(R.color.colorPrimary_w);
        }

        findViewById(R.id.back_btn).setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // The animation pair set right after finish replaces the default exit transition with a
        // slide.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
