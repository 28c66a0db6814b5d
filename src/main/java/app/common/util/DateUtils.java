/*
 * Helpers for showing dates and for reading the phone's current hour, minute and time-zone id.
 */
package app.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Date formatting for the calendar pickers, and the phone's current time of day and time zone.
 */
public class DateUtils {
    /** The form in which a picked day is shown. */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    /** A SimpleDateFormat is not thread safe, so each use holds the format's lock. */
    public static String formatDate(Date date, SimpleDateFormat format) {
        synchronized (format) {
            return format.format(date);
        }
    }

    /** The hour of day (0-23) of the phone's clock. */
    public static int getHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Minute 0 to 59 of the phone's clock. Each getter reads its own Calendar, so getHour then
     * getMinute at 10:59:59.999 can give 10 and 0.
     */
    public static int getMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /** The id of the phone's time zone, such as "Europe/Berlin". */
    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }
}
