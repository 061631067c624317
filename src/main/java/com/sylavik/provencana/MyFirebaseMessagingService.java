/*
 * Turns each incoming cloud message into a system notification. onMessageReceived takes the body
 * from the "titol" data key and an optional title from "title", falling back to a fixed school
 * name. sendNotification then builds the notification and, on newer Android versions, makes sure
 * its channel exists. It sets the launcher badge and posts the notification. Tapping the
 * notification opens AndroidXMLParsingActivity.
 */
package com.sylavik.provencana;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import me.leolin.shortcutbadger.ShortcutBadger;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only the data map is read, not a notification payload.
        String titol = remoteMessage.getData().get("titol");
        String titol_app = "Example School";
        if (remoteMessage.getData().containsKey("title"))
            titol_app = remoteMessage.getData().get("title");

        sendNotification(titol_app,titol);
    }

    private void sendNotification(String title, String messageBody) {
        Intent intent = new Intent(this, AndroidXMLParsingActivity.class);
        // The tap target carries no extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, 0);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The vibration pattern {1000, 1000, 1000} means wait 1 s, vibrate 1 s, then wait 1 s.
        // setLights asks for blue with 1 ms on and 1 ms off.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_stat_name)
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setVibrate(new long[] { 1000, 1000, 1000})
                        .setLights(Color.BLUE,1,1)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id doubles as its user-visible name. Creating a channel that already
            // exists does not change its importance, so repeating this on each message keeps the
            // first settings.
            NotificationChannel channel = new NotificationChannel(channelId,
                    getString(R.string.default_notification_channel_id),
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        // The badge count is set to 1, not incremented. It stays at one however many messages
        // arrive.
        ShortcutBadger.applyCount(getApplicationContext(), 1);
        // The fixed id of 0 makes each new notification replace the one before it.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
