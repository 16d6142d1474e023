/*
 * Day-month-year value for the calendar components, with a settable holiday flag, that can be
 * passed through a Parcel. Comparisons convert both dates to one ordinal with transform, so
 * ordering needs only integer comparison. Equality and hashing use day, month and year only,
 * ignoring the weekday and the holiday flag.
 */
package cat.bcn.onaparcarresidents.ui.components.calendar;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateCalendar implements Parcelable {
    private final int day;
    private final int month;
    private final int year;
    /**
     * Weekday as given by Calendar.DAY_OF_WEEK when built from a Calendar; the int constructor
     * stores whatever it is passed, without checking it against the date.
     */
    private final int dayOfWeek;
    private boolean isHoliday;

    /**
     * Values are stored as given, but getCalendar treats month as zero-based like Calendar.MONTH,
     * so callers must pass it that way.
     */
    public DateCalendar(int dayOfWeek, int day, int month, int year) {
        this.dayOfWeek = dayOfWeek;
        this.day = day;
        this.month = month;
        this.year = year;
    }

    public DateCalendar(Calendar date) {
        this.dayOfWeek = date.get(Calendar.DAY_OF_WEEK);
        this.day = date.get(Calendar.DAY_OF_MONTH);
        this.month = date.get(Calendar.MONTH);
        this.year = date.get(Calendar.YEAR);
    }

    /**
     * Builds a new calendar at midnight of this date in the default time zone; the stored weekday
     * and holiday flag are not carried over.
     */
    public Calendar getCalendar() {
        return new GregorianCalendar(year, month, day);
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public boolean isHoliday() {
        return isHoliday;
    }

    /**
     * One-way: nothing in this class clears the flag once it is set.
     */
    public void setHoliday() {
        isHoliday = true;
    }

    /**
     * True when this date is strictly later than the argument; equal dates give false.
     */
    boolean isAfter(final DateCalendar dateCalendar) {
        final int required = this.transform(dateCalendar);
        final int comparable = this.transform(this);
        return required < comparable;
    }

    boolean isBefore(final DateCalendar dateCalendar) {
        final int required = this.transform(dateCalendar);
        final int comparable = this.transform(this);
        return required > comparable;
    }

    /**
     * Exclusive at both ends: a date equal to either bound returns false.
     */
    boolean isInBetween(final DateCalendar dateCalendarUp, final DateCalendar dateCalendarDown) {
        final int upDateCalendar = this.transform(dateCalendarUp);
        final int downDateCalendar = this.transform(dateCalendarDown);
        final int comparable = this.transform(this);

        return upDateCalendar < comparable && comparable < downDateCalendar;
    }

    /**
     * Compares only the year, month and day-of-month fields of the given Calendar, so its time of
     * day does not matter.
     */
    boolean isSame(Calendar comparable) {
        if (this.getYear() == comparable.get(Calendar.YEAR)) {
            if (this.getMonth() == comparable.get(Calendar.MONTH)) {
                if (this.getDay() == comparable.get(Calendar.DAY_OF_MONTH)) {
                    return true;
                }
            }
        }

        return false;
    }

    // Maps a date to an ordinal that preserves chronological order.
    private int transform(DateCalendar dateCalendar) {
        // Each month takes 31 slots and each year takes 372, so the gaps left by shorter months
        // never reorder dates; e.g. day 5, month 2, year 2020 gives 5 + 62 + 751440 = 751507.
        return dateCalendar.day + (dateCalendar.month * 31) + (dateCalendar.year * 12 * 31);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DateCalendar that = (DateCalendar) o;

        if (day != that.day) return false;
        if (month != that.month) return false;
        return year == that.year;
    }

    @Override
    public int hashCode() {
        int result = day;
        result = 31 * result + month;
        result = 31 * result + year;
        return result;
    }

    @Override
    public String toString() {
        // Month is printed as stored, so a date built from a Calendar in March prints as 5/2/2020.
        return day + "/" + month + '/' + year;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor below, which reads day, month,
        // year, weekday and then the holiday byte.
        dest.writeInt(this.day);
        dest.writeInt(this.month);
        dest.writeInt(this.year);
        dest.writeInt(this.dayOfWeek);
        dest.writeByte(this.isHoliday ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected DateCalendar(Parcel in) {
        this.day = in.readInt();
        this.month = in.readInt();
        this.year = in.readInt();
        this.dayOfWeek = in.readInt();
        this.isHoliday = in.readByte() != 0;
    }

    /**
     * Required by Parcelable so that the framework can rebuild instances from a Parcel.
     */
    public static final Creator<DateCalendar> CREATOR = new Creator<DateCalendar>() {
        @Override
        public DateCalendar createFromParcel(Parcel source) {
            return new DateCalendar(source);
        }

        @Override
        public DateCalendar[] newArray(int size) {
            return new DateCalendar[size];
        }
    };
}
