/*
 * Runs the sign-up screen: it collects an email, phone number, password, birth date, city and
 * gender, checks them on the device, sends them to a remote register endpoint and, on success,
 * stores the returned profile and opens the main screen. The form card appears and disappears with
 * a circular reveal tied to a shared-element transition on the floating button, and closing it
 * leads to the login screen. Spinner listeners keep the chosen city and gender codes in fields
 * that the submit handler reads. The submit handler builds a request URL into a field that the
 * background task then sends; the task's JSON result flows into the static config values and then
 * into the local database.
 */
package com.velnetra.missy.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.transition.Explode;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;

import com.velnetra.missy.ActivityMain;
import com.velnetra.missy.helper.Utils;
import com.velnetra.missy.HttpConnectionService;
import com.velnetra.missy.R;
import com.velnetra.missy.activities.ActivitySartlar;
import com.velnetra.missy.classes.Md5;
import com.velnetra.missy.config.config;
import com.velnetra.missy.sqlite.database;
import com.facebook.CallbackManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own date-picker callback, so a picked date comes back through onDateSet and
 * fills the birth-date field.
 */
public class ActivityRegister extends AppCompatActivity implements DatePickerDialog.OnDateSetListener  {

    EditText email, telefon, pass, date;
    TextView txtSozlesme;
    Spinner location, sex;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    private CardView cvAdd;
    RelativeLayout relativeLayout, progress;
    private FloatingActionButton fab;
    /**
     * Set to 1 or 0 by the background task and read in onPostExecute; 1 only means the reply
     * parsed as JSON with an "output" array.
     */
    private int success = 0;
    /**
     * Holds the "output" array from the last reply; it stays null until one parses, and
     * onPostExecute checks for that.
     */
    private JSONArray restulJsonArray;
    /**
     * Written by the submit handler just before the task starts and read by doInBackground, so it
     * must be set before execute().
     */
    String api_url="";
    /**
     * Seed date in dd/MM/yyyy for the picker; nothing here assigns it, so the picker opens on this
     * date each time.
     */
    String Dogum="01/01/1996";
    /**
     * Sentinels that block submission until a spinner selection replaces them; the submit checks
     * compare against these exact strings.
     */
    String city="Şehrinizi Seçiniz",gender="Cinsiyetinizi Seçiniz";
    SimpleDateFormat simpleDateFormat;
    ArrayAdapter<CharSequence> adapter,adapter0;
    private static final String EMAIL = "email";
    CallbackManager callbackManager = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activiyt_register);
        Log.e("Token",config.ANDROIDID);

        // Pan mode shifts the window so the focused field stays visible above the keyboard instead
        // of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ShowEnterAnimation();
        // Must run before the listener on fab further down, since it assigns fab and cvAdd; the
        // transition listener set just above only uses cvAdd once the transition starts, after
        // this has run.
        initView();

        relativeLayout = (RelativeLayout) findViewById(R.id.main);
        email = (EditText) findViewById(R.id.et_username);
        telefon = (EditText) findViewById(R.id.et_tel);
        pass = (EditText) findViewById(R.id.et_password);
        date = (EditText) findViewById(R.id.dogum);
        location = (Spinner) findViewById(R.id.sehir);
        // The city list comes from a resource array; whatever item the spinner holds is copied
        // into city by its listener.
        adapter = ArrayAdapter.createFromResource(this, R.array.iller, R.layout.adapter_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        location.setAdapter(adapter);
        sex = (Spinner) findViewById(R.id.cinsiyet);
        adapter0 = ArrayAdapter.createFromResource(this, R.array.cinsiyet, R.layout.adapter_spinner_item);
        adapter0.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sex.setAdapter(adapter0);
        final Button button = (Button) findViewById(R.id.bt_go);

        txtSozlesme = (TextView) findViewById(R.id.txtsozlesme);
        txtSozlesme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(ActivityRegister.this, ActivitySartlar.class);
                ActivityOptions activityOptions = ActivityOptions.makeCustomAnimation(
                        ActivityRegister.this,
                        R.anim.right_anim,
                        R.anim.left_anim
                );
                startActivity(i, activityOptions.toBundle());
            }
        });

        // Locale.ROOT keeps the formatted digits plain ASCII, which the split("/") and integer
        // parsing of this text in ageControl rely on.
        simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy",  Locale.ROOT);
        date.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The seed string is split on "/": index 2 is the year, index 1 the month minus
                // one because the picker counts months from zero, and index 0 the day.
                showDate(Integer.parseInt(Dogum.split("/")[2]), Integer.parseInt(Dogum.split("/")[1]) - 1, Integer.parseInt(Dogum.split("/")[0]), R.style.DatePickerSpinner);
            }
        });

        // Fetches the push token asynchronously into config; if the user submits before this
        // completes, the submit handler substitutes an empty string.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {

                        // A failed task leaves the previous token value untouched.
                        if (!task.isSuccessful()) {
                            return;
                        }
                        // Get new Instance ID token
                        config.FIREBASE_TOKEN = task.getResult().getToken();
                        Log.d("TOKEN",config.FIREBASE_TOKEN);
                    }
                });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs first so the keyboard closes whatever the validation outcome, letting any
                // toast be seen.
                hideKeyboard(ActivityRegister.this);

                // Checks run in a fixed order and stop at the first failure, so only one message
                // shows per tap.
                if(email.getText().toString().trim().equals("")){
                    Toast.makeText(getApplicationContext(),"Lüften kullanıcı adını boş bırakmayınız",Toast.LENGTH_SHORT).show();
                }
                else if(telefon.getText().toString().trim().equals("")){
                    Toast.makeText(getApplicationContext(),"Lüften telefon numaranızı boş bırakmayınız",Toast.LENGTH_SHORT).show();
                }
                else if(telefon.getText().length()<10){
                    Toast.makeText(getApplicationContext(),"Lüften telefon numaranızı eksiksiz giriniz",Toast.LENGTH_SHORT).show();
                }
                else if(pass.getText().toString().trim().equals("")){
                    Toast.makeText(getApplicationContext(),"Lüften şifreyi boş bırakmayınız",Toast.LENGTH_SHORT).show();
                }
                else if(date.getText().toString().trim().equals("")) {
                    Toast.makeText(getApplicationContext(),"Lüften doğum tarihini boş bırakmayınız",Toast.LENGTH_SHORT).show();
                }
                else if(city.equals("Şehrinizi Seçiniz")) {
                    Toast.makeText(getApplicationContext(),"Lüften şehrinizi seçiniz",Toast.LENGTH_SHORT).show();
                }
                else if(gender.equals("Cinsiyetinizi Seçiniz")) {
                    Toast.makeText(getApplicationContext(),"Lüften cinsiyetinizi seçiniz",Toast.LENGTH_SHORT).show();
                }
                else if(ageControl(date.getText().toString())<18){
                    Toast.makeText(getApplicationContext(),"18 yaş ve üzerinde olmak zorundasınız",Toast.LENGTH_SHORT).show();
                }
                else {


                    String md5 = "";

                    // Null values are swapped for empty strings so URLEncoder.encode below has a
                    // string to encode rather than failing.
                    if(config.ANDROIDID==null) config.ANDROIDID="";
                    if(config.FIREBASE_TOKEN==null) config.FIREBASE_TOKEN="";
                    try {
                        md5 = new Md5().Md5(pass.getText().toString().trim());
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        md5 = "12345679800!";
                    }

                    try {
                        // Every user value is URL-encoded as UTF-8 so characters such as "@", "+"
                        // or spaces survive in the query; gender is sent as its "0"/"1" code and
                        // arg9 to arg12 are fixed at 0.
                        api_url = "https://www.datingservice.example/services2/RestController2.php?set=setregister" +
                                "&arg1=" + URLEncoder.encode(email.getText().toString().trim(), "utf-8") +
                                "&arg2=" + URLEncoder.encode(telefon.getText().toString().trim(), "utf-8") +
                                "&arg3=" + URLEncoder.encode(md5, "utf-8") +
                                "&arg4=" + URLEncoder.encode(date.getText().toString(), "utf-8") +
                                "&arg5=" + URLEncoder.encode(city, "utf-8") +
                                "&arg6=" + URLEncoder.encode(gender, "utf-8") +
                                "&arg7=" + URLEncoder.encode(config.ANDROIDID, "utf-8") +
                                "&arg8=" + URLEncoder.encode(config.FIREBASE_TOKEN, "utf-8") +
                                "&arg9=0" +
                                "&arg10=0" +
                                "&arg11=0" +
                                "&arg12=0";
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // The request runs off the main thread; the task reads api_url and reports
                    // back on the main thread.
                    new SetServiceStubAsyncTask().execute();
                }
            }
        });

            // A spinner reports its initial item when it is first laid out, so city takes item 0
            // of the list even without a user touch.
            location.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                city = parent.getItemAtPosition(position).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // The floating button closes the card with the reverse reveal and then opens the login
        // screen.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateRevealClose();
            }
        });

        // Maps the display text to a code: "Kadın" becomes "0", "Erkek" becomes "1", and any other
        // item, such as a prompt row, puts the sentinel back so the submit check blocks.
        sex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                gender=parent.getItemAtPosition(position).toString();
                if(gender.equals("Kadın")){
                    gender="0";
                } else if(gender.equals("Erkek")){
                    gender="1";
                } else {
                    gender="Cinsiyetinizi Seçiniz";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Created at the end of onCreate; onActivityResult uses it, so results arriving before
        // creation would find it null.
        callbackManager = CallbackManager.Factory.create();
    }


    /**
     * Every activity result goes to the callback manager first, then to the default handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
        // i is the year, i1 the zero-based month and i2 the day, matching GregorianCalendar, so
        // month index 0 is formatted as "01" in dd/MM/yyyy.
        Calendar calendar = new GregorianCalendar(i, i1, i2);
        date.setText(simpleDateFormat.format(calendar.getTime()));
    }

    /**
     * Static and driven only by the activity passed in, so other screens can call it too.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * month must be zero-based, as the caller produces; the chosen date returns through onDateSet
     * because this activity is the callback.
     */
    void showDate(int year, int month, int day, int spinnerTheme) {
        new SpinnerDatePickerDialogBuilder()
                .context(ActivityRegister.this)
                .callback(ActivityRegister.this)
                .spinnerTheme(spinnerTheme)
                .year(year)
                .yearOptional(true)
                .monthOfYear(month)
                .dayOfMonth(day)
                .build()
                .show();
    }

    // Age in whole years from a "dd/MM/yyyy" date: one less while this year's birthday is still to come
    private int ageControl(String dateTime) {

        // Stays 0 when the text is empty, which the caller treats as under 18.
        int aYears=0;
        Date currentTime = Calendar.getInstance().getTime();
        // Only the current year is read, so the day and month part of the comparison is left to
        // the Utils check below.
        SimpleDateFormat homeDateFormat = new SimpleDateFormat("yyyy");
        if (!dateTime.equals("")) {
            int d1= Integer.valueOf(homeDateFormat.format(currentTime));
            int d2= Integer.valueOf(dateTime.split("/")[2]);
            // Birth year 18 years before the current year gives 18 here; if this year's birthday
            // is still ahead it drops to 17 and the submit is refused.
            aYears = d1 - d2;
            if (Utils.dogumGunuGelmedi(dateTime))
                aYears--;
        }
        return aYears;
    }

    /**
     * Looks up the two views the reveal animations work on; both animations and the fab click
     * listener need these set first.
     */
    private void initView() {
        fab = (FloatingActionButton) findViewById(R.id.fab);
        cvAdd = (CardView) findViewById(R.id.cv_add);
    }

    /**
     * Hides the card while the shared-element transition plays and reveals it only when the
     * transition ends.
     */
    private void ShowEnterAnimation() {
        Transition transition = TransitionInflater.from(this).inflateTransition(R.transition.fabtransition);
        getWindow().setSharedElementEnterTransition(transition);

        transition.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
                cvAdd.setVisibility(View.GONE);
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                // The listener removes itself first so the reveal runs once, even if the
                // transition is reused.
                transition.removeListener(this);
                animateRevealShow();
            }

            @Override
            public void onTransitionCancel(Transition transition) {

            }

            @Override
            public void onTransitionPause(Transition transition) {

            }

            @Override
            public void onTransitionResume(Transition transition) {

            }
        });
    }

    public void animateRevealShow() {
        // The circle is centred at the top middle of the card and grows from half the button's
        // width to the card's height, so a 200-pixel-tall card with a 56-pixel button goes from
        // radius 28 to 200.
        Animator mAnimator = ViewAnimationUtils.createCircularReveal(cvAdd, cvAdd.getWidth() / 2, 0, fab.getWidth() / 2, cvAdd.getHeight());
        mAnimator.setDuration(500);
        mAnimator.setInterpolator(new AccelerateInterpolator());
        mAnimator.addListener(new AnimatorListenerAdapter() {
                                  @Override
                                  public void onAnimationEnd(Animator animation) {
                                      super.onAnimationEnd(animation);
                                      // Calling end() on an animator that has already finished
                                      // only settles its final state.
                                      animation.end();
                                  }

                                  @Override
                                  public void onAnimationStart(Animator animation) {
                                      cvAdd.setVisibility(View.VISIBLE);
                                      super.onAnimationStart(animation);
                                  }
                              });
        mAnimator.start();
    }

    public void animateRevealClose() {
        // Same centre as the opening reveal but the radius shrinks from the card's height back to
        // half the button's width.
        Animator mAnimator = ViewAnimationUtils.createCircularReveal(cvAdd, cvAdd.getWidth() / 2, 0, cvAdd.getHeight(), fab.getWidth() / 2);
        mAnimator.setDuration(500);
        mAnimator.setInterpolator(new AccelerateInterpolator());
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The card is hidden only after the circle has closed, so it does not flash back
                // at full size.
                cvAdd.setVisibility(View.INVISIBLE);
                super.onAnimationEnd(animation);
                fab.setImageResource(R.drawable.plus);
                // Window transitions are cleared so the button's shared-element animation is the
                // only one used when the login screen opens.
                getWindow().setExitTransition(null);
                getWindow().setEnterTransition(null);
                // The button's transition name ties it to the matching view on the login screen
                // for the shared-element animation.
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(ActivityRegister.this, fab, fab.getTransitionName());
                Intent i = new Intent(ActivityRegister.this, ActivityLogin.class);
                startActivity(i, options.toBundle());
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

        });
        mAnimator.start();
    }


    @Override
    public void onBackPressed() {
        // Back runs the closing reveal, which ends by starting the login screen; the default back
        // behaviour is not called.
        animateRevealClose();
    }

    /**
     * Copies the profile held in config into the local database, turning each boolean into "1" or
     * "0".
     */
    void setLogin(){
        database db=new database(ActivityRegister.this);
        // The array is positional, so its order must match what insert_login expects; the last two
        // entries are fixed at "0".
        String s[]=new String[]{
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
                config.TELEFON_DURUM?"1":"0",
                config.YAS_ARALIGI,
                config.ILISKI_TURU,
                config.KULLANICI_ADI_ONAY?"1":"0",
                config.HAKKIMDA_ONAY?"1":"0",
                config.IMAGE_ONAY?"1":"0",
                config.VIP_BASLANGIC_TARIHI,
                config.VIP_BITIS_TARIHI,
                config.VIP_DURUM?"1":"0",
                "0",
                "0"
        };
        db.insert_login(s);

    }

    /**
     * Sends the registration request in the background and handles the reply on the main thread;
     * it shares api_url, success, restulJsonArray and progress with the activity.
     */
    private class SetServiceStubAsyncTask extends
            AsyncTask<Void, Void, Void> {

        String response = "";
        HashMap<String, String> postDataParams;

        public SetServiceStubAsyncTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loading panel is found here and hidden again in each outcome of onPostExecute
            // that reaches it.
            progress = (RelativeLayout) findViewById(R.id.loadingPanel);
            progress.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            postDataParams = new HashMap<String, String>();
            // The accept header value travels as a request parameter in the map passed to the
            // connection helper.
            postDataParams.put("HTTP_ACCEPT", "application/json");
            HttpConnectionService sh = new HttpConnectionService();
            response = sh.sendRequest(api_url,
                    postDataParams);
            try {
                // Set before parsing so that only a JSONException turns it back to 0; a reply with
                // no "output" array also lands in that catch.
                success = 1;
                JSONObject jsonobj = new JSONObject(response);
                restulJsonArray = jsonobj.getJSONArray("output");
            } catch (JSONException e) {
                success = 0;
                Log.i("JSON:", "Empty");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Both a parse failure and a null array lead to the generic retry message below.
            if (success == 1&&restulJsonArray != null) {

                // Each object in the array is handled on its own; a JSONException for one object
                // is printed and the loop moves on.
                for (int i = 0; i < restulJsonArray.length(); i++) {
                    try {
                        JSONObject jsonobj = restulJsonArray.getJSONObject(i);
                        // A non-null Durum1 marks a rejection; a null one means the object carries
                        // the new account's profile.
                        if(!jsonobj.isNull("Durum1")){
                            // Durum2 is checked before Durum1, so when both are 1 only the device
                            // message shows; when neither is 1 the panel just hides with no
                            // message.
                            if(jsonobj.getInt("Durum2")==1){
                                Toast.makeText(getApplicationContext(),"Bu cihaz kayıtlı olduğu için tekrar kayıt işlemi gerçekleştirilemiyor :(",Toast.LENGTH_SHORT).show();
                            }
                            else if(jsonobj.getInt("Durum1")==1){
                                Toast.makeText(getApplicationContext(),"Bu telefon numarası daha önce kullanılmıştır.Lüften başka bir telefon deneyiniz",Toast.LENGTH_SHORT).show();
                            }
                            progress.setVisibility(View.GONE);
                        }
                        else {
                            progress.setVisibility(View.GONE);

                            // Each key is required; a missing one throws JSONException before
                            // setLogin runs, so nothing is saved and the screen does not change.
                            config.KID=jsonobj.getInt("ID");
                            config.TELEFON=jsonobj.getString("Telefon");
                            config.SIFRE=jsonobj.getString("Sifre");
                            config.SECURTY_KEY=jsonobj.getString("SecurtyKey");
                            config.KULLANICI_ADI=jsonobj.getString("KullaniciAdi");
                            config.PROFIL_FOTOGRAFI=jsonobj.getString("ImagePath");
                            config.SEHIR=jsonobj.getString("Sehir");
                            // Numeric flags become booleans by testing for a value above zero.
                            config.CINSIYET=jsonobj.getInt("Cinsiyet") > 0;
                            config.HAKKIMDA=jsonobj.getString("Hakkimda");
                            config.DOGUM_TARIHI=jsonobj.getString("DogumTarihi");
                            config.BURC=jsonobj.getString("Burc");
                            config.TELEFON_DURUM=jsonobj.getInt("TelNoDurum") > 0;
                            config.YAS_ARALIGI=jsonobj.getString("YasAraligi");
                            config.ILISKI_TURU=jsonobj.getString("IliskiTuru");
                            config.KULLANICI_ADI_ONAY=jsonobj.getInt("KulS") > 0;
                            config.HAKKIMDA_ONAY=jsonobj.getInt("HakS") > 0;
                            config.IMAGE_ONAY=jsonobj.getInt("ImaS") > 0;


                            // A JSON null reads back from getString as the text "null", so these
                            // checks turn it into an empty date or a false VIP status.
                            if (!jsonobj.getString("Start").equals("null"))
                                config.VIP_BASLANGIC_TARIHI = jsonobj.getString("Start");
                            else config.VIP_BASLANGIC_TARIHI ="";
                            if (!jsonobj.getString("Stop").equals("null"))
                                config.VIP_BITIS_TARIHI = jsonobj.getString("Stop");
                            else config.VIP_BITIS_TARIHI ="";
                            if (!jsonobj.getString("VIPStatus").equals("null"))
                                config.VIP_DURUM = jsonobj.getInt("VIPStatus") > 0;
                            else config.VIP_DURUM =false;

                            // The local record is written before the main screen starts, so it can
                            // read the stored login.
                            setLogin();
                            Explode explode = new Explode();
                            explode.setDuration(500);
                            getWindow().setExitTransition(explode);
                            getWindow().setEnterTransition(explode);
                            // The Explode set just above is used as this window's exit transition
                            // when the scene-transition bundle starts the main screen.
                            ActivityOptionsCompat oc2 = ActivityOptionsCompat.makeSceneTransitionAnimation(ActivityRegister.this);
                            Intent intent2 = new Intent(ActivityRegister.this, ActivityMain.class);
                            startActivity(intent2, oc2.toBundle());
                            // finish() removes the sign-up screen from the back stack once the
                            // main screen is launched.
                            finish();

                        }

                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            else {
                // Shown when the reply could not be parsed or had no output array; the form stays
                // filled in for another try.
                progress.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),"Sanırım bir sorun oluştu.Lütfen işlemi tekrar deneyiniz",Toast.LENGTH_SHORT).show();
            }
        }
    }
}
