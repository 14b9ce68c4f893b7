/*
 * Lists the membership packages from R.array.paketler. A tap opens ActivityHavaleBildir with the
 * tapped position as the "Paket" extra. The screen also applies the _w colour set when CINSIYET is
 * false and slides out on back.
 */
package com.velnetra.missy.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.velnetra.missy.R;
import com.velnetra.missy.config.config;

import java.util.Arrays;

public class ActivityPay extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        // When CINSIYET is false the _w colour set is applied to the status bar, the theme and the
        // toolbar background.
        if (!config.CINSIYET) {
            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary_w));
            setTheme(R.style.NoActionBar_w);
            findViewById(R.id.toolbar).setBackgroundResource(R.color.colorPrimary_w);
        }

        findViewById(R.id.back_btn).setOnClickListener(v -> onBackPressed());

        // İlk dört paket, fiyatlarıyla (ActivityHavaleBildir'in doldurduğu 70/100/120/390); beşincisi "Üyelik Paketi Seçiniz"
        String[] paketler = Arrays.copyOf(getResources().getStringArray(R.array.paketler), 4);
        // Only the trimmed array is shown, so a tap can only yield positions 0 to 3.
        ListView list = findViewById(R.id.paket_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, paketler));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(ActivityPay.this, ActivityHavaleBildir.class);
            // position is the index in the trimmed list, so it matches the order of entries in
            // R.array.paketler.
            intent.putExtra("Paket", position);
            startActivity(intent);
            overridePendingTransition(R.anim.enter, R.anim.exit);
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
