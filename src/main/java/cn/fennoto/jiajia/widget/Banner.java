/*
 * Builds an image carousel from a ViewPager that fills the frame, with a row of dot views laid
 * over its bottom edge. The setters only store options. start() turns the image list into
 * ImageViews through the ImageLoader, installs a fresh adapter, rebuilds the dots and schedules
 * autoplay. Autoplay is one Runnable posted on a main-looper Handler; it reposts itself after each
 * page turn, and touch, attach and detach events remove it or post it again.
 */
package cn.fennoto.jiajia.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager 逐页显示图片列表，图片由 ImageLoader 加载，底部圆点指示当前页。
 * 自动播放时每隔 delayTime 毫秒翻到下一页，最后一页之后回到第一页；手指按住时暂停。
 * 点击图片回调 OnBannerListener，参数为该图片在 setImages 列表中的下标。
 * 用法：setImages(...) 等设置完成后调用 start()。
 */
public class Banner extends FrameLayout {

    /** 指示器样式：0 不显示，其他值显示圆点 */
    private static final int STYLE_NOT_INDICATOR = 0;
    /** 指示器位置：5 靠左，6 居中，7 靠右 */
    private static final int GRAVITY_LEFT = 5;
    private static final int GRAVITY_RIGHT = 7;

    /**
     * Dot size, dot spacing and indicator margin are in dp and are converted to px in
     * initIndicator.
     */
    private static final int DOT_SIZE_DP = 6;
    private static final int DOT_MARGIN_DP = 3;
    private static final int INDICATOR_MARGIN_DP = 10;
    private static final int DOT_SELECTED = 0xFFFFFFFF;
    private static final int DOT_NORMAL = 0x88FFFFFF;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Never null after setImages, so size() checks need no null guard.
     */
    private List<?> mImages = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerListener mListener;
    /**
     * Compared only with 0; any other value shows the dots.
     */
    private int mBannerStyle = 1;
    /**
     * Default 6 gives centred dots.
     */
    private int mIndicatorGravity = 6;
    private boolean mAutoPlay = true;
    private int mDelayTime = 2000;
    /**
     * Set by start(); until then, attach and touch events never post autoplay, because no pages
     * exist yet.
     */
    private boolean mStarted;

    private final Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = mImages.size();
            if (count > 1) {
                // Wraps around: with 3 images on page 2, next is (2+1)%3 = 0.
                int next = (mViewPager.getCurrentItem() + 1) % count;
                // 回到第一页时直接跳转，不从最后一页反向滑过所有页
                mViewPager.setCurrentItem(next, next != 0);
                // Each turn schedules the next one; stopAutoPlay breaks the chain by removing it.
                // With fewer than two images nothing is reposted, which ends the loop.
                mHandler.postDelayed(this, mDelayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        // The pager is added first, so the indicator added after it draws on top.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Runs for swipes and autoplay turns alike, keeping the highlighted dot in step
                // with the page.
                selectDot(position);
            }
        });
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.mBannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.mImageLoader = imageLoader;
        return this;
    }

    /**
     * 翻页动画，用其无参构造创建实例
     */
    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            // newInstance needs an accessible no-argument constructor. If it throws, the stack
            // trace is printed and the pager's transformer is left as it was.
            mViewPager.setPageTransformer(true, transformer.newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        this.mAutoPlay = isAutoPlay;
        return this;
    }

    /**
     * 自动翻页间隔（毫秒）
     */
    public Banner setDelayTime(int delayTime) {
        // Read each time the task is posted, so a new value applies from the next scheduled turn.
        this.mDelayTime = delayTime;
        return this;
    }

    public Banner setIndicatorGravity(int indicatorGravity) {
        this.mIndicatorGravity = indicatorGravity;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * 图片列表，每一项原样交给 ImageLoader.displayImage
     */
    public Banner setImages(List<?> images) {
        // The list is kept by reference, not copied. Later changes to it affect size() checks, but
        // pages and dots are only rebuilt by start().
        this.mImages = images == null ? new ArrayList<>() : images;
        return this;
    }

    /**
     * 按当前设置生成页面和指示器，从第一页开始显示
     */
    public Banner start() {
        // Removes any pending turn before the page set is replaced.
        stopAutoPlay();
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < mImages.size(); i++) {
            // Needs setImageLoader to have been called first; each image gets a new ImageView.
            ImageView imageView = mImageLoader.createImageView(getContext());
            mImageLoader.displayImage(getContext(), mImages.get(i), imageView);
            // Each click listener captures its own index rather than the loop variable.
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnBannerClick(position);
                    }
                }
            });
            pages.add(imageView);
        }
        // Replaces the whole page set; the dots are rebuilt next so their count matches.
        mViewPager.setAdapter(new BannerAdapter(pages));
        initIndicator();
        // Must be set before startAutoPlay, which posts nothing while it is false.
        mStarted = true;
        startAutoPlay();
        return this;
    }

    private void initIndicator() {
        mIndicator.removeAllViews();
        // The dot row is hidden for style 0 or for 0 or 1 images, and its old dots are already
        // removed.
        if (mBannerStyle == STYLE_NOT_INDICATOR || mImages.size() < 2) {
            mIndicator.setVisibility(GONE);
            return;
        }
        mIndicator.setVisibility(VISIBLE);
        float density = getResources().getDisplayMetrics().density;
        // Converts dp to px, rounding to nearest: at density 2.75, 6dp is 16.5 and becomes 17.
        int dotSize = (int) (DOT_SIZE_DP * density + 0.5f);
        int dotMargin = (int) (DOT_MARGIN_DP * density + 0.5f);
        for (int i = 0; i < mImages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotSize, dotSize);
            lp.setMargins(dotMargin, 0, dotMargin, 0);
            mIndicator.addView(dot, lp);
        }
        // The indicator is a child of this FrameLayout, so its params are FrameLayout.LayoutParams
        // and accept a gravity.
        LayoutParams lp = (LayoutParams) mIndicator.getLayoutParams();
        // Any value other than 5 or 7 centres the dots.
        int horizontal = mIndicatorGravity == GRAVITY_LEFT ? Gravity.LEFT
                : mIndicatorGravity == GRAVITY_RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        lp.gravity = Gravity.BOTTOM | horizontal;
        int margin = (int) (INDICATOR_MARGIN_DP * density + 0.5f);
        lp.setMargins(margin, 0, margin, margin);
        mIndicator.setLayoutParams(lp);
        // Highlights the dot for the page the pager shows now.
        selectDot(mViewPager.getCurrentItem());
    }

    private void selectDot(int position) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            // Each dot gets its own oval drawable: opaque white when selected, translucent white
            // otherwise.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == position ? DOT_SELECTED : DOT_NORMAL);
            mIndicator.getChildAt(i).setBackground(drawable);
        }
    }

    private void startAutoPlay() {
        // Removing first keeps at most one pending turn, so repeated calls never speed up the
        // rotation.
        mHandler.removeCallbacks(mPlayTask);
        if (mStarted && mAutoPlay && mImages.size() > 1) {
            mHandler.postDelayed(mPlayTask, mDelayTime);
        }
    }

    private void stopAutoPlay() {
        mHandler.removeCallbacks(mPlayTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 按住时暂停，松开后重新计时
        int action = ev.getActionMasked();
        // Checked before the event is passed on, so the pause applies even when a child consumes
        // the touch.
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes autoplay when the view is attached again; it does nothing before start().
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The Handler's pending Runnable references this view, so removing it on detach ends that
        // reference.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    /**
     * Serves a fixed list of prebuilt views; each page's key object is the view itself, which is
     * why isViewFromObject compares by identity.
     */
    private static class BannerAdapter extends PagerAdapter {

        private final List<View> mPages;

        BannerAdapter(List<View> pages) {
            this.mPages = pages;
        }

        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = mPages.get(position);
            // Match-parent params make each image fill the pager.
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
