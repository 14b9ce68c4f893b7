/*
 * Lets the user edit an age range with two spinners and three relationship-type flags with
 * checkboxes, stores them in `config` as "&"-joined strings, and pushes them to a local database
 * and a web service. `onViewCreated` fills the widgets from the current `config` strings and
 * attaches listeners that set `isChanged`. `onPause` calls `SetUser`, which does nothing unless
 * `isChanged` is set. Otherwise it rebuilds the `config` strings, writes them through
 * `updateLogin`, builds the request URL into `APIServis`, and starts `SetServiceStubAsyncTask`,
 * which sends that URL on a background thread.
 */
package com.velnetra.missy.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.velnetra.missy.HttpConnectionService;
import com.velnetra.missy.R;
import com.velnetra.missy.config.config;
import com.velnetra.missy.sqlite.database;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class FragmentUserUpdateTwo extends Fragment {
    private CheckBox c1, c2, c3;
    private ArrayAdapter<CharSequence> adapter1, adapter2;
    private Spinner yas1, yas0;

    /**
     * Written by `SetUser` and read later in `doInBackground`, so it must be assigned before the
     * task starts.
     */
    private String APIServis = "";
    /**
     * Start and end of the age range as the spinner item text, copied into `config.YAS_ARALIGI` on
     * save.
     */
    public static String userYasAraligiBas;
    public static String userYasAraligiBit;
    /**
     * Each holds "1" or "0" for the matching checkbox.
     */
    public static String userIliskiTuru1, userIliskiTuru2, userIliskiTuru3;
    /**
     * Set by every checkbox click and every spinner selection; it decides whether `SetUser` saves
     * anything.
     */
    private boolean isChanged = false;

    public static FragmentUserUpdateTwo newInstance() {
        FragmentUserUpdateTwo fragment = new FragmentUserUpdateTwo();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.card_update_ozellikler, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        c1 = (CheckBox) view.findViewById(R.id.iliski0);
        c2 = (CheckBox) view.findViewById(R.id.iliski1);
        c3 = (CheckBox) view.findViewById(R.id.iliski2);

        yas1 = (Spinner) view.findViewById(R.id.yas1);
        yas0 = (Spinner) view.findViewById(R.id.yas0);

        // Both spinners show the same `yasaraligi` array but get separate adapters.
        adapter1 = ArrayAdapter.createFromResource(getActivity(),
                R.array.yasaraligi, android.R.layout.simple_spinner_item);

        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        yas0.setAdapter(adapter1);

        adapter2 = ArrayAdapter.createFromResource(getActivity(),
                R.array.yasaraligi, android.R.layout.simple_spinner_item);

        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        yas1.setAdapter(adapter2);

        // Stored values are "&"-separated flags / range bounds
        if (config.ILISKI_TURU != null && !config.ILISKI_TURU.equals("")) {
            // Field 0 goes to `c1`, field 1 to `c2` and field 2 to `c3`; for example, "1&0&1"
            // checks `c1` and `c3`. The string needs at least three "&" fields, or indexing the
            // split result throws.
            if (config.ILISKI_TURU.split("&")[0].equals("1")) {
                c1.setChecked(true);
            }
            if (config.ILISKI_TURU.split("&")[1].equals("1")) {
                c2.setChecked(true);
            }
            if (config.ILISKI_TURU.split("&")[2].equals("1")) {
                c3.setChecked(true);
            }
        }
        if (config.YAS_ARALIGI != null && !config.YAS_ARALIGI.equals("")) {
            // `getPosition` looks up the stored text in the array, so "18&30" selects the items
            // whose text is "18" and "30". Text that is not in the array gives -1.
            yas0.setSelection(adapter1.getPosition(config.YAS_ARALIGI.split("&")[0]));
            yas1.setSelection(adapter2.getPosition(config.YAS_ARALIGI.split("&")[1]));
        }

        c1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isChanged = true;
            }
        });
        c2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isChanged = true;
            }
        });
        c3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isChanged = true;
            }
        });
        yas0.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                isChanged = true;
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        yas1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                isChanged = true;
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

        // Saving happens here, so leaving or hiding the fragment is what stores the edits.
        SetUser();
    }

    public void SetUser() {
        // Without a recorded change, no database write and no request take place.
        if (!isChanged)
            return;
        try {
            // A spinner with no selection gives null here; the `NullPointerException` is caught
            // below.
            userYasAraligiBas = yas0.getSelectedItem().toString();
            userYasAraligiBit = yas1.getSelectedItem().toString();

            if (c1.isChecked())
                userIliskiTuru1 = "1";
            else
                userIliskiTuru1 = "0";
            if (c2.isChecked())
                userIliskiTuru2 = "1";
            else
                userIliskiTuru2 = "0";
            if (c3.isChecked())
                userIliskiTuru3 = "1";
            else
                userIliskiTuru3 = "0";

            // With "18" and "30" selected and `c1` and `c3` checked, this gives "18&30" and
            // "1&0&1", the same format `onViewCreated` reads back.
            config.YAS_ARALIGI = userYasAraligiBas + "&" + userYasAraligiBit;
            config.ILISKI_TURU = userIliskiTuru1 + "&" + userIliskiTuru2 + "&" + userIliskiTuru3;

            // Only arg1, arg3 and arg4 carry values; the other arguments are sent as 0
            APIServis = "https://www.service-backend.example/services2/RestController2.php?set=setsearchingby" +
                    "&arg1=" + config.KID +
                    "&arg2=" + "0" +
                    "&arg3=" + URLEncoder.encode(config.YAS_ARALIGI, "UTF-8") +
                    "&arg4=" + URLEncoder.encode(config.ILISKI_TURU, "UTF-8") +
                    "&arg5=" + "0" +
                    "&arg6=" + "0" +
                    "&arg7=" + "0" +
                    "&arg8=" + "0" +
                    "&arg9=" + "0" +
                    "&arg10=" + "0" +
                    "&arg11=" + "0" +
                    "&arg12=" + "0" +
                    "&SecurtyKey=" + config.SECURTY_KEY;

            // The local row is updated before the request is sent and does not depend on the
            // server's reply.
            updateLogin();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // This line sits outside the try block, so the task is started even when an exception was
        // caught above.
        new SetServiceStubAsyncTask().execute();
    }

    private void updateLogin() {
        // The array has 22 slots; the age range is at index 12, the relationship flags at 13, and
        // the phone flag at 11 as "1" or "0".
        String items[] = {"", "", "", "", config.KULLANICI_ADI, config.PROFIL_FOTOGRAFI, config.SEHIR, "", config.HAKKIMDA, config.DOGUM_TARIHI, config.BURC, (config.TELEFON_DURUM ? "1" : "0"), config.YAS_ARALIGI, config.ILISKI_TURU, "", "", "", "", "", "", "", ""};
        database db = new database(getActivity());
        db.update_login(config.KID, items);
    }

    /**
     * Sends the URL in `APIServis` with one `HTTP_ACCEPT` parameter and keeps the reply in
     * `response`.
     */
    private class SetServiceStubAsyncTask extends AsyncTask<Void, Void, Void> {
        HashMap<String, String> postDataParams;
        String response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // A fresh map is built on each run, on the background thread.
            postDataParams = new HashMap<>();
            postDataParams.put("HTTP_ACCEPT", "application/json");
            response = new HttpConnectionService().sendRequest(APIServis, postDataParams);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

}
