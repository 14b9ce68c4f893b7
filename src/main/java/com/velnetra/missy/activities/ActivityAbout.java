/*
 * Collects a name, phone and message, plus a package, amount and date when the launch extra
 * "Havale" is 1, and sends them as query parameters on a request URL. onCreate restores islem_type
 * and ID, prefills name and phone from config, and hides the package and date inputs when
 * islem_type is 0. The send button checks the fields in a fixed order and writes api_url. It then
 * starts setRequest, which sends that URL through HttpConnectionService. A non-empty reply shows a
 * dialog whose button closes the screen. The date field opens a spinner picker, and the picker
 * calls back into onDateSet.
 */
package com.velnetra.missy.activities;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.velnetra.missy.Goruntulu;
import com.velnetra.missy.HttpConnectionService;
import com.velnetra.missy.R;
import com.velnetra.missy.config.config;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

public class ActivityAbout extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Written by the send handler just before setRequest starts; the task reads this field in
     * doInBackground.
     */
    private String api_url = "";
    private SimpleDateFormat simpleDateFormat;
    /**
     * A value of 0 hides the package, amount and date inputs and skips their checks, and 1 makes
     * them required; any other value keeps them visible but validates only name, phone and
     * message.
     */
    private int islem_type;
    private int ID;
    /**
     * Holds dd/MM/yyyy text. It is sent as arg9 and split by the date field's click listener to
     * place the picker.
     */
    private String date;
    private Spinner package_name;
    /**
     * Holds the text of the selected spinner item and stays empty until the selection listener
     * runs.
     */
    private String paket = "";
    private EditText username;
    private EditText phone;
    private EditText message;
    private EditText datetime;
    private EditText package_total;
    private Button send;
    private ArrayAdapter<CharSequence> adapter;

    private TextView package_title;
    private TextView package_total_title;
    private TextView datetime_title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);


        new Goruntulu(ActivityAbout.this).Goster();
        // When config.CINSIYET is false, the status bar, header view and logo switch to the _w
        // colour and drawable resources.
        if (!config.CINSIYET) {


            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary_w));
            setTheme(R.style.NoActionBar2_w);


            findViewById(R.id.textView6).setBackgroundResource(R.color.colorPrimary_w);
            ImageView logo = findViewById(R.id.logo);
            logo.setBackgroundResource(R.color.colorPrimary_w);
            logo.setImageResource(R.drawable.logo_w);


        }


        // On a first launch the values come from the intent extras, where Bundle.getInt returns 0
        // for a missing key. After recreation they come from the bundle filled in
        // onSaveInstanceState. A launch with no extras gives islem_type 0 and ID 0, which hides
        // the package fields.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                islem_type = 0;
                ID = 0;

            } else {
                islem_type = extras.getInt("Havale");
                ID = extras.getInt("ID");

            }
        } else {
            // Unboxes the Integer stored by putSerializable in onSaveInstanceState.
            ID = (int) savedInstanceState.getSerializable("ID");
            islem_type = (int) savedInstanceState.getSerializable("Havale");
        }

        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                islem_type = 0;
                ID = 0;

            } else {
                islem_type = extras.getInt("Havale");
                ID = extras.getInt("ID");

            }
        } else {
            ID = (int) savedInstanceState.getSerializable("ID");
            islem_type = (int) savedInstanceState.getSerializable("Havale");
        }
        // Starting value for the picker; it is replaced only when the user confirms a date.
        date = "01/01/2019";
        username = findViewById(R.id.username);
        phone = findViewById(R.id.phone);
        package_name = findViewById(R.id.package_name);
        package_total = findViewById(R.id.package_total);
        message = findViewById(R.id.message);
        datetime = findViewById(R.id.datetime);
        send = findViewById(R.id.send);
        package_title = findViewById(R.id.package_title);
        package_total_title = findViewById(R.id.package_total_title);
        datetime_title = findViewById(R.id.datetime_title);


        username.setText(config.KULLANICI_ADI);
        phone.setText(config.TELEFON);


        // A fixed locale keeps the date text independent of the device locale, because the click
        // listener splits it on "/" and parses each part as a number.
        simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT);


        // These inputs are only needed for islem_type 1, so any validation of them runs only on
        // that branch.
        if (islem_type == 0) {

            package_name.setVisibility(View.GONE);
            package_total.setVisibility(View.GONE);
            package_title.setVisibility(View.GONE);
            package_total_title.setVisibility(View.GONE);
            datetime.setVisibility(View.GONE);
            datetime_title.setVisibility(View.GONE);
        }


        // the stored date has a 1-based month, the picker expects a 0-based one
        datetime.setOnClickListener(view -> showDate(Integer.parseInt(date.split("/")[2]),
                Integer.parseInt(date.split("/")[1]) - 1,
                Integer.parseInt(date.split("/")[0]),
                R.style.DatePickerSpinner));

        // Keeps paket equal to the chosen item's text, so a placeholder entry is caught by the
        // text check at send time.
        package_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                paket = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Checks run in order: name, phone, message, and for islem_type 1 also package, amount and
        // date. The first failure shows a toast and sends nothing. For example, an empty phone
        // with an empty message shows only the phone toast.
        send.setOnClickListener(v -> {

            try {

                if (username.getText().toString().trim().equals("")) {
                    Toast.makeText(ActivityAbout.this, "Lütfen kullanıcı adınızı boş bırakmayınız.", Toast.LENGTH_SHORT).show();

                } else if (phone.getText().toString().trim().equals("")) {
                    Toast.makeText(ActivityAbout.this, "Lütfen telefon numaranızı boş bırakmayınız.", Toast.LENGTH_SHORT).show();

                } else if (message.getText().toString().trim().equals("")) {
                    Toast.makeText(ActivityAbout.this, "Lütfen ileteceğiniz mesajı boş bırakmayınız.", Toast.LENGTH_SHORT).show();

                } else if (islem_type == 1) {
                    // The spinner's placeholder entry counts as no choice, just like an empty
                    // selection.
                    if (paket.trim().equals("Üyelik Paketi Seçiniz")) {
                        Toast.makeText(ActivityAbout.this, "Lütfen üyelelik paketini seçiniz.", Toast.LENGTH_SHORT).show();

                    } else if (paket.trim().equals("")) {
                        Toast.makeText(ActivityAbout.this, "Lütfen üyelelik paketini seçiniz.", Toast.LENGTH_SHORT).show();

                    } else if (package_total.getText().toString().trim().equals("")) {
                        Toast.makeText(ActivityAbout.this, "Lütfen yatırdığınız tutarı belirtiniz.", Toast.LENGTH_SHORT).show();

                    } else if (datetime.getText().toString().trim().equals("")) {
                        Toast.makeText(ActivityAbout.this, "Lütfen yatırdığınız tarihi belirtiniz.", Toast.LENGTH_SHORT).show();

                    } else {


                        // Free-text values are trimmed and URL-encoded as UTF-8, so "a b" becomes
                        // "a+b". Integers are appended raw. arg9 takes the date field rather than
                        // the text box, although both hold the same value after onDateSet.
                        api_url = "https://www.service-host.example/services2/RestController2.php?set=sethakkimizda&"
                                + "arg1=" + URLEncoder.encode(username.getText().toString().trim(), "utf-8")
                                + "&arg2=" + URLEncoder.encode(phone.getText().toString().trim(), "utf-8")
                                + "&arg3=" + URLEncoder.encode(message.getText().toString().trim(), "utf-8")
                                + "&arg4=" + islem_type
                                + "&arg5=" + ID
                                + "&arg6=" + config.KID
                                + "&arg7=" + URLEncoder.encode(paket, "utf-8")
                                + "&arg8=" + URLEncoder.encode(package_total.getText().toString().trim(), "utf-8")
                                + "&arg9=" + URLEncoder.encode(date, "utf-8")
                                + "&arg10=0"
                                + "&arg11=0"
                                + "&arg12=0"
                                + "&SecurtyKey=" + config.SECURTY_KEY
                                + "&arg11=" + config.KID;

                        // A new task instance is created for each tap, because an AsyncTask can
                        // execute only once.
                        new setRequest().execute();
                    }

                } else {


                    // Other types send the same query, carrying whatever paket, amount and date
                    // currently hold.
                    api_url = "https://www.service-host.example/services2/RestController2.php?set=sethakkimizda&"
                            + "arg1=" + URLEncoder.encode(username.getText().toString().trim(), "utf-8")
                            + "&arg2=" + URLEncoder.encode(phone.getText().toString().trim(), "utf-8")
                            + "&arg3=" + URLEncoder.encode(message.getText().toString().trim(), "utf-8")
                            + "&arg4=" + islem_type
                            + "&arg5=" + ID
                            + "&arg6=" + config.KID
                            + "&arg7=" + URLEncoder.encode(paket, "utf-8")
                            + "&arg8=" + URLEncoder.encode(package_total.getText().toString().trim(), "utf-8")
                            + "&arg9=" + URLEncoder.encode(date, "utf-8")
                            + "&arg10=0"
                            + "&arg11=0"
                            + "&arg12=0"
                            + "&SecurtyKey=" + config.SECURTY_KEY
                            + "&arg11=" + config.KID;

                    new setRequest().execute();
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        });
        // The entries come from the paketler array resource, and attaching the adapter is what
        // lets the selection listener fill paket.
        adapter = ArrayAdapter.createFromResource(ActivityAbout.this, R.array.paketler, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        package_name.setAdapter(adapter);
    }

    /**
     * Saving these two values lets onCreate restore them from the bundle after recreation instead
     * of reading the intent again.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("ID", ID);
        outState.putSerializable("Havale", islem_type);
    }


    /**
     * monthOfYear is 0-based, as GregorianCalendar expects. For example, (2020, 0, 5) formats to
     * "05/01/2020". Both the visible field and date are updated, so the next time the picker opens
     * it starts on this day.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);
        datetime.setText(simpleDateFormat.format(calendar.getTime()));
        date = simpleDateFormat.format(calendar.getTime());
    }

    /**
     * The builder sends the chosen date back to this activity's onDateSet, because the activity is
     * passed as the callback.
     */
    void showDate(int year, int monthOfYear, int dayOfMonth, int spinnerTheme) {
        new SpinnerDatePickerDialogBuilder()
                .context(ActivityAbout.this)
                .callback(this)
                .spinnerTheme(spinnerTheme)
                .year(year)
                .yearOptional(true)
                .monthOfYear(monthOfYear)
                .dayOfMonth(dayOfMonth)
                .build()
                .show();
    }

    /**
     * Sends the request in the background and reports the result on the main thread.
     */
    private class setRequest extends AsyncTask<Void, Void, Void> {
        HashMap<String, String> postDataParams;
        String response = "";

        @Override
        protected Void doInBackground(Void... voids) {
            postDataParams = new HashMap<String, String>();
            postDataParams.put("HTTP_ACCEPT", "application/json");
            // An empty string here is treated as failure in onPostExecute.
            response = new HttpConnectionService().sendRequest(api_url, postDataParams);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // On failure the screen stays open with its input kept, so the user can press send
            // again.
            if (response.equals("")) {
                Toast.makeText(ActivityAbout.this, "Sanırım bir sorun oluştu. Lütfen işlemi tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityAbout.this);
            // The dialog cannot be cancelled, so its single button, which finishes the activity,
            // is the only way out.
            builder.setMessage("Mesajınız bize ulaşmıştır.En kısa sürede size dönüş sağlanacaktır.")
                    .setCancelable(false)
                    .setPositiveButton("Tamam", (dialog, id) -> finish());
            AlertDialog alert = builder.create();
            alert.show();
        }
    }
}
