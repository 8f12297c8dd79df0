package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's request base: what IWXAPI.sendReq sends. getType tells the kind
 * of request (5 for a payment).
 */
public abstract class BaseReq {

    public String transaction;

    public abstract int getType();
}
