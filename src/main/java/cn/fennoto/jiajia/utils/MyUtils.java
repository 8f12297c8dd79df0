/*
 * Static helpers that use the application Context from App.getContext() for toasts and resource
 * lookups. The class also provides an email format check.
 */
package cn.fennoto.jiajia.utils;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.regex.Pattern;

import cn.fennoto.jiajia.feature.App;

/**
 * 不需要传 Context 的常用方法，统一使用 App.getContext()。
 */
public class MyUtils {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    /**
     * 短 Toast。空文本不显示。
     */
    public static void t(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 取字符串资源
     */
    public static String getString(int resId) {
        return App.getContext().getString(resId);
    }

    /**
     * 取颜色资源
     */
    public static int getColor(int resId) {
        return ContextCompat.getColor(App.getContext(), resId);
    }

    /**
     * 邮箱格式校验，例：name@example.com
     */
    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }
}
