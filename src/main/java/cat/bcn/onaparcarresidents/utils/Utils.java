/*
 * Static helpers for keyboard hiding, plate input filtering, file URIs, returning to the wizard
 * screen, reminder date arithmetic and number formatting. getNotificationDayFor builds on
 * getDaysInBetween to pick the time that Alarm.scheduleAlarms schedules.
 */
package cat.bcn.onaparcarresidents.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import cat.bcn.onaparcarresidents.ui.screens.wizard.WizardScreen;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Useful operations
 */
public class Utils {

    private Utils() {}

    public class Pattern {
        /**
         * Matches 1 to 256 characters from letters, digits and + . _ % -, then an at sign, then a
         * domain label that starts with a letter or digit. One or more dot-separated labels must
         * follow.
         */
        public static final String MAIL =
                "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
                        "\\@" + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
                        "(" + "\\." + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" + ")+";
    }

    /**
     * A ButterKnife action that empties each TextView it is applied to, for example through
     * ButterKnife.apply on a bound view list.
     */
    public static final ButterKnife.Action<TextView> CLEAR_OUT =
            (view, index) -> view.setText("");

    public static void hideKeyboard(final Activity context) {

        final View view = context.getCurrentFocus();

        // getCurrentFocus is null when no view has focus; then there is no keyboard window to
        // hide.
        if (view != null) {
            final InputMethodManager imm =
                    (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Rejects a whole inserted chunk if any character in it is neither a letter or digit nor upper
     * case. Returning "" drops the insertion and returning null keeps it as typed. For example,
     * pasting "AB-12" is dropped entirely because '-' fails both tests.
     */
    public static InputFilter getFilter() {

        return (source, start, end, dest, dstart, dend) -> {

            for (int i = start; i < end; i++) {
                if (!Character.isLetterOrDigit(source.charAt(i)) &&
                        !Character.isUpperCase(source.charAt(i))) {
                    return "";
                }
            }

            return null;
        };
    }

    public static Uri provideURI(final Context context, final File file) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(
                    context,
                    "cat.bcn.onaparcarresidents.provider",
                    file);
        } else {
            return Uri.fromFile(file);
        }
    }

    public static void goToLogin(final Activity context) {

        if (context == null) {
            return;
        }

        final Intent intent = new Intent(context, WizardScreen.class);
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot return to earlier
        // screens; finish also ends the calling activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
        context.finish();
    }

    /**
     * The reminder falls on the end date at 12:00, moved back by a quarter of the ticket length
     * rounded up, capped at 7 days. A 10-day ticket gives ceil(2.5) = 3 days before; a 40-day
     * ticket gives 10, capped to 7; a 1-day ticket gives 1. Seconds and milliseconds are kept from
     * the end date.
     */
    public static Calendar getNotificationDayFor(final Date purchase, final Date end) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(end);
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);

        final int days = getDaysInBetween(purchase, end);
        int daysBefore = (int) Math.ceil(days * 0.25);

        if (daysBefore >= 7) { // Max days before to notify to the final user
            daysBefore = 7;
        }
        calendar.add(Calendar.DATE, -daysBefore);

        return calendar;
    }

    public static int getDaysInBetween(final Date from, final Date to) {

        // The millisecond difference is cut to whole seconds and then rounded to whole days. 36
        // hours gives 1.5, which rounds to 2. The result is negative when to precedes from.
        final long diff = to.getTime() - from.getTime();
        final long diffSeconds = diff / 1000;

        return (int) Math.round(diffSeconds / (60.0 * 60.0 * 24.0));
    }

    /**
     * Returns true when both calendars show the same day, month and year in their own zones, or
     * when today is a later instant than nextDate.
     */
    public static boolean equalOrAfter(Calendar today, Calendar nextDate) {

        final int dayOfMonth1 = today.get(Calendar.DAY_OF_MONTH);
        final int month1 = today.get(Calendar.MONTH);
        final int year1 = today.get(Calendar.YEAR);

        final int dayOfMonth2 = nextDate.get(Calendar.DAY_OF_MONTH);
        final int month2 = nextDate.get(Calendar.MONTH);
        final int year2 = nextDate.get(Calendar.YEAR);

        final boolean sameDay = dayOfMonth1 == dayOfMonth2;
        final boolean sameMonth = month1 == month2;
        final boolean sameYear = year1 == year2;

        return (sameDay && sameMonth && sameYear) ||
                today.getTime().after(nextDate.getTime());
    }

    /**
     * Formats with two decimals and the default locale's separator, so 3.456 becomes "3.46" or
     * "3,46".
     */
    public static String getValue(double value) {

        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
