/*
 * Shows a full-screen outgoing-call dialog for the user being called. Goster builds a userinfo
 * request for the given CallID and starts it in the background. At the same time it sends a
 * notification for that ID through NotificationSend. When the response arrives, onPostExecute
 * stores the user's name, city and image URL and then calls show(). On the first show, show() runs
 * onCreate, which fills the views from those values and creates the looping ringtone player. The
 * only button releases the player and dismisses the dialog.
 */
package com.velnetra.missy;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnetra.missy.classes.Circle;
import com.velnetra.missy.classes.SessionManagement;
import com.velnetra.missy.config.config;
import com.velnetra.missy.firebase.NotificationSend;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoruntuluGonder extends Dialog {
    Context _context;
    private String api_url;
    private int success;
    private JSONArray restulJsonArray;
    private String Photo;
    private String Username;
    private String City;
    private SessionManagement session;
    private MediaPlayer mPlayer;
    public GoruntuluGonder(Context context) {
        super(context,R.style.full_screen_dialog);
        this._context = context;
        session = new SessionManagement(_context);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.goruntulugonder);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // mPlayer exists only after the first show(), which onPostExecute calls before starting
        // playback.
        mPlayer  = MediaPlayer.create(_context, R.raw.zilsesi);

        ImageView UserImages = findViewById(R.id.UserImages);
        TextView Username = findViewById(R.id.username);
        TextView Username2 = findViewById(R.id.username2);
        // Filled from the values set in onPostExecute before show(); unset values print as "null,
        // null".
        Username.setText(getUsername() + ", " + getCity());
        Username2.setText("Görüntülü arama gönderildi");

        // The image is loaded with no memory or disk caching, resized to 200 pixels high and
        // center-cropped before the Circle transform.
        Picasso.get()
                .load(getPhoto())
                .networkPolicy(NetworkPolicy.NO_STORE)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .resize(0, 200)
                .centerCrop()
                .transform(new Circle())
                .into(UserImages);
        ImageView  BtnNo = findViewById(R.id.BtnNo);

        BtnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Releasing the player stops the looping ringtone, and the player cannot be
                // started again afterwards.
                mPlayer.release();
                GoruntuluGonder.this.dismiss();
            }
        });
    }

    /**
     * Unlike the incoming dialog, no session or VIP check gates this method, so each call starts a
     * request for CallID.
     */
    public void Goster(Integer CallID){
        api_url =  "https://www.backend-service.example/services2/RestController2.php?view=userinfo&arg1=" + config.KID + "&arg2=" + CallID + "&arg3=0&SecurtyKey=" + config.SECURTY_KEY +"";
        new getRandomUser().execute();
        // The notification is sent at once, without waiting for the user lookup to finish or
        // succeed.
        new NotificationSend().SendMessage(CallID, "1 Kişi sizi görüntülü arıyor...", 7);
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
                // A body that is not JSON or has no "output" array leaves restulJsonArray
                // unchanged. On a first request that value is null, so onPostExecute shows
                // nothing.
                success = 1;
                JSONObject jsonObj = new JSONObject(response);
                restulJsonArray = jsonObj.getJSONArray("output");

            } catch (JSONException e) {
                success = 0;
                Log.e("JSON:", "Empty");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (restulJsonArray != null) {

                // Each element overwrites the fields and repeats show() and playback; the labels
                // come from onCreate, which runs only on the first show().
                for (int i = 0; i < restulJsonArray.length(); i++) {

                    try {
                        JSONObject ucObj = restulJsonArray.getJSONObject(i);
                        setUsername(ucObj.getString("KullaniciAdi"));
                        setCity(ucObj.getString("Sehir"));
                        setPhoto("https://www.backend-service.example/upload/" + ucObj.getString("ImagePath") + "");
                        GoruntuluGonder.this.show();
                        mPlayer.setVolume(100,100);
                        mPlayer.setLooping(true);
                        mPlayer.start();
                        // Only the call status is cleared here; the session call ID keeps its
                        // value.
                        session.CallStatusUpdate(false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }
}
