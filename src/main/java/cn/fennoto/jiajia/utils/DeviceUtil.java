/*
 * Wraps a Context and answers screen height and status bar height questions. The Context is held
 * for the object's lifetime, and each call reads the current display metrics.
 */
package cn.fennoto.jiajia.utils;

import android.content.Context;

/**
 * 设备屏幕信息
 */
public class DeviceUtil {

    private Context mContext;

    public DeviceUtil(Context context) {
        this.mContext = context;
    }

    /**
     * 屏幕高度（px）
     */
    public int getHeight() {
        return mContext.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度（px），取不到时为 0
     */
    public int getStatusBarHeight() {
        return StatusUtil.getStatusBarHeight(mContext);
    }
}
