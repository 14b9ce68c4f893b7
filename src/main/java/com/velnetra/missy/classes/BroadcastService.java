/*
 * Runs a 30-minute countdown in a started service and writes its progress straight into the static
 * views and values exposed by ActivityUpgradeShow. The timer is created and started once in
 * onCreate; each tick shows the remaining time and locks the use button, and finishing restores
 * the idle texts and re-enables it. Stopping the service cancels the timer.
 */
package com.velnetra.missy.classes;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

import com.velnetra.missy.activities.ActivityUpgradeShow;

import java.util.concurrent.TimeUnit;

public class BroadcastService extends Service {
    private static final String TAG = "BroadcastService";
    public static final String COUNTDOWN_BR = "com.velnetra.missy.classes.countdown_br";
    Intent bi = new Intent(COUNTDOWN_BR);

    CountDownTimer cdt = null;

    private CountDownTimer countDownTimer;

    @Override
    public void onCreate() {
        super.onCreate();

        Log.i(TAG, "Starting timer...");

        // 1800000 ms is 30 minutes, with onTick called roughly every 1000 ms.
        countDownTimer  = new CountDownTimer(1800000, 1000) {

            @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
            public void onTick(long millisUntilFinished) {

                // The seconds field subtracts whole minutes from total seconds: 1234000 ms gives
                // 00:20:34 (1234 s minus 20 min, or 1200 s, leaves 34).
                ActivityUpgradeShow.txt_title.setText("Şuan " + ActivityUpgradeShow.rnd_ranking + ". Sıradasınız\nKalan Süreniz\n"+  String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished) ,TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)-  TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                ActivityUpgradeShow.txt_ranking.setText("Şuan " + ActivityUpgradeShow.rnd_view + ".5X Görüntülenme\n Alıyorsunuz");
                ActivityUpgradeShow.btn_use.setText("Devam Ediyor...");
                // Disabled for the whole countdown; only onFinish enables it again.
                ActivityUpgradeShow.btn_use.setEnabled(false);
                ActivityUpgradeShow.close.setText("Tamam,Geriye Dön");

            }

            @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
            public void onFinish() {
                ActivityUpgradeShow.txt_title.setText("Şuan 10'a Girmek İçin\nKullanmaya Başlayın");
                ActivityUpgradeShow.txt_ranking.setText("");
                ActivityUpgradeShow.btn_use.setText("Kullanmaya Başla");
                ActivityUpgradeShow.btn_use.setEnabled(true);
                ActivityUpgradeShow.close.setText("Şimdi Değil");
            }

        };

        // Started only here, so repeated start commands on the running service do not restart the
        // countdown.
        countDownTimer.start();
    }


    @Override
    public void onDestroy() {
        Log.i(TAG, "Timer cancelled");
        if (countDownTimer != null) {
            // Cancelling stops later onTick and onFinish calls from writing to the activity's
            // views after the service ends.
            countDownTimer.cancel();
        }
        super.onDestroy();
    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }
}
