/*
 * Shows a three-tab grid of user entries fetched from a REST endpoint, one tab per subview value 0
 * to 2. onCreate wires the back button, the segment control and a local "NewCall" broadcast
 * receiver, then either fetches tab 1 or rebuilds the grid from cached lists. loadRequest builds
 * api_url from SEGMET_NUMBER and starts ServiceStubAsyncTask. Its onPostExecute turns the "output"
 * array into UserCircle items, appends them to the current tab's static list, shows them and fires
 * ServiceStubAsyncTaskSet with a second URL. The static lists and SEGMET_NUMBER persist across
 * instances, so reopening the screen can show cached results without a request.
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

public class ActivityOpucuk extends AppCompatActivity {


    /**
     * Handles only the "NewCall" action; it is registered in onResume and unregistered in onPause,
     * so it reacts only while the screen is in front.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private RecyclerView mRecyclerView;
    private AdapterUserCircle mAdapter;
    private SegmentControl mSegmentHorzontal;
    private TextView empty_view;

    /**
     * The selected tab (0, 1 or 2); loadRequest, ReLoad and the fetch callback all branch on it,
     * and being static its value persists between openings of this screen.
     */
    public static int SEGMET_NUMBER = 1;
    /**
     * Written on the background thread by ServiceStubAsyncTask and read in its onPostExecute; a
     * failed parse leaves the previous value in place, but success is then 0 so it is not used.
     */
    private JSONArray restulJsonArray;
    /**
     * 1 when the last list response parsed as a JSON object with an "output" array, 0 otherwise;
     * onPostExecute shows the empty view on 0.
     */
    private int success = 0;


    /**
     * Per-tab caches: list 1 for subview 0, list 2 for subview 1, list 3 for subview 2. A
     * non-empty list makes a tab click rebuild from cache instead of fetching.
     */
    public static List<UserCircle> OPUCUK_1_LIST = new ArrayList<UserCircle>();
    public static List<UserCircle> OPUCUK_2_LIST = new ArrayList<UserCircle>();
    public static List<UserCircle> OPUCUK_3_LIST = new ArrayList<UserCircle>();


    /**
     * Shared by both async tasks: loadRequest sets the list query, and the list task's
     * onPostExecute overwrites it with the status query before starting ServiceStubAsyncTaskSet.
     */
    private String api_url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opucuk);
        // Goruntulu.Goster runs once here, and the receiver below runs it again on every "NewCall"
        // broadcast.
        Goruntulu Goru = new Goruntulu(ActivityOpucuk.this);
        Goru.Goster();

        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch(intent.getAction()) {
                    case "NewCall":
                        Goruntulu Goru = new Goruntulu(ActivityOpucuk.this);
                        Goru.Goster();
                        break;
                }
            }
        };

        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_home);
        empty_view = (TextView) findViewById(R.id.empty_view);
        mSegmentHorzontal = (SegmentControl) findViewById(R.id.segment_control);

        // When config.CINSIYET is false, the status bar, toolbar and segment background switch to
        // the _w colour and theme; otherwise the layout's defaults stay.
        if(!config.CINSIYET) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary_w));
            setTheme(R.style.NoActionBar_w);
            findViewById(R.id.toolbar).setBackgroundResource(R.color.colorPrimary_w);
            findViewById(R.id.segment_control_bg).setBackgroundResource(R.color.colorPrimary_w);


            // Inside this block the flag is false, so both ternaries pass 0.
            mSegmentHorzontal.setSelectedTextColors(!config.CINSIYET ? 0 : 1);
            mSegmentHorzontal.setColors(!config.CINSIYET ? 0 : 1);
        }


        // Empty-state text before any tab click; each tab click swaps in its own message and hides
        // the view until a failed fetch shows it again.
        empty_view.setText("Şuan kimseyle eşleşmemişsin ama sen ne kadar çok beğenirsen şansın artar unutma ;)");

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this,3));
        // Tab 1 starts selected, matching SEGMET_NUMBER = 1 below, so the first fetch asks for
        // subview 1.
        mSegmentHorzontal.setSelectedIndex(1);

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });


        SEGMET_NUMBER = 1;

        mSegmentHorzontal.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // Each tab click records the tab, sets its empty text, hides the empty view and
                // detaches the adapter. loadRequest(true) then fetches if the tab's cache is
                // empty; otherwise loadRequest(false) lets ReLoad rebuild from the cache, because
                // the adapter is now null. Tabs 0 and 2 show placeholders before fetching, while
                // tab 1 does not.
                if(index == 0) {

                    SEGMET_NUMBER = 0;


                    empty_view.setText("Daha kimseyi öpmemişsin hadi birilerini öp öp :)");
                    empty_view.setVisibility(View.GONE);

                    mRecyclerView.setAdapter(null);
                    if(OPUCUK_1_LIST.size() <= 0) {
                        RecyLoading();
                    }
                    // Example: OPUCUK_1_LIST holds 4 items, so loadRequest(false) reaches ReLoad,
                    // which sees the null adapter set just above and attaches an adapter over
                    // those 4 cached items.
                    loadRequest((OPUCUK_1_LIST.size() <= 0 ) ? true : false);
                } if(index == 1) {
                    SEGMET_NUMBER = 1;


                    empty_view.setText("Daha kimse öpmemiş seni -:)");
                    empty_view.setVisibility(View.GONE);

                    mRecyclerView.setAdapter(null);
                    loadRequest((OPUCUK_2_LIST.size() <= 0 ) ? true : false);
                } else if(index == 2) {
                    SEGMET_NUMBER = 2;

                    empty_view.setText("Kimseyi öpmemişsin ki öpüşesin  :))");
                    empty_view.setVisibility(View.GONE);

                    mRecyclerView.setAdapter(null);

                    if(OPUCUK_3_LIST.size() <= 0) {
                        RecyLoading();
                    }
                    loadRequest((OPUCUK_3_LIST.size() <= 0 ) ? true : false);
                }
            }
        });

        // With NOTIFICATION_KISS set, tab 1 is forced and fetched; the callback then clears
        // OPUCUK_2_LIST and resets the flag, so the fresh result replaces the cache rather than
        // adding to it.
        if(config.NOTIFICATION_KISS) {
            SEGMET_NUMBER = 1;
            loadRequest(true);
        }

        else if((OPUCUK_2_LIST.size() == 0)) {
            // Returning true consumes every touch, so the placeholder grid stays inert;
            // onPostExecute installs a listener returning false when it clears the placeholders.
            mRecyclerView.setOnTouchListener((v, event) -> {return true;});
            RecyLoading();
            loadRequest(true);
        } else if(!config.NOTIFICATION_KISS){
            loadRequest(false);
            mRecyclerView.setOnTouchListener((v, event) -> {return false;});
        }

    }


    @Override
    public void onBackPressed() {
        // After the default back handling, plays the same slide animation as the back button.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }




    @Override
    protected void onResume() {
        IntentFilter registrationFilterCall = new IntentFilter("NewCall");
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, registrationFilterCall);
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



    /**
     * With req true, SEGMET_NUMBER is mapped to a subview (any value outside 0 to 2 becomes 0),
     * the list URL is built with config.KID and ServiceStubAsyncTask starts. With req false, only
     * ReLoad runs.
     */
    private void loadRequest(boolean req) {
        if(req) {

            int subview = 1;
            switch(ActivityOpucuk.SEGMET_NUMBER) {
                case 0:
                    subview = 0;
                    break;
                case 1:
                    subview = 1;
                    break;
                case 2:
                    subview = 2;
                    break;
                default:
                    subview = 0;
                    break;
            }

            // Example: SEGMET_NUMBER 2 gives subview=2; arg2 and arg3 are always 0.
            api_url = "https://www.app-host.example/services2/RestController2.php?view=kiss&subview=" + subview + "&arg1=" + config.KID + "&arg2=0&arg3=0&SecurtyKey=" + config.SECURTY_KEY;
            new ActivityOpucuk.ServiceStubAsyncTask().execute();
        }
        else {
            ReLoad();
        }
    }

    /**
     * Builds an adapter only when none is attached, so it never replaces a shown list. If
     * SEGMET_NUMBER is outside 0 to 2, whatever mAdapter held before is attached.
     */
    private void ReLoad() {
        if (mRecyclerView.getAdapter() == null) {
            if(SEGMET_NUMBER == 0) {
                mAdapter = new AdapterUserCircle(OPUCUK_1_LIST, ActivityOpucuk.this , SEGMET_NUMBER);
            } else if(SEGMET_NUMBER == 1) {
                mAdapter = new AdapterUserCircle(OPUCUK_2_LIST, ActivityOpucuk.this , SEGMET_NUMBER);
            } else if(SEGMET_NUMBER == 2) {
                mAdapter = new AdapterUserCircle(OPUCUK_3_LIST, ActivityOpucuk.this , SEGMET_NUMBER);
            }

            mRecyclerView.setAdapter(mAdapter);
        }
    }

    // Fills the grid with 15 empty placeholder items while data is loading
    private void RecyLoading() {
        List<UserCircle> LoadData = new ArrayList<UserCircle>();

        // The count must stay equal to the 15 checked in ServiceStubAsyncTask.onPostExecute, which
        // is how the placeholders are recognised and cleared.
        for(int i = 0;i < 15; i++) {
            UserCircle liste = new UserCircle(0, 0 , "", "01/01/1996", "", "", "", "", false, "", "null.png", "", "", false, false, false, false, false, "2019.01.01", "00:00", 0);
            LoadData.add(liste);
        }

        mAdapter = new AdapterUserCircle(LoadData, ActivityOpucuk.this , SEGMET_NUMBER);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Sends the status query that the list task built, off the main thread; nothing in the list
     * flow waits for or reads its result.
     */
    private class ServiceStubAsyncTaskSet extends AsyncTask<Void, Void, Void> {
        String response = "";
        HashMap<String, String> postDataParams;
        int success;
        JSONArray restulJsonArray; // the status answer stays here: the list task's onPostExecute reads the activity's fields
        public ServiceStubAsyncTaskSet() {

        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... arg0) {
            postDataParams = new HashMap<String, String>();
            postDataParams.put("HTTP_ACCEPT", "application/json");
            HttpConnectionService sh = new HttpConnectionService();
            response = sh.sendRequest(api_url,postDataParams);

            try {
                success = 1;
                JSONObject restultJsonOBJ = new JSONObject(response);
                restulJsonArray = restultJsonOBJ.getJSONArray("output");
            } catch (final JSONException e) {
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

    /**
     * Fetches the list URL off the main thread, then on the main thread turns the result into grid
     * items and caches them for the current tab.
     */
    private class ServiceStubAsyncTask extends AsyncTask<Void, Void, Void> {

        String response = "";
        HashMap<String, String> postDataParams;

        @Override
        protected Void doInBackground(Void... arg0) {
            postDataParams = new HashMap<String, String>();
            postDataParams.put("HTTP_ACCEPT", "application/json");
            HttpConnectionService sh = new HttpConnectionService();
            response = sh.sendRequest(api_url,postDataParams);

            try {
                // success is set to 1 first and reset to 0 in the catch, so it ends at 1 only when
                // both the object and its "output" array parse; a non-JSON reply or a missing
                // "output" key gives 0.
                success = 1;
                JSONObject restultJsonOBJ = new JSONObject(response);
                restulJsonArray = restultJsonOBJ.getJSONArray("output");
            } catch (final JSONException e) {
                success = 0;
                Log.i("JSON:", "Empty");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            List<UserCircle> LoadData = new ArrayList<UserCircle>();
            // 15 items means the loading placeholders are still shown
            if((mAdapter != null) && (mAdapter.getItemCount() == 15)) {
                mAdapter.clearAdapter();
                mRecyclerView.setOnTouchListener((v, event) -> false);
            }

            LoadData.clear();

            if(config.NOTIFICATION_KISS) {
                OPUCUK_2_LIST.clear();
                config.NOTIFICATION_KISS = false;
            }

            // The status request goes out on every completed fetch, before and regardless of the
            // parse result; arg1 and arg2 both carry config.KID.
            api_url =  "https://www.app-host.example/services2/RestController2.php?set=setkisstatus&arg1=" + config.KID + "&arg2="+ config.KID + "&arg3=0&arg4=0&arg5=0&arg6=0&arg7=0&arg8=0&arg9=0&arg10=0&arg11=0&arg12=0&SecurtyKey=" + config.SECURTY_KEY;
            new ActivityOpucuk.ServiceStubAsyncTaskSet().execute();

            if (success == 1)  {

                if (restulJsonArray != null)  {

                    for (int i = 0; i < restulJsonArray.length(); i++) {
                        try {
                            // A malformed entry is skipped: its exception is printed and the loop
                            // moves on to the next index.
                            final JSONObject obj = restulJsonArray.getJSONObject(i);

                            // Integer flags become booleans by testing > 0, for example TelNoDurum
                            // 2 gives true, and 0 or a negative value gives false; the image path
                            // is prefixed with the upload base URL.
                            UserCircle liste = new UserCircle(obj.getInt("ID"), obj.getInt("kid"), obj.getString("KullaniciAdi"), obj.getString("DogumTarihi"), obj.getString("Sehir"), obj.getString("Telefon"), obj.getString("Burc"), obj.getString("Cinsiyet"),
                                    (obj.getInt("TelNoDurum")>0) ? true : false, obj.getString("Hakkimda"), "https://www.app-host.example/upload/" + obj.getString("ImagePath"), obj.getString("YasAraligi"), obj.getString("IliskiTuru"), (obj.getInt("KulS")>0) ? true : false, (obj.getInt("ImaS")>0) ? true : false, (obj.getInt("HakS")>0) ? true : false, (obj.getInt("BlokStatus")>0) ? true : false, (obj.getInt("Status")>0) ? true : false,
                                    obj.getString("Date"), obj.getString("MTime"), 0);

                            LoadData.add(liste);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                    // Appends to the cache of whichever tab is selected when the response arrives,
                    // since SEGMET_NUMBER is read here rather than when the request starts.
                    if(SEGMET_NUMBER == 0) {
                        for (UserCircle item : LoadData) {
                            OPUCUK_1_LIST.add(item);
                        }

                    } else if (SEGMET_NUMBER == 1) {
                        for (UserCircle item : LoadData) {
                            OPUCUK_2_LIST.add(item);
                        }
                    } else if (SEGMET_NUMBER == 2) {
                        for (UserCircle item : LoadData) {
                            OPUCUK_3_LIST.add(item);
                        }
                    }

                    // The grid shows only this response's items, held in a separate list from the
                    // cache they were appended to.
                    mAdapter = new AdapterUserCircle(LoadData, ActivityOpucuk.this , SEGMET_NUMBER);
                    mRecyclerView.setAdapter(mAdapter);

                }


            } else {
                // Shown only on a parse failure; a successful reply with an empty array leaves the
                // grid empty and the empty view as it was.
                empty_view.setVisibility(View.VISIBLE);
            }


        }
    }
}
