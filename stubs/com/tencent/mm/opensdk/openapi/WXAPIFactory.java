// Stand-in for the WeChat open SDK: WeChat is another app, so sendReq only logs the request (tag "WXAPI")
// and answers whether WeChat (com.tencent.mm) is installed.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

public class WXAPIFactory {

    /**
     * appId and checkSignature are ignored here; the real factory can verify the WeChat app's
     * signature.
     */
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                // Always true here; the real call registers the app id with WeChat.
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                SendMessageToWX.Req r = (SendMessageToWX.Req) req;
                WXMediaMessage m = r.message;
                String target = m.mediaObject instanceof WXMiniProgramObject
                        ? "path=" + ((WXMiniProgramObject) m.mediaObject).path
                        : "url=" + ((WXWebpageObject) m.mediaObject).webpageUrl;
                Log.i("WXAPI", "sendReq transaction=" + r.transaction + " scene=" + r.scene + " title=" + m.title
                        + " description=" + m.description + " " + target + " thumb=" + m.thumbData.length + " bytes");
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }
        };
    }
}
