/*
 * Builds one PopupWindow around the given View in the constructor. showAtLocation and dismiss then
 * act on that same window, and each checks isShowing first.
 */
package cn.fennoto.jiajia.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 以给定 View 为内容的包裹尺寸 PopupWindow（如录音提示框）。
 */
public class PopupWindowFactory {

    private PopupWindow mPop;

    public PopupWindowFactory(Context context, View view) {
        mPop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 透明背景，内容自带背景
        mPop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // With focus and outside touch both off, touches outside the popup go to the window
        // beneath and do not close it.
        mPop.setFocusable(false);
        mPop.setOutsideTouchable(false);
    }

    /**
     * 相对 parent 显示
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // A second call while the popup is shown is ignored and does not move it.
        if (mPop.isShowing()) {
            return;
        }
        mPop.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        if (mPop.isShowing()) {
            mPop.dismiss();
        }
    }
}
