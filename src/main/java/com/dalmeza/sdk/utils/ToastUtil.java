/*
 * Lets any thread show a long toast by posting it to the main looper.
 */
package com.dalmeza.sdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

    /**
     * A long toast, shown from the main thread.
     */
    public static void showError(final Context context, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Runs later on the main thread, so showError returns before the toast appears.
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
