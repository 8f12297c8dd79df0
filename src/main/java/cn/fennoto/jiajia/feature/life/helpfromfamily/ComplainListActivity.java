/*
 * Builds a two-tab pager of ComplainFragment pages under a toolbar and opens the compose screen
 * for a result. When that screen returns RESULT_OK, every ComplainFragment the fragment manager
 * currently holds is told to refresh, so both lists pick up the new entry.
 */
package cn.fennoto.jiajia.feature.life.helpfromfamily;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.adapter.ViewPagerAdapter;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.utils.ToolbarHelper;

/**
 * 表扬投诉列表：表扬（类型 2）和投诉（类型 3）两个 ComplainFragment。标题栏右侧打开
 * ComplaintsPraiseActivity，提交成功返回后两页都刷新。
 */
public class ComplainListActivity extends BaseActivity {
    /**
     * Matched in onActivityResult, so only results from the compose screen trigger a reload.
     */
    private static final int REQUEST_POST = 100;

    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_complain_list);
        ButterKnife.bind(this);
        ToolbarHelper.setup(this, "表扬投诉", R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTvTitleRight.setText("我要表扬/投诉");
        mTvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ComplainListActivity.this, ComplaintsPraiseActivity.class), REQUEST_POST);
            }
        });
        // The fragment and title arrays are paired by index: page 0 gets type 2 with the first
        // title, and page 1 gets type 3 with the second.
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), new Fragment[]{ComplainFragment.newInstance(2), ComplainFragment.newInstance(3)}, new String[]{"表扬", "投诉"}));
        // With two pages and a limit of one, the page beside the visible one is kept. Both
        // fragments therefore stay attached and are found by the refresh loop.
        mViewPager.setOffscreenPageLimit(1);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out gives RESULT_CANCELED, so the lists are left as they are.
        if (requestCode == REQUEST_POST && resultCode == Activity.RESULT_OK) {
            // The support library's getFragments can contain null slots. instanceof is false for
            // null, so those slots are skipped.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ComplainFragment) {
                    ((ComplainFragment) fragment).refresh();
                }
            }
        }
    }
}
