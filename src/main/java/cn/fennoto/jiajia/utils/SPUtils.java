/*
 * Stores and reads values in one private preferences file. put picks the typed method from the
 * value's runtime type, and get picks it from the default's type. The two sides must agree,
 * because reading a key with a default of a different type than the stored one makes the typed
 * getter throw ClassCastException.
 */
package cn.fennoto.jiajia.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写，按值的类型（String/Integer/Boolean/Float/Long）存取。
 * 数据保存在私有文件 "share_data"，与 SPFUtil 的 "jiajia" 分开。
 */
public class SPUtils {

    private static final String FILE_NAME = "share_data";

    /**
     * 保存数据，其他类型按 toString() 存为字符串
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, such as Double, is stored as its text. A null value is stored as the
            // four-letter string null.
            editor.putString(key, String.valueOf(object));
        }
        // apply updates the in-memory map at once and writes to disk in the background, so a get
        // right after put already sees the new value.
        editor.apply();
    }

    /**
     * 读取数据，类型由默认值决定；默认值为 null 时按字符串读取
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // Both a String default and a null default take this path. A value that put stored as
        // text, such as a Double 1.5, comes back here as the String 1.5.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }
}
