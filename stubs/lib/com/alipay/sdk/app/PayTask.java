package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's payment call. No payment service is reached: payV2 answers at
 * once that the payment was not made (resultStatus "6001", the user left the payment). Only a test
 * calling setAnswerPaid(true) makes it answer paid (resultStatus "9000"). The map has the keys
 * resultStatus, result and memo, like the real answer.
 */
public class PayTask {

    private static volatile boolean answerPaid;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Test hook: whether later payments answer paid. */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    /** orderInfo is the signed order string; the paid answer echoes it back as result. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (answerPaid) {
            result.put("resultStatus", "9000");
            result.put("result", orderInfo == null ? "" : orderInfo);
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户取消");
        }
        return result;
    }
}
