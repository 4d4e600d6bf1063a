package cn.fenlador.baselib.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server sends them ("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", or epoch milliseconds as
 * text) turned into display text; ages and star signs from birthdays; the calendar helpers of the
 * profile and upload code (day comparisons, the Qiniu token expiry).
 */
public class DateUtil {

    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};

    /**
     * null for empty or unreadable text.
     */
    private static Date parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String t = text.trim();
        if (t.matches("\\d{10,13}")) {
            long v = Long.parseLong(t);
            return new Date(t.length() == 10 ? v * 1000 : v);
        }
        for (String p : PATTERNS) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p, Locale.CHINA);
                f.setLenient(false);
                return f.parse(t);
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return null;
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static int dayOffsetFromToday(Date date) {
        Calendar today = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        if (today.get(Calendar.YEAR) == c.get(Calendar.YEAR)) {
            return c.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR);
        }
        long dayMs = 24L * 3600 * 1000;
        return (int) Math.floor((startOfDay(c) - startOfDay(today)) / (double) dayMs);
    }

    private static long startOfDay(Calendar c) {
        Calendar s = (Calendar) c.clone();
        s.set(Calendar.HOUR_OF_DAY, 0);
        s.set(Calendar.MINUTE, 0);
        s.set(Calendar.SECOND, 0);
        s.set(Calendar.MILLISECOND, 0);
        return s.getTimeInMillis();
    }

    /**
     * An order's chosen start "yyyy-MM-dd HH:mm:ss" as "今天 HH:mm", "明天 HH:mm", "后天 HH:mm" or
     * "M月d日 HH:mm"; unreadable text is returned as it is.
     */
    public static String formatCreateOrderTime(String time) {
        Date d = parse(time);
        if (d == null) {
            return time == null ? "" : time;
        }
        int offset = dayOffsetFromToday(d);
        String hm = format(d, "HH:mm");
        switch (offset) {
            case 0:
                return "今天 " + hm;
            case 1:
                return "明天 " + hm;
            case 2:
                return "后天 " + hm;
            default:
                return format(d, "M月d日") + " " + hm;
        }
    }

    /**
     * An order's time as "yyyy-MM-dd HH:mm"; unreadable text is returned as it is.
     */
    public static String formatOrderTime(String time) {
        Date d = parse(time);
        return d == null ? (time == null ? "" : time) : format(d, "yyyy-MM-dd HH:mm");
    }

    /**
     * A rating's date as "yyyy-MM-dd"; unreadable text is returned as it is.
     */
    public static String formatRateTime(String time) {
        Date d = parse(time);
        return d == null ? (time == null ? "" : time) : format(d, "yyyy-MM-dd");
    }

    /**
     * A notice time: "HH:mm" today, "昨天 HH:mm", "M月d日 HH:mm" this year, else
     * "yyyy-MM-dd HH:mm".
     */
    public static String formateChatDetailTime(String time) {
        Date d = parse(time);
        if (d == null) {
            return time == null ? "" : time;
        }
        int offset = dayOffsetFromToday(d);
        String hm = format(d, "HH:mm");
        if (offset == 0) {
            return hm;
        } else if (offset == -1) {
            return "昨天 " + hm;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        if (c.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return format(d, "M月d日") + " " + hm;
        }
        return format(d, "yyyy-MM-dd HH:mm");
    }

    /**
     * Seconds as "HH:mm:ss" (hours are not capped at 24).
     */
    public static String getHourMinuteSecondTime(int seconds) {
        int s = Math.max(0, seconds);
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, (s % 3600) / 60, s % 60);
    }

    /**
     * The date dayOffset days from today as "yyyy-MM-dd".
     */
    public static String getSomeDayForLine(int dayOffset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, dayOffset);
        return format(c.getTime(), "yyyy-MM-dd");
    }

    /**
     * Today's weekday as text, Monday "1" to Sunday "7".
     */
    public static String getTodayInWeek() {
        int dow = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        return String.valueOf(dow == Calendar.SUNDAY ? 7 : dow - 1);
    }

    /**
     * Full years since the birthday ("yyyy-MM-dd"), as text; "" for an unreadable birthday.
     */
    public static String getAgeByBirth(String birthday) {
        Date d = parse(birthday);
        if (d == null) {
            return "";
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(d);
        return String.valueOf(getAge(birth));
    }

    /**
     * Full years from the birthday to today (0 for a future date).
     */
    public static int getAge(Calendar birthday) {
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(0, age);
    }

    private static final int[] SIGN_START_DAY = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};

    /**
     * The star sign of the birthday ("yyyy-MM-dd"), "未知" for an unreadable birthday.
     */
    public static String getXingzuo(String birthday) {
        Date d = parse(birthday);
        if (d == null) {
            return "未知";
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return getConstellation(c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The star sign of a day; month is zero-based (Calendar.MONTH).
     */
    public static String getConstellation(int month, int day) {
        int m = Math.min(11, Math.max(0, month));
        // SIGNS[m] is the sign that ends in month m; from SIGN_START_DAY[m] on it is the next one.
        int index = day < SIGN_START_DAY[m] ? m : (m + 1) % 12;
        return SIGNS[index];
    }

    public static String fomatforCalendar(Calendar calendar, String pattern) {
        return format(calendar.getTime(), pattern);
    }

    /**
     * "yyyy-MM-dd" (or "yyyy-MM-dd HH:mm:ss") as a Calendar; today when the text can't be read.
     */
    public static Calendar getCalendarWithString(String date) {
        Calendar calendar = Calendar.getInstance();
        if (TextUtils.isEmpty(date)) {
            return calendar;
        }
        String t = date.trim();
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            f.setLenient(false);
            Date d = f.parse(t.substring(0, Math.min(10, t.length())));
            if (d != null) {
                calendar.setTime(d);
            }
        } catch (ParseException e) {
            // keeps today
        }
        return calendar;
    }

    /**
     * Whether the time (milliseconds) falls on today's date.
     */
    public static boolean isSameDay(long time) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Whether a Qiniu token expiring at this time ("yyyy-MM-dd HH:mm:ss") is still good for at
     * least five more minutes. Missing or unreadable times count as expired.
     */
    public static boolean isQiniuTokenValidDate(String expiresTime) {
        if (TextUtils.isEmpty(expiresTime)) {
            return false;
        }
        try {
            Date expires = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(expiresTime.trim());
            return expires != null && expires.getTime() - System.currentTimeMillis() > 5 * 60 * 1000L;
        } catch (ParseException e) {
            return false;
        }
    }
}
