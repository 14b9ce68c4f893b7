/*
 * Shows the conversation between the logged-in user (config.KID) and the user passed as the "Data"
 * extra, and sends new messages to that user. Messages saved in the local database appear at once.
 * ServiceStubAsyncTask then fetches the thread from the backend, saves each message and replaces
 * the list. sendMessage disables the send button until SetServiceStubAsyncTask answers. On success
 * the message is added to the list and the database, and the other user is notified. While the
 * screen is resumed, each local "NewCall" broadcast runs Goruntulu again.
 */
package com.velnetra.missy.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnetra.missy.Goruntulu;
import com.velnetra.missy.HttpConnectionService;
import com.velnetra.missy.R;
import com.velnetra.missy.adapter.AdapterMessageContent;
import com.velnetra.missy.config.config;
import com.velnetra.missy.firebase.NotificationSend;
import com.velnetra.missy.models.UserMessage;
import com.velnetra.missy.models.UserMessageContent;
import com.velnetra.missy.sqlite.database;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMessageContent extends AppCompatActivity {
    /**
     * Prefix joined to the server's ImagePath for fetched messages and to config.PROFIL_FOTOGRAFI
     * for sent ones, giving each message's image URL.
     */
    private static final String UPLOAD_URL = "https://www.app-backend.example/upload/";

    /**
     * Registered in onResume and unregistered in onPause, so NewCall broadcasts are handled only
     * while this screen is in front.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private RecyclerView mRecyclerView;
    private AdapterMessageContent mAdapter;
    private EditText mesaj;
    private View gonder;
    /**
     * The other user's id, from the extra's getKid; it selects the cached messages and is arg2 of
     * both requests.
     */
    private int youID;
    /**
     * Text of the message in flight: sendMessage sets it and SetServiceStubAsyncTask.onPostExecute
     * reads it to build the saved copy. The send button stays disabled in between, so a second
     * send cannot overwrite it before the answer.
     */
    private String gonderilen = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_content);

        // When config.CINSIYET is false, the status bar and toolbar switch to the _w colour set.
        if (!config.CINSIYET) {
            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary_w));
            setTheme(R.style.NoActionBar_w);
            findViewById(R.id.toolbar).setBackgroundResource(R.color.colorPrimary_w);
        }

        new Goruntulu(this).Goster();
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("NewCall")) {
                    new Goruntulu(ActivityMessageContent.this).Goster();
                }
            }
        };

        // The starting intent must carry a UserMessage under "Data"; without it user is null and
        // the next line throws.
        UserMessage user = getIntent().getParcelableExtra("Data");
        youID = user.getKid();
        ((TextView) findViewById(R.id.message_user_name)).setText(user.getKullaniciAdi());
        findViewById(R.id.back_btn).setOnClickListener(v -> onBackPressed());

        mRecyclerView = findViewById(R.id.recycler_view_message);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps a short thread against the bottom, where the newest message
        // is.
        layoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(layoutManager);

        // Kayıtlı mesajlar hemen gösterilir, sonra sunucudan yenilenir
        mAdapter = new AdapterMessageContent(new ArrayList<>(new database(this).select_mesajlar(youID)), this);
        mRecyclerView.setAdapter(mAdapter);
        scrollToEnd();

        mesaj = findViewById(R.id.message_text);
        gonder = findViewById(R.id.message_send);
        gonder.setOnClickListener(v -> sendMessage());

        // arg1 is this user and arg2 the other one; the answer replaces the cached list in
        // onPostExecute.
        new ServiceStubAsyncTask("https://www.app-backend.example/services2/RestController2.php?view=message&subview=1&arg1=" + config.KID + "&arg2=" + youID + "&arg3=0&SecurtyKey=" + config.SECURTY_KEY).execute();
    }

    /**
     * Does nothing for blank or whitespace-only text. The text is URL-encoded as UTF-8 so
     * characters such as & or spaces cannot split the query: "a&b c" becomes "a%26b+c".
     */
    private void sendMessage() {
        gonderilen = mesaj.getText().toString().trim();
        if (gonderilen.equals("")) {
            return;
        }
        try {
            String url = "https://www.app-backend.example/services2/RestController2.php?set=setmessage&arg1=" + config.KID + "&arg2=" + youID + "&arg3=" + URLEncoder.encode(gonderilen, "utf-8") + "&arg4=0&arg5=0&arg6=0&arg7=0&arg8=0&arg9=0&arg10=0&arg11=" + config.KID + "&arg12=0&SecurtyKey=" + config.SECURTY_KEY;
            // Disabled before the task starts so a second tap cannot send the same text twice;
            // onPostExecute enables it again whatever the answer.
            gonder.setEnabled(false);
            new SetServiceStubAsyncTask(url).execute();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * With an empty list there is no last position, so nothing is scrolled.
     */
    private void scrollToEnd() {
        if (mAdapter.getItemCount() > 0) {
            mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    @Override
    protected void onResume() {
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("NewCall"));
        super.onResume();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    /**
     * finish() is followed by overridePendingTransition so this screen closes with the
     * left_to_right and right_to_left animations.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    //MESAJLARI YÜKLER
    private class ServiceStubAsyncTask extends AsyncTask<Void, Void, Void> {
        HashMap<String, String> postDataParams;
        String response = "";
        JSONArray restulJsonArray;
        /**
         * Set to 1 before parsing and back to 0 when the answer is not JSON or has no "output"
         * array, "output":null included; onPostExecute does nothing unless it is 1.
         */
        int success = 0;
        private final String url;

        ServiceStubAsyncTask(String url) {
            this.url = url;
        }

        @Override
        protected Void doInBackground(Void... params) {
            postDataParams = new HashMap<String, String>();
            postDataParams.put("HTTP_ACCEPT", "application/json");
            response = new HttpConnectionService().sendRequest(url, postDataParams);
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
            // On a failed fetch the cached list stays as it is.
            if (success == 0 || restulJsonArray == null) {
                return;
            }
            List<UserMessageContent> items = new ArrayList<>();
            for (int i = 0; i < restulJsonArray.length(); i++) {
                // Each element is parsed on its own: one with a missing or mistyped field is
                // skipped and the rest are still shown.
                try {
                    JSONObject object = restulJsonArray.getJSONObject(i);
                    // A Status above 0 becomes true, while the database gets the raw Status.
                    UserMessageContent item = new UserMessageContent(object.getInt("ID"), object.getInt("MeID"), object.getInt("YouID"),
                            object.getString("Content"), object.getInt("Status") > 0, object.getString("Date"), object.getString("MTime"),
                            UPLOAD_URL + object.getString("ImagePath"));
                    new database(ActivityMessageContent.this).insert_mesajlar(item.getId(), item.getMeID(), item.getYouID(), item.getmIcerik(),
                            object.getInt("Status"), item.getmDate(), item.getmTime(), item.getImage());
                    items.add(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The fetched list replaces the cached one completely, so an empty "output" array
            // leaves the screen empty.
            mAdapter.clearAdapter();
            mAdapter.updateList(items);
            scrollToEnd();
        }
    }

    //MESAJ GÖNDERİR
    private class SetServiceStubAsyncTask extends AsyncTask<Void, Void, Void> {
        HashMap<String, String> postDataParams;
        String response = "";
        JSONArray restulJsonArray;
        int success = 0;
        private final String url;

        SetServiceStubAsyncTask(String url) {
            this.url = url;
        }

        @Override
        protected Void doInBackground(Void... params) {
            postDataParams = new HashMap<String, String>();
            postDataParams.put("HTTP_ACCEPT", "application/json");
            response = new HttpConnectionService().sendRequest(url, postDataParams);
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
            // Re-enabled on every outcome, failures included, so the user can retry.
            gonder.setEnabled(true);
            try {
                // No answer, no "output" array or an empty one all count as a failure; the typed
                // text stays in the field for another try.
                if (success == 0 || restulJsonArray == null || restulJsonArray.length() == 0) {
                    Toast.makeText(ActivityMessageContent.this, "Sanırım bir sorun oluştu. Lütfen tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject object = restulJsonArray.getJSONObject(0);
                // Durum 1 means the server stored the message. The local copy takes the server's
                // ID, Date and MTime, the sent text, this user's profile photo and status 0, shown
                // as false.
                if (object.getInt("Durum") == 1) {
                    UserMessageContent item = new UserMessageContent(object.getInt("ID"), config.KID, youID, gonderilen, false,
                            object.getString("Date"), object.getString("MTime"), UPLOAD_URL + config.PROFIL_FOTOGRAFI);
                    new database(ActivityMessageContent.this).insert_mesajlar(item.getId(), config.KID, youID, gonderilen, 0,
                            item.getmDate(), item.getmTime(), item.getImage());
                    mAdapter.addItems(item);
                    scrollToEnd();
                    mesaj.setText("");
                    // The other user is notified only after the message is saved, shown and the
                    // field cleared.
                    new NotificationSend().SendMessage(youID, gonderilen, 4);
                } else {
                    // Any other Durum means the server refused this conversation; the dialog
                    // cannot be cancelled, only closed with its button.
                    new AlertDialog.Builder(ActivityMessageContent.this)
                            .setMessage("Mesajınız iletilemedi. Bu kullanıcıya mesaj gönderemezsiniz.")
                            .setCancelable(false)
                            .setPositiveButton("Tamam", new DismissClickListener(ActivityMessageContent.this))
                            .create().show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handler for the refusal dialog's button; it does nothing itself, because an AlertDialog
     * closes on its own when one of its buttons is pressed.
     */
    static class DismissClickListener implements DialogInterface.OnClickListener {
        final ActivityMessageContent messageContent;
        DismissClickListener(ActivityMessageContent messageContent){
            this.messageContent = messageContent;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only dismisses the dialog.
        }
    }
}
