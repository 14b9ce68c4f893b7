/*
 * Shows a full-screen incoming-call dialog for the user whose ID is stored in the session. Goster
 * checks the session flags and, when a call is pending, fetches that user's name, city and image
 * path in a background task. onPostExecute stores them through the setters and only then calls
 * show(), because Dialog.show() runs onCreate on the first show; onCreate reads those values into
 * the views and creates the ringtone player. Either button releases the player and dismisses the
 * dialog, and the accept button also opens ActivityPay. After showing, the session's call status
 * and ID are reset, so Goster makes no request until the session is updated again.
 */
package com.velnetra.missy;

import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnetra.missy.activities.ActivityPay;
import com.velnetra.missy.classes.Circle;
import com.velnetra.missy.classes.SessionManagement;
import com.velnetra.missy.config.config;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Goruntulu  extends Dialog {

    Context _context;
    private String api_url;
    private int success;
    private JSONArray restulJsonArray;
    private String Photo;
    private String Username;
    private String City;
    private SessionManagement session;
    private MediaPlayer mPlayer;
    public Goruntulu(Context context) {
        super(context,R.style.full_screen_dialog);
        this._context = context;
        session = new SessionManagement(_context);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.goruntulu);
        // Both calls are disabled, so only the two buttons can close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // mPlayer is created here, so it stays null until the first show(); onPostExecute calls
        // show() before touching it.
        mPlayer  = MediaPlayer.create(_context, R.raw.zilsesi);
        ImageView UserImages = findViewById(R.id.UserImages);
        TextView Username = findViewById(R.id.username);
        TextView Username2 = findViewById(R.id.username2);
        // Reads the values that onPostExecute stored before show(); if they were never set, string
        // concatenation prints "null, null".
        Username.setText(getUsername() + ", " + getCity());
        Username2.setText("Sizinle görüntülü konuşmak istiyor");


        // The image is neither kept in memory cache nor stored on disk, so it is fetched on each
        // load. It is scaled to 200 pixels high, center-cropped and then passed through the Circle
        // transform.
        Picasso.get()
                .load(getPhoto())
                .networkPolicy(NetworkPolicy.NO_STORE)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .resize(0, 200)
                .centerCrop()
                .transform(new Circle())
                .into(UserImages);
        ImageView BtnYes = findViewById(R.id.BtnYes);
        ImageView BtnNo = findViewById(R.id.BtnNo);

        BtnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The player is released before dismissing, as in the decline handler, so either
                // button ends the ringtone for good.
                mPlayer.release();
                Goruntulu.this.dismiss();
                Intent PayPage = new Intent(_context, ActivityPay.class);
                // The payment screen opens from the dialog's context with custom enter and exit
                // animations.
                ActivityOptions options = ActivityOptions.makeCustomAnimation(_context, R.anim.right_anim, R.anim.left_anim);
                _context.startActivity(PayPage, options.toBundle());
            }
        });
        BtnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPlayer.release();
                Goruntulu.this.dismiss();
            }
        });


    }

    public void Goster(){

        // A request is made only while a call is pending, VIP mode is off and the stored call ID
        // is positive. The -1 written after a call is shown blocks the next request until the
        // session gets a new ID.
        if (session.isCallStatus() && !config.VIP && session.isCallID() >  0) {

            api_url =  "https://www.backend-service.example/services2/RestController2.php?view=userinfo&arg1=" + config.KID + "&arg2=" + session.isCallID() + "&arg3=0&SecurtyKey=" + config.SECURTY_KEY +"";
            new getRandomUser().execute();
        }
    }

    public static String CurrentActivity(Context context)
    {
        ActivityManager am = (ActivityManager)  context.getSystemService(Context.ACTIVITY_SERVICE);
        // Returns the simple class name of the top activity in the most recent task; for example
        // "a.b.MainActivity" splits on dots into three parts and "MainActivity" is returned.
        String className = am.getRunningTasks(1).get(0).topActivity.getClassName();
        String[] activityStr = className.split("\\.");
        return activityStr[activityStr.length - 1];
    }
    public void setPhoto(String Photo){
        this.Photo = Photo;
    }
    public String getPhoto(){
        return this.Photo;
    }
    public void setUsername(String Username){
        this.Username = Username;
    }
    public String getUsername(){
        return this.Username;
    }
    public void setCity(String City){
        this.City = City;
    }
    public String getCity(){
        return this.City;
    }

    private class getRandomUser extends AsyncTask<Void, Void, Void> {
        HashMap<String, String> postDataParams;
        String response = "";

        @Override
        protected Void doInBackground(Void... arg0) {
            postDataParams = new HashMap<>();
            postDataParams.put("HTTP_ACCEPT", "application/json");
            HttpConnectionService sh = new HttpConnectionService();
            response = sh.sendRequest(api_url,postDataParams);

            try {
                // If parsing fails, restulJsonArray keeps its earlier value. On a first request
                // that value is null, so onPostExecute shows nothing.
                success = 1;
                JSONObject jsonObj = new JSONObject(response);
                restulJsonArray = jsonObj.getJSONArray("output");

            } catch (JSONException e) {
                success = 0;
                Log.i("JSON:", "Empty");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (restulJsonArray != null) {

                // Each array element overwrites the three fields and repeats the show and playback
                // steps. The label text is set in onCreate, which runs only on the first show().
                for (int i = 0; i < restulJsonArray.length(); i++) {

                    try {
                        JSONObject ucObj = restulJsonArray.getJSONObject(i);
                        setUsername(ucObj.getString("KullaniciAdi"));
                        setCity(ucObj.getString("Sehir"));
                        setPhoto("https://www.backend-service.example/upload/" + ucObj.getString("ImagePath") + "");
                        Goruntulu.this.show();
                        // Playback loops until one of the buttons releases the player.
                        mPlayer.setVolume(100,100);
                        mPlayer.setLooping(true);
                        mPlayer.start();
                        // Clearing the flag and setting the ID to -1 makes the next Goster call
                        // skip the request.
                        session.CallStatusUpdate(false);
                        session.CallIDUpdate(-1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

}
