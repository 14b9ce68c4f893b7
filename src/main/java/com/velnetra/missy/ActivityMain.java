/*
 * Entry screen after launch. It restores the signed-in user from the local sqlite login table into
 * the static config fields and sends the user to ActivityLogin when none is found. Otherwise it
 * builds a four-page bottom navigation that swaps fragments into R.id.container. Incoming
 * video-call pushes reach it as a local "NewCall" broadcast, which it only listens for between
 * onResume and onPause. Other screens read KID, SECURTY_KEY and CINSIYET from config once this has
 * run.
 */
package com.velnetra.missy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velnetra.missy.config.config;
import com.velnetra.missy.fragments.FragmentFriends;
import com.velnetra.missy.fragments.FragmentHome;
import com.velnetra.missy.fragments.FragmentMessages;
import com.velnetra.missy.fragments.FragmentProfil;
import com.velnetra.missy.login.ActivityLogin;
import com.velnetra.missy.sqlite.database;
import com.velnetra.missy.sqlite.model.login;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.riddhimanadib.library.BottomNavigationBar;

public class ActivityMain extends AppCompatActivity implements BottomNavigationBar.BottomNavigationMenuClickListener {
    /**
     * Created in onCreate only after the login check passes, so it stays null when the activity
     * redirects to login; onPause relies on that null check.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private BottomNavigationBar bottomNavigationBar;
    /**
     * The order of insertion fixes each page's index, because the menu callback uses menuType
     * directly as the index into this list.
     */
    private List<BottomNavigationBar.NavigationPage> pages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Oturum yoksa kayıtlı girişi sqlite'dan yükler
        if (config.KID == 0) {
            try {
                // Only the first stored row is used. An empty table leaves KID at 0, which
                // triggers the redirect below, and any database failure is logged and ends the
                // same way.
                ArrayList<login> logins = new database(this).select_login();
                if (logins.size() > 0) {
                    setConfig(logins.get(0));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The device ID is read once per process and kept in config; a null from Settings is
        // stored as "" so the field is never null after this point.
        if (config.ANDROIDID == null || config.ANDROIDID.equals("")) {
            String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            config.ANDROIDID = androidId == null ? "" : androidId;
        }
        // Returning before setContentView leaves bottomNavigationBar and the receiver null;
        // onResume and onPause check for that.
        if (config.KID == 0) {
            startActivity(new Intent(this, ActivityLogin.class));
            finish();
            return;
        }

        // VIP needs both the stored flag and an end date not yet past, so a flag of "1" with an
        // unparseable end date still gives VIP false.
        config.VIP = config.VIP_DURUM && vipActive(config.VIP_BITIS_TARIHI);

        // CINSIYET false switches to the _w colour set; status bar colour and theme are applied
        // here, before the layout is inflated.
        if (!config.CINSIYET) {
            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary_w));
            setTheme(R.style.NoActionBar_w);
        }
        setContentView(R.layout.activity_main);

        // Goruntulu.Goster runs once on start and again for every "NewCall" broadcast, which
        // MissyMessagingService sends for a type 7 push.
        new Goruntulu(this).Goster();
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("NewCall")) {
                    new Goruntulu(ActivityMain.this).Goster();
                }
            }
        };

        pages.add(new BottomNavigationBar.NavigationPage("Keşfet", android.R.drawable.ic_menu_compass, FragmentHome.newInstance(), BottomNavigationBar.BADGE_NONE));
        pages.add(new BottomNavigationBar.NavigationPage("Arkadaşlar", android.R.drawable.ic_menu_myplaces, FragmentFriends.newInstance(), BottomNavigationBar.BADGE_FRIEND));
        pages.add(new BottomNavigationBar.NavigationPage("Mesajlar", android.R.drawable.ic_dialog_email, FragmentMessages.newInstance(), BottomNavigationBar.BADGE_MESSAGE));
        pages.add(new BottomNavigationBar.NavigationPage("Profil", android.R.drawable.ic_menu_info_details, FragmentProfil.newInstance(), BottomNavigationBar.BADGE_NONE));

        bottomNavigationBar = findViewById(R.id.bottom_navigation_bar);
        bottomNavigationBar.setPages(pages, this);
        // Page 0 is shown at start without any menu click.
        showFragment(pages.get(0).getFragment());
    }

    /**
     * Copies one stored login row into config. Flag columns count as true only for the exact
     * string "1", so "0", "", null or "true" all give false.
     */
    private void setConfig(login l) {
        config.KID = l.getKid();
        config.TELEFON = l.getTelefon();
        config.SIFRE = l.getSifre();
        config.SECURTY_KEY = l.getSecurtyKey();
        config.KULLANICI_ADI = l.getKullaniciAdi();
        config.PROFIL_FOTOGRAFI = l.getImage();
        config.SEHIR = l.getSehir();
        config.CINSIYET = "1".equals(l.getCinsiyet());
        config.HAKKIMDA = l.getHakkimda();
        config.DOGUM_TARIHI = l.getDogumTarihi();
        config.BURC = l.getBurc();
        config.TELEFON_DURUM = "1".equals(l.getTelefonDurum());
        config.YAS_ARALIGI = l.getYasAraligi();
        config.ILISKI_TURU = l.getIliskiTuru();
        config.KULLANICI_ADI_ONAY = "1".equals(l.getKulllaniciAdiOnay());
        config.HAKKIMDA_ONAY = "1".equals(l.getHakkimdaOnay());
        config.IMAGE_ONAY = "1".equals(l.getImageOnay());
        config.VIP_BASLANGIC_TARIHI = l.getVipBaslangicTarih();
        config.VIP_BITIS_TARIHI = l.getVipBitisTarih();
        config.VIP_DURUM = "1".equals(l.getVipDurum());
    }

    // A membership lasts through its end date (dd/MM/yyyy); an empty end date is none
    private static boolean vipActive(String bitis) {
        // Today's date is formatted and parsed back so it becomes midnight. An end date equal to
        // today is therefore not before it and still counts, while from the next day on it does
        // not.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT);
        try {
            return !formatter.parse(bitis).before(formatter.parse(formatter.format(new Date())));
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * replace drops whatever fragment was in R.id.container, so only one page is attached at a
     * time.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void onClickedOnBottomNavigationMenu(int menuType) {
        // The fragment instances are made once in onCreate and reused here, and badges are redrawn
        // after every switch.
        showFragment(pages.get(menuType).getFragment());
        bottomNavigationBar.refreshBadges();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null only when onCreate left early for the login redirect.
        if (bottomNavigationBar == null) {
            return;
        }
        // Registering here and unregistering in onPause means call broadcasts are only handled
        // while this screen is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("NewCall"));
        bottomNavigationBar.refreshBadges();
    }

    @Override
    protected void onPause() {
        if (mRegistrationBroadcastReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }
}
