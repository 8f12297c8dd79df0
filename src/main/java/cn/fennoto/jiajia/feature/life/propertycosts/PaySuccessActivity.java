/*
 * Shows the payment success layout under a toolbar; both the toolbar arrow and the btn_back button
 * leave the screen.
 */
package cn.fennoto.jiajia.feature.life.propertycosts;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.utils.ToolbarHelper;

/**
 * 支付成功：支付宝答复已支付后打开，返回回到付款的界面。
 */
public class PaySuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        // Runs after setContentView, since the @OnClick binding needs btn_back in the inflated
        // layout.
        ButterKnife.bind(this);
        ToolbarHelper.setup(this, getString(R.string.pay_success), R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        // Finishes directly instead of going through onBackPressed.
        finish();
    }
}
