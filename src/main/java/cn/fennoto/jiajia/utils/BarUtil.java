/*
 * Delegates to StatusUtil, so both classes report the same status bar height, and both return 0
 * when the system dimension is missing.
 */
package cn.fennoto.jiajia.utils;

import android.content.Context;

/**
 * 沉浸式状态栏辅助
 */
public class BarUtil {

    /**
     * 状态栏高度（px），用于给透明状态栏下的 Toolbar 留出顶部内边距
     */
    public static int getStatusBarHeight(Context context) {
        return StatusUtil.getStatusBarHeight(context);
    }
}
