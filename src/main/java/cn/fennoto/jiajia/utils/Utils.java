/*
 * Holds shared helpers; here, showing a short Toast with the given context.
 */
package cn.fennoto.jiajia.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 通用工具
 */
public class Utils {

    /**
     * 短 Toast
     */
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
