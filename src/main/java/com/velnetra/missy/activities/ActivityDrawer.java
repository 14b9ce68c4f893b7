/*
 * Menu screen that opens the other feature screens and handles logout. Each entry starts its
 * activity through open, which adds the enter/exit slide pair, and the about entry passes Havale
 * and ID extras set to 0. Logout clears the stored login and the in-memory KID, then restarts at
 * the login screen in a fresh task.
 */
package com.velnetra.missy.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.velnetra.missy.R;
import com.velnetra.missy.config.config;
import com.velnetra.missy.login.ActivityLogin;
import com.velnetra.missy.sqlite.database;

public class ActivityDrawer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);

        if (!config.CINSIYET) {
            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary_w));
            setTheme(R.style.NoActionBar_w);
            findViewById(R.id.toolbar).setBackgroundResource(R.color.colorPrimary_w);
        }

        findViewById(R.id.back_btn).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.drawer_ask_oyunu).setOnClickListener(v -> open(new Intent(this, ActivityAskOyunu.class)));
        findViewById(R.id.drawer_upgrade).setOnClickListener(v -> open(new Intent(this, ActivityUpgradeShow.class)));
        findViewById(R.id.drawer_pay).setOnClickListener(v -> open(new Intent(this, ActivityPay.class)));
        findViewById(R.id.drawer_about).setOnClickListener(v -> {
            Intent intent = new Intent(this, ActivityAbout.class);
            intent.putExtra("Havale", 0);
            intent.putExtra("ID", 0);
            open(intent);
        });
        findViewById(R.id.drawer_help).setOnClickListener(v -> open(new Intent(this, ActivityHelp.class)));
        findViewById(R.id.drawer_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both steps are needed. ActivityMain reloads KID from this table when KID is 0,
                // and it only redirects when KID stays 0. Leaving either the row or the in-memory
                // KID in place would sign the user back in.
                new database(ActivityDrawer.this).delete_login();
                config.KID = 0;

                Intent intent = new Intent(ActivityDrawer.this, ActivityLogin.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, so
                // pressing back on the login screen cannot return to a signed-in screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Every menu entry goes through here so they all share the same enter/exit animation.
     */
    private void open(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
