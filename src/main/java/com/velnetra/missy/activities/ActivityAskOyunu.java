/*
 * Shows users in a three-column grid with two tabs picked by a segment control; tab 0 requests
 * subview 1 and tab 1 requests subview 2. loadRequest writes api_url and starts getRequest, which
 * fetches and parses the "output" array in the background. Back on the main thread, getRequest
 * resets the notification flags and starts a fire-and-forget status request through setRequest. It
 * then turns each row into a UserCircle, copies the result into the static list for the current
 * tab and installs a new AdapterUserCircle. RecyLoading shows 15 blank cards while a load runs,
 * and getRequest clears any adapter holding exactly 15 items. A local "NewCall" broadcast,
 * received only between onResume and onPause, runs Goruntulu's Goster again.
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

public class ActivityAskOyunu extends AppCompatActivity {

    private ImageView back_btn;
    private RecyclerView mRecyclerView;
    private TextView empty_view;
    private AdapterUserCircle mAdapter;
    private SegmentControl mSegmentHorzontal;
    /**
     * Static, so it is shared by every instance. It is read when loadRequest builds the URL and
     * again when getRequest files its results.
     */
    public static int SEGMET_NUMBER = 1;
    private String api_url;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * These static caches outlive the activity but not the process. getRequest clears and refills
     * them, and ReLoad shows them without a network call.
     */
    public static List<UserCircle> ASKOYUNU_1_LIST = new ArrayList<>();
    public static List<UserCircle> ASKOYUNU_2_LIST = new ArrayList<>();
    private int Sil=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_oyunu);

        new Goruntulu(ActivityAskOyunu.this).Goster();

        // Listens only for the "NewCall" action; other actions are ignored.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("NewCall")) {
                    new Goruntulu(ActivityAskOyunu.this).Goster();
                }
            }
        };

        // When config.CINSIYET is false, the status bar and toolbar switch to the _w colour and
        // theme.
        if (!config.CINSIYET) {


            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary_w));
            setTheme(R.style.NoActionBar_w);

            findViewById(R.id.toolbar).setBackgroundResource(R.color.colorPrimary_w);

        }

        // The segment bar takes the same _w colour under the same condition.
        if (!config.CINSIYET) {

            findViewById(R.id.segment_control_layout).setBackgroundResource(R.color.colorPrimary_w);
        }


        back_btn = findViewById(R.id.button_back);
        empty_view = findViewById(R.id.empty_view);
        mRecyclerView = findViewById(R.id.recycler_view_home);
        mSegmentHorzontal = findViewById(R.id.segment_control);

        empty_view.setText("Şuan kimseyle eşleşmemişsin ama sen ne kadar çok beğenirsen şansın artar unutma ;)");
        mRecyclerView.setHasFixedSize(true);
        // Three columns per row, so the 15 placeholders from RecyLoading fill five rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(ActivityAskOyunu.this, 3));

        mSegmentHorzontal.setSelectedIndex(0);

        back_btn.setOnClickListener(view -> {
            finish();
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        });


        // Starts on tab 0, matching the index selected on the control above.
        SEGMET_NUMBER = 0;
        // Switching tabs sets SEGMET_NUMBER, empties the grid, hides the empty view and always
        // fetches again, since every branch below calls loadRequest(true). Each branch also writes
        // the tab's empty-state text, which appears only if the load fails to parse.
        mSegmentHorzontal.setOnSegmentControlClickListener(index -> {
            if (index == 0) {

                SEGMET_NUMBER = 0;
                empty_view.setText("Aşk oyununda birilerini beğenmen lazım");
                empty_view.setVisibility(View.GONE);
                mRecyclerView.setAdapter(null);

                if (ASKOYUNU_1_LIST.size() > 0) {

                    loadRequest(true);

                } else {


                    loadRequest(true);

                }
            } else if (index == 1) {

                SEGMET_NUMBER = 1;
                empty_view.setText("Aşk oyunu oynamaya ne dersin?");
                empty_view.setVisibility(View.GONE);
                mRecyclerView.setAdapter(null);
                if (config.NOTIFICATION_LOVEGAME) {
                    SEGMET_NUMBER = 1;
                    loadRequest(true);

                } else {
                    // loadRequest only starts the task, so the check below still sees the old
                    // cache. An empty cache gets placeholders until the reply replaces the
                    // adapter.
                    if (ASKOYUNU_2_LIST.size() > 0) {
                        loadRequest(true);

                    } else {
                        loadRequest(true);

                        if (ASKOYUNU_2_LIST.size() > 0) {

                        } else {

                            RecyLoading();
                        }
                    }
                }
            }

        });

        // A pending match notification forces tab 0 and a fresh load. getRequest then clears
        // ASKOYUNU_1_LIST and resets the flag.
        if (config.NOTIFICATION_LOVEGAME_ESLES) {
            SEGMET_NUMBER = 0;
            loadRequest(true);

        }


        // With an empty cache, touches are blocked and placeholders are shown while loading. With
        // a cached list and no pending notification, the screen loads again and allows touches.
        // With a cached list and a pending notification, the load above already started.
        if (ASKOYUNU_1_LIST.size() == 0) {
            // Returning true consumes every touch, so placeholder cards cannot be tapped. Touches
            // are allowed again when getRequest clears the 15-item adapter.
            mRecyclerView.setOnTouchListener((view, event) -> true);
            RecyLoading();
            loadRequest(true);
        } else {
            if (config.NOTIFICATION_LOVEGAME_ESLES) {

            } else {

                loadRequest(true);
                mRecyclerView.setOnTouchListener((view, event) -> false);
            }
        }


    }

    @Override
    protected void onResume() {

        // Registering here and unregistering in onPause limits the receiver to the time the screen
        // is in the foreground.
        IntentFilter intentFilter = new IntentFilter("NewCall");
        LocalBroadcastManager.getInstance(ActivityAskOyunu.this).registerReceiver(mRegistrationBroadcastReceiver,
                intentFilter);
        super.onResume();
    }

    @Override
    protected void onPause() {

        LocalBroadcastManager.getInstance(ActivityAskOyunu.this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    @Override
    public void onDestroy() {

        LocalBroadcastManager.getInstance(ActivityAskOyunu.this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onDestroy();
    }

    private class getRequest extends AsyncTask<Void, Void, Void> {
        HashMap<String, String> postDataParams;
        String response = "";
        String url = api_url; // an earlier load's onPostExecute sets api_url to the status request before this task runs
        private int success;
        private JSONArray restulJsonArray; // this load's own answer: the next task's doInBackground may run while onPostExecute reads it

        /**
         * success starts at 1 and drops to 0 if the reply is not JSON or has no "output" array; in
         * that case restulJsonArray stays null.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            postDataParams = new HashMap<String, String>();
            postDataParams.put("HTTP_ACCEPT", "application/json");
            response = new HttpConnectionService().sendRequest(url, postDataParams);
            Log.e("Data", "response" + response);

            try {
                success = 1;
                JSONObject jsonObject = new JSONObject(response);
                restulJsonArray = jsonObject.getJSONArray("output");
            } catch (JSONException e) {
                success = 0;
                Log.e("Data", e.getMessage());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            List<UserCircle> userCircleList = new ArrayList<>();
            // Fifteen matches the placeholder count from RecyLoading. If parsing then fails, the
            // grid stays empty and the empty view appears.
            if (mAdapter != null && mAdapter.getItemCount() == 15) {
                mAdapter.clearAdapter();
                mRecyclerView.setOnTouchListener((view, event) -> false);
            }
            userCircleList.clear();

            // Each notification flag applies to only one completed load: the matching cache is
            // emptied and the flag reset, so later loads do not clear it again.
            if (config.NOTIFICATION_LOVEGAME_ESLES) {
                ASKOYUNU_1_LIST.clear();
                config.NOTIFICATION_LOVEGAME_ESLES = false;
            }
            if(config.NOTIFICATION_LOVEGAME){
                ASKOYUNU_2_LIST.clear();
                config.NOTIFICATION_LOVEGAME =false;
            }

            if(!config.CINSIYET){
                Sil=1;
            }

            // The status URL sends config.KID twice with every other argument zero. It is written
            // and started after each list load, whether or not parsing succeeded.
            api_url = "https://www.service-host.example/services2/RestController2.php?set=setlovestatus&"
                    + "arg1=" + config.KID
                    + "&arg2=" + config.KID
                    + "&arg3=0"
                    + "&arg4=0"
                    + "&arg5=0"
                    + "&arg6=0"
                    + "&arg7=0"
                    + "&arg8=0"
                    + "&arg9=0"
                    + "&arg10=0"
                    + "&arg11=0"
                    + "&arg12=0"
                    + "&SecurtyKey=" + config.SECURTY_KEY;

            // The status reply is ignored, and nothing waits for this task.
            new setRequest().execute();



            if (success == 1) {
                Log.e("Data", String.valueOf(restulJsonArray));
                Log.e("Data", restulJsonArray.length() + " Adet");
                if (restulJsonArray != null) {
                    // A row that lacks a key or has the wrong type throws JSONException. The
                    // exception is caught for each row, so only that row is skipped.
                    for (int i = 0; i < restulJsonArray.length(); i++) {
                        try {
                            JSONObject data = restulJsonArray.getJSONObject(i);



                            // The two constructions differ only in the last argument: the row's ID
                            // when CINSIYET is false and 0 otherwise. Both build the image URL by
                            // prefixing ImagePath with the upload base.
                            if (!config.CINSIYET) {
                                UserCircle userCircle = new UserCircle(
                                        data.getInt("ID"),
                                        data.getInt("kid"),
                                        data.getString("KullaniciAdi"),
                                        data.getString("DogumTarihi"),
                                        data.getString("Sehir"),
                                        data.getString("Telefon"),
                                        data.getString("Burc"),
                                        data.getString("Cinsiyet"),
                                        data.getInt("TelNoDurum") > 0,
                                        data.getString("Hakkimda"),
                                        "https://www.service-host.example/upload/" + data.getString("ImagePath"),
                                        data.getString("YasAraligi"),
                                        data.getString("IliskiTuru"),
                                        data.getInt("KulS") > 0,
                                        data.getInt("ImaS") > 0,
                                        data.getInt("HakS") > 0,
                                        data.getInt("BlokStatus") > 0,
                                        data.getInt("Status") > 0,
                                        data.getString("Date"),
                                        data.getString("MTime"),
                                        data.getInt("ID")
                                );

                                userCircleList.add(userCircle);


                            } else {
                                UserCircle userCircle = new UserCircle(
                                        data.getInt("ID"),
                                        data.getInt("kid"),
                                        data.getString("KullaniciAdi"),
                                        data.getString("DogumTarihi"),
                                        data.getString("Sehir"),
                                        data.getString("Telefon"),
                                        data.getString("Burc"),
                                        data.getString("Cinsiyet"),
                                        data.getInt("TelNoDurum") > 0,
                                        data.getString("Hakkimda"),
                                        "https://www.service-host.example/upload/" + data.getString("ImagePath"),
                                        data.getString("YasAraligi"),
                                        data.getString("IliskiTuru"),
                                        data.getInt("KulS") > 0,
                                        data.getInt("ImaS") > 0,
                                        data.getInt("HakS") > 0,
                                        data.getInt("BlokStatus") > 0,
                                        data.getInt("Status") > 0,
                                        data.getString("Date"),
                                        data.getString("MTime"),
                                        0
                                );

                                userCircleList.add(userCircle);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                    // The parsed rows are copied into the current tab's static list. If
                    // SEGMET_NUMBER is neither 0 nor 1, nothing is cached, but the grid still
                    // shows the rows.
                    if (SEGMET_NUMBER == 0) {

                        ASKOYUNU_1_LIST.clear();
                        for (UserCircle UC : userCircleList) {
                            ASKOYUNU_1_LIST.add(UC);
                        }


                    } else if (SEGMET_NUMBER == 1) {

                        ASKOYUNU_2_LIST.clear();
                        for (UserCircle UC : userCircleList) {
                            ASKOYUNU_2_LIST.add(UC);
                        }


                    }


                    // The grid uses userCircleList while the static list holds its own copy of the
                    // same elements, so clearing one does not empty the other.
                    mAdapter = new AdapterUserCircle(userCircleList, ActivityAskOyunu.this, SEGMET_NUMBER);
                    mRecyclerView.setAdapter(mAdapter);
                } else {

                }
            } else {
                // The empty view appears with whatever text the current tab set, and the grid
                // keeps its previous adapter unless it was cleared above.
                empty_view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sends a request without reading the reply and has no onPostExecute.
     */
    private class setRequest extends AsyncTask<Void, Void, Void> {
        HashMap<String, String> postDataParams;
        String url = api_url; // a loadRequest may set api_url to a list request before this task runs

        @Override
        protected Void doInBackground(Void... voids) {
            postDataParams = new HashMap<String, String>();
            postDataParams.put("HTTP_ACCEPT", "application/json");
            new HttpConnectionService().sendRequest(url, postDataParams);
            return null;
        }
    }

    /**
     * Load true fetches from the network; false redraws the cached list through ReLoad. Every call
     * in this class passes true.
     */
    private void loadRequest(boolean Load) {

        if (Load) {


            // Maps tab 0 to subview 1, tab 1 to subview 2, and any other value to 1.
            api_url = "https://www.service-host.example/services2/RestController2.php?"
                    + "view=lovegame&subview=" + (SEGMET_NUMBER == 0 ? 1 : (SEGMET_NUMBER == 1 ? 2 : 1))
                    + "&arg1=" + config.KID
                    + "&arg2=0"
                    + "&arg3=0"
                    + "&SecurtyKey=" + config.SECURTY_KEY;
            // The logged URL has the security key parameter removed.
            Log.e("Data", api_url.replace("&SecurtyKey=" + config.SECURTY_KEY, ""));

            new getRequest().execute();


        } else {
            ReLoad();
        }
    }

    /**
     * If SEGMET_NUMBER is neither 0 nor 1, mAdapter is not replaced and the previous adapter is
     * set again.
     */
    private void ReLoad() {

        if (SEGMET_NUMBER == 0) {
            mAdapter = new AdapterUserCircle(ASKOYUNU_1_LIST, ActivityAskOyunu.this, SEGMET_NUMBER);
        } else if (SEGMET_NUMBER == 1) {
            mAdapter = new AdapterUserCircle(ASKOYUNU_2_LIST, ActivityAskOyunu.this, SEGMET_NUMBER);
        }


        mRecyclerView.setAdapter(mAdapter);

    }

    // fills the grid with 15 empty placeholder items while the real list loads
    private void RecyLoading() {

        List<UserCircle> userCircleList = new ArrayList<>();


        // Each placeholder has zero IDs, empty text, false flags and the image name "null.png".
        for (int i = 0; i < 15; i++) {
            UserCircle userCircle = new UserCircle(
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
            );
            userCircleList.add(userCircle);

        }


        // The adapter receives the current tab number, just as the adapters for real rows do.
        mAdapter = new AdapterUserCircle(userCircleList, ActivityAskOyunu.this,SEGMET_NUMBER);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
