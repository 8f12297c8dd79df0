/*
 * Hosts the user's forum pages, posts and replies, in a ViewPager with tabs labelled from the
 * pager adapter's titles. The toolbar's back icon goes through onBackPressed. The inner adapter
 * builds each page fragment the first time it is asked for and keeps it in a two-slot array whose
 * length is the page count.
 */
package cn.fennoto.jiajia.feature.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.utils.ToolbarHelper;

/**
 * Description :  我的论坛
 */
public class MyForumActivity extends BaseActivity {
    @BindView(R.id.vp_myforum)
    ViewPager vpMyforum;
    @BindView(R.id.tab_myforum)
    TabLayout tabMyforum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myforum);
        ButterKnife.bind(this);
        ToolbarHelper.setup(this, getString(R.string.str_my_forum), R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        initView();
    }

    private void initView() {
        vpMyforum.setAdapter(new MyForumActivity.Adapter(getSupportFragmentManager()));
        // With only two pages, a limit of one keeps both fragments alive when switching tabs.
        vpMyforum.setOffscreenPageLimit(1);
        // Tab labels come from getPageTitle, so the title array must stay parallel to the fragment
        // slots.
        tabMyforum.setupWithViewPager(vpMyforum);
    }

    class Adapter extends FragmentPagerAdapter {
        /**
         * Slot i caches the fragment for page i; the array length of 2 is the page count.
         */
        private final Fragment[] mFragments = new Fragment[2];
        private final String[] mFragmentTitles = {
                "我的帖子",
                "我的回复"
        };

        public Adapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(final int position) {
            // Positions come from getCount, so only 0 and 1 reach here; adding a page needs a new
            // case, a larger array and another title.
            Fragment fragment = mFragments[position];
            if (fragment == null) {
                switch (position) {
                    case 0:
                        fragment = new MyPostsFrag();
                        break;
                    case 1:
                        fragment = new MyReplyFrag();
                        break;
                }
                mFragments[position] = fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return mFragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles[position];
        }
    }

}
