/*
 * A single process-wide static slot, null until first assigned, that any class can read or
 * replace.
 */
package com.dalmeza.guamigame;

import android.app.Application;

/**
 * The manifest's application class. Holds the device's anonymous id, set by
 * WebViewActivity.getOaid() and read by the page's getOaid().
 */
public class App extends Application {
    public static String oaid;
}
