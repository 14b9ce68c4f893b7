/*
 * Changes the logged-in user's password. The save button first checks, without any request, that
 * the MD5 of the typed current password equals config.SIFRE. It also checks that the new one is
 * not blank and that both new fields match. Only then does SetServiceStubAsyncTask send both
 * hashes and the security key to the backend. On Durum 1 the new hash goes into config.SIFRE and
 * the saved login, and the screen closes.
 */
package com.velnetra.missy.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.velnetra.missy.HttpConnectionService;
import com.velnetra.missy.R;
import com.velnetra.missy.classes.Md5;
import com.velnetra.missy.config.config;
import com.velnetra.missy.sqlite.database;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySifreDegistir extends AppCompatActivity {
    /**
     * Request URL built by the click handler and read by the task; the two hash fields below pass
     * between them the same way.
     */
    private String APIServis = "";
    private String yeniSifreMd5 = "";
    private String eskiMd5 = "";
    private Button kaydet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sifre_degistir);

        if (!config.CINSIYET) {
            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary_w));
            setTheme(R.style.NoActionBar_w);
            findViewById(R.id.toolbar).setBackgroundResource(R.color.colorPrimary_w);
        }

        findViewById(R.id.back_btn).setOnClickListener(v -> onBackPressed());

        final EditText eski = findViewById(R.id.eski_sifre);
        final EditText yeni = findViewById(R.id.yeni_sifre);
        final EditText tekrar = findViewById(R.id.yeni_sifre_tekrar);
        kaydet = findViewById(R.id.btn_sifre_kaydet);

        kaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inputs are trimmed before hashing, so " abc " and "abc" give the same hash.
                eskiMd5 = new Md5().Md5(eski.getText().toString().trim());
                String yeniSifre = yeni.getText().toString().trim();
                // Checks run in this order and stop at the first failure: a current password of
                // "yanlis" gives the wrong-password toast even when the new fields are blank or
                // differ.
                if (!eskiMd5.equals(config.SIFRE)) {
                    Toast.makeText(ActivitySifreDegistir.this, "Mevcut şifreniz yanlış.", Toast.LENGTH_SHORT).show();
                } else if (yeniSifre.equals("")) {
                    Toast.makeText(ActivitySifreDegistir.this, "Lütfen yeni şifrenizi giriniz.", Toast.LENGTH_SHORT).show();
                } else if (!yeniSifre.equals(tekrar.getText().toString().trim())) {
                    Toast.makeText(ActivitySifreDegistir.this, "Yeni şifreleriniz birbiriyle uyuşmuyor.", Toast.LENGTH_SHORT).show();
                } else {
                    yeniSifreMd5 = new Md5().Md5(yeniSifre);
                    // Only arg1 is in the URL; the task adds arg2, arg3 and the security key to
                    // the request body.
                    APIServis = "https://www.app-backend.example/services2/RestController2.php?set=setsifredegistir&arg1=" + config.KID + "&arg4=0&arg5=0&arg6=0&arg7=0&arg8=0&arg9=0&arg10=0&arg11=0&arg12=0";
                    // Disabled until the answer arrives, so one click sends one request.
                    kaydet.setEnabled(false);
                    new SetServiceStubAsyncTask().execute();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    private class SetServiceStubAsyncTask extends AsyncTask<Void, Void, Void> {
        HashMap<String, String> postDataParams;
        String response = "";
        JSONArray restulJsonArray;
        int success = 0;

        @Override
        protected Void doInBackground(Void... params) {
            postDataParams = new HashMap<String, String>();
            postDataParams.put("HTTP_ACCEPT", "application/json");
            postDataParams.put("arg2", eskiMd5); // the hashes and the key go in the body, not in the logged URL
            postDataParams.put("arg3", yeniSifreMd5);
            postDataParams.put("SecurtyKey", config.SECURTY_KEY);
            response = new HttpConnectionService().sendRequest(APIServis, postDataParams);
            try {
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
            kaydet.setEnabled(true);
            // -1 means no usable answer: no JSON, no or empty "output", or a first element without
            // an integer Durum.
            int durum = -1;
            try {
                if (success == 1 && restulJsonArray != null && restulJsonArray.length() > 0)
                    durum = restulJsonArray.getJSONObject(0).getInt("Durum");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Updating config.SIFRE makes a later change in this process compare against the new
            // hash.
            if (durum == 1) {
                config.SIFRE = yeniSifreMd5;
                // update_login receives a 22-entry array with only index 2 filled, holding the new
                // hash; the other entries are null.
                String[] veri = new String[22];
                veri[2] = yeniSifreMd5;
                new database(ActivitySifreDegistir.this).update_login(config.KID, veri);
                Toast.makeText(ActivitySifreDegistir.this, "Şifreniz değiştirildi.", Toast.LENGTH_SHORT).show();
                finish();
            } else if (durum == 0) {
                Toast.makeText(ActivitySifreDegistir.this, "Şifreniz değiştirilemedi, mevcut şifrenizi kontrol ediniz.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ActivitySifreDegistir.this, "Sanırım bir sorun oluştu. Lütfen işlemi tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
