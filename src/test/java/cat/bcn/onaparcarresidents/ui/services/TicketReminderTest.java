/*
 * Checks the reminder that the app schedules before a parking ticket ends. Home, the vehicle
 * detail screen and a boot broadcast are each expected to leave one RTC_WAKEUP alarm at noon on
 * the day computed for the server's active ticket, and logout is expected to remove it. One test
 * sets trigger times through Utils.getNotificationDayFor and Alarm directly. The tests read the
 * scheduled alarms through a single ShadowAlarmManager field and compare them with the last ticket
 * of the user's second vehicle on the stub server.
 */
package cat.bcn.onaparcarresidents.ui.services;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import cat.bcn.onaparcarresidents.AppTest;
import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.core.entities.Vehicle;
import cat.bcn.onaparcarresidents.ui.screens.home.HomeScreen;
import cat.bcn.onaparcarresidents.ui.screens.splash.SplashScreen;
import cat.bcn.onaparcarresidents.ui.screens.vehicle.DetailCarScreen;
import cat.bcn.onaparcarresidents.ui.screens.wizard.WizardScreen;
import cat.bcn.onaparcarresidents.utils.Alarm;
import cat.bcn.onaparcarresidents.utils.Utils;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TicketReminderTest extends AppTest {

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Every test reads scheduled alarms and trigger times through this shadow, and Robolectric
     * clears its alarms between tests.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

    @Test
    public void homeSchedulesTheActiveTicketsReminderWhoseNotificationOpensTheApp() throws Exception {
        signIn("resident@example.com", "secret1");
        Robolectric.buildActivity(HomeScreen.class, new Intent(context, HomeScreen.class).putExtra("refreshCar", true)).setup();

        // Scheduling is awaited through waitUntil rather than checked at once, and the condition
        // asks for exactly one alarm.
        waitUntil(() -> alarms.getScheduledAlarms().size() == 1);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        State.Ticket ticket = activeTicket();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // For the stub server's active ticket, the expected trigger is noon two days before the
        // ticket's end.
        assertAtNoon(ticket.end.minusDays(2), alarm.getTriggerAtMs());

        // Firing the alarm's PendingIntent queues the broadcast, and idling the main looper runs
        // the receiver that posts the notification.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        // The reminder is expected under notification id 1, separate from id 0 checked in
        // PushMessageTest.
        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        // The end date is formatted as a short date in the default locale, so the expected text
        // matches however the test JVM is set up.
        String endDate = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault())
                .format(Date.from(ticket.end.atZone(ZoneId.systemDefault()).toInstant()));
        assertEquals(context.getString(R.string.warning), shadowOf(notification).getContentTitle());
        // "5678DEF" is the plate of the active ticket's vehicle, which the alarm's Intent also
        // carries (see the "plate" extra checked below).
        assertEquals(context.getString(R.string.message_notification, "5678DEF", endDate), shadowOf(notification).getContentText());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreen.class.getName(), opens.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, opens.getAction());
    }

    @Test
    public void theVehicleDetailSchedulesTheReminderWhenItRefreshesTheTicket() {
        signIn("resident@example.com", "secret1");
        Intent intent = new Intent(context, DetailCarScreen.class).putExtra("id", 2);
        ActivityController<DetailCarScreen> detail = Robolectric.buildActivity(DetailCarScreen.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // Pausing and resuming runs onResume again, which is where this test expects the ticket
        // refresh that schedules the alarm.
        detail.pause().resume();

        waitUntil(() -> alarms.getScheduledAlarms().size() == 1);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertAtNoon(activeTicket().end.minusDays(2), alarm.getTriggerAtMs());
        assertEquals("5678DEF", shadowOf(alarm.operation).getSavedIntent().getStringExtra("plate"));
    }

    @Test
    public void aRebootReschedulesTheRemindersFromTheServer() {
        signIn("resident@example.com", "secret1");

        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(context.getPackageName());
        // The receiver is looked up before the broadcast is sent so that its pending result can be
        // inspected afterwards.
        BroadcastReceiver receiver = shadowOf(context).getReceiversForIntent(boot).get(0);
        context.sendBroadcast(boot);

        waitUntil(() -> alarms.getScheduledAlarms().size() == 1);
        assertAtNoon(activeTicket().end.minusDays(2), alarms.getNextScheduledAlarm().getTriggerAtMs());
        // the broadcast is kept open until the alarms are set, so the system keeps the process
        assertTrue(shadowOf(receiver).wentAsync());
        // A completed future means finish() was called on the kept pending result after the alarms
        // were scheduled.
        assertTrue(shadowOf(shadowOf(receiver).getOriginalPendingResult()).getFuture().isDone());
    }

    @Test
    public void loggingOutRemovesTheReminders() {
        signIn("resident@example.com", "secret1");
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, new Intent(context, HomeScreen.class).putExtra("refreshCar", true)).setup().get();
        waitUntil(() -> alarms.getScheduledAlarms().size() == 1);

        home.findViewById(R.id.drawer_logout).performClick();

        waitForStarted(WizardScreen.class);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void remindsAQuarterOfTheTicketBeforeItsEndAtNoonAtMostAWeekBeforeAndOnlyInTheFuture() throws Exception {
        // Worked values from purchase 01/03 09:00: end 05/03 gives 4 days, a quarter before end is
        // 04/03 09:00, moved to noon; end 11/03 gives 10 days, 2.5 days before is 08/03 21:00, so
        // noon of 08/03; end 30/04 gives 60 days, a quarter would be 15 days, capped to a week
        // before, so 23/04 12:00.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ROOT);
        Date purchase = format.parse("01/03/2030 09:00");
        assertEquals(format.parse("04/03/2030 12:00"), Utils.getNotificationDayFor(purchase, format.parse("05/03/2030 09:00")).getTime());
        assertEquals(format.parse("08/03/2030 12:00"), Utils.getNotificationDayFor(purchase, format.parse("11/03/2030 09:00")).getTime());
        assertEquals(format.parse("23/04/2030 12:00"), Utils.getNotificationDayFor(purchase, format.parse("30/04/2030 09:00")).getTime());

        Vehicle future = vehicle(1, purchase, format.parse("05/03/2030 09:00"));
        Vehicle past = vehicle(2, format.parse("01/03/2020 09:00"), format.parse("05/03/2020 09:00"));
        Vehicle noTicket = vehicle(3, null, null);
        // A vehicle without ticket dates must not add an alarm, either alone or in the list.
        Alarm.set(context, noTicket, Calendar.getInstance());
        Alarm.scheduleAlarms(context, Arrays.asList(future, past, noTicket));
        // Of the three vehicles, only the 2030 ticket gets an alarm: the 2020 reminder lies in the
        // past and the vehicle without dates has none.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(format.parse("04/03/2030 12:00").getTime(), alarms.getNextScheduledAlarm().getTriggerAtMs());
    }

    private static State.Ticket activeTicket() {
        // The second vehicle of the user on the stub server is taken, and the last ticket in its
        // list counts as the active one.
        State.Vehicle van = server.state().user("resident@example.com").resident.vehicles.get(1);
        return van.tickets.get(van.tickets.size() - 1);
    }

    /** The rule keeps the end time's seconds, so the minute is compared. */
    private static void assertAtNoon(LocalDateTime day, long millis) {
        long noon = day.toLocalDate().atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // Integer division by 60000 ms compares whole minutes, so a trigger of 12:00:30 matches
        // noon.
        assertEquals(noon / 60000, millis / 60000);
    }

    private static Vehicle vehicle(int id, Date purchase, Date end) {
        Vehicle vehicle = new Vehicle(id, 1);
        // Plates are built from the id so each vehicle differs, for example id 1 gives "0001XYZ";
        // the purchase date also serves as the ticket start.
        vehicle.setPlate("000" + id + "XYZ");
        vehicle.setTicketPurchase(purchase);
        vehicle.setTicketDateStart(purchase);
        vehicle.setTicketDateEnd(end);
        return vehicle;
    }
}
