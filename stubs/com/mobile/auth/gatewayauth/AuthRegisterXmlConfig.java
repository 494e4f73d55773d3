// Stand-in for the Aliyun one-tap phone-number login SDK: this host has no carrier to give a token (see PhoneNumberAuthHelper).
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

/** The layout shown on the auth page and the delegate that sets it up. */
public class AuthRegisterXmlConfig {
    int layoutId;
    AbstractPnsViewDelegate delegate;

    public static class Builder {
        private final AuthRegisterXmlConfig config = new AuthRegisterXmlConfig();

        public Builder setLayout(int layoutId, AbstractPnsViewDelegate delegate) {
            config.layoutId = layoutId;
            config.delegate = delegate;
            return this;
        }

        public AuthRegisterXmlConfig build() {
            return config;
        }
    }
}
