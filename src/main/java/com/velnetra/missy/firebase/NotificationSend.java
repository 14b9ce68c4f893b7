/*
 * Asks the backend to push a notification to another user. SendMessage builds a setpush URL with
 * the target KID, the push type, the URL-encoded message and the sender's own KID. A background
 * task posts it through HttpConnectionService and ignores the reply.
 */
package com.velnetra.missy.firebase;

import android.os.AsyncTask;

import com.velnetra.missy.HttpConnectionService;
import com.velnetra.missy.config.config;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class NotificationSend {

    public void SendMessage(int kid, String message, int type) {
        try {
            // URLEncoder escapes '&', '=' and spaces in the message, so it stays inside arg3; the
            // result is plain ASCII, which encodeUnsafe in HttpConnectionService leaves as it is.
            String api_url = "https://www.backend-service.example/services2/RestController2.php?set=setpush&arg1=" + kid
                    + "&arg2=" + type
                    + "&arg3=" + URLEncoder.encode(message, "utf-8")
                    + "&arg4=0&arg5=0&arg6=0&arg7=0&arg8=0&arg9=0&arg10=0&arg11=" + config.KID + "&arg12=0&SecurtyKey=" + config.SECURTY_KEY;
            new SendPushAsyncTask(api_url).execute();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so it holds no reference to the caller; a failed request comes back as "" and is
     * dropped.
     */
    private static class SendPushAsyncTask extends AsyncTask<Void, Void, Void> {
        private String api_url;

        SendPushAsyncTask(String api_url) {
            this.api_url = api_url;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            HashMap<String, String> postDataParams = new HashMap<>();
            postDataParams.put("HTTP_ACCEPT", "application/json");
            new HttpConnectionService().sendRequest(api_url, postDataParams);
            return null;
        }
    }
}
