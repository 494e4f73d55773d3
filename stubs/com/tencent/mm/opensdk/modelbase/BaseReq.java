// Stand-in for the WeChat open SDK: another app, so requests are only logged (see openapi.WXAPIFactory).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
