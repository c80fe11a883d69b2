/*
 * Turns each incoming push message into a system notification. onMessageReceived takes the
 * "message" entry from the data payload and hands it to sendNotification. That method builds a
 * high-priority notification that shows the text as big text and opens BaseActivityold when
 * tapped. Every notification is posted under the same id, so a new message replaces the one still
 * on screen instead of stacking.
 */
package com.example.home.welcome_joy.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.ui.activity.BaseActivityold;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Class Name: MyFirebaseMessagingService
 *
 * @description This is the Service that will handle all incoming notification
 * messages
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.i("", "MyFirebaseMessagingService onMessageReceived remoteMessage: " + remoteMessage.getFrom());
        // Only the data map is read. A message with no "message" key gives null here, and that
        // null is passed on as the notification body.
        String msg = remoteMessage.getData().get("message");
        Log.i("", "MyFirebaseMessagingService onMessageReceived msg: " + msg);

        sendNotification(msg);
    }

    private void sendNotification(String messageBody) {
        Intent intent = new Intent(this, BaseActivityold.class);
        // With CLEAR_TOP, if BaseActivityold is already in the task, the activities above it are
        // closed and it is brought forward instead of a second copy being started.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.login_logo)
                .setContentTitle(getString(R.string.app_name))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_HIGH)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The id is always 0, so each call replaces whatever notification this service posted
        // before.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
