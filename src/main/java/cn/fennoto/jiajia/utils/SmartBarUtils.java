/*
 * Hides the navigation bar only on devices where reflection finds a hasSmartBar method on Build
 * and that method returns true.
 */
package cn.fennoto.jiajia.utils;

import android.os.Build;
import android.view.View;

import java.lang.reflect.Method;

/**
 * 魅族 SmartBar 处理
 */
public class SmartBarUtils {

    /**
     * 设备带 SmartBar 时隐藏它（隐藏导航栏），其他设备不做处理
     */
    public static void hide(View decorView) {
        if (!hasSmartBar()) {
            return;
        }
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * 魅族系统在 android.os.Build 上提供 hasSmartBar()
     */
    private static boolean hasSmartBar() {
        try {
            Method method = Build.class.getMethod("hasSmartBar");
            // Any failure, including a missing method or a null result that fails to unbox, makes
            // this return false.
            return (Boolean) method.invoke(null);
        } catch (Exception e) {
            return false;
        }
    }
}
