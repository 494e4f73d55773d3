/*
 * Static helpers that read facts about the app and device from a Context: the debug flag, manifest
 * meta-data, the phone id and the screen orientation. Each call queries the system afresh and no
 * state is held between calls.
 */
package com.dalmeza.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;

public class DeviceUtil {

    public static boolean isDebug(Context context) {
        // FLAG_DEBUGGABLE is one bit of the flags mask, so it is tested with & rather than
        // equality.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * The application meta-data value of that name, "" when absent.
     */
    public static String getGameInfo(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all; a non-string value,
            // such as an integer, comes back through toString as its decimal text.
            Object value = info.metaData == null ? null : info.metaData.get(name);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The device id, "" where the system refuses it.
     */
    public static String getIMEI(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            Yayalog.loger("getIMEI:" + e);
            return "";
        }
    }

    public static int getOrientation(Context context) {
        // One of Configuration's ORIENTATION_ constants for the current configuration, which can
        // change while the app runs.
        return context.getResources().getConfiguration().orientation;
    }

    public static boolean isLandscape(Context context) {
        return getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE;
    }
}
