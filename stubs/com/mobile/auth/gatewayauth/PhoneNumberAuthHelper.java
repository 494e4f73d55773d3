// Stand-in for the Aliyun one-tap phone-number login SDK: this host has no carrier to give a token (see PhoneNumberAuthHelper).
package com.mobile.auth.gatewayauth;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

/**
 * One helper for the process. getLoginToken shows the registered layout in a Dialog and then, with no
 * carrier to ask, reports failure: 600008 when no SIM is ready, else 600011.
 */
public class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper instance;
    private TokenResultListener listener;
    private AuthRegisterXmlConfig xmlConfig;
    private Dialog page;

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    /**
     * The secret is dropped here; the real SDK needs it to authenticate the app before any token
     * request.
     */
    public void setAuthSDKInfo(String secretInfo) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        xmlConfig = config;
    }

    /**
     * totalTimeout is ignored and onTokenSuccess is never called; the real SDK asks the carrier
     * and can return a token.
     */
    public void getLoginToken(final Context context, int totalTimeout) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                View view = LayoutInflater.from(context).inflate(xmlConfig.layoutId, null);
                xmlConfig.delegate.setRootView(view);
                xmlConfig.delegate.onViewCreated(view);
                page = new Dialog(context);
                page.setContentView(view);
                page.show();

                JSONObject ret = new JSONObject(true);
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
                    ret.put("code", "600008");
                    ret.put("msg", "移动网络未开启");
                } else {
                    ret.put("code", "600011");
                    ret.put("msg", "获取token失败");
                }
                listener.onTokenFailed(ret.toJSONString());
            }
        });
    }

    public void quitLoginPage() {
        if (page != null) {
            page.dismiss();
        }
    }
}
