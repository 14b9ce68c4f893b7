/*
 * Shows a help screen whose text comes from a remote HTML page. onCreate sets up the layout,
 * optionally switches the status bar, header and logo to the "_w" colours, then starts a
 * background task with the activity as its argument. The task downloads the page, and back on the
 * UI thread it takes the text between the body tags, turns "</br>" into line breaks and shows it
 * in the help text view.
 */
package com.velnetra.missy.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.velnetra.missy.HttpConnectionService;
import com.velnetra.missy.R;
import com.velnetra.missy.config.config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

public class ActivityHelp extends AppCompatActivity {
    private String APIServis = "";
    private String response = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        if (!config.CINSIYET) {
            Window window = getWindow();

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // Translucent status must be cleared and system bar backgrounds enabled, or
            // setStatusBarColor has no effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary_w));
            setTheme(R.style.NoActionBar2_w);

            findViewById(R.id.textView6).setBackgroundResource(R.color.colorPrimary_w);
            ImageView iv = findViewById(R.id.logo);
            iv.setBackgroundResource(R.color.colorPrimary_w);
            iv.setImageResource(R.drawable.logo_w);

        }
        this.APIServis = "https://mobile-service.example/help.html";
        try {
            new MyTask().execute(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The activity reference is stored in doInBackground and read in onPostExecute, so the task
     * needs nothing from the outer instance.
     */
    private static class MyTask extends AsyncTask<Object, Void, String> {
        ActivityHelp activity;

        @Override
        protected String doInBackground(Object... o) {
            activity = (ActivityHelp) o[0];
            try {
                StringBuilder sb = new StringBuilder();
                URL url = new URL(HttpConnectionService.serverUrl("https://mobile-service.example/help.html"));
                BufferedReader br = new BufferedReader(
                        new InputStreamReader(url.openStream()));
                String strTemp = "";
                // readLine drops line endings, so lines are joined directly; the only breaks in
                // the shown text come from "</br>".
                while (null != (strTemp = br.readLine())) {
                    sb.append(strTemp);
                }
                br.close();
                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
                // A null result tells onPostExecute to leave the help text unchanged.
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (result == null) {
                return;
            }
            // For "<html><body>Hi</br>There</body></html>", "<body>" starts at 6, so text starts
            // at 12 and gives "Hi</br>There".
            String data = result.substring(result.indexOf("<body>") + 6, result.indexOf("</body>"));
            // "</br>" has no regex metacharacters, so it matches literally, giving "Hi" and
            // "There" on separate lines.
            data = data.replaceAll("</br>", System.getProperty("line.separator"));
            TextView text = activity.findViewById(R.id.txt_help);
            text.setText(data);
        }
    }

}
