package com.brilelio.meichat.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times shown to the user.
 */
public class TimeUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static long getNowTimeMills() {
        return System.currentTimeMillis();
    }

    /** A duration in ms as "mm:ss", or "HH:mm:ss" from one hour on. */
    public static String getHMStime(long durationMs) {
        long totalSeconds = Math.max(0, durationMs / 1000);
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * How long ago timeMs was: 刚刚 (under a minute), N分钟前, N小时前 (today), 昨天 HH:mm, then the
     * date (MM-dd this year, yyyy-MM-dd before).
     */
    public static String getFriendlyTimeSpanByNow(long timeMs) {
        long now = System.currentTimeMillis();
        long span = now - timeMs;
        if (span < MINUTE) {
            return "刚刚";
        }
        if (span < HOUR) {
            return span / MINUTE + "分钟前";
        }
        long todayStart = startOfDay(now);
        if (timeMs >= todayStart) {
            return span / HOUR + "小时前";
        }
        if (timeMs >= todayStart - DAY) {
            return "昨天 " + format("HH:mm", timeMs);
        }
        return isThisYear(timeMs) ? format("MM-dd", timeMs) : format("yyyy-MM-dd", timeMs);
    }

    /** A message time in seconds: HH:mm today, 昨天 yesterday, MM-dd this year, else yyyy-MM-dd. */
    public static String getChatTimeStr(long timeSeconds) {
        long timeMs = timeSeconds * 1000;
        long todayStart = startOfDay(System.currentTimeMillis());
        if (timeMs >= todayStart) {
            return format("HH:mm", timeMs);
        }
        if (timeMs >= todayStart - DAY) {
            return "昨天";
        }
        return isThisYear(timeMs) ? format("MM-dd", timeMs) : format("yyyy-MM-dd", timeMs);
    }

    /** A time in seconds as "HH:mm" today, else "MM-dd HH:mm" (with the year before this year). */
    public static String second2String(long timeSeconds) {
        long timeMs = timeSeconds * 1000;
        if (timeMs >= startOfDay(System.currentTimeMillis())) {
            return format("HH:mm", timeMs);
        }
        return isThisYear(timeMs) ? format("MM-dd HH:mm", timeMs) : format("yyyy-MM-dd HH:mm", timeMs);
    }

    private static String format(String pattern, long timeMs) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMs));
    }

    private static long startOfDay(long timeMs) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMs);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static boolean isThisYear(long timeMs) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMs);
        return then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }
}
