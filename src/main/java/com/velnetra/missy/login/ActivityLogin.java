/*
 * Shows a login form, sends the username and a hashed password as query parameters to a REST
 * endpoint, and, when the reply holds an "output" array, copies each returned row into static
 * config, stores it in the local database and opens the main screen. Every request goes through
 * the shared api_url field: a caller writes it and then starts an AsyncTask that reads it, so the
 * URL must be set before execute. A successful login is followed by a gallery request and a
 * notification registration. A dialog sends a phone number to a password-reset endpoint, and the
 * floating button opens registration with a shared-element transition. The success flag and result
 * array are activity fields that several tasks write.
 */
package com.velnetra.missy.login;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.transition.Explode;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;

import com.velnetra.missy.ActivityMain;
import com.velnetra.missy.HttpConnectionService;
import com.velnetra.missy.R;
import com.velnetra.missy.classes.Md5;
import com.velnetra.missy.config.config;
import com.velnetra.missy.models.UserGaleri;
import com.velnetra.missy.sqlite.database;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLogin extends AppCompatActivity {

    private EditText etUsername;
    private EditText etPassword;
    private Button btGo;
    private CardView cv;
    private FloatingActionButton fab;
    /**
     * Loading panel shown while the login request runs; only the failure branch of the login task
     * hides it again, since success finishes the activity.
     */
    RelativeLayout progress;
    TextView sifremiunttum;

    /**
     * Set to 1 when a reply parsed as JSON with an "output" array and 0 otherwise; the login,
     * registration and reset tasks all write this one field, and only the login task reads it.
     */
    private int success = 0;

    /**
     * Handed from the main thread to the next task: every task except the gallery one reads it
     * inside doInBackground, so it must hold the right URL at the moment execute is called.
     */
    String api_url="";
    /**
     * JSONArray object
     **/
    private JSONArray restulJsonArray;

    /**
     * Click vb. event olduğunda klavyenin gizlenmesi için kullanacağız
     */
    public static void hideKeyboard(Activity activity) {
        // hideSoftInputFromWindow needs a window token, so when nothing has focus a new View
        // stands in to keep the call from dereferencing null; an unattached view has no token.
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // check if no view has focus:
        View currentFocusedView = activity.getCurrentFocus();
        if (currentFocusedView == null) {
            currentFocusedView = new View(activity);
        }
        inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTheme only affects views inflated after it, so it has to come before setContentView;
        // a false config.CINSIYET selects the alternate style.
        if (!config.CINSIYET) {
            setTheme(R.style.NoActionBar_w);
        }
        setContentView(R.layout.activiyt_login);

        FacebookSdk.setAutoLogAppEventsEnabled(true);
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);

        // Two fixed app events go through the Facebook SDK each time the activity is created, the
        // second with a value of 54.23 and the bundle of parameters below.
        AppEventsLogger logger = AppEventsLogger.newLogger(this);
        logger.logEvent("fb_mobile_level_achieved");
        Bundle parameters = new Bundle();
        parameters.putString("fb_currency", "USD");
        parameters.putString("fb_content_type", "product");
        parameters.putString("fb_content_id", "HDFU-8452");
        logger.logEvent("fb_mobile_add_to_cart", 54.23, parameters);
        progress=findViewById(R.id.loadingPanel);

        initView(); //View elemanlarını tanımladık
        setListener(); //View elemanlarına basıldığında bir yere yönlendirme bir şeyler yapacağımız zaman kullanacağımız metot
    }

    /**
     * Must run before setListener, which dereferences btGo and fab. The reset link gets its
     * listener here rather than in setListener.
     */
    private void initView(){
        etUsername = (EditText) findViewById(R.id.et_username);
        sifremiunttum=(TextView) findViewById(R.id.sifremiunuttum);
        sifremiunttum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSifremiUnuttum();
            }
        });
        etPassword = (EditText) findViewById(R.id.et_password);
        btGo = (Button) findViewById(R.id.bt_go);
        cv = (CardView) findViewById(R.id.cv);
        fab = (FloatingActionButton) findViewById(R.id.fab);
    }

    private void setListener(){
        // The spinner is shown and the button disabled before the request, so each click sends at
        // most one login; only the failure path enables it again.
        btGo.setOnClickListener(new View.OnClickListener() { //bt_go button unun click eventi
            @Override
            public void onClick(View view) {
                progress=(RelativeLayout) findViewById(R.id.loadingPanel);
                progress.setVisibility(View.VISIBLE);
                btGo.setEnabled(false);

                hideKeyboard(ActivityLogin.this);


                try {
                    // Username and push token are URL-encoded, but the Md5 result is appended as
                    // it is. utf-8 is a charset every Java platform must support, so the catch is
                    // not expected to run.
                    api_url="https://www.sample-host.example/services2/RestController2.php?" +
                            "view=login" +
                            "&subview=0" +
                            "&arg1="+ URLEncoder.encode(etUsername.getText().toString().trim(),"utf-8") +
                            "&arg2="+ new Md5().Md5(etPassword.getText().toString().trim()) +
                            "&arg3=0" +
                            "&arg8="+ URLEncoder.encode(config.FIREBASE_TOKEN,"utf-8") ;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }




                try {
                    // A new task instance is made per click because an AsyncTask can be executed
                    // only once.
                    new ActivityLogin.ServiceStubAsyncTask().execute();
                }catch (IllegalArgumentException e){
                    Toast.makeText(ActivityLogin.this, "Sanırım bir sorun oluştu.Lütfen işlemi tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                }
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the window's exit and enter transitions cleared, only the fab moves as a
                // shared element. The register layout needs a view with the same transition name
                // for the animation to connect.
                getWindow().setExitTransition(null);
                getWindow().setEnterTransition(null);
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(ActivityLogin.this, fab, fab.getTransitionName());

                startActivity(new Intent(ActivityLogin.this, ActivityRegister.class), options.toBundle());
            }
        });
    }

    /**
     * Reads the device ANDROID_ID into config, then replaces api_url with a
     * notification-registration URL built from config.KID, that id, the push token and SecurtyKey,
     * and starts SetServiceStubAsyncTask2. It must run after a login row has filled KID and
     * SECURTY_KEY, and nothing reads its reply.
     */
    private void sendRegistrationToServer2() {

        // If the lookup throws, config.ANDROIDID keeps whatever value it held before.
        try {
            config.ANDROIDID = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            // arg4 through arg12 are fixed at 0 for this request.
            api_url = "https://www.sample-host.example/services2/RestController2.php?set=setnoti" +
                    "&arg1=" + config.KID +
                    "&arg2=" + URLEncoder.encode(config.ANDROIDID, "utf-8") +
                    "&arg3=" + URLEncoder.encode(config.FIREBASE_TOKEN, "utf-8") +
                    "&arg4=" + 0 +
                    "&arg5=" + 0 +
                    "&arg6=" + 0 +
                    "&arg7=" + 0 +
                    "&arg8=" + 0 +
                    "&arg9=" + 0 +
                    "&arg10=" + 0 +
                    "&arg11=" + 0 +
                    "&arg12=" + 0 +

                    "&SecurtyKey=" + config.SECURTY_KEY;
            new ActivityLogin.SetServiceStubAsyncTask2().execute();
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
    }

    /**
     * Opens a dialog holding a phone field and a button that starts the password-reset request;
     * the dialog stays open until a non-blank number is sent.
     */
    public void showSifremiUnuttum(){
        final Dialog dialog = new Dialog(ActivityLogin.this);
        dialog.setContentView(R.layout.dialog_sifremi_unuttum);
        Button btgo=(Button)dialog.findViewById(R.id.bt_go);
        final EditText telefonNo=(EditText)dialog.findViewById(R.id.et_telefon);
        btgo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank or whitespace-only input shows a toast and leaves the dialog open, so no
                // request is made.
                if (!telefonNo.getText().toString().trim().equals("")) {
                    // Uri.encode escapes the phone number; arg2 is sent empty and arg3 to arg12 as
                    // 0. Unlike the requests made after login, no SecurtyKey is appended.
                    api_url = "https://www.sample-host.example/services2/RestController2.php?set=setsifremiunuttum" +
                            "&arg1=" + Uri.encode(telefonNo.getText().toString().trim()) +
                            "&arg2=" +
                            "&arg3=" + 0 +
                            "&arg4=" + 0 +
                            "&arg5=" + 0 +
                            "&arg6=" + 0 +
                            "&arg7=" + 0 +
                            "&arg8=" + 0 +
                            "&arg9=" + 0 +
                            "&arg10=" + 0 +
                            "&arg11=" + 0 +
                            "&arg12=" + 0;
                    // The dialog closes and the confirmation toast appears right away, without
                    // waiting for the task's reply.
                    new ActivityLogin.SetServiceStubAsyncTask().execute();
                    dialog.dismiss();
                    Toast.makeText(ActivityLogin.this, "Şifreniz telefon numaranıza gönderilmiştir.", Toast.LENGTH_LONG).show();

                }else
                    Toast.makeText(ActivityLogin.this,"Lüften telefon numaranızı giriniz",Toast.LENGTH_LONG).show();
            }
        });

        dialog.show();
        // Width is 90% of the screen, truncated to int: a 1080 px wide display gives 972 px.
        // Height wraps the content.
        int width = (int)(getResources().getDisplayMetrics().widthPixels*0.90);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from the register screen calls onRestart and then onResume, so the fab is
        // hidden and shown again during that return; on first start only onResume runs.
        fab.setVisibility(View.GONE);
    }
    @Override
    protected void onResume() {
        super.onResume();
        fab.setVisibility(View.VISIBLE);
    }

    /**
     * Async Task to make HTTP Request
     */
    private class ServiceStubAsyncTask extends AsyncTask<Void, Void, Void> {

        // This is the JSON body of the post
        HashMap<String, String> postDataParams;

        /**
         * Filled in doInBackground and read only there.
         */
        String response = "";

        /**
         * Runs off the main thread. It sets success to 1 first and back to 0 if the body is not
         * JSON or has no "output" array; in that case restulJsonArray keeps the previous request's
         * array.
         */
        @Override
        protected Void doInBackground(Void... arg0) {

            postDataParams = new HashMap<String, String>();

            postDataParams.put("HTTP_ACCEPT", "application/json");

            // Getting the response from the targeted url
            response = new HttpConnectionService().sendRequest(api_url,
                    postDataParams);

            try {
                success = 1;

                JSONObject json = new JSONObject(response);
                JSONArray jsonArray = json.getJSONArray("output");
                restulJsonArray = jsonArray;

            } catch (JSONException e) {
                success = 0;
                Log.i("JSON:", "Empty");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // On success each row overwrites the same config fields and calls setLogin, so with
            // several rows the last row's values stay in config.
            if (success == 1) {
                if (restulJsonArray != null) {
                    // GALLERY starts as an empty list before the gallery request; the gallery task
                    // builds a fresh list again when its own reply parses.
                    config.GALLERY = new ArrayList<>();

                    JSONObject jsonobject;
                    for (int i = 0; i < restulJsonArray.length(); i++) {
                        try {
                            jsonobject = restulJsonArray.getJSONObject(i);
                            Log.e("Data", jsonobject.getString("Burc")+" F");
                            config.KID = jsonobject.getInt("ID");
                            config.TELEFON = jsonobject.getString("Telefon");
                            config.SIFRE = jsonobject.getString("Sifre");
                            config.SECURTY_KEY = jsonobject.getString("SecurtyKey");
                            config.KULLANICI_ADI = jsonobject.getString("KullaniciAdi");
                            config.PROFIL_FOTOGRAFI = jsonobject.getString("ImagePath");
                            config.SEHIR = jsonobject.getString("Sehir");
                            // Numeric flags become booleans through > 0: 1 or 2 gives true, 0 or a
                            // negative number gives false.
                            config.CINSIYET = jsonobject.getInt("Cinsiyet") > 0;
                            config.HAKKIMDA = jsonobject.getString("Hakkimda");
                            config.DOGUM_TARIHI = jsonobject.getString("DogumTarihi");
                            config.BURC = jsonobject.getString("Burc");
                            config.TELEFON_DURUM = jsonobject.getInt("TelNoDurum") > 0;
                            config.YAS_ARALIGI = jsonobject.getString("YasAraligi");
                            config.ILISKI_TURU = jsonobject.getString("IliskiTuru");
                            config.KULLANICI_ADI_ONAY = jsonobject.getInt("KulS") > 0;
                            config.HAKKIMDA_ONAY = jsonobject.getInt("HakS") > 0;
                            config.IMAGE_ONAY = jsonobject.getInt("ImaS") > 0;
                            // getString returns a JSON null as the text "null", so that text is
                            // mapped to an empty date string.
                            if (!jsonobject.getString("Start").equals("null"))
                                config.VIP_BASLANGIC_TARIHI = jsonobject.getString("Start");
                            else
                                config.VIP_BASLANGIC_TARIHI = "";
                            if (!jsonobject.getString("Stop").equals("null"))
                                config.VIP_BITIS_TARIHI = jsonobject.getString("Stop");
                            else
                                config.VIP_BITIS_TARIHI = "";
                            // VIPStatus is read as an int only when it is not null; getInt on a
                            // null throws, which would skip the rest of the row, including
                            // setLogin.
                            if (!jsonobject.getString("VIPStatus").equals("null"))
                                config.VIP_DURUM = jsonobject.getInt("VIPStatus") > 0;
                            else
                                config.VIP_DURUM = false;

                            // Inside the try, so a row missing any of the fields above throws
                            // before this call and is not stored.
                            setLogin();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                            // Built after the loop, so KID and SECURTY_KEY come from the last row.
                            // The task's field initializer copies api_url when the task is
                            // created, before the next call replaces it.
                            api_url="https://www.sample-host.example/services2/RestController2.php" +
                                    "?view=galeri&subview=0&arg1="+config.KID+"&" +
                                    "arg2=&arg3=0"+
                                    "&SecurtyKey="+ config.SECURTY_KEY;
                            new ActivityLogin.ServiceGalleryStubAsyncTask().execute();

                    // The default AsyncTask executor runs tasks one at a time in the order they
                    // were started, so the gallery request goes out before the registration
                    // request.
                    sendRegistrationToServer2();

                    try {

                        // A 500 ms explode serves as both window transitions for opening the main
                        // screen, and finish removes the login screen so Back does not return to
                        // it.
                        Explode explode = new Explode();
                        explode.setDuration(500);

                        getWindow().setExitTransition(explode);
                        getWindow().setEnterTransition(explode);
                        ActivityOptionsCompat oc2 = ActivityOptionsCompat.makeSceneTransitionAnimation(ActivityLogin.this);
                        Intent intent = new Intent(ActivityLogin.this, ActivityMain.class);

                        startActivity(intent, oc2.toBundle());
                        finish();

                    }catch (IllegalArgumentException e){
                        // If the animated launch throws IllegalArgumentException, the main screen
                        // opens without a transition and finish is not called on this path.
                        Intent intent = new Intent(ActivityLogin.this, ActivityMain.class);
                        startActivity(intent);
                    }
                }
            }else {
                // Reached when the reply did not parse: enabling the button and hiding the spinner
                // let the user try again.
                btGo.setEnabled(true);
                progress.setVisibility(View.GONE);
              Toast.makeText(getApplicationContext(), "Telefon numaranız yada şifreniz yanlış," +
                      "lütfen kontrol ediniz! Şifrenizi unuttuysanız şifremi unuttum kısmına tıklayınız.", Toast.LENGTH_SHORT).show();

            }
        }
    }


    /**
     * Requests the logged-in user's gallery and rebuilds config.GALLERY from the rows whose
     * ImagePath is not "null", adding the upload base URL in front of each path. It then picks a
     * default profile photo name if the gallery ended up empty.
     */
    private class ServiceGalleryStubAsyncTask extends AsyncTask<Void, Void, Void> {

        // This is the JSON body of the post
        HashMap<String, String> postDataParams;

        String response = "";
        String url = api_url; // sendRegistrationToServer2() changes api_url before this task runs
        int success; // its own: SetServiceStubAsyncTask2 runs next and writes the activity's fields before onPostExecute
        /**
         * Shadows the activity's array, so this task's reply never changes the login task's
         * result.
         */
        JSONArray restulJsonArray;

        @Override
        protected Void doInBackground(Void... arg0) {

            postDataParams = new HashMap<String, String>();

            postDataParams.put("HTTP_ACCEPT", "application/json");

            // Getting the response from the targeted url
            response = new HttpConnectionService().sendRequest(url,
                    postDataParams);

            try {
                success = 1;

                JSONObject json = new JSONObject(response);
                JSONArray jsonArray = json.getJSONArray("output");
                restulJsonArray = jsonArray;

            } catch (JSONException e) {
                success = 0;
                Log.i("JSON:", "Empty");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (success == 1) {
                if (restulJsonArray != null) {
                    config.GALLERY = new ArrayList<>();

                    JSONObject jsonobject;
                    for (int i = 0; i < restulJsonArray.length(); i++) {
                        try {
                            jsonobject = restulJsonArray.getJSONObject(i);

                            // Rows whose image is null are skipped. A row missing ID, MeID or Onay
                            // throws, is logged and is skipped too.
                            if (!jsonobject.getString("ImagePath").trim().equals("null"))
                                config.GALLERY.add(new UserGaleri(jsonobject.getInt("ID"),jsonobject.getInt("MeID"),"https://www.sample-host.example/upload/"+ jsonobject.getString("ImagePath"),jsonobject.getInt("Onay")));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Runs whether or not the request succeeded. An empty gallery replaces
            // PROFIL_FOTOGRAFI with a default chosen by config.CINSIYET, so true gives
            // "noman.png".
            try {
                if (config.GALLERY.size() == 0) {
                    if (config.CINSIYET)
                        config.PROFIL_FOTOGRAFI = "noman.png";
                    else
                        config.PROFIL_FOTOGRAFI = "nowoman.png";
                }
            }catch (NullPointerException ex){
                ex.printStackTrace();

                if (!config.CINSIYET)
                    config.PROFIL_FOTOGRAFI = "noman.png";
                else
                    config.PROFIL_FOTOGRAFI = "nowoman.png";
            }
        }
    }


    /**
     * Sends the notification-registration URL. The reply is parsed into the activity's success and
     * restulJsonArray, but its onPostExecute does nothing with them, so no later step depends on
     * the result.
     */
    private class SetServiceStubAsyncTask2 extends AsyncTask<Void, Void, Void> {

        // Empty constructor
        public SetServiceStubAsyncTask2() {
        }

        // This is the JSON body of the post
        HashMap<String, String> postDataParams;

        String response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            postDataParams = new HashMap<String, String>();

            postDataParams.put("HTTP_ACCEPT", "application/json");

            // Getting the response from the targeted url
            response = new HttpConnectionService().sendRequest(api_url,
                    postDataParams);

            try {
                // This writes the activity-wide fields after the login task's onPostExecute has
                // already read them, so it cannot change how that login was handled.
                success = 1;

                JSONObject json = new JSONObject(response);
                JSONArray jsonArray = json.getJSONArray("output");
                restulJsonArray = jsonArray;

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

    /**
     * Sends the password-reset URL that the dialog built; the reply is parsed the same way as in
     * the other tasks.
     */
    private class SetServiceStubAsyncTask extends AsyncTask<Void, Void, Void> {

        // Empty constructor
        public SetServiceStubAsyncTask() {
        }

        // This is the JSON body of the post
        HashMap<String, String> postDataParams;

        String response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            postDataParams = new HashMap<String, String>();

            postDataParams.put("HTTP_ACCEPT", "application/json");

            // Getting the response from the targeted url
            response = new HttpConnectionService().sendRequest(api_url,
                    postDataParams);

            try {
                success = 1;

                JSONObject json = new JSONObject(response);
                JSONArray jsonArray = json.getJSONArray("output");
                restulJsonArray = jsonArray;

            } catch (JSONException e) {
                success = 0;
                Log.i("JSON:", "Empty");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Toast.makeText(ActivityLogin.this,"Şifreniz telefon numaranıza gönderildi.",Toast.LENGTH_SHORT);
        }
    }

    /**
     * Packs the config fields into one array in a fixed order, with booleans as "1" or "0" and two
     * trailing "0" entries, and passes it to insert_login, so each value is known only by its
     * position. PROFIL_FOTOGRAFI is stored as the server sent it, before any gallery default
     * replaces it.
     */
    void setLogin(){
        String argiString[] ={
                String.valueOf(config.KID),
                config.TELEFON,
                config.SIFRE,
                config.SECURTY_KEY,
                config.KULLANICI_ADI,
                config.PROFIL_FOTOGRAFI,
                config.SEHIR,
                config.CINSIYET?"1":"0",
                config.HAKKIMDA,
                config.DOGUM_TARIHI,
                config.BURC,
                config.TELEFON_DURUM? "1":"0",
                config.YAS_ARALIGI,
                config.ILISKI_TURU,
                config.KULLANICI_ADI_ONAY? "1":"0",
                config.HAKKIMDA_ONAY? "1":"0",
                config.IMAGE_ONAY? "1":"0",
                config.VIP_BASLANGIC_TARIHI,
                config.VIP_BITIS_TARIHI,
                config.VIP_DURUM? "1" : "0",
                "0","0"
        };
        new database(this).insert_login(argiString);
    }

    /**
     * Parses both strings as dd/MM/yyyy and sets config.VIP_DURUM to true when the first date is
     * on or after the second; equal dates give compareTo 0 and so true.
     */
    void VIPControl(String basla, String bitis){
        Date d1 = null;
        Date d2 = null;
        // SimpleDateFormat is lenient by default, so a day such as 32 rolls into the next month
        // instead of causing a ParseException.
        final SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        try {
            d1 = formatter.parse(basla);//catch exception
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            d2 = formatter.parse(bitis);//catch exception
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if(d1.compareTo(d2) >= 0) {
            System.out.println("VIP");

            config.VIP_DURUM=true;
        }else{
            config.VIP_DURUM=false;
            System.out.println("VIP Değil");
        }


    }

}
