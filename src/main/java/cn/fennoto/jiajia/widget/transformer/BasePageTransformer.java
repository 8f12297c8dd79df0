/*
 * Chains page transformers: transformPage applies the protected mPageTransformer first, then the
 * subclass's pageTransform, to the same page and position.
 */
package cn.fennoto.jiajia.widget.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 先交给 mPageTransformer 变换，再做子类自己的 pageTransform。
 */
public abstract class BasePageTransformer implements ViewPager.PageTransformer {

    /**
     * Starts as NonPageTransformer.INSTANCE; subclasses may replace it, and null skips the first
     * step.
     */
    protected ViewPager.PageTransformer mPageTransformer = NonPageTransformer.INSTANCE;

    @Override
    public void transformPage(View view, float position) {
        if (mPageTransformer != null) {
            mPageTransformer.transformPage(view, position);
        }
        pageTransform(view, position);
    }

    protected abstract void pageTransform(View view, float position);
}
