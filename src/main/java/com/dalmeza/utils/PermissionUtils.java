/*
 * Checks and requests runtime permissions for this process. requestPermission wraps one permission
 * for requestMorePermissions, which keeps only the ungranted ones and asks on the UI thread; the
 * answer arrives later in the activity's permission callback, under the given request code.
 */
package com.dalmeza.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    /**
     * A request code for callers to pass in and match in that callback.
     */
    public static final int WRITE_EXTERNAL_STORAGE = 101;

    public static boolean checkPermission(Context context, String permission) {
        // Checks this process's own pid and uid, so it reports what the app itself holds.
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, String permission, int requestCode) {
        requestMorePermissions(activity, new String[]{permission}, requestCode);
    }

    /**
     * Asks, on the main thread, for those of the permissions not yet held.
     */
    public static void requestMorePermissions(final Activity activity, String[] permissions, final int requestCode) {
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!checkPermission(activity, permission)) {
                missing.add(permission);
            }
        }
        // When everything is already granted no request is made, and the activity gets no callback
        // for this code.
        if (!missing.isEmpty()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.requestPermissions(missing.toArray(new String[0]), requestCode);
                }
            });
        }
    }
}
