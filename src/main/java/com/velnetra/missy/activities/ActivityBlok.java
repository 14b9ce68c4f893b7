/*
 * Shows the list returned by the backend's sikayet view, or an empty-state text when it has no
 * rows. onCreate builds the URL and starts the task, and doInBackground posts it and parses the
 * "output" array. onPostExecute maps each element to a UserBlock for AdapterBlok.
 */
package com.velnetra.missy.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnetra.missy.HttpConnectionService;
import com.velnetra.missy.R;
import com.velnetra.missy.adapter.AdapterBlok;
import com.velnetra.missy.config.config;
import com.velnetra.missy.models.UserBlock;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityBlok extends AppCompatActivity {
    private RecyclerView mRecyclerView;
    private TextView empty_view;
    private String APIServis = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blok);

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

        mRecyclerView = findViewById(R.id.recycler_view_blok);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Made visible only when onPostExecute ends with no rows.
        empty_view = findViewById(R.id.empty_view);

        //ŞİKAYET ETTİKLERİMİ LİSTELER
        APIServis = "https://www.app-backend.example/services2/RestController2.php?view=sikayet&subview=0&arg1=" + config.KID + "&arg2=0&arg3=0&SecurtyKey=" + config.SECURTY_KEY;
        new ServiceStubAsyncTask().execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    private class ServiceStubAsyncTask extends AsyncTask<Void, Void, Void> {
        HashMap<String, String> postDataParams;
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
            // The list is built even when the request failed, so a network or JSON error also ends
            // at the empty view rather than a blank screen.
            ArrayList<UserBlock> items = new ArrayList<>();
            if (success == 1 && restulJsonArray != null) {
                for (int i = 0; i < restulJsonArray.length(); i++) {
                    try {
                        JSONObject object = restulJsonArray.getJSONObject(i);
                        // ImagePath is relative and gets the upload base prefixed. BlokStatus
                        // above 0 maps to true; 0 or below maps to false. An element missing any
                        // of these fields is logged and skipped.
                        items.add(new UserBlock(object.getString("KullaniciAdi"),
                                object.getString("Sehir"), "https://www.app-backend.example/upload/" + object.getString("ImagePath"),
                                object.getInt("BlokStatus") > 0));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Returning before setAdapter leaves the RecyclerView without an adapter while the
            // empty view is shown.
            if (items.size() == 0) {
                empty_view.setVisibility(View.VISIBLE);
                return;
            }
            mRecyclerView.setAdapter(new AdapterBlok(items));
        }
    }
}
