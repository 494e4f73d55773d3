// Stand-in for the Aliyun real-person verification SDK: no verification service is reachable here, so it never passes.
package com.alibaba.security.realidentity;

public abstract class RPEventListener {
    public abstract void onFinish(RPResult result, String code, String msg);
}
