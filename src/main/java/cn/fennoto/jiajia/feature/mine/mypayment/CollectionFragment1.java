/*
 * Hosts three payment-status tabs (unpaid, paying, paid) in a ViewPager linked to a TabLayout. The
 * unpaid and paid tabs reuse PaymentFragment1 with arguments 0 and 2, and the middle tab is
 * PaymentIngFragment1.
 */
package cn.fennoto.jiajia.feature.mine.mypayment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.adapter.ViewPagerAdapter;
import cn.fennoto.jiajia.base.BaseFragment;

/**
 * 物业代缴的 fragment
 */
public class CollectionFragment1 extends BaseFragment {

    @BindView(R.id.tl)
    TabLayout mTl;
    @BindView(R.id.vp)
    ViewPager mVp;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_property_pay, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        String[] title = {"未缴费", "缴费中", "已缴费"};
        // Titles and fragments are paired by index, so both arrays must keep the same length and
        // order.
        Fragment[] fragments = {PaymentFragment1.NewInstance(0), PaymentIngFragment1.NewInstance(), PaymentFragment1.NewInstance(2)};


        // The child fragment manager ties the tab fragments to this fragment's lifecycle.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), fragments, title);
        mVp.setAdapter(adapter);
        mTl.setupWithViewPager(mVp);
    }
}
