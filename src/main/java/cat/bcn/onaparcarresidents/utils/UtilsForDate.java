/*
 * Moves Date instants between server UTC and the device's default zone. It shifts by the zone's
 * raw offset, then by the daylight saving amount when the shifted instant is in daylight time. The
 * result is a Date whose milliseconds are moved, so printing it as UTC shows the local wall time.
 */
package cat.bcn.onaparcarresidents.utils;

import java.util.Date;
import java.util.TimeZone;

public class UtilsForDate {

    private UtilsForDate() {}

    public static Date utcToLocal(final Date serverDate) {

        final TimeZone timeZone = TimeZone.getDefault();
        final Date localDate = new Date(serverDate.getTime() + timeZone.getRawOffset());

        // The saving is added only if the further-shifted instant is also in daylight time. Near a
        // transition the two checks can disagree, and then only the raw offset is applied. For a
        // +1 h zone with a 1 h saving, 10:00 UTC in summer becomes 11:00 and then 12:00.
        if (timeZone.inDaylightTime(localDate)) {

            final Date differenceDate =
                    new Date(localDate.getTime() + timeZone.getDSTSavings());

            return timeZone.inDaylightTime(differenceDate)
                    ? differenceDate
                    : localDate;
        }

        return localDate;
    }

    public static Date localToUTC(final Date localDate) {

        final TimeZone timeZone = TimeZone.getDefault();

        Date utcDate = new Date(localDate.getTime() - timeZone.getRawOffset());

        // This mirrors utcToLocal: the saving is subtracted only when both the raw-shifted and the
        // further-shifted instants are in daylight time.
        if (timeZone.inDaylightTime(utcDate)) {

            Date differenceDate = new Date(utcDate.getTime() - timeZone.getDSTSavings());

            if (timeZone.inDaylightTime(differenceDate)) {
                utcDate = differenceDate;
            }
        }

        return utcDate;
    }
}
