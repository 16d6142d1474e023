/*
 * Keeps one AlarmManager reminder per vehicle before its parking ticket ends. scheduleAlarms walks
 * a vehicle list and sets a reminder for each vehicle that has full ticket data and a reminder
 * time still in the future. It cancels the reminder of each vehicle that lacks ticket data. Each
 * PendingIntent uses the vehicle id as its request code, so set and cancel for one id address the
 * same alarm while different vehicles keep separate ones. A fired alarm is delivered to
 * ReceiverForAlarm.
 */
package cat.bcn.onaparcarresidents.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import cat.bcn.onaparcarresidents.core.entities.Vehicle;
import cat.bcn.onaparcarresidents.ui.services.ReceiverForAlarm;
import cat.bcn.onaparcarresidents.ui.services.ReceiverForBooting;

import java.util.Calendar;
import java.util.List;

public class Alarm {

    public static void scheduleAlarms(final Context context, final List<Vehicle> vehicleList) {

        for (final Vehicle vehicle : vehicleList) {

            if ((vehicle.getTicketPurchase() != null) &&
                    (vehicle.getTicketDateStart() != null) &&
                    (vehicle.getTicketDateEnd() != null)) {

                final Calendar calendarToday = Calendar.getInstance();
                final Calendar calendarToAlarm =
                        Utils.getNotificationDayFor(vehicle.getTicketPurchase(), vehicle.getTicketDateEnd());

                // If the reminder time has already passed, nothing is done for this vehicle, so
                // any alarm set earlier for it stays as it was.
                if (calendarToday.before(calendarToAlarm)) {
                    // Any previous alarm for this id is cleared before the new time is registered.
                    Alarm.cancel(context, vehicle.getIdCar());
                    Alarm.set(context, vehicle, calendarToAlarm);
                }
            } else {
                Alarm.cancel(context, vehicle.getIdCar());
            }
        }
    }

    /**
     * Cancels the alarm of every listed vehicle, whatever its ticket data.
     */
    public static void removeAlarms(final Context context, final List<Vehicle> vehicleList) {

        for (final Vehicle vehicle : vehicleList) {

            Alarm.cancel(context, vehicle.getIdCar());
        }
    }

    public static void set(
            final Context context,
            final Vehicle vehicle,
            final Calendar calendarToRemember) {

        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Logger.print("NOTIFICATION: " + calendarToRemember.getTime().toString());

        final Intent intent = new Intent(context, ReceiverForAlarm.class);
        // ReceiverForAlarm reads these keys back, and it formats the end date, so that date must
        // not be null.
        intent.putExtra("plate", vehicle.getPlate());
        intent.putExtra("date_stat", vehicle.getTicketDateStart());
        intent.putExtra("date_finish", vehicle.getTicketDateEnd());

        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // component and request code, so the latest plate and dates are delivered.
        final PendingIntent pendingIntent =
                PendingIntent.getBroadcast(
                        context,
                        vehicle.getIdCar(),
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

        // RTC_WAKEUP counts in wall-clock milliseconds and wakes the device. On newer Android
        // versions, set is inexact and may fire somewhat after the given time.
        alarmManager.set(
                AlarmManager.RTC_WAKEUP,
                calendarToRemember.getTimeInMillis(),
                pendingIntent);

        // ReceiverForAlarm is enabled so the broadcast can reach it. DONT_KILL_APP keeps the
        // process alive while the component state changes.
        final ComponentName componentName = new ComponentName(context, ReceiverForAlarm.class);
        context.getPackageManager()
                .setComponentEnabledSetting(
                        componentName,
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP);
    }

    public static void cancel(
            final Context context,
            final int vehicleId) {

        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        final Intent intent = new Intent(context, ReceiverForAlarm.class);
        // PendingIntent matching ignores extras, so a bare intent with the same component and
        // request code finds the one created in set.
        final PendingIntent pendingIntent =
                PendingIntent.getBroadcast(context, vehicleId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        alarmManager.cancel(pendingIntent);

        // This enables ReceiverForBooting so that it can receive the boot broadcast.
        final ComponentName componentName = new ComponentName(context, ReceiverForBooting.class);
        context.getPackageManager()
                .setComponentEnabledSetting(
                        componentName,
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP);
    }
}
