package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for the WeChat SDK's factory. There is no WeChat on the device: the API it makes
 * reports WeChat as not installed and sendReq returns false. Only a test calling
 * setAnswerPaid(true) changes that: WeChat then counts as installed, and a PayReq is answered
 * paid the way WeChat answers, by starting the app's "&lt;package&gt;.wxapi.WXPayEntryActivity"
 * (if the app has one) with an intent that handleIntent turns into a PayResp with errCode 0.
 * <p>
 * Before that answer it does what WeChat's server does for a paid order: it notifies the
 * merchant's server (form prepay_id, result_code=SUCCESS). WeChat learns where to notify from
 * the notify_url the merchant's server gave when it created the prepay; there is no WeChat server
 * here to be told, and a PayReq carries no address. So the stand-in notifies the server the app
 * itself is set to use, the system property "jiajia.api.url" (set by the server stand-in), at
 * "Payment/weixin/Notify" beside Alipay's route; with the property unset it notifies nobody.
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
                notifyMerchant(((PayReq) req).prepayId);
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

        /** Posts the paid answer to the app's server (see above); nothing when the app has none set. */
        private static void notifyMerchant(String prepayId) {
            String base = System.getProperty("jiajia.api.url");
            if (base == null) return;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(base + "Payment/weixin/Notify").openConnection();
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(("prepay_id=" + URLEncoder.encode(String.valueOf(prepayId), "UTF-8")
                            + "&result_code=SUCCESS").getBytes("UTF-8"));
                }
                c.getResponseCode();
                c.disconnect();
            } catch (IOException e) {
                // WeChat retries later; the stand-in just drops it.
            }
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
