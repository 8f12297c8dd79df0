/*
 * Payment screen with three text tabs that switch among PropertyPayFragment, CollectionFragment1
 * and LoveRecordFragment inside the R.id.fl container. initData must run before switchFragment,
 * which indexes mFragments, and onCreate shows tab 0. switchFragment hides the current fragment
 * and shows or adds the chosen one, tagging each by class name so fragments restored by the
 * fragment manager after recreation are found and reused rather than added twice.
 */
package cn.fennoto.jiajia.feature.mine.mypayment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;

import java.util.ArrayList;

/**
 * 我的缴费
 */
public class MyPaymentActivity extends BaseActivity {


    @BindView(R.id.tv_property)
    TextView mTvProperty;
    @BindView(R.id.tv_collection)
    TextView mTvCollection;
    @BindView(R.id.tv_love_record)
    TextView mTvLoveRecord;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    private FragmentTransaction mFt;
    private ArrayList<Fragment> mFragments;
    /**
     * Fragment currently shown; null only before the first switch, when switchFragment instead
     * hides any restored fragments found by tag.
     */
    private Fragment CURRENT_FRAGMENT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_payment);
        ButterKnife.bind(this);
        initToolBar();
        initData();
        switchFragment(0);
    }

    private void initToolBar() {
        toolbar.setTitle("");
        toolbarTitle.setText("我的缴费");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Each tab switches first, then resets all three labels to black before painting the chosen
     * one blue.
     */
    @OnClick({R.id.tv_property, R.id.tv_collection, R.id.tv_love_record})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_property:
                switchFragment(0);
                initTv();
                mTvProperty.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
                break;

            case R.id.tv_collection:
                switchFragment(1);
                initTv();
                mTvCollection.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
                break;

            case R.id.tv_love_record:
                switchFragment(2);
                initTv();
                mTvLoveRecord.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
                break;
        }
    }

    private void initTv() {
        mTvCollection.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        mTvLoveRecord.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        mTvProperty.setTextColor(ContextCompat.getColor(mContext, R.color.black));
    }


    private void switchFragment(int pos) {
        mFt = getSupportFragmentManager().beginTransaction();

        if (CURRENT_FRAGMENT != null) {
            mFt.hide(CURRENT_FRAGMENT);
        } else {
            // After recreation, restored fragments may still be visible; hiding each one found by
            // tag keeps them from overlapping the one being shown.
            for (Fragment restored : mFragments) {
                Fragment old = getSupportFragmentManager().findFragmentByTag(restored.getClass().getName());
                if (old != null) {
                    mFt.hide(old);
                }
            }
        }

        // A restored instance found by tag wins over the fresh one in mFragments; e.g. after
        // rotation, the restored LoveRecordFragment is shown instead of a new copy.
        Fragment f = getSupportFragmentManager().findFragmentByTag(mFragments.get(pos).getClass().getName());
        if (f == null) {
            f = mFragments.get(pos);
        }
        CURRENT_FRAGMENT = f;

        // A fragment is added once, under its class-name tag; later switches only show it.
        if (!f.isAdded()) {
            mFt.add(R.id.fl, f, f.getClass().getName());
        } else {
            mFt.show(f);
        }

        // commitAllowingStateLoss lets the switch go through even after state has been saved, at
        // the cost of that switch being lost on restore.
        mFt.commitAllowingStateLoss();
    }


    private void initData() {
        mFragments = new ArrayList<>();
        mFragments.add(new PropertyPayFragment());
        mFragments.add(new CollectionFragment1());
        mFragments.add(new LoveRecordFragment());
    }
}
