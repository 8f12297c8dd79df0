package cn.fennoto.jiajia.widget.transformer;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

/**
 * ViewPager 切换时的缩放动画
 */
public class ScaleTransform implements ViewPager.PageTransformer {

    public static final float DEFAULT_SCALE = 0.85f;
    public static final float DEFAULT_CENTER = 0.6f;
    private static final String TAG = "MainActivity";
    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();
        // Pivots are reset to the center first. Each branch then overrides pivotX.
        view.setPivotY(pageHeight / 2);
        view.setPivotX(pageWidth / 2);
        Log.d(TAG, "transformPage: " +position);
        if (position <-1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setScaleY(DEFAULT_SCALE);
            view.setScaleX(DEFAULT_SCALE);
            view.setPivotX(pageWidth);
        } else if (position <=1) { // a页滑动至b页 ； a页从 0.0 -1 ；b页从1 ~ 0.0
            // scale = 0.85 + (1-0.85)*(1-position) position是绝对值
            // Modify the default slide transition to shrink the page as well
            if (position < 0) { // [-1,0)
                // Scale is 1 at position 0 and DEFAULT_SCALE at ±1. For example, position -0.5
                // gives 0.85+0.5*0.15=0.925.
                float scaleFactor = DEFAULT_SCALE + (1 + position) * (1 - DEFAULT_SCALE);
                view.setScaleY(scaleFactor);
                view.setScaleX(scaleFactor);
                // Example: at position 0 pivotX is 0.6*width, and at -0.5 it is 0.8*width.
                view.setPivotX(pageWidth * (DEFAULT_CENTER + (-position) * (1 - DEFAULT_CENTER)));
            } else {
                // Scale the page down (between DEFAULT_SCALE and 1)
                float scaleFactor = DEFAULT_SCALE + (1 - position) * (1 - DEFAULT_SCALE);
                view.setScaleY(scaleFactor);
                view.setScaleX(scaleFactor);
                // pivotX goes from 0.6*width at position 0 to 0 at position 1, which matches the
                // off-screen-right pivot.
                view.setPivotX(pageWidth * (DEFAULT_CENTER * (1 - position)));
            }
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setPivotX(0);
            view.setScaleY(DEFAULT_SCALE);
            view.setScaleX(DEFAULT_SCALE);
        }
    }
}
