/*
 * Gives each login page layout the activity and auth helper it works with, plus a way to measure
 * the screen in dp. Subclasses implement configAuthPage. They must call updateScreenSize before
 * reading mScreenWidthDp or mScreenHeightDp, which stay 0 until then.
 */
package com.dalmeza.guamigame.phoneloginutils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * Base of the one-tap login page layouts.
 */
public abstract class BaseUIConfig {
    protected Activity mActivity;
    protected PhoneNumberAuthHelper mAuthHelper;
    protected int mScreenWidthDp;
    protected int mScreenHeightDp;

    public BaseUIConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        mActivity = activity;
        mAuthHelper = authHelper;
    }

    public abstract void configAuthPage();

    /**
     * Sets the screen size in dp; a portrait orientation takes the short side as the width.
     */
    protected void updateScreenSize(int authPageScreenOrientation) {
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        // Pixel sizes are divided by density and truncated: 1080 px at density 2.75 gives 392 dp.
        int width = (int) (dm.widthPixels / dm.density);
        int height = (int) (dm.heightPixels / dm.density);
        boolean portrait = authPageScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || authPageScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        // Any orientation other than the two portrait ones keeps the display's current width and
        // height as they are.
        mScreenWidthDp = portrait ? Math.min(width, height) : width;
        mScreenHeightDp = portrait ? Math.max(width, height) : height;
    }
}
