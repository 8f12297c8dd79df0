/*
 * Static helpers that convert between Date objects, formatted text and epoch seconds held in
 * strings, plus formatTime for showing a millisecond duration. Every method that formats or parses
 * builds its own SimpleDateFormat, so no formatter instance is shared between calls or threads.
 * The patterns are either full date-time or date only, and parsing uses the device's default time
 * zone.
 */
package cn.fennoto.jiajia.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtil {
    /**
     * 获取当前日期时间
     */
    public static String getTodayDateTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return format.format(new Date());
    }

    /**
     * 获取当前日期
     */
    public static Date getTodayDate() {
        return new Date();
    }

    /**
     * A T between date and time becomes a space so ISO-style text matches the pattern. On a
     * ParseException the current time is returned, and null input throws at replace.
     */
    public static Date setStringToData(String data) {
        Date date = new Date();
        data = data.replace("T", " ");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = sdf.parse(data);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    /**
     * Parses date-only text as midnight and returns epoch seconds as a string, or null when
     * parsing fails.
     */
    public static String data(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String times = null;
        try {
            Date date = sdr.parse(time);
            String stf = String.valueOf(date.getTime() / 1000L);
            times = stf;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return times;
    }
    /**
     * 将日期和时间转成date类型字符串
     *
     * @para date date数据
     */
    public static String dateToDateTimeString(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * 将日期转成date类型字符串
     *
     * @para date date数据
     */
    public static String dateToString(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }
    /**
     * Reverse of data: turns seconds text into a date-only string. parseInt throws for non-digits
     * or values above Integer.MAX_VALUE, and 1000L makes the multiply a long one, so large second
     * counts do not overflow.
     */
    public static String timedate(String time){
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Long.valueOf(time);
        int i = Integer.parseInt(time);
        String times = sdr.format(new Date( i * 1000L));
        return times;
    }

    /**
     * 获取时间戳（秒级）
     */
    public static String getData() {
       Date date = new Date();
        String times = null;
        try {
            String stf = String.valueOf(date.getTime() / 1000L);
            times = stf;
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("times", times);
        return times;
    }

    /**
     * Breaks ms into days, hours, minutes and seconds by successive subtraction and prints at most
     * two units, starting at the first non-zero one; list counts the units appended. For 3725000
     * ms, which is 1 h 2 min 5 s, the result is 01时:02分. 90061000 ms gives 01天01时, and 0 gives an
     * empty string.
     */
    public static String formatTime(Long ms) {
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        boolean isShow = false;

        Long day = ms / dd;
        Long hour = (ms - day * dd) / hh;
        Long minute = (ms - day * dd - hour * hh) / mi;
        Long second = (ms - day * dd - hour * hh - minute * mi) / ss;
        Long milliSecond = ms - day * dd - hour * hh - minute * mi - second * ss;

        List<Integer> list = new ArrayList<>();
        if (list != null) {
            list.clear();
        }

        StringBuffer sb = new StringBuffer();

        if(day > 0) {
            isShow = true;
            list.add(1);
            if(day < 10) {
                sb.append("0"+day+"天");
            }
            else {
                sb.append(day+"天");
            }
        }
        // Once a larger unit is shown, isShow forces the next unit even when it is zero, so
        // exactly one day prints 01天00时.
        if((isShow&&hour >= 0) || hour > 0) {
            if(list.size()<2){
                isShow = true;
                list.add(1);
                if(hour < 10) {
                    sb.append("0"+hour+"时");
                }
                else {
                    sb.append(hour+"时");
                }
            }
        }
        if((isShow&&minute >= 0) || minute > 0) {
            if(list.size()<2){
                isShow = true;
                list.add(1);
                if(minute < 10){
                    sb.append(":0"+minute+"分");
                }else {
                    sb.append(":"+minute+"分");
                }
            }
        }
        if((isShow&&second >= 0) || second > 0) {
            if(list.size()<2) {
                list.add(1);
                if(second < 10) {
                    sb.append(":0"+second);
                }
                else {
                    sb.append(":"+second);
                }
            }
        }

        return sb.toString();
    }
}
