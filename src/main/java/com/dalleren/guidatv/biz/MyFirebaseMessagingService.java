/*
 * Turns incoming Firebase Cloud Messaging messages into one system notification. onMessageReceived
 * first scans the data payload for an update action. Only when the message also carries a
 * notification payload does it pass that payload's body and the update flag to sendNotification.
 * sendNotification picks what a tap opens and posts the notification. Messages that carry only
 * data are logged and show nothing.
 */
package com.dalleren.guidatv.biz;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.dalleren.guidatv.MainActivity;
import com.dalleren.guidatv.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Set;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Builds and posts the notification for one message body; update decides whether a tap opens
     * the app's store listing or the main screen.
     */
    private void sendNotification(String messageBody, boolean update) {
        Intent intent;
        PendingIntent pendingIntent;
        Log.d("MyFirebaseMsgService", "Update: " + update);
        if (update) {

            // The market: scheme is handled by an installed store app and points at this package's
            // own details page.
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + this.getPackageName()));
            // FLAG_IMMUTABLE is set in both branches because Android 12 and later require every
            // PendingIntent to declare whether it is mutable.
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT |
                    PendingIntent.FLAG_IMMUTABLE);
        } else {
            intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP closes any activities above an existing MainActivity in the task, so the
            // tap does not pile screens on top of it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ONE_SHOT lets this tap intent be sent only once.
            pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Android 8+ drops a notification without a channel, so it goes on the reminder channel.
        ReminderNotifier.createReminderChannel(this);
        // setAutoCancel(false) keeps the notification after it is tapped, and BigTextStyle lets a
        // long body expand past one line.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "TV_shows_reminder")
                .setSmallIcon(R.drawable.ic_tv_black)
                .setContentTitle(AppInfo.getAppName())
                .setContentText(messageBody)
                .setAutoCancel(false)
                .setSound(defaultSoundUri)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Because the id is fixed at 0, each new message replaces the notification already shown
        // instead of adding another.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Set<String> set;
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());

        // Stays false unless a data entry has the key "action" and the value "update", both
        // compared without regard to case; all other entries are only logged.
        boolean update = false;
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            set = remoteMessage.getData().keySet();
            for (String key : set) {
                Object value = remoteMessage.getData().get(key);
                Log.d("MyFirebaseMsgService", "Message data payload Key: " + key
                        + " Value: " + value);
                if (key.equalsIgnoreCase("action") && value.toString().equalsIgnoreCase("update"))
                    update = true;
            }
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
            // The flag from the data scan travels with the visible text, so an update notice needs
            // both payload kinds in the same message.
            sendNotification(remoteMessage.getNotification().getBody(), update);
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        // Only logs the refreshed registration token; nothing here sends it anywhere.
        super.onNewToken(token);
        Log.e("Refreshed token:",token);
    }
}
