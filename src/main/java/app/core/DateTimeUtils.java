/*
 * Converts between epoch milliseconds and TDateTime fields in the device's default time zone.
 * TDateTime months run from 1 to 12, and the 0-based Calendar months are converted at each
 * boundary.
 */
package app.core;

import com.Player.Source.TDateTime;

import java.util.Calendar;
import java.util.Date;

public class DateTimeUtils {
    public static long toMillis(int year, int month, int day, int hour, int minute, int second) {
        Calendar cal = Calendar.getInstance();
        // Calendar months are 0-based, so month 3 is set as 2. set does not touch MILLISECOND, so
        // the result keeps the sub-second part of the current instant, which can be anywhere from
        // 0 to 999 ms.
        cal.set(year, month -1 , day, hour, minute, second);
        return cal.getTime().getTime();
    }

    public static long toMillis(TDateTime dateTime) {
        Calendar cal = Calendar.getInstance();
        cal.set(dateTime.iYear, dateTime.iMonth -1 , dateTime.iDay, dateTime.iHour, dateTime.iMinute,dateTime.iSecond);
        return cal.getTime().getTime();
    }

    public static TDateTime newDateTime(int year, int month, int day, int hour, int minute, int second) {
        TDateTime dateTime = new TDateTime();
        dateTime.iYear = year;
        dateTime.iMonth = month;
        dateTime.iDay = day;
        dateTime.iHour = hour;
        dateTime.iMinute = minute;
        dateTime.iSecond = second;
        return dateTime;
    }

    /**
     * This is the inverse of toMillis: Calendar.MONTH 0 becomes iMonth 1, and milliseconds are
     * dropped because TDateTime has no field for them.
     */
    public static TDateTime fromMillis( long millis) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(millis));
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH)+1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);

        TDateTime dateTime = new TDateTime();
        dateTime.iYear = year;
        dateTime.iMonth = month;
        dateTime.iDay = day;
        dateTime.iHour = hour;
        dateTime.iMinute = minute;
        dateTime.iSecond = second;
        return dateTime;
    }

}
