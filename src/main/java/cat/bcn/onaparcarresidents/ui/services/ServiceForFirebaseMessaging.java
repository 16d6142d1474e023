/*
 * Shows pushed Firebase Cloud Messaging messages as local notifications. onMessageReceived takes
 * the notification part of an incoming message and passes its body to sendNotification.
 * sendNotification builds a notification that opens SplashScreen and plays the default
 * notification sound, then posts it under id 0. On Android O and later it first creates the
 * channel, using the same channel id resource as the alarm reminders.
 */
package cat.bcn.onaparcarresidents.ui.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.ui.screens.splash.SplashScreen;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class ServiceForFirebaseMessaging extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Data-only messages have no notification part, so they are dropped here without showing
        // anything.
        final RemoteMessage.Notification notificationPart = remoteMessage.getNotification();
        if (notificationPart == null) {
            return;
        }
        final String messageBody = notificationPart.getBody();
        sendNotification(messageBody);
    }

    /**
     *
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(final String messageBody) {

        final Intent intent = new Intent(this, SplashScreen.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        final PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_ONE_SHOT);

        // The title is the app name. The body is the message text and may be null if the message
        // carried none.
        final String notificationTitle = getString(R.string.app_name);

        // The default notification sound is set explicitly on the builder; the channel created
        // below only takes a name, description and importance.
        final Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        final Notification notification = new NotificationCompat.Builder(this, getString(R.string.notification_channel_id))
                .setContentIntent(pendingIntent)
                .setColor(ContextCompat.getColor(this, R.color.accent))
                .setSmallIcon(R.drawable.icon_notification)
                .setContentTitle(notificationTitle)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .build();

        final NotificationManager notificationManager = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create a notification channel
            final CharSequence name = getString(R.string.notification_channel_title);
            final String description = getString(R.string.notification_channel_desc);
            final int importance = NotificationManager.IMPORTANCE_DEFAULT;
            final NotificationChannel mChannel = new NotificationChannel(getString(R.string.notification_channel_id), name, importance);
            mChannel.setDescription(description);
            notificationManager.createNotificationChannel(mChannel);
        }

        // Id 0 differs from the id used for ticket reminders, so a new push notification replaces
        // the previous push notification but leaves a reminder in place.
        notificationManager.notify(0, notification);
    }
}
