/*
 * Lists the bank accounts returned by the backend's bankahesaplari view. onCreate builds the
 * request URL from the signed-in user's KID and SECURTY_KEY and starts a background task. The task
 * posts through HttpConnectionService and pulls the "output" array from the JSON reply. Back on
 * the main thread, it turns each element into a BankaHesaplari row for AdapterHavale. On a failed
 * request or an unparseable reply no adapter is set and the list stays blank.
 */
package com.velnetra.missy.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnetra.missy.HttpConnectionService;
import com.velnetra.missy.R;
import com.velnetra.missy.adapter.AdapterHavale;
import com.velnetra.missy.config.config;
import com.velnetra.missy.models.BankaHesaplari;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityBankalar extends AppCompatActivity {
    private RecyclerView mRecyclerView;
    private String APIServis = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankalar);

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

        mRecyclerView = findViewById(R.id.recycler_view_banks);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // arg2 and arg3 are fixed at 0 for this view.
        APIServis = "https://www.app-backend.example/services2/RestController2.php?view=bankahesaplari&subview=0&arg1=" + config.KID + "&arg2=" + 0 + "&arg3=" + 0 + "&SecurtyKey=" + config.SECURTY_KEY;
        new ServiceStubAsyncTask().execute();
    }

    @Override
    public void onBackPressed() {
        // The animation pair set right after finish replaces the default exit transition with a
        // slide.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    private class ServiceStubAsyncTask extends AsyncTask<Void, Void, Void> {
        HashMap<String, String> postDataParams;
        /**
         * These fields are written in doInBackground and read in onPostExecute; AsyncTask makes
         * those writes visible on the main thread.
         */
        String response = "";
        JSONArray restulJsonArray;
        int success = 0;

        @Override
        protected Void doInBackground(Void... params) {
            postDataParams = new HashMap<String, String>();
            postDataParams.put("HTTP_ACCEPT", "application/json");
            response = new HttpConnectionService().sendRequest(APIServis, postDataParams);
            try {
                // success is set before parsing and reset on JSONException; the "" returned by a
                // failed request does not parse and ends up there.
                success = 1;
                restulJsonArray = new JSONObject(response).getJSONArray("output");
            } catch (JSONException e) {
                success = 0;
                Log.i("JSON:", "Empty");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (success == 1 && restulJsonArray != null) {
                List<BankaHesaplari> items = new ArrayList<>();
                // A malformed element is logged and skipped, so the list can hold fewer rows than
                // the array; each row needs all five string fields.
                for (int i = 0; i < restulJsonArray.length(); i++) {
                    try {
                        JSONObject object = restulJsonArray.getJSONObject(i);
                        items.add(new BankaHesaplari(object.getString("BankaAdi"), object.getString("HesapSahibi"),
                                object.getString("SubeKodu"), object.getString("HesapNo"), object.getString("IBANNo")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                mRecyclerView.setAdapter(new AdapterHavale(items));
            }
        }
    }
}
