/*
 * Hosts three property-fee lists, unpaid, in progress and paid, as child fragments in a ViewPager
 * whose tabs come from a TabLayout.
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

/**
 * 物业费Fragment
 */

public class PropertyPayFragment extends Fragment {

    @BindView(R.id.tl)
    TabLayout mTl;
    @BindView(R.id.vp)
    ViewPager mVp;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_property_pay, container, false);
        ButterKnife.bind(this, view);
        // Called after binding because init uses mVp and mTl.
        init();
        return view;
    }

    private void init() {
        String[] titles = {"未缴费", "缴费中", "已缴费"};

        // Pages line up with titles by index; the unpaid and paid tabs both use PaymentFragment,
        // with 0 and 2, and the child fragment manager is used because the pages are nested inside
        // this fragment.
        Fragment[] frt = {PaymentFragment.NewInstance(0), PaymentIngFragment.NewInstance(), PaymentFragment.NewInstance(2)};
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), frt, titles);
        mVp.setAdapter(adapter);
        mTl.setupWithViewPager(mVp);
    }

}
