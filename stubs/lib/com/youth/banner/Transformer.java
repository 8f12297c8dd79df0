package com.youth.banner;

import android.support.v4.view.ViewPager;

import com.youth.banner.transformer.DepthPageTransformer;

/**
 * Stand-in for the youth banner library's list of page animations. Each entry is the class of a
 * ViewPager.PageTransformer; a banner makes an instance of it with its no-argument constructor.
 */
public class Transformer {

    public static final Class<? extends ViewPager.PageTransformer> DepthPage = DepthPageTransformer.class;

    private Transformer() {
    }
}
