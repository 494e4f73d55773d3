// Stand-in for the WeChat open SDK: another app, so requests are only logged (see openapi.WXAPIFactory).
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
