package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's payment call. No payment service is reached: payV2 answers at
 * once that the payment was not made (resultStatus "6001", the user left the payment). Only a test
 * calling setAnswerPaid(true) makes it answer paid (resultStatus "9000"). The map has the keys
 * resultStatus, result and memo, like the real answer. When it answers paid, it first does what
 * Alipay's own server does: posts out_trade_no, total_amount and trade_status=TRADE_SUCCESS to
 * the notify_url the merchant's server put in the order string (if there is one), so that server
 * learns the order is paid.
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
            notifyMerchant(orderInfo);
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

    /** orderInfo is "key=value&..." with URL-encoded values; does nothing without a notify_url. */
    private static void notifyMerchant(String orderInfo) {
        Map<String, String> fields = new HashMap<>();
        try {
            for (String pair : (orderInfo == null ? "" : orderInfo).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            String url = fields.get("notify_url");
            if (url == null) return;
            String body = "out_trade_no=" + URLEncoder.encode(String.valueOf(fields.get("out_trade_no")), "UTF-8")
                    + "&total_amount=" + URLEncoder.encode(String.valueOf(fields.get("total_amount")), "UTF-8")
                    + "&trade_status=TRADE_SUCCESS";
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
            c.getResponseCode();
            c.disconnect();
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        } catch (IOException | IllegalArgumentException e) {
            // Alipay retries later; the stand-in just drops it.
        }
    }
}
