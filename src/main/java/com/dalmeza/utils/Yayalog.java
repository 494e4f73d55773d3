package com.dalmeza.utils;

import android.util.Log;

/**
 * Logcat output, written only while canlog is on.
 */
public class Yayalog {
    /**
     * Off by default, so nothing is logged until code sets it to true.
     */
    public static boolean canlog = false;

    public static void loger(String msg) {
        // Uses the fixed tag "yayalog".
        loger("yayalog", msg);
    }

    public static void loger(String tag, String msg) {
        if (canlog) {
            Log.d(tag, msg);
        }
    }
}
