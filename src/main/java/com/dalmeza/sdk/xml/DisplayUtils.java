/*
 * Converts design sizes to pixels using the current display metrics.
 */
package com.dalmeza.sdk.xml;

import android.app.Activity;
import android.util.DisplayMetrics;

public class DisplayUtils {

    /**
     * A size in design units (1080 across the short side, 1920x1080 in landscape) in pixels.
     */
    public static int dealWihtSize(int size, Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Integer math truncates: 100 units on a 720-pixel short side give 72000 / 1080 = 66.
        return size * Math.min(dm.widthPixels, dm.heightPixels) / 1080;
    }

    public static int getHeightPx(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
