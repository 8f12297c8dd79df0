package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's response base: the answer handed to IWXAPIEventHandler.onResp.
 * errCode is 0 for success, -1 for an error and -2 when the user cancelled; getType tells the
 * kind of request answered (5 for a payment).
 */
public abstract class BaseResp {

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();
}
