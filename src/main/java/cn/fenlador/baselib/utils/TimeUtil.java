/*
 * Formats a message time against the device's current clock and time zone, picking the form by
 * walking back from today's midnight; a zero or negative time gives the empty string.
 */
package cn.fenlador.baselib.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Message-list style times: "HH:mm" today, "昨天" yesterday, the weekday within the last week,
 * "M月d日" this year, else "yyyy年M月d日". Unless abbreviate, the older forms get " HH:mm" too.
 */
public class TimeUtil {

    private static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static String getTimeShowString(long millis, boolean abbreviate) {
        if (millis <= 0) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        Date date = new Date(millis);
        String hm = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);

        Calendar todayStart = startOfDay(now);
        // Day steps are fixed 24-hour spans counted back from today's midnight, so "yesterday"
        // covers [midnight − 24h, midnight) and the weekday branch the five days before that.
        long dayMs = 24L * 60 * 60 * 1000;
        String day;
        // Any time from today's midnight on, later days included, shows as the time alone, even
        // when abbreviate is set.
        if (millis >= todayStart.getTimeInMillis()) {
            return hm;
        } else if (millis >= todayStart.getTimeInMillis() - dayMs) {
            day = "昨天";
        } else if (millis >= todayStart.getTimeInMillis() - 6 * dayMs) {
            // Calendar.DAY_OF_WEEK runs 1 (Sunday) to 7, so minus one indexes WEEKDAYS; with now a
            // Wednesday 10:00, a Monday 15:30 lands here and, unabbreviated, gives WEEKDAYS[1] + "
            // 15:30".
            day = WEEKDAYS[time.get(Calendar.DAY_OF_WEEK) - 1];
        } else if (time.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            day = new SimpleDateFormat("M月d日", Locale.CHINA).format(date);
        } else {
            day = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(date);
        }
        return abbreviate ? day : day + " " + hm;
    }

    private static Calendar startOfDay(Calendar c) {
        Calendar s = (Calendar) c.clone();
        s.set(Calendar.HOUR_OF_DAY, 0);
        s.set(Calendar.MINUTE, 0);
        s.set(Calendar.SECOND, 0);
        s.set(Calendar.MILLISECOND, 0);
        return s;
    }
}
