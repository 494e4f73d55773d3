/*
 * Holds one Dialog per instance, built during construction, and shows or dismisses it on request.
 */
package com.dalmeza.sdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;

/**
 * Base of the SDK's dialogs: the constructor stores the activity, then createDialog builds dialog.
 */
public abstract class Basedialogview {
    protected Activity mActivity;
    protected Context mContext;
    protected Dialog dialog;
    protected LinearLayout baselin;

    public Basedialogview(Activity activity) {
        mActivity = activity;
        mContext = activity;
        // Runs from the constructor, before subclass field initialisers. Any initialiser in a
        // subclass would run afterwards and overwrite what createDialog set.
        createDialog(activity);
    }

    public abstract void createDialog(Activity activity);

    public void dialogShow() {
        dialog.show();
    }

    public void dialogDismiss() {
        // The isShowing check makes repeated dismiss calls do nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
