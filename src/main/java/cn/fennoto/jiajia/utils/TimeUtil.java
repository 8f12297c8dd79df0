/*
 * Splits millisecond durations into zero-padded day, hour, minute and second fields, and converts
 * between "yyyy-MM-dd HH:mm:ss" strings and epoch milliseconds. Most parsing goes through the
 * shared DEFAULT_DATE_FORMAT. When parsing fails, the stack trace is printed and the current time
 * is used instead, so bad input gives a time near now rather than an exception. The remaining
 * helpers build timestamps for a given hour today or tomorrow in the default time zone.
 */
package cn.fennoto.jiajia.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

    private static final long MM = 60 * 1000; // 分钟转换到毫秒
    private static final long SS = 1000;  // 秒转换到毫秒
    public static final long HH = 60 * MM;  // 小时转换到毫秒
    public static final long DD = 24 * HH;  // 天转换到毫秒
    private static final String TIME_UNIT_01 = "HH:mm:ss";
    private static final String FLAG = ":";
    public static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 毫秒转为时分秒 例：00:00:00
     *
     * @param mm
     * @return
     */
    public static String getHMSSTR(long mm) {
        String str = "";
        String[] strings = getHMS(mm);
        str = strings[0] + FLAG + strings[1] + FLAG + strings[2];
        return str;
    }

    /**
     * 毫秒转为时分秒 时 分 秒
     *
     * @param mm
     * @return
     */
    public static String[] getHMS(long mm) {
        String[] strings = new String[3];
        // Example: 3,725,000 ms gives h = 1, m = 2, s = 5, so the fields are "01", "02", "05".
        // Hours are not capped at 23, so 100 hours stays "100". Leftover milliseconds are dropped.
        long h = mm / (HH);
        long m = (mm - h * (HH)) / MM;
        long s = (mm - h * (HH) - m * MM) / SS;
        strings[0] = h < 10 ? "0" + h : String.valueOf(h);
        strings[1] = m < 10 ? "0" + m : String.valueOf(m);
        strings[2] = s < 10 ? "0" + s : String.valueOf(s);
        return strings;
    }
    /**
     * 毫秒转为时分秒 天 时 分 秒
     *
     * @param mm
     * @return
     */
    public static String[] getDHMS(long mm) {
        String[] strings = new String[4];
        // Example: 90,061,000 ms is one day plus 3,661,000 ms, giving "01", "01", "01", "01".
        long d = mm / (DD);
        long h = (mm - d * DD) / HH;
        long m = (mm - d * DD - h * HH) / MM;
        long s = (mm - h * HH - m * MM - d * DD) / SS;
        strings[0] = d < 10 ? "0" + d : String.valueOf(d);
        strings[1] = h < 10 ? "0" + h : String.valueOf(h);
        strings[2] = m < 10 ? "0" + m : String.valueOf(m);
        strings[3] = s < 10 ? "0" + s : String.valueOf(s);
        return strings;
    }
    /**
     * 将yyyy-MM-dd HH:mm:ss格式的字符串转成yyyy-MM-dd格式的字符串，解析失败时原样返回
     *
     * @param date
     * @return
     */
    public static String getTimeDay(String date) {
        if (date == null) {
            // A null input becomes an empty string. An unparseable input is returned unchanged,
            // because the reassignment below is skipped when parse throws.
            date = "";
        } else {
            Date date1;
            try {
                date1 = DEFAULT_DATE_FORMAT.parse(date);
                SimpleDateFormat formatter = new SimpleDateFormat(
                        "yyyy-MM-dd");
                date = formatter.format(date1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    public static long getCompartTime(String startTime, String endTime) {
        // Positive when endTime is later. A side that fails to parse counts as the current time.
        return getTimeLong(endTime) - getTimeLong(startTime);
    }

    public static boolean isAfterCurrent(String current, String target) {
        // True only when current is strictly later than target; equal times give false.
        return getCurrentTimeLong(current) - getTimeLong(target) > 0;
    }

    /**
     * 获取系统距离目标时间的毫秒数
     *
     * @param target 目标时间
     * @return 距离的毫秒数
     */
    public static long getTimeToNow(String target) {
        long targetLong = getCurrentTimeLong(target);
        long nowLong = System.currentTimeMillis();
        // Adds a fixed hour (3,600,000 ms) to the gap. A target exactly at the current moment
        // returns 3,600,000, and a target two hours earlier returns -3,600,000.
        return 1000 * 60 * 60 + targetLong - nowLong;
    }

    /**
     * 获取系统距离 current 时间的毫秒数
     *
     * @param current 目标时间
     * @return 距离的毫秒数
     */
    public static long getTimeToNow(String target, String current) {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        try {
            // If current fails to parse, the Date keeps the moment it was created, so the result
            // is close to one hour.
            currentTime = formatter.parse(current);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long targetLong = currentTime.getTime();
        long nowLong = System.currentTimeMillis();
        return 1000 * 60 * 60 + targetLong - nowLong;
    }

    /**
     * 获取当前时间
     *
     * @return
     */
    public static String getDayNow() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        return simpleDateFormat.format(date);
    }

    /**
     * 把2000-01-01 00:00:00格式的转成时间戳
     *
     * @param date
     * @return
     */
    public static long getTimeLong(String date) {
        Date date1 = new Date();
        try {
            date1 = DEFAULT_DATE_FORMAT.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // On a parse failure this returns the Date created above, which holds the moment of the
        // call.
        return date1.getTime();
    }

    /**
     * @param date "yyyy-MM-dd HH:mm:ss"
     * @return
     */
    public static long getCurrentTimeLong(String date) {
        Date date1 = new Date();
        try {
            date1 = DEFAULT_DATE_FORMAT.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date1.getTime();
    }
    /**
     * "yyyy-MM-dd HH:mm:ss"
     * @param date
     * @return
     */
    public static long getTimeLongs(String date)
    {
        Date date1 = new Date();
        try {
            date1 = DEFAULT_DATE_FORMAT.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date1.getTime();
    }

    /**
     * 
     * @param hours 目标的小时 例s：下午三点   hours = 15
     * @return
     */
    public static long getTimesnight(int hours) {
        Calendar cal = Calendar.getInstance();
        // Keeps today's date in the default zone. Calendar is lenient by default, so hours = 25
        // rolls over to 01:00 the next day.
        cal.set(Calendar.HOUR_OF_DAY, hours);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     *  明天指定小时的时间戳
     * @return
     */
    public static long getTimesTomorrow(int hours) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hours);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // Adds a fixed 24 hours rather than moving the calendar day. Across a daylight-saving
        // switch, the clock time of the result therefore differs by an hour from the requested
        // one.
        return cal.getTimeInMillis() + DD;
    }
}
