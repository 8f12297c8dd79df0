/*
 * Tilts pages in a 2D rotation hinged on their top edge as they slide, up to mMaxRotate degrees
 * (15 by default). The pivot moves from the far edge at ±1 to the centre at 0, so the centred page
 * stands upright.
 */
package cn.fennoto.jiajia.widget.transformer;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public class RotateUpPageTransformer extends BasePageTransformer {

    //最大的旋转角度
    private static final float DEFAULT_MAX_ROTATE = 15f;
    private float mMaxRotate = DEFAULT_MAX_ROTATE;

    public RotateUpPageTransformer() {
    }

    /**
     * The given transformer is stored in the base class's mPageTransformer field.
     */
    public RotateUpPageTransformer(float maxRotate, ViewPager.PageTransformer transformer) {
        mMaxRotate = maxRotate;
        mPageTransformer = transformer;
    }

    public RotateUpPageTransformer(float maxRotate) {
        this(maxRotate, NonPageTransformer.INSTANCE);
    }

    public RotateUpPageTransformer(ViewPager.PageTransformer transformer) {
        this(DEFAULT_MAX_ROTATE, transformer);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void pageTransform(View view, float position) {
        if (position < -1) { // [-Infinity,-1)
            view.setRotation(mMaxRotate);
            view.setPivotX(view.getWidth());
            view.setPivotY(0);
        } else if (position <= 1) { // a页滑动至b页 ； a页从 0.0 -1 ；b页从1 ~ 0.0
            if (position < 0) { // a页滑动至b页，右滑动（右页-1-0）
                // Example: at position -0.5 the pivot sits at 0.75 of the width and the rotation
                // is 7.5 degrees. At -1 the pivot reaches the right edge with a rotation of 15,
                // which matches the off-screen-left branch.
                view.setPivotX(view.getWidth() * (0.5f + (-position) * 0.5f));
                view.setPivotY(0);
                view.setRotation(-mMaxRotate * position);
            } else {// (0,1]//左滑动 （0.0 - 1）
                view.setPivotX(view.getWidth() * (0.5f * (1 - position)));
                view.setPivotY(0);
                view.setRotation(-mMaxRotate * position);
            }
        } else {// (1,+Infinity]
            view.setRotation(-mMaxRotate);
            view.setPivotX(0);
            view.setPivotY(0);
        }
    }
}
