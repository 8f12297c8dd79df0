/*
 * Shows the property-fee payment screen: a toolbar whose back icon acts as the back key, above a
 * vertical list that is given the mAdapter field.
 */
package cn.fennoto.jiajia.feature.life.propertycosts;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.adapter.MyPaymentRvAdapter;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.utils.ToolbarHelper;

/**
 * 物业费用缴纳
 */
public class PropertyCostsActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView mRv;

    MyPaymentRvAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_costs);
        // Binding must come before the toolbar and list setup, because mRv is only filled in by
        // this call.
        ButterKnife.bind(this);

        // The back icon's click goes through onBackPressed, so it behaves the same as the system
        // back key.
        ToolbarHelper.setup(this, getString(R.string.property_costs_pay), R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mRv.setAdapter(mAdapter);
    }
}
