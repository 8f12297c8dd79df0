/*
 * Shows repair orders in three fixed tabs, "受理中", "维修中" and "已完成" (accepted, under repair and
 * completed), above a ViewPager. The nested Adapter creates each tab's fragment on first request
 * and caches it in an array. setupWithViewPager then takes the tab titles from the adapter's page
 * titles.
 */
package cn.fennoto.jiajia.feature.life.propertyrepair;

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

public class PropertyRepairActivity extends BaseActivity {

    @BindView(R.id.vp_myforum)
    ViewPager vpMyforum;

    @BindView(R.id.tab_myforum)
    TabLayout tabMyforum;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myforum);
        ButterKnife.bind(this);
        ToolbarHelper.setup(this, getString(R.string.str_property_repair), R.mipmap.icon_back,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });

        initView();

    }

    private void initView() {
        vpMyforum.setAdapter(new Adapter(getSupportFragmentManager()));
        tabMyforum.setTabMode(TabLayout.MODE_FIXED);
        // A limit of 3 is more than the two neighbours any of the three pages has, so no page is
        // torn down while swiping.
        vpMyforum.setOffscreenPageLimit(3);
        tabMyforum.setupWithViewPager(vpMyforum);
    }


    /**
     * 根据 TabLayout 的位置 position 实例化对应的 fragment · 这个主要是实现多个 tab 跟个fragement 的效果
     */
    public static class Adapter extends FragmentPagerAdapter {
        /**
         * The length of this array sets getCount, so it must stay equal to the number of titles
         * and to the positions handled in getItem.
         */
        private final Fragment[] mFragments = new Fragment[3];

        private final String[] mFragmentTitles = new String[] { "受理中", "维修中", "已完成" };

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        /* 判断 viewpage 当前的位置处于那个fragement
 * @see android.support.v4.app.FragmentPagerAdapter#getItem(int)
 */
        @Override
        public Fragment getItem(int position) {
            // Returns the cached fragment if it exists. Otherwise it creates one: position 0 gives
            // ReceivingFrag, 1 gives ServiceingFrag and 2 gives CompletedFrag. The new fragment is
            // stored so later calls reuse it.
            Fragment fragment = mFragments[position];
            if (fragment == null) {
                if (position == 0) {
                    fragment = new ReceivingFrag();
                }  else if (position == 1) {
                    fragment = new ServiceingFrag();
                } else if (position == 2) {
                    fragment = new CompletedFrag();
                }

                mFragments[position] = fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return mFragments.length;
        }

        /**
         * 设置每个tab 的标题
         * @see android.support.v4.view.PagerAdapter#getPageTitle(int)
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles[position];
        }
    }

}
