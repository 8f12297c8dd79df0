/*
 * Stores string values and one boolean flag in a private preferences file named "jiajia", opening
 * it again in each call. Writes use apply(), which updates memory at once and saves to disk in the
 * background. The public constants are key names for latitude, longitude and area entries passed
 * to setValue and getValue.
 */
package cn.fennoto.jiajia.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * sp 数据操作
 */
public class SPFUtil {

    //保存经纬度
    public static final String LAT="LAT";
    public static final String LNG="LNG";


    //保存地址
    public static final String AREANAME="areaName";
    public static final String SECONDTUBEID="SecondTubeId";
    public static final String THIRDAREAID="ThirdAreaId";

    /**
     * 存入数据
     */
    public static void setValue(Context context, String key, String value){
        SharedPreferences mySharedPreferences = context.getSharedPreferences("jiajia", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * 获取数据
     */
    public static String getValue(Context context, String key){
        SharedPreferences sharedPreferences = context.getSharedPreferences("jiajia", Context.MODE_PRIVATE);
        // An absent key reads as an empty string, so callers cannot tell a missing entry from a
        // stored empty value.
        String value = sharedPreferences.getString(key, "");
        return value;
    }

    /**
     * 清空sp中所有数据
     * @param context
     */
    public static void clean(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("jiajia", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Removes every key in the file, including the isActive flag read by isOpen.
        editor.clear();
        editor.apply();
    }

    /**
     * 获取数据
     */
    public static boolean isOpen(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("jiajia", Context.MODE_PRIVATE);
        // Reads false until setOpen has stored a value.
        boolean value = sharedPreferences.getBoolean("isActive", false);
        return value;
    }
    /**
     * 存入数据
     */
    public static void setOpen(Context context, boolean b){
        SharedPreferences mySharedPreferences = context.getSharedPreferences("jiajia", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putBoolean("isActive", b);
        editor.apply();
    }
}
