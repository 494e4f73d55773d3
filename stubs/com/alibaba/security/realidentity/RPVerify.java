// Stand-in for the Aliyun real-person verification SDK: no verification service is reachable here, so it never passes.
package com.alibaba.security.realidentity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RPVerify {

    /** Answers AUDIT_NOT on the main thread. */
    public static void start(Context context, String verifyToken, final RPEventListener listener) {
        // The token is ignored and no face check runs, unlike the SDK.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(RPResult.AUDIT_NOT, "-1", "无法连接实人认证服务");
            }
        });
    }
}
