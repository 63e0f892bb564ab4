/*
 * Date helpers that work in the device's default time zone and locale.
 */
package com.belnorex.frame.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    // 生日(ms)转周岁
    public static int birth2Age(long birth) {
        Calendar now = Calendar.getInstance();
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(birth);
        // Takes the difference in years, minus one if this year's birthday is still ahead; birth
        // month index 5, day 10 gives 510, and today month index 2, day 5 gives 205, so 205 < 510
        // subtracts one.
        int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        if (monthDay(now) < monthDay(b)) {
            age--;
        }
        return age;
    }

    public static String formatMMddHHmm(long time) {
        return format("MM-dd HH:mm", time);
    }

    public static String getyyyyMMdd(long time) {
        return format("yyyyMMdd", time);
    }

    // end - now, 单位分钟
    public static long getMinutesSub(long now, long end) {
        // Integer division truncates toward zero: 90000 ms ahead gives 1, and 90000 ms past gives
        // -1.
        return (end - now) / 60000;
    }

    private static int monthDay(Calendar c) {
        return c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
