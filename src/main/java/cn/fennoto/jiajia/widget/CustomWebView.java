/*
 * Extends WebView only to pass each scroll change's new vertical offset to one registered
 * listener; horizontal and old offsets are not passed on.
 */
package cn.fennoto.jiajia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可监听纵向滚动距离的 WebView（用于标题栏随滚动渐变）。
 */
public class CustomWebView extends WebView {

    private OnScrollChangeListener mOnScrollChangeListener;

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only one listener is held; setting another replaces it, and null stops the callbacks.
     */
    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.mOnScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Super runs first, so WebView's own scroll handling finishes before the listener sees t.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangeListener != null) {
            mOnScrollChangeListener.onScrollChange(t);
        }
    }

    public interface OnScrollChangeListener {
        /**
         * @param mScrolledYDistance 当前纵向滚动距离（px）
         */
        void onScrollChange(int mScrolledYDistance);
    }
}
