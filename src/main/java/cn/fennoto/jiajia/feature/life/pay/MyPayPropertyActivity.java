/*
 * Sets up the toolbar and places PaymentFragment.NewInstance(0) into the R.id.fl container on
 * first creation.
 */
package cn.fennoto.jiajia.feature.life.pay;

import android.os.Bundle;
import android.view.View;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.feature.mine.mypayment.PaymentFragment;
import cn.fennoto.jiajia.utils.ToolbarHelper;

/**
 * 物业缴费：本房屋未缴的物业费账单，勾选后合计、下单并支付（即“我的缴费”里的未缴费页）。
 */
public class MyPayPropertyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pay_property);
        // The toolbar arrow goes through onBackPressed, so it acts like the system back key.
        ToolbarHelper.setup(this, getString(R.string.property_pay), R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // 重建时 FragmentManager 会自己恢复页面，只在第一次创建时添加。
        if (savedInstanceState == null) {
            // commit() only schedules the transaction, so the fragment is attached after onCreate
            // returns, not on this line.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl, PaymentFragment.NewInstance(0))
                    .commit();
        }
    }
}
