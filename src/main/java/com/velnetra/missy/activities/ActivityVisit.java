/*
 * Loads the user list for config.KID into a three-column grid, showing fifteen touch-blocking
 * placeholder cards first and then replacing them with entries fetched from the backend. onCreate
 * builds the placeholder grid and starts ServiceStubAsyncTask. That task downloads and parses the
 * list off the UI thread, then on the UI thread swaps in the real adapter, copies the entries into
 * the static VISIT_LIST and starts ServiceStubAsyncTaskSet to send a status request. Both tasks
 * take their URL from the activity's api_url field, so each URL must be set before its task
 * executes. A local "NewCall" receiver is active only between onResume and onPause.
 */
package com.velnetra.missy.activities;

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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnetra.missy.Goruntulu;
import com.velnetra.missy.HttpConnectionService;
import com.velnetra.missy.R;
import com.velnetra.missy.adapter.AdapterUserCircle;
import com.velnetra.missy.config.config;
import com.velnetra.missy.models.UserCircle;
import com.sevenheaven.segmentcontrol.SegmentControl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityVisit extends AppCompatActivity {
    private RecyclerView mRecyclerView;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private AdapterUserCircle mAdapter;
    private SegmentControl mSegmentHorzontal;
    private TextView empty_view;

    /**
     * Static, so it is shared by every instance of this activity and outlives it; onPostExecute
     * replaces its contents with the parsed entries, and onCreate empties it at start.
     */
    public static List<UserCircle> VISIT_LIST= new ArrayList<UserCircle>();
    /**
     * Written by ServiceStubAsyncTask on its background thread and read in onPostExecute on the UI
     * thread; it stays null until a response parses.
     */
    private JSONArray restulJsonArray;
    /**
     * 1 when the last list response parsed to an "output" array, 0 otherwise; onPostExecute uses
     * it to choose between filling the grid and showing empty_view.
     */
    private int success = 0;
    /**
     * Request URL for whichever task runs next; loadRequest sets the list URL and onPostExecute
     * overwrites it with the status URL before starting the second task.
     */
    private String api_url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit);

        Goruntulu goruntulu;
        goruntulu= new Goruntulu(ActivityVisit.this);
        goruntulu.Goster();

        // When config.CINSIYET is false, the status bar and toolbar get the colorPrimary_w color
        // and the NoActionBar_w style is applied.
        if(!config.CINSIYET){
            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(ContextCompat.getColor(this,R.color.colorPrimary_w));
            setTheme(R.style.NoActionBar_w);
            findViewById(R.id.toolbar).setBackgroundResource(R.color.colorPrimary_w);
        }
        Goruntulu goruntuluf = new Goruntulu(this);
        goruntuluf.Goster();

        // Only "NewCall" actions reach this receiver, since the filter registered in onResume
        // lists just that action.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // checking for type intent filter
                if (intent.getAction().equals("NewCall")) {
                    Goruntulu goruntuluf = new Goruntulu(ActivityVisit.this);
                    goruntuluf.Goster();
                }
            }
        };

        final ImageView back_btn = (ImageView)findViewById(R.id.back_btn);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_home);
        empty_view = (TextView) findViewById(R.id.empty_view);

        mRecyclerView.setHasFixedSize(true);
        // Three columns, so the fifteen placeholders fill five rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this,3));

        mRecyclerView.setAdapter(null);

        // Finishes with the same slide animation pair that onBackPressed uses.
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });

        if(config.NOTIFICATION_VISIT){
            loadRequest(true);
        }
        //ZİYARETÇİLERİMİ LİSTELER
        VISIT_LIST.clear();

        // With the list empty, the grid swallows every touch (the listener returns true) until
        // onPostExecute finds the fifteen placeholders and installs a listener returning false.
        if(VISIT_LIST.size() == 0){
            mRecyclerView.setOnTouchListener((v, e) -> true);
            RecyLoading();
            loadRequest(true);
            return;
        }

        if(!config.NOTIFICATION_VISIT) {
            loadRequest(false);
            mRecyclerView.setOnTouchListener((v, e) -> false);
        }
    }
    @Override
    protected void onResume() {
        // Registering here and unregistering in onPause keeps the receiver active only while the
        // activity is in the foreground.
        IntentFilter intentFilter = new IntentFilter("NewCall");
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, intentFilter);
        super.onResume();
    }
    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }
    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onDestroy();
    }
    private void loadRequest(boolean req) {
        // true builds the list URL and starts the network load; false only calls ReLoad.
        if (req) {
            this.api_url = "https://www.app-backend.example/services2/RestController2.php?view=lovegame&subview=0&arg1=" + config.KID + "&arg2=0&arg3=0&SecurtyKey=" + config.SECURTY_KEY;
            new ServiceStubAsyncTask().execute();
            return;
        }
        ReLoad();
    }
    private void ReLoad() {

    }
    //LOADING RECYVIEW
    private void RecyLoading(){
        // Fifteen placeholder entries with empty text and the "null.png" image; the count matters
        // because onPostExecute recognises the placeholder adapter by getItemCount() == 15.
        List<UserCircle> items = new ArrayList<>();
        for (int i = 0; i <15  ; i++) {
            items.add(
                    new UserCircle(
                            0,
                            0,
                            "",
                            "01/01/1996",
                            "",
                            "",
                            "",
                            "",
                            false,
                            "",
                            "null.png",
                            "",
                            "",
                            false,
                            false,
                            false,
                            false,
                            false,
                            "2019.01.01",
                            "00:00",
                            0
                    )
            );
        }
        // Placeholders are passed mode 2 while real entries use mode 0; how each mode renders is
        // decided inside AdapterUserCircle.
        this.mAdapter = new AdapterUserCircle(items, this,2);
        mRecyclerView.setAdapter(this.mAdapter);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
    //RELOADING FROM INTERNET

    private class ServiceStubAsyncTask extends AsyncTask<Void, Void, Void> {
        String response = "";
        HashMap<String, String> postDataParams;

        @Override
        protected Void doInBackground(Void... arg0) {
            this.postDataParams = new HashMap<String, String>();
            this.postDataParams.put("HTTP_ACCEPT", "application/json");
            // Runs on the background thread, so the blocking request stays off the UI thread.
            this.response = new HttpConnectionService().sendRequest(ActivityVisit.this.api_url, this.postDataParams);
            try {
                // success is set before parsing, so it ends as 1 only when both the JSON object
                // and its "output" array parse; any JSONException resets it to 0 and leaves
                // restulJsonArray at its previous value.
                ActivityVisit.this.success = 1;
                ActivityVisit.this.restulJsonArray = new JSONObject(this.response).getJSONArray("output");
            } catch (JSONException e) {
                ActivityVisit.this.success = 0;
                Log.i("JSON:", "Empty");
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            List<UserCircle> items = new ArrayList<>();
            // An adapter of exactly fifteen items is taken to be the placeholder set, so it is
            // cleared and grid touches are allowed again.
            if (ActivityVisit.this.mAdapter != null && ActivityVisit.this.mAdapter.getItemCount() == 15 ) {
                ActivityVisit.this.mAdapter.clearAdapter();
                ActivityVisit.this.mRecyclerView.setOnTouchListener((v, e) -> false);
            }
            items.clear();
            if (config.NOTIFICATION_VISIT) {
                VISIT_LIST.clear();
                config.NOTIFICATION_VISIT = false;
            }

            // Reuses the api_url field for the status request; it must be assigned before execute
            // because ServiceStubAsyncTaskSet reads the field in its own doInBackground.
            ActivityVisit.this.api_url = "https://www.app-backend.example/services2/RestController2.php?set=setvisitstatus&arg1=" + config.KID + "&arg2=" + config.KID + "&arg3=" + 0 + "&arg4=" + 0 + "&arg5=" + 0 + "&arg6=" + 0 + "&arg7=" + 0 + "&arg8=" + 0 + "&arg9=" + 0 + "&arg10=" + 0 + "&arg11=" + 0 + "&arg12=" + 0 + "&SecurtyKey=" + config.SECURTY_KEY;
            new ServiceStubAsyncTaskSet().execute();

            super.onPostExecute(result);
            // On a parsed response each object becomes a UserCircle, and integer flags above zero
            // become true: TelNoDurum 2 gives true and 0 gives false. An ImagePath of "a.jpg"
            // becomes the upload URL ending in "a.jpg".
            if (ActivityVisit.this.success == 1) {
                if (ActivityVisit.this.restulJsonArray != null) {
                    items.clear();
                    for (int i = 0; i < ActivityVisit.this.restulJsonArray.length(); i++) {
                        // An object that lacks a key or has a non-integer ID throws, and only that
                        // object is skipped; with three objects of which one lacks "kid", two
                        // cards are shown.
                        try {
                            JSONObject object = ActivityVisit.this.restulJsonArray.getJSONObject(i);
                            int id = object.getInt("ID");
                            int kid = object.getInt("kid");
                            items.add(new UserCircle(id, kid, object.getString("KullaniciAdi"), object.getString("DogumTarihi"), object.getString("Sehir"), object.getString("Telefon"), object.getString("Burc"), object.getString("Cinsiyet"), object.getInt("TelNoDurum") > 0, object.getString("Hakkimda"), "https://www.app-backend.example/upload/" + object.getString("ImagePath"), object.getString("YasAraligi"), object.getString("IliskiTuru"), object.getInt("KulS") > 0, object.getInt("ImaS") > 0, object.getInt("HakS") > 0, object.getInt("BlokStatus") > 0, object.getInt("Status") > 0, object.getString("Date"), object.getString("MTime"), 0));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The static list receives the same items the new adapter shows, so code
                    // reading VISIT_LIST sees the latest result.
                    ActivityVisit.VISIT_LIST.clear();
                    ActivityVisit.VISIT_LIST.addAll(items);
                    ActivityVisit.this.mAdapter = new AdapterUserCircle(items, ActivityVisit.this, 0);
                    ActivityVisit.this.mRecyclerView.setAdapter(ActivityVisit.this.mAdapter);
                    return;
                }
                return;
            }
            // Reached when parsing failed; an empty "output" array instead gives an empty grid and
            // leaves empty_view as it was.
            ActivityVisit.this.empty_view.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Sends the status request built by the list task's onPostExecute; its own onPostExecute only
     * calls the superclass.
     */
    private class ServiceStubAsyncTaskSet extends AsyncTask<Void, Void, Void> {
        String response = "";
        HashMap<String, String> postDataParams;
        int success;
        JSONArray restulJsonArray; // the status answer stays here: the list task's onPostExecute reads the activity's fields

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            postDataParams = new HashMap<String, String>();
            postDataParams.put("HTTP_ACCEPT", "application/json");
            // api_url here is the activity field, read when this runs, so it holds whichever URL
            // the UI thread set last.
            response = new HttpConnectionService().sendRequest(api_url, postDataParams);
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
        }
    }
}
