// Stand-in for the Aliyun one-tap phone-number login SDK: this host has no carrier to give a token (see PhoneNumberAuthHelper).
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
