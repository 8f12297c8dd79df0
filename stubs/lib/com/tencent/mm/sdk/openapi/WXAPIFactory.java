package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * Stand-in for the WeChat SDK's factory. There is no WeChat on the device: the API it makes
 * reports WeChat as not installed and sendReq returns false. Only a test calling
 * setAnswerPaid(true) changes that: WeChat then counts as installed, and a PayReq is answered
 * paid the way WeChat answers, by starting the app's "&lt;package&gt;.wxapi.WXPayEntryActivity"
 * (if the app has one) with an intent that handleIntent turns into a PayResp with errCode 0.
 */
public class WXAPIFactory {

    private static final String EXTRA_COMMAND = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_PREPAY_ID = "_wxapi_payresp_prepayid";

    private static volatile boolean answerPaid;

    private WXAPIFactory() {
    }

    /** Test hook: whether WeChat counts as installed and answers payments as paid. */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    private static class StandInApi implements IWXAPI {
        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return answerPaid;
        }

        @Override
        public boolean isWXAppInstalled() {
            return answerPaid;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!answerPaid) {
                return false;
            }
            if (req instanceof PayReq) {
                Intent answer = new Intent()
                        .setComponent(new ComponentName(context.getPackageName(),
                                context.getPackageName() + ".wxapi.WXPayEntryActivity"))
                        .putExtra(EXTRA_COMMAND, req.getType())
                        .putExtra(EXTRA_ERR_CODE, 0)
                        .putExtra(EXTRA_PREPAY_ID, ((PayReq) req).prepayId)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (answer.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(answer);
                }
            }
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || intent.getIntExtra(EXTRA_COMMAND, 0) != 5) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
            resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
            handler.onResp(resp);
            return true;
        }
    }
}
