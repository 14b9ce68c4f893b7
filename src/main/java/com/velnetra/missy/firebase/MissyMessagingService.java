/*
 * Receives Firebase pushes, records each one's kind in shared state and posts a notification
 * carrying the push's message. For video calls it also stores the call in SessionManagement and
 * sends a local "NewCall" broadcast, which ActivityMain listens for while in the foreground. The
 * latest registration token is kept in config.FIREBASE_TOKEN.
 */
package com.velnetra.missy.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.velnetra.missy.R;
import com.velnetra.missy.classes.SessionManagement;
import com.velnetra.missy.config.config;

import java.util.Map;

public class MissyMessagingService extends FirebaseMessagingService {
    private static final String CHANNEL_ID = "missy";

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        try {
            // type and sender must both parse as integers. A missing or non-numeric value makes
            // parseInt throw NumberFormatException, and the push is then dropped with no
            // notification.
            handle(this, Integer.parseInt(data.get("type")), data.get("message"), Integer.parseInt(data.get("sender")));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        config.FIREBASE_TOKEN = token;
    }

    // 1 öpücük, 2 arkadaşlık isteği, 3 profil ziyareti, 4 mesaj, 5 aşk oyunu beğeni, 6 aşk oyunu eşleşme, 7 görüntülü arama
    public static void handle(Context context, int type, String message, int sender) {
        // A type outside 1 to 7 sets nothing but still goes on to post the notification below.
        switch (type) {
            case 1:
                config.NOTIFICATION_KISS = true;
                break;
            case 2:
                config.NOTIFICATION_FRIENS = true;
                break;
            case 3:
                config.NOTIFICATION_VISIT = true;
                break;
            case 4:
                config.NOTIFICATION_MESSAGE = true;
                break;
            case 5:
                config.NOTIFICATION_LOVEGAME = true;
                break;
            case 6:
                config.NOTIFICATION_LOVEGAME_ESLES = true;
                break;
            case 7:
                // The session is written before the broadcast so the stored call state is already
                // in place when "NewCall" goes out.
                SessionManagement session = new SessionManagement(context);
                session.CallStatusUpdate(true);
                session.CallIDUpdate(sender);
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("NewCall"));
                break;
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an ID that already exists only updates its name, so
            // repeating this on every push keeps a single channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.logo_w)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setAutoCancel(true);
        // The push type doubles as the notification ID, so a new push of the same type replaces
        // the one still shown; two messages in a row leave one type 4 notification.
        manager.notify(type, builder.build());
    }
}
