// Stand-in for the Aliyun one-tap phone-number login SDK: this host has no carrier to give a token (see PhoneNumberAuthHelper).
package com.mobile.auth.gatewayauth.ui;

import android.content.Context;
import android.view.View;

/** Sets up the layout registered for the auth page; the helper hands it the inflated view. */
public abstract class AbstractPnsViewDelegate {
    private View rootView;

    public void setRootView(View view) {
        rootView = view;
    }

    public abstract void onViewCreated(View view);

    public Context getContext() {
        return rootView.getContext();
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }
}
