/*
 * Hands each WeChat payment answer, whether it arrives at creation or as a new intent, to the
 * app-wide iwxapi handler with this activity as the callback, then finishes. onResp reacts only to
 * payment responses.
 */
package cn.fennoto.jiajia.wxapi;

import android.content.Intent;
import android.os.Bundle;

import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.feature.App;
import cn.fennoto.jiajia.feature.life.propertycosts.PaySuccessActivity;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付结果：微信付款后打开本页。付款成功发出 "wxPayFilter" 广播（待付款列表刷新）并打开支付成功页，
 * 否则提示支付失败；随后关闭。
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see this answer rather than the one that
        // created the activity.
        setIntent(intent);
        handle(intent);
    }

    /** handleIntent calls onResp before it returns. */
    private void handle(Intent intent) {
        ((App) getApplication()).iwxapi.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any response that is not a PayResp is dropped without a toast.
        if (!(resp instanceof PayResp)) {
            return;
        }
        // Only errCode 0 counts as paid; every other code gets the failure toast.
        if (resp.errCode == 0) {
            sendBroadcast(new Intent("wxPayFilter"));
            startActivity(new Intent(this, PaySuccessActivity.class));
        } else {
            showToast("支付失败");
        }
    }
}
