/*
 * Hosts two WorkerFragment tabs in a ViewPager linked to a TabLayout. Position 0 loads type 2 and
 * position 1 loads type 3, matching the status values noted on WorkerFragment.mType. The pager
 * adapter builds each fragment the first time it is requested and keeps it in an array. The titles
 * array sets both the tab count and the labels.
 */
package cn.fennoto.jiajia.feature.life.worker;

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

public class WorkerPrepairActivity extends BaseActivity {

    @BindView(R.id.vp_myforum)
    ViewPager vpMyforum;
    @BindView(R.id.tab_myforum)
    TabLayout tabMyforum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myforum);
        ButterKnife.bind(this);

        ToolbarHelper.setup(this, getString(R.string.str_property_repair), R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        initView();
    }

    private void initView() {
        vpMyforum.setAdapter(new Adapter(getSupportFragmentManager()));
        tabMyforum.setTabMode(TabLayout.MODE_FIXED);
        // With only two pages, a limit of 3 keeps both fragments alive, so switching tabs does not
        // rebuild either tab's view.
        vpMyforum.setOffscreenPageLimit(3);
        // Called after setAdapter so that the tabs are created from the adapter's page titles.
        tabMyforum.setupWithViewPager(vpMyforum);
    }

    class Adapter extends FragmentPagerAdapter {
        /**
         * Its length must match mFragmentTitles, since getCount comes from the titles while
         * getItem indexes this array.
         */
        private final Fragment[] mFragments = new Fragment[2];
        private final String[] mFragmentTitles = new String[] {"维修中", "已完成"};

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(final int position) {
            Fragment fragment = mFragments[position];
            if(fragment == null){
                if (position == 0) {
                    fragment = WorkerFragment.newInstance(2);
                } else if (position == 1) {
                    fragment = WorkerFragment.newInstance(3);
                }
                mFragments[position] = fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return mFragmentTitles.length;
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            return mFragmentTitles[position];
        }
    }
}
