/*
 * Static entry points that forward to the LogoWindowGuaMi instance obtained for the activity, plus
 * a helper that relaunches the app.
 */
package com.dalmeza.sdk.main;

import android.app.Activity;
import android.content.Intent;

import com.dalmeza.sdk.utils.LogoWindowGuaMi;

/**
 * The SDK's entry: shows and removes the floating assistant and opens the account entry.
 */
public class DgameSdk {

    public static void init(Activity activity) {
        LogoWindowGuaMi.getInstants(activity).start();
    }

    public static void stop(Activity activity) {
        LogoWindowGuaMi.getInstants(activity).Stop();
    }

    /**
     * The assistant's tap: brings the app's own launch screen to the front.
     */
    public static void accountManager(Activity activity, int type) {
        // Uses this package's own launch intent. REORDER_TO_FRONT brings an existing instance of
        // that activity forward instead of stacking a new one.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }
}
