/*
 * Reads and writes strings and ints in one private preferences file.
 */
package com.dalmeza.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences file.
 */
public class Sputils {
    private static final String SP_NAME = "dgamesdk";

    /**
     * Fetched on each call; the platform keeps one instance per file name, so every call sees the
     * same data.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getSPstring(String key, String def, Context context) {
        return sp(context).getString(key, def);
    }

    public static void putSPstring(String key, String value, Context context) {
        // apply writes to disk in the background, but later reads see the new value at once.
        sp(context).edit().putString(key, value).apply();
    }

    public static int getSPint(String key, int def, Context context) {
        // A key must be read with the type it was written with; getInt on a stored string throws
        // ClassCastException.
        return sp(context).getInt(key, def);
    }

    public static void putSPint(String key, int value, Context context) {
        sp(context).edit().putInt(key, value).apply();
    }
}
