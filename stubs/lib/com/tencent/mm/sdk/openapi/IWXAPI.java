package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK's API object (made by WXAPIFactory). See WXAPIFactory for how the
 * stand-in answers.
 */
public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** Sends a request to WeChat; false when it could not be sent. */
    boolean sendReq(BaseReq req);

    /**
     * Reads an answer WeChat sent to the app's ".wxapi.WXPayEntryActivity" and hands it to the
     * handler; false when the intent carries none.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
