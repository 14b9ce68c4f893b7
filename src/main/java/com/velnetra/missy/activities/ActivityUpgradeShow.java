/*
 * Loads the user's upgrade entries from the backend when the screen opens, shows how many there
 * are, and spends one when the use button is tapped. Two AsyncTasks share APIServis, success and
 * restulJsonArray with the activity, so the URL must be assigned before each execute. After a use
 * request finishes, the first ID is dropped locally, random ranking and view values are chosen,
 * and BroadcastService is started. A receiver registered between onResume and onPause logs
 * countdown extras, and onDestroy stops the service.
 */
package com.velnetra.missy.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velnetra.missy.HttpConnectionService;
import com.velnetra.missy.R;
import com.velnetra.missy.classes.BroadcastService;
import com.velnetra.missy.config.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityUpgradeShow extends Activity{
    /**
     * These are static, so they outlive any single instance; each onCreate reassigns the views.
     */
    public static TextView btn_use;
    public static TextView close;
    public static TextView txt_ranking;
    public static TextView txt_title;
    public static TextView txt_use;
    /**
     * Holds the "output" array of the latest response from either task, and each new response
     * overwrites it.
     */
    private JSONArray restulJsonArray;
    /**
     * Set to 1 when the last response parsed and 0 otherwise; written on the background thread and
     * read in onPostExecute.
     */
    private int success = 0;
    /**
     * Request URL read by whichever task runs next; doInBackground uses whatever value it holds at
     * that moment.
     */
    String APIServis = "";
    private BroadcastReceiver br;
    public static int rnd_ranking;
    public static int rnd_view;
    /**
     * IDs from the list response; it stays null until the first successful fetch, which is why the
     * click handler catches NullPointerException.
     */
    ArrayList<String> items = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_upgrade_state);

        // Built here but only registered in onResume, so broadcasts arrive only while the screen
        // is in the foreground.
        br = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateGUI(intent);
            }
        };

        // When CINSIYET is false, the status bar gets the alternate color and the alternate theme
        // is applied.
        if (!config.CINSIYET) {
            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(ContextCompat.getColor(this,R.color.colorPrimary_w));
            setTheme(R.style.NoActionBarTransparent_w);
        }

        //ID - TITLE - RANKING- VIEW - CLOSE
        btn_use = (TextView) findViewById(R.id.btn_use);
        txt_ranking = (TextView) findViewById(R.id.text_ranking_view);
        txt_title = (TextView) findViewById(R.id.text_title_view);
        txt_use = (TextView) findViewById(R.id.text_use_info);
        close = (TextView) findViewById(R.id.btn_close);

        txt_use.setText("Kalan\nKullanım Hakkınız\n Hesaplanıyor...");
        // List request: arg1 carries config.KID, arg2 is 5, and every other argument is 0.
        APIServis = "https://www.app-backend.example/services2/RestController2.php?view=userupgrade&arg1=" + config.KID + "&arg2="+5+"&arg3=" + 0 + "&arg4=" + 0 + "&arg5=" + 0 + "&arg6=" + 0 + "&arg7=" + 0 + "&arg8=" + 0 + "&arg9=" + 0 + "&arg10=" + 0 + "&arg11=" + 0 + "&arg12=" + 0 + "&SecurtyKey="+config.SECURTY_KEY;
        // The response fills items and the count text in onPostExecute.
        new ServiceStubAsyncTask().execute();

        btn_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Delete request that sends the first stored ID as arg1 and config.KID as
                    // arg11; if the list is not loaded or is empty, the exception is caught and
                    // the tap does nothing.
                    APIServis = "https://www.app-backend.example/services2/RestController2.php?set=setupgradedel&arg1=" + items.get(0) + "&arg2=" + 5 + "&arg3=" + 0 + "&arg4=" + 0 + "&arg5=" + 0 + "&arg6=" + 0 + "&arg7=" + 0 + "&arg8=" + 0 + "&arg9=" + 0 + "&arg10=" + 0 + "&arg11=" + config.KID + "&arg12=" + 0 + "&SecurtyKey="+config.SECURTY_KEY;
                    new SetServiceStubAsyncTask().execute();
                }
                catch (NullPointerException | IndexOutOfBoundsException e){}

            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * The extra is in milliseconds and integer division drops the remainder, so for example 90500
     * logs 90 seconds.
     */
    private void updateGUI(Intent intent) {
        if (intent.getExtras() != null) {
            long millisUntilFinished = intent.getLongExtra("countdown", 0);
            Log.i("TAG", "Countdown seconds remaining: " + millisUntilFinished / 1000);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Re-registered each time the screen becomes visible, paired with the unregister in
        // onPause.
        registerReceiver(br, new IntentFilter("com.velnetra.missy.classes.countdown_br"));
        Log.i("TAG", "Registered broacast receiver");
    }
    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(br);
        Log.i("TAG", "Unregistered broacast receiver");

    }
    @Override
    public void onStop() {
        try {
            unregisterReceiver(br);
        } catch (Exception e) {
            // Receiver was probably already stopped in onPause()
        }
        super.onStop();
    }
    @Override
    public void onDestroy() {
        // Stops the service the use button may have started; if it isn't running, stopService just
        // returns false.
        stopService(new Intent(this, BroadcastService.class));
        Log.i("TAG", "Stopped service");
        super.onDestroy();
    }

    private class ServiceStubAsyncTask extends AsyncTask<Void, Void, Void> {
        String response = "";
        HashMap<String, String> postDataParams;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
        @Override
        protected Void doInBackground(Void... voids) {
            postDataParams = new HashMap<String, String>();
            postDataParams.put("HTTP_ACCEPT", "application/json");
            // Blocking HTTP call that runs off the UI thread, with HTTP_ACCEPT sent as a
            // parameter.
            response = new HttpConnectionService().sendRequest(APIServis,
                    postDataParams);
            try {
                /**
                 * Checking response
                 **/
                success = 1;
                // success was set to 1 first, so a body that is not JSON or lacks the "output" key
                // switches it back to 0.
                JSONObject obj = new JSONObject(response);
                restulJsonArray = obj.getJSONArray("output");
            } catch (JSONException e) {
                success = 0;
                Log.i("JSON:", "Empty");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (success == 1) {
                if (restulJsonArray != null) {
                    items = new ArrayList<String>();
                    for (int i = 0; i < restulJsonArray.length(); i++) {
                        try {
                            JSONObject object = restulJsonArray.getJSONObject(i);
                            // An entry without "ID" is logged and skipped, so the count can be
                            // lower than the array length.
                            items.add(object.getString("ID"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    txt_use.setText(items.size() + "\n Kullanım Hakkınız\n Kaldı");
                    // Publishes the count in config.YUKSELTME_PAKET_SAYISI as well as on screen.
                    config.YUKSELTME_PAKET_SAYISI = items.size();
                }
            }
        }
    }
    private class SetServiceStubAsyncTask extends AsyncTask<Void, Void, Void> {
        String response = "";
        HashMap<String, String> postDataParams;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
        @Override
        protected Void doInBackground(Void... voids) {
            postDataParams = new HashMap<String, String>();
            postDataParams.put("HTTP_ACCEPT", "application/json");
            response = new HttpConnectionService().sendRequest(APIServis,
                    postDataParams);
            try {
                /**
                 * Checking response
                 **/
                success = 1;
                JSONObject obj = new JSONObject(response);
                restulJsonArray = obj.getJSONArray("output");
            } catch (JSONException e) {
                success = 0;
                Log.i("JSON:", "Empty");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Random rnd = new Random();
            // nextInt(5) gives 0..4, so rnd_ranking falls in 1..5.
            rnd_ranking = rnd.nextInt((5 - 1) + 1) + 1;
            // nextInt(6) gives 0..5, so rnd_view falls in 2..7.
            rnd_view = rnd.nextInt((7 - 2) + 1) + 2;
            // Drops the ID that was just sent, so a count of 3 becomes 2 on screen.
            items.remove(0);
            txt_use.setText(items.size() + "\n Kullanım Hakkınız\n Kaldı");
            // Starts BroadcastService; onDestroy stops it again.
            startService(new Intent(ActivityUpgradeShow.this, BroadcastService.class));
            Log.i("TAG", "Started service");
        }
    }
}
