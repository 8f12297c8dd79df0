/*
 * Shows a list of image addresses full screen in a ViewPager, one page per address, starting at a
 * requested index. show() packs the list and index into the Intent, and onCreate reads them back,
 * clamps the index and attaches GalleryAdapter. The "current/total" label is kept in step through
 * the page-change listener. Each page is a new ImageView that Glide fills and destroyItem tears
 * down again. Tapping any page finishes the activity.
 */
package cn.fennoto.jiajia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fennoto.jiajia.base.BaseActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 全屏看图：左右滑动浏览图片地址列表，从指定位置开始，顶部显示 "当前/总数"，点击图片关闭。
 */
public class GalleryActivity extends BaseActivity {

    /**
     * Extra keys shared by show() and onCreate; both sides must use these same constants, or the
     * list and index arrive empty.
     */
    private static final String EXTRA_URLS = "cn.fennoto.jiajia.gallery_urls";
    private static final String EXTRA_POSITION = "cn.fennoto.jiajia.gallery_position";

    /**
     * Never null after onCreate, because a missing extra becomes an empty list, so getCount and
     * showIndex call size() without checks.
     */
    private ArrayList<String> mUrls;
    private TextView mTvIndex;

    /**
     * 打开看图页
     *
     * @param urls     图片地址
     * @param position 初始显示的下标
     */
    public static void show(Context context, ArrayList<String> urls, int position) {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putStringArrayListExtra(EXTRA_URLS, urls);
        intent.putExtra(EXTRA_POSITION, position);
        // 从非 Activity 的 Context（如 Adapter 持有的 Application）启动需要新任务栈
        if (!(context instanceof Activity)) {
            // Without this flag, startActivity from a non-Activity Context throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_gallery);

        mUrls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        if (mUrls == null) {
            mUrls = new ArrayList<>();
        }
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        // Clamps the start index into the list. With 5 urls, 9 becomes 4 and -2 becomes 0; for an
        // empty list, min gives -1 and max lifts it back to 0.
        position = Math.max(0, Math.min(position, mUrls.size() - 1));

        mTvIndex = (TextView) findViewById(R.id.tv_index);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new GalleryAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // false jumps straight to the page without a scroll animation. showIndex is also called
        // directly below, so the label is set even when selecting the starting page does not fire
        // onPageSelected, as for position 0.
        viewPager.setCurrentItem(position, false);
        showIndex(position);
    }

    /**
     * The label is 1-based: position 2 of 5 shows "3/5". An empty list shows nothing instead of
     * "1/0".
     */
    private void showIndex(int position) {
        if (mUrls.isEmpty()) {
            mTvIndex.setText("");
        } else {
            mTvIndex.setText((position + 1) + "/" + mUrls.size());
        }
    }

    private class GalleryAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The ImageView returned by instantiateItem is itself the page key, so identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Views are built per page and not reused. ViewPager keeps only pages near the current
            // one, so destroyItem must undo what is done here.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The page must be added to the container here, because PagerAdapter leaves adding
            // views to instantiateItem.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Glide.with(GalleryActivity.this).load(mUrls.get(position)).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Cancels any pending Glide load on this view before it is removed, so a late result
            // is not delivered into a detached page.
            Glide.clear(view);
            container.removeView(view);
        }
    }
}
