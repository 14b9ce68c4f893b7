/*
 * Keeps the pending video-call state in the private missy_session preferences: a flag saying a
 * call is waiting and the sender's ID. MissyMessagingService sets both for a type 7 push.
 */
package com.velnetra.missy.classes;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManagement {
    private static final String PREF_NAME = "missy_session";
    private static final String KEY_CALL_STATUS = "CallStatus";
    private static final String KEY_CALL_ID = "CallID";
    private SharedPreferences pref;

    public SessionManagement(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean isCallStatus() {
        return pref.getBoolean(KEY_CALL_STATUS, false);
    }

    public int isCallID() {
        // Returns -1 when no ID has been stored yet.
        return pref.getInt(KEY_CALL_ID, -1);
    }

    public void CallStatusUpdate(boolean status) {
        // commit writes synchronously, so the value is stored before the call that follows in
        // MissyMessagingService.
        pref.edit().putBoolean(KEY_CALL_STATUS, status).commit();
    }

    public void CallIDUpdate(int id) {
        pref.edit().putInt(KEY_CALL_ID, id).commit();
    }
}
