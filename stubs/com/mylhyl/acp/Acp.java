// Stand-in for Acp (the runtime-permission helper, not served in the form the code names): grants when every
// permission is held, otherwise asks the system for the missing ones and reports them denied.
package com.mylhyl.acp;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Acp {
    private final Context context;

    private Acp(Context context) {
        this.context = context;
    }

    public static Acp getInstance(Context context) {
        return new Acp(context);
    }

    /** onGranted() or onDenied(missing), on the main thread. */
    public void request(AcpOptions options, final AcpListener acpListener) {
        final List<String> missing = new ArrayList<>();
        for (String permission : options.permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (missing.isEmpty()) {
                    acpListener.onGranted();
                    return;
                }
                if (context instanceof Activity) {
                    ((Activity) context).requestPermissions(missing.toArray(new String[0]), 0);
                }
                // Reported at once, before the user answers the prompt; the real Acp waits for the
                // answer and may then call onGranted.
                acpListener.onDenied(missing);
            }
        });
    }
}
