/*
 * Shows the user's orders as four swipeable tabs, each backed by an AllOrderFrag that receives its
 * tab position, 0 to 3, as the "type" argument. The launching intent's "index" extra picks the tab
 * shown first. A search button opens SearchAllActivity flagged as coming from the order list. The
 * titles array, the adapter's fragment cache and getCount all assume exactly four pages.
 */
package cn.fennoto.jiajia.feature.shop.order;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.databinding.ActivityMyOrderListBinding;
import cn.fennoto.jiajia.feature.shop.SearchAllActivity;

public class MyOrderListActivity extends BaseActivity {

    ActivityMyOrderListBinding mBinding;
    /**
     * Tab titles by position; its length must stay equal to getCount and to the adapter's cache
     * size.
     */
    private final String[] mFragmentTitles = {"全部", "待付款", "待收货", "待评价"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pay);
        mBinding= DataBindingUtil.setContentView(this,R.layout.activity_my_order_list);
        initEvent();
    }

    public void initEvent() {
        // A missing extra falls back to 0, the first tab.
        int index=getIntent().getIntExtra("index",0);
        mBinding.vpOrder.setAdapter(new Adapter(getSupportFragmentManager()));
        mBinding.vpOrder.setOffscreenPageLimit(1);
        mBinding.tabLayout.setViewPager(mBinding.vpOrder, mFragmentTitles);
        mBinding.actionBar.tvTitle.setText("全部订单");
        mBinding.actionBar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mBinding.tabLayout.setCurrentTab(index);

        mBinding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, SearchAllActivity.class).putExtra("isFromOrder",true));
            }
        });
    }

    class Adapter extends FragmentPagerAdapter {
        /**
         * Caches one fragment per position, so repeated getItem calls for the same page return the
         * same instance instead of building a new one.
         */
        private final Fragment[] mFragments = new Fragment[4];
        public Adapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = mFragments[position];
            if (fragment == null) {
                fragment = new AllOrderFrag();
                Bundle bd = new Bundle();
                // The position doubles as the type, e.g. position 1 creates a fragment with type 1
                // shown under the second title.
                bd.putInt("type",position);
                fragment.setArguments(bd);
                mFragments[position] = fragment;
            }
            return fragment;
        }
        @Override
        public int getCount() {
            return 4;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles[position];
        }
    }

}
