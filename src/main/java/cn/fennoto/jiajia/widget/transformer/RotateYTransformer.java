/*
 * Turns pages about their vertical axis as they slide, up to mMaxRotate degrees (35 by default),
 * with the pivot at mid-height. The rotation scales linearly with position, so at 0.5 the page is
 * turned 17.5 degrees. Pages beyond ±1 keep the full angle.
 */
package cn.fennoto.jiajia.widget.transformer;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public class RotateYTransformer extends BasePageTransformer {

    //最大的旋转角度
    private static final float DEFAULT_MAX_ROTATE = 35f;
    private float mMaxRotate = DEFAULT_MAX_ROTATE;

    public RotateYTransformer() {
    }

    /**
     * The given transformer is stored in the base class's mPageTransformer field.
     */
    public RotateYTransformer(float maxRotate, ViewPager.PageTransformer transformer) {
        mMaxRotate = maxRotate;
        mPageTransformer = transformer;
    }

    public RotateYTransformer(float maxRotate) {
        this(maxRotate, NonPageTransformer.INSTANCE);
    }

    public RotateYTransformer(ViewPager.PageTransformer transformer) {
        this(DEFAULT_MAX_ROTATE, transformer);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void pageTransform(View view, float position) {
        view.setPivotY(view.getHeight() / 2);
        if (position < -1) { //[-Infinity,-1)
            view.setRotationY(mMaxRotate * -1);
            view.setPivotX(view.getWidth());
        } else if (position <= 1) {
            view.setRotationY(mMaxRotate * (position)); // [-1,1]
            // Pages left of centre end up hinged on their right edge and pages right of it on
            // their left edge, matching the off-screen branches.
            if (position < 0) {//[-1,0]
                view.setPivotX(view.getWidth() * (0.5f + (-position) * 0.5f));
                view.setPivotX(view.getWidth());
            } else {//(0,1]
                view.setPivotX(view.getWidth() * (0.5f * (1 - position)));
                view.setPivotX(0);
            }
        } else {//(1,+Infinity]
            view.setRotationY(mMaxRotate * 1);
            view.setPivotX(0);
        }
    }
}
