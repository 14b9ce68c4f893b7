/*
 * Shows a user's profile details, lets the user edit them and saves them to a remote service.
 * onViewCreated finds the views and attaches spinner adapters once. onResume fills the widgets
 * from the static config values and starts a background fetch of the Instagram fields. onPause
 * calls SetUser, which reads the widgets back, writes config and the local database through
 * updateLogin, and then starts a background save request. The date field opens a spinner date
 * picker whose result comes back through onDateSet. Both AsyncTask inner classes read a URL built
 * earlier on the UI thread and write the shared success field.
 */
package com.velnetra.missy.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.velnetra.missy.HttpConnectionService;
import com.velnetra.missy.R;
import com.velnetra.missy.config.config;
import com.velnetra.missy.sqlite.database;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnDateSetListener so that showDate can pass this fragment as the picker's callback.
 */
public class FragmentUserUpdateOne extends Fragment implements DatePickerDialog.OnDateSetListener {

    public static FragmentUserUpdateOne newInstance() {
        FragmentUserUpdateOne f = new FragmentUserUpdateOne();
        return f;
    }

    private View view;
    private ArrayAdapter<CharSequence> adapter0;
    private ArrayAdapter<CharSequence> adapter;
    private ArrayAdapter<CharSequence> adapter2;
    private ArrayAdapter<CharSequence> adapter3;
    private ArrayAdapter<CharSequence> adapter4;
    /**
     * Holds the "output" array from the save request. The Instagram fetch parses into its own
     * field of the same name instead.
     */
    private JSONArray restulJsonArray;
    /**
     * Written by both tasks: set to 1 before parsing, then reset to 0 if the response is not JSON
     * with an "output" array.
     */
    private int success = 0;
    private String APIServis = "";
    private String api_url = "";
    /**
     * Set to 0 when the InstagramStatus spinner shows "Gizli", otherwise 1, and sent as arg9.
     */
    private int InstagramDurum;
    private EditText phone;
    private EditText date;
    private EditText Instagram;
    private Spinner sex;
    public Spinner InstagramStatus;
    private Spinner location;
    private Spinner burc;
    private Spinner phonestatus;
    /**
     * Birth date in dd/MM/yyyy form that the picker opens at. It must keep three slash-separated
     * numeric parts, or the click handler's split and parseInt fail.
     */
    private String Dogum = "01/01/1996";

    private ArrayAdapter<String> dataAdapterForIller;
    private SimpleDateFormat simpleDateFormat;


    /**
     * veri değişkeni
     */
    private int userCinsiyet;
    /**
     * Working copies of the profile values: loaded from config in onResume and sent and written
     * back by SetUser.
     */
    private String userSehir;
    private String userDogumTarihi;
    private String userTelefon;
    private String userBurc;
    private int userTelefonDurum;


    /**
     * OnCreateView Fragment from onCreate
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.card_update_biyografi, container, false);
        return view;
    }

    /**
     * OnViewCreated
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        phone = view.findViewById(R.id.phone);
        date = view.findViewById(R.id.dogum);
        Instagram = view.findViewById(R.id.Instagram);
        Log.e("Data", "Burda");

        // Uses the same dd/MM/yyyy pattern that the click handler splits Dogum by.
        simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT);
        userDogumTarihi = "01/01/1996";

        sex = view.findViewById(R.id.cinsiyet);
        adapter0 = ArrayAdapter.createFromResource(getActivity(), R.array.cinsiyet,
                android.R.layout.simple_spinner_item);
        adapter0.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sex.setAdapter(adapter0);

        location = view.findViewById(R.id.sehir);
        adapter = ArrayAdapter.createFromResource(getActivity(), R.array.iller,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        location.setAdapter(adapter);

        burc = view.findViewById(R.id.burc);
        adapter2 = ArrayAdapter.createFromResource(getActivity(), R.array.burclar,
                android.R.layout.simple_spinner_item);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        burc.setAdapter(adapter2);

        phonestatus = view.findViewById(R.id.teldurum);
        adapter3 = ArrayAdapter.createFromResource(getActivity(), R.array.teldurum,
                android.R.layout.simple_spinner_item);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        phonestatus.setAdapter(adapter3);

        InstagramStatus = view.findViewById(R.id.InstagramStatus);
        adapter4 = ArrayAdapter.createFromResource(getActivity(), R.array.teldurum,
                android.R.layout.simple_spinner_item);
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        InstagramStatus.setAdapter(adapter4);

        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Splits "dd/MM/yyyy" as day, month, year. For example, "01/01/1996" opens at year
                // 1996, month 0, day 1, because the picker's months start at zero.
                showDate(Integer.parseInt(Dogum.split("/")[2]), Integer.parseInt(Dogum.split("/")[1]) - 1,
                        Integer.parseInt(Dogum.split("/")[0]), R.style.DatePickerSpinner);
            }
        });


    }

    /**
     * onResume
     */
    @Override
    public void onResume() {
        super.onResume();

        // Spinner positions come from matching these literal entries in the array resources, so
        // renaming an entry there breaks the preselection.
        if (!config.CINSIYET)
            sex.setSelection(adapter0.getPosition("Kadın"));
        else
            sex.setSelection(adapter0.getPosition("Erkek"));

        if (!config.SEHIR.equals(""))
            location.setSelection(adapter.getPosition(config.SEHIR));

        if (!config.DOGUM_TARIHI.equals("")) {
            date.setText(config.DOGUM_TARIHI);
            // Keeps the picker's starting date in step with the stored birth date.
            Dogum = config.DOGUM_TARIHI;
        }

        if (!config.TELEFON.equals(""))
            phone.setText(config.TELEFON);

        if (!config.BURC.equals(""))
            burc.setSelection(adapter2.getPosition(config.BURC));

        if (config.TELEFON_DURUM)
            phonestatus.setSelection(adapter3.getPosition("Herkese Açık"));
        else
            phonestatus.setSelection(adapter3.getPosition("Gizli"));


        // Uses config.KID for both arg1 and arg2. It is rebuilt on every resume so that it
        // reflects the current config.
        api_url = "https://www.service.example/services2/RestController2.php?view=userinfo&arg1=" + config.KID + "&arg2="
                + config.KID + "&arg3=0&arg4=1&arg5=0&arg6=0&arg7=0&arg8=0&arg9=0&arg10=0&arg11=0&arg12=0&SecurtyKey=" + config.SECURTY_KEY;


        // Runs on a background thread. Its result updates only the Instagram widgets, in
        // onPostExecute on the UI thread.
        new setRequestUserInstagram().execute();

        // Snapshots config, so if the date picker is never used, SetUser sends config.DOGUM_TARIHI
        // unchanged.
        userCinsiyet = config.CINSIYET ? 1 : 0;
        userSehir = config.SEHIR;
        userDogumTarihi = config.DOGUM_TARIHI;
        userTelefon = config.TELEFON;
        userBurc = config.BURC;
        userTelefonDurum = config.TELEFON_DURUM ? 1 : 0;

    }

    /**
     * onPause
     */
    @Override
    public void onPause() {
        super.onPause();

        // Saving happens on every pause, whether or not anything was edited.
        SetUser();

    }

    /**
     * Yapılan değişiklileri kaydet
     */
    public void SetUser() {
        try {

            // Any entry other than "Erkek" counts as 0.
            if (sex.getSelectedItem().toString().equals("Erkek")) {
                userCinsiyet = 1;
            } else {
                userCinsiyet = 0;
            }
            userSehir = location.getSelectedItem().toString();
            // Stored untrimmed in config, while the request's arg4 sends the trimmed text.
            userTelefon = String.valueOf(phone.getText());
            userBurc = burc.getSelectedItem().toString();


            // Any entry other than "Gizli" counts as visible (1).
            if (phonestatus.getSelectedItem().toString().equals("Gizli")) {
                userTelefonDurum = 0;
            } else {
                userTelefonDurum = 1;
            }

            if (InstagramStatus.getSelectedItem().toString().equals("Gizli")) {
                InstagramDurum = 0;
            } else {
                InstagramDurum = 1;
            }


            // Each free-text value is URL-encoded as UTF-8, so for example the slashes of
            // "01/01/1996" go out as %2F. The birth date comes from userDogumTarihi, which only
            // onResume and onDateSet set, not from the text field.
            APIServis = "https://www.service.example/services2/RestController2.php?set=setuser&arg1=" + config.KID + "&arg2="
                    + URLEncoder.encode(userDogumTarihi, "UTF-8") + "&arg3=" + URLEncoder.encode(userSehir, "UTF-8") + "&arg4=" +
                    URLEncoder.encode(phone.getText().toString().trim(), "UTF-8") + "&arg5=" + userCinsiyet
                    + "&arg6=" + URLEncoder.encode(String.valueOf(userTelefonDurum), "UTF-8") + "&arg7=" + URLEncoder.encode(userBurc, "UTF-8")
                    + "&arg8=" + URLEncoder.encode(Instagram.getText().toString(), "UTF-8") + "&arg9=" + URLEncoder.encode(String.valueOf(InstagramDurum), "UTF-8")
                    + "&arg10=0&arg11=0&arg12=0&SecurtyKey=" + config.SECURTY_KEY;

            // log the request without the security key
            Log.e("Data", APIServis.substring(0, APIServis.indexOf("&SecurtyKey=")));

            // Stores the two 0/1 codes back as booleans, so that the next onResume preselects the
            // same spinner entries.
            config.CINSIYET = userCinsiyet > 0;
            config.SEHIR = userSehir;
            config.DOGUM_TARIHI = userDogumTarihi;
            config.TELEFON = userTelefon;
            config.BURC = userBurc;
            config.TELEFON_DURUM = userTelefonDurum > 0;

            // Runs after config is updated because it reads the new config values.
            updateLogin();

        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();

        }


        // Runs after the try block, reading APIServis from its background thread. Nothing reports
        // the save's outcome back to the UI.
        new SetServiceStubAsyncTask().execute();

    }

    /**
     * updateLogin
     */
    private void updateLogin() {

        // Builds a 22-entry positional array for database.update_login. Order matters: the city is
        // at index 6 and the birth date at index 9.
        String[] Data = {"", "", "", "", config.KULLANICI_ADI, config.PROFIL_FOTOGRAFI, config.SEHIR, "", config.HAKKIMDA,
                config.DOGUM_TARIHI, config.BURC, config.TELEFON_DURUM ? "1" : "0", config.YAS_ARALIGI, config.ILISKI_TURU, "", "", "", "",
                "", "", "", ""};


        database Login = new database(getActivity());
        Login.update_login(config.KID, Data);
    }


    /**
     * Tarih Listener
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Month arrives zero-based, as GregorianCalendar expects, so no adjustment is needed
        // before formatting.
        GregorianCalendar TarihVer = new GregorianCalendar(year, month, dayOfMonth);
        date.setText(simpleDateFormat.format(TarihVer.getTime()));
        userDogumTarihi = simpleDateFormat.format(TarihVer.getTime());
        Dogum = userDogumTarihi; // the picker reopens at the date just picked

    }

    /**
     * Tarih seçimi
     *
     * @param PYear  year
     * @param PMonth month
     * @param PDay   day
     * @param pthm   theme
     */
    void showDate(int PYear, int PMonth, int PDay, int pthm) {
        // yearOptional(true) lets the picker be used without a year.
        new SpinnerDatePickerDialogBuilder()
                .context(getContext())
                .callback(this)
                .spinnerTheme(pthm)
                .year(PYear)
                .yearOptional(true)
                .monthOfYear(PMonth)
                .dayOfMonth(PDay)
                .build()
                .show();
    }


    /**
     * setUserTask
     */
    private class SetServiceStubAsyncTask extends AsyncTask<Void, Void, Void> {

        String response = "";
        HashMap<String, String> postDataParams;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... urls) {

            // Sent as request parameters by HttpConnectionService.sendRequest along with the URL.
            postDataParams = new HashMap<>();
            postDataParams.put("HTTP_ACCEPT", "application/json");


            HttpConnectionService sh = new HttpConnectionService();
            response = sh.sendRequest(APIServis, postDataParams);
            try {
                // A response that is not a JSON object with an "output" array throws JSONException
                // here and leaves success at 0.
                success = 1;
                JSONObject jsonObj = new JSONObject(response);
                restulJsonArray = jsonObj.getJSONArray("output");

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
     * Fetches the user's Instagram name and visibility flag and shows them in the Instagram
     * widgets.
     */
    private class setRequestUserInstagram extends AsyncTask<Void, Void, Void> {

        String response = "";
        HashMap<String, String> postDataParams;
        private JSONArray restulJsonArray; // its own answer: the save task writes the fragment's, and a failed fetch must not show an older one

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... urls) {

            postDataParams = new HashMap<>();
            postDataParams.put("HTTP_ACCEPT", "application/json");


            HttpConnectionService sh = new HttpConnectionService();
            response = sh.sendRequest(api_url, postDataParams);
            try {
                success = 1;
                JSONObject jsonObj = new JSONObject(response);
                restulJsonArray = jsonObj.getJSONArray("output");

            } catch (final JSONException e) {
                success = 0;
                Log.i("JSON:", "Empty");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Null when the fetch failed to parse, so the widgets keep what they showed before.
            if (restulJsonArray == null)
                return;

            // Each element overwrites the same two widgets, so with several elements the last one
            // wins.
            for (int i = 0; i < restulJsonArray.length(); i++) {
                try {
                    JSONObject activity = restulJsonArray.getJSONObject(i);

                    // Uses adapter3's positions for the InstagramStatus spinner. This works
                    // because adapter3 and adapter4 are both built from R.array.teldurum and so
                    // give equal positions.
                    if (activity.getInt("InstagramDurum") == 0)
                        InstagramStatus.setSelection(adapter3.getPosition("Gizli"));
                    else
                        InstagramStatus.setSelection(adapter3.getPosition("Herkese Açık"));

                    // Throws if the element has no "Instagram" key, which skips just that element.
                    Instagram.setText(activity.getString("Instagram"));

                } catch (final JSONException e) {
                    e.printStackTrace();
                }

            }


        }

    }

}
