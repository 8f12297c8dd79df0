/*
 * Hosts two swipeable pages, CommunityIntegralFrag and MallIntegralFrag, under a fixed tab strip
 * titled "社区积分" and "商城积分". onCreate inflates the layout, binds the tab strip and pager, and sets
 * a toolbar whose back icon calls onBackPressed. It then calls initView, which gives the pager an
 * Adapter and links the tab strip to it. The tab labels come from the adapter's page titles. The
 * adapter creates each page's fragment on first request and keeps it in its own array.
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
 * 我的积分Activity
 */
public class MyIntergralsActivity extends BaseActivity {

    @BindView(R.id.tab_myforum)
    TabLayout tabMyforum;
    @BindView(R.id.vp_myforum)
    ViewPager vpMyforum;

    @Override
    protected void onCreate( final Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.activity_myforum );

        // Binding has to follow setContentView so the @BindView fields can find their views;
        // initView reads those fields straight after.
        ButterKnife.bind( this );
        ToolbarHelper.setup( this, "我的积分", R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick( final View v ) {
                onBackPressed();
            }
        } );

        initView();
    }

    private void initView() {
        vpMyforum.setAdapter( new Adapter( getSupportFragmentManager() ) );
        tabMyforum.setTabMode( TabLayout.MODE_FIXED );
        // With only two pages and a limit of 2, the page that is off screen is never torn down
        // when the user switches tabs.
        vpMyforum.setOffscreenPageLimit( 2 );
        // The tabs are built from the adapter's getPageTitle, so this call has to come after
        // setAdapter.
        tabMyforum.setupWithViewPager( vpMyforum );
    }

    /**
     * Supplies both pages and their titles; positions 0 and 1 map to the community and mall
     * fragments.
     */
    class Adapter extends FragmentPagerAdapter {

        public Adapter( final FragmentManager fm ) {
            super( fm );
        }

        /**
         * The length of this cache and of the title array must stay equal to getCount, or getItem
         * and getPageTitle index out of bounds.
         */
        private final Fragment[] mFragments = new Fragment[2];
        private final String[] mFragmentTitles = new String[]{
                "社区积分", "商城积分"
        };

        @Override
        public Fragment getItem( final int position ) {
            // A fragment is built only the first time its position is asked for, and the same
            // instance is returned on later calls.
            Fragment fragment = mFragments[position];
            if ( fragment == null ) {
                if ( position == 0 ) {
                    fragment = new CommunityIntegralFrag();
                } else if ( position == 1 ) {
                    fragment = new MallIntegralFrag();
                }
                mFragments[position] = fragment;
            }
            return fragment;
        }

        @Override
        public int getCount( ) {
            // The pager asks only for positions 0 and 1, which are the only ones getItem can
            // build.
            return 2;
        }

        @Override
        public CharSequence getPageTitle( final int position ) {
            return mFragmentTitles[position];
        }
    }
}
