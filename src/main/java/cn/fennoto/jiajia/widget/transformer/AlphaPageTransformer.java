package cn.fennoto.jiajia.widget.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class AlphaPageTransformer implements ViewPager.PageTransformer {

    //最小透明度
    private static final float DEFAULT_MIN_ALPHA = 0.5f;
    private float mMinAlpha = DEFAULT_MIN_ALPHA;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setAlpha(mMinAlpha);

        } else if (position <= 1) { // [-1,1]
            if (position < 0) { //[-1,0]
                // Alpha is 1 at position 0 and falls linearly to mMinAlpha at ±1. For example,
                // position -0.5 gives 0.5+0.5*0.5=0.75.
                float alpha = mMinAlpha + (1 + position) * (1 - mMinAlpha);
                page.setAlpha(alpha);

            } else { // (0,1]
                // Fade the page out.
                float alpha = mMinAlpha + (1 - position) * (1 - mMinAlpha);
                page.setAlpha(alpha);
            }

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setAlpha(mMinAlpha);
        }
    }
}
