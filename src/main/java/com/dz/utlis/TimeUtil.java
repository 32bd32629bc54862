package com.dz.utlis;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Time stamps here are epoch seconds as int.
 */
public class TimeUtil {
    public static int currentTimeStamp() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    public static String stampstoTime(String seconds, String pattern) {
        return stampstoTime(Long.parseLong(seconds), pattern);
    }

    public static String stampstoTime(long seconds, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    /**
     * A date text in the given pattern to epoch seconds.
     */
    public static int transForMilliSecond(String date, String pattern) throws ParseException {
        return transForMilliSecond(new SimpleDateFormat(pattern).parse(date));
    }

    public static int transForMilliSecond(Date date) {
        return (int) (date.getTime() / 1000);
    }

    /**
     * The date the given number of days before date, in the same pattern.
     */
    public static String getSpecifiedDayBefore(String date, String pattern, int days) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(format.parse(date));
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return format.format(calendar.getTime());
    }

    /**
     * Compares two "yyyy-MM-dd" dates: above 0 when a is after b, 0 on the same day, below 0 when before.
     */
    public static int comperTime(String a, String b) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.parse(a).compareTo(format.parse(b));
    }
}
