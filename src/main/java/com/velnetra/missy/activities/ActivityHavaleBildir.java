/*
 * Shows a form for reporting a bank transfer. It pre-fills the user name and phone from config and
 * loads bank names from a remote service into a spinner. After checking the required fields, it
 * sends the chosen package, amount, date, bank and message as query parameters. Both background
 * tasks read the shared APIServis field, so each URL must be assigned before its task is executed.
 * Both tasks also write the shared success and restulJsonArray fields.
 */
package com.velnetra.missy.activities;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.velnetra.missy.HttpConnectionService;
import com.velnetra.missy.R;
import com.velnetra.missy.config.config;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityHavaleBildir extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {
    /**
     * Holds the "output" array parsed by whichever background task ran last; only the bank-list
     * task reads it afterwards.
     */
    private JSONArray restulJsonArray;
    /**
     * Set to 1 before each parse and reset to 0 when the response is not JSON with an "output"
     * array.
     */
    private int success = 0;

    /**
     * Request URL read in the background by both tasks; it holds the bank-list URL first and the
     * submit URL after a valid submit.
     */
    String APIServis = "";

    /**
     * One more than the selected bank spinner position, so position 0 is sent as 1.
     */
    int BankaID = 1;
    String paket = "";
    /**
     * Date sent as arg9, kept as dd/MM/yyyy because the date click handler splits it on "/" by
     * position.
     */
    String Tarih = "01/01/2019";

    EditText date;
    ArrayAdapter<CharSequence> paketAdapter,bankaAdapter;

    /**
     * Package index taken from the launching intent and sent as arg7.
     */
    int Paket;
    Spinner sp_bankalar;
    /**
     * Bank names filled from the bank-list response, in response order, and backing the bank
     * spinner.
     */
    ArrayList<String> bankalar = new ArrayList<>();
    SimpleDateFormat simpleDateFormat;
    private Integer oncesi = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_havale_bildir);
        // When config.CINSIYET is false, the status bar takes the _w primary color and the _w
        // theme is applied.
        if (!config.CINSIYET) {
            Window window = getWindow();

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary_w));
            setTheme(R.style.NoActionBar_w);
        }

        final EditText kullanici = findViewById(R.id.KullaniciAdi);
        final EditText telefon = findViewById(R.id.Telefon);
        final EditText mesaj = findViewById(R.id.mesaj);
        Button gonder = findViewById(R.id.gonder);
        final Spinner paket = findViewById(R.id.paket);
        sp_bankalar = findViewById(R.id.bankalar);

        kullanici.setText(config.KULLANICI_ADI);
        telefon.setText(config.TELEFON);

        TextView pt = findViewById(R.id.paket_t);
        TextView tt = findViewById(R.id.tutar_t);
        EditText tutar = findViewById(R.id.tutar);
        TextView tr = findViewById(R.id.tarih_t);
        date = findViewById(R.id.tarih);

        Date cDate = Calendar.getInstance().getTime();

        // The field first shows a two-digit year, while Tarih below holds the same day with a
        // four-digit year.
        String fDate = new SimpleDateFormat("dd/MM/yy").format(cDate);
        date.setText(fDate);


        // Package choices come from the paketler array resource, so spinner positions match the
        // Paket indices.
        paketAdapter = ArrayAdapter.createFromResource(this,R.array.paketler,android.R.layout.simple_spinner_item);
        paketAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paket.setAdapter(paketAdapter);

        final Button banka_bilgi = findViewById(R.id.banka_bilgi);
        banka_bilgi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ActivityHavaleBildir.this, ActivityBankalar.class);

                ActivityOptions options =
                        ActivityOptions.makeCustomAnimation(ActivityHavaleBildir.this, R.anim.right_anim, R.anim.left_anim);

                ActivityHavaleBildir.this.startActivity(i, options.toBundle());
            }
        });

        // Only on a first launch are the extras read; a recreated activity takes Paket from the
        // saved state instead.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                this.Paket= 0;
            } else {
                // Bundle.getInt returns 0 when the key is absent, which selects the first package.
                this.Paket= extras.getInt("Paket");
                paket.setSelection(this.Paket);
                // Pre-fills the amount by package index: 0 gives 70, 1 gives 100, 2 gives 120, 3
                // gives 390; any other index leaves the amount empty.
                if(this.Paket==0){
                    tutar.setText("70");
                }
                if(this.Paket==1){
                    tutar.setText("100");
                }
                if(this.Paket==2){
                    tutar.setText("120");
                }
                if(this.Paket==3){
                    tutar.setText("390");
                }
            }
        } else {
            this.Paket= (Integer) savedInstanceState.getSerializable("Paket");

        }

        // The bank-list URL must be in APIServis before the task starts, because doInBackground
        // reads the field.
        APIServis = "https://www.mobile-service.example/services2/RestController2.php?view=bankahesaplari&subview=0&arg1="+config.KID+"&arg2="+0+"&arg3="+0+"&SecurtyKey="+config.SECURTY_KEY;

        // calling api
        new ServiceStubAsyncTask().execute();

        simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT);
        Tarih = simpleDateFormat.format(cDate); // the date the field shows until another is picked

        date.setOnClickListener(new View.OnClickListener() {
            // Splitting Tarih on "/" gives index 0 as day, 1 as month and 2 as year, so the picker
            // opens on the last chosen date.
            @Override
            public void onClick(View v) {
                // Tarih stores a 1-based month, the picker expects a 0-based one
                showDate(Integer.parseInt(Tarih.split("/")[2]),Integer.parseInt(Tarih.split("/")[1]) - 1,Integer.parseInt(Tarih.split("/")[0]),R.style.DatePickerSpinner);
            }
        });
        sp_bankalar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Assumes the service's bank ids follow the order of the names in the spinner.
                BankaID = position+1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Checks name, phone and amount in that order; the first empty one shows a toast and stops
        // the submit, while the message may be empty.
        gonder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(kullanici.getText().toString().trim().equals("")){
                        Toast.makeText(ActivityHavaleBildir.this,"Lütfen kullanıcı adınızı boş bırakmayınız.",Toast.LENGTH_SHORT).show();
                    }else if(telefon.getText().toString().trim().equals("")){
                        Toast.makeText(ActivityHavaleBildir.this,"Lütfen telefon numaranızı boş bırakmayınız.",Toast.LENGTH_SHORT).show();
                    } else if(tutar.getText().toString().trim().equals("")){
                        Toast.makeText(ActivityHavaleBildir.this,"Lütfen yatırdığınız tutarı belirtiniz.",Toast.LENGTH_SHORT).show();
                    }else {
                        // Overwrites APIServis with the submit URL and encodes each user-typed
                        // value as UTF-8. arg4 is fixed at 1, arg10 and arg12 at 0, and config.KID
                        // is sent as both arg6 and arg11.
                        APIServis = "https://www.mobile-service.example/services2/RestController2.php?set=sethakkimizda&arg1="
                                +URLEncoder.encode(kullanici.getText().toString().trim(),"utf-8")+"&arg2="
                                +URLEncoder.encode(telefon.getText().toString().trim(),"utf-8")+"&arg3="
                                +URLEncoder.encode(mesaj.getText().toString().trim(),"utf-8")+"&arg4="+1
                                +"&arg5="+BankaID+"&arg6="+config.KID+"&arg7="+URLEncoder.encode(String.valueOf(Paket),"utf-8")
                                +"&arg8="+URLEncoder.encode(tutar.getText().toString().trim(),"utf-8")+"&arg9="+URLEncoder.encode(Tarih,"utf-8")+"&arg10="+0
                                +"&arg11="+config.KID+"&arg12="+0+"&SecurtyKey="+config.SECURTY_KEY;


                        // calling api
                        new SetServiceStubAsyncTask().execute();

                    }
                } catch (UnsupportedEncodingException e) {
                    // If encoding throws, the exception occurs before the task starts, so no
                    // request is sent.
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Writes the same dd/MM/yyyy string to the field and to Tarih, so the field and the sent value
     * agree after any pick.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Note month starts with zero for January.
        Calendar cal = new GregorianCalendar(year, monthOfYear, dayOfMonth);
        date.setText(simpleDateFormat.format(cal.getTime()));
        Tarih  = simpleDateFormat.format(cal.getTime());
    }

    /**
     * Passes this activity as the callback, so the picker's result arrives in onDateSet.
     * yearOptional lets the dialog offer leaving out the year.
     */
    void showDate(int year, int monthOfYear, int dayOfMonth,int spinnerTheme) {
        SpinnerDatePickerDialogBuilder builder = new SpinnerDatePickerDialogBuilder()
                .context(this)
                .callback(this)
                .spinnerTheme(spinnerTheme)
                .year(year)
                .yearOptional(true)
                .monthOfYear(monthOfYear)
                .dayOfMonth(dayOfMonth);
        builder.build().show();
    }

    /**
     * Fetches the bank list from the URL in APIServis and fills the bank spinner with it on the UI
     * thread.
     */
    private class ServiceStubAsyncTask extends AsyncTask<Void, Void, Void> {
        HashMap<String,String> postDataParams;

        String response = "";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            postDataParams = new HashMap<String, String>();
            postDataParams.put("HTTP_ACCEPT","application/json");
            HttpConnectionService srh = new HttpConnectionService();
            // The request runs on the background thread, so no views are touched until
            // onPostExecute.
            response = srh.sendRequest(APIServis,postDataParams);
            try{
                // A response without an "output" array throws JSONException, which resets success,
                // so the spinner is left unchanged.
                success = 1;
                JSONObject jSonsObject;
                jSonsObject= new JSONObject(response);
                restulJsonArray = jSonsObject.getJSONArray("output");
            }catch (JSONException e){
                success =0;
                Log.i("JSON:","Empty");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if(success == 1) {
                if(restulJsonArray != null)
                {
                    // An entry without a BankaAdi string is skipped, and the rest are still added.
                    for (int i=0; i<restulJsonArray.length(); i++) {
                        try {
                            JSONObject object = restulJsonArray.getJSONObject(i);
                            bankalar.add(object.getString("BankaAdi"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Attaching the adapter here makes the spinner report its first item, which
                    // sets BankaID to 1 through the selection listener.
                    ArrayAdapter<String> bankaAdapter = new ArrayAdapter<String>(ActivityHavaleBildir.this,
                            android.R.layout.simple_spinner_item,
                            bankalar);
                    bankaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_bankalar.setAdapter(bankaAdapter);

                }
            }
        }

    }

    /**
     * Sends the transfer report using the submit URL that the send button put in APIServis.
     */
    private class SetServiceStubAsyncTask extends AsyncTask<Void, Void, Void> {
        HashMap<String,String> postDataParams;

        String response = "";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            postDataParams = new HashMap<String, String>();
            postDataParams.put("HTTP_ACCEPT","application/json");
            HttpConnectionService srh = new HttpConnectionService();
            response = srh.sendRequest(APIServis,postDataParams);
            try{
                success = 1;
                JSONObject jSonsObject;
                jSonsObject= new JSONObject(response);
                // The parsed response is stored in the shared fields, but onPostExecute does not
                // read it.
                restulJsonArray = jSonsObject.getJSONArray("output");
            }catch (JSONException e){
                success =0;
                Log.i("JSON:","Empty");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The confirmation is shown whatever success holds. Because it cannot be cancelled,
            // only its button closes it, and that also finishes the activity.
            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityHavaleBildir.this);
            builder.setMessage("Mesajınız bize ulaşmıştır.En kısa sürede size dönüş sağlanacaktır.")
                    .setCancelable(false)
                    .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            ActivityHavaleBildir.this.finish();
                        }
                    });
            AlertDialog alert11 = builder.create();
            alert11.show();
        }

    }


}
