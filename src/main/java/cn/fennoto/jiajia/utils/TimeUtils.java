/*
 * Formats time values for display: a Date is passed to DateUtil, and a millisecond duration
 * becomes a minutes:seconds string.
 */
package cn.fennoto.jiajia.utils;

import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtils {

    /**
     * 年月日时分秒，例：2017-06-01 09:30:00
     */
    public static String getYearDayIime(Date date) {
        return DateUtil.dateToDateTimeString(date);
    }

    /**
     * 毫秒时长转为 分:秒，例：65000 -> "01:05"；分钟不封顶，负数按 0 处理
     */
    public static String long2String(long time) {
        // Integer division drops leftover milliseconds, so 65999 gives 65 seconds; minutes are not
        // capped, so 3600000 gives "60:00".
        long seconds = Math.max(time, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
