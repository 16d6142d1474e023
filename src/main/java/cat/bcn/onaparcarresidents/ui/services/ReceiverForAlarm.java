/*
 * Turns a scheduled alarm broadcast into a notification about a vehicle's ticket end date. It
 * reads the plate and end date that Alarm.set put into the intent, and builds a notification that
 * opens SplashScreen when tapped. On Android O and later it registers the notification channel
 * first, because notifications on those versions need an existing channel. It then posts the
 * notification under a fixed id.
 */
package cat.bcn.onaparcarresidents.ui.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.ui.screens.splash.SplashScreen;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ReceiverForAlarm extends BroadcastReceiver {

    /**
     * The same id is shared by every alarm notification, so a later reminder replaces one still on
     * screen instead of adding a second entry.
     */
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {

        final NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // These keys match the extras written in Alarm.set. "date_finish" carries the ticket end
        // Date as a Serializable, and it must be present because it is formatted below.
        final String carPlate = intent.getStringExtra("plate");
        final Date dateTo = (Date)intent.getSerializableExtra("date_finish");
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        // ACTION_MAIN with CATEGORY_LAUNCHER makes a tap start the app the same way the launcher
        // icon does.
        final Intent startIntent = new Intent(context, SplashScreen.class);
        startIntent.setAction(Intent.ACTION_MAIN);
        startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        final PendingIntent contentPendingIntent = PendingIntent.getActivity(context, 0, startIntent, 0);

        final String notificationTitle = context.getString(R.string.warning);

        // The message template receives the plate and the end date, formatted in the SHORT date
        // style of the device's default locale.
        final String notificationBody =
                context.getString(
                        R.string.message_notification,
                        carPlate,
                        DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(dateTo));

        // The channel id comes from the same resource used when the channel is created below, so
        // the notification lands in that channel. Auto-cancel removes the notification once it is
        // tapped.
        final Notification notification = new NotificationCompat.Builder(context, context.getString(R.string.notification_channel_id))
                .setContentIntent(contentPendingIntent)
                .setColor(ContextCompat.getColor(context, R.color.accent))
                .setSmallIcon(R.drawable.icon_notification)
                .setContentText(notificationBody)
                .setContentTitle(notificationTitle)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .build();

        // Creating a channel again with an existing id does not add a duplicate, so running this
        // on every alarm is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create a notification channel
            final CharSequence name = context.getString(R.string.notification_channel_title);
            final String description = context.getString(R.string.notification_channel_desc);
            final int importance = NotificationManager.IMPORTANCE_DEFAULT;
            final NotificationChannel mChannel = new NotificationChannel(context.getString(R.string.notification_channel_id), name, importance);
            mChannel.setDescription(description);
            notificationManager.createNotificationChannel(mChannel);
        }

        notificationManager.notify(NOTIFICATION_ID, notification);
    }
}
