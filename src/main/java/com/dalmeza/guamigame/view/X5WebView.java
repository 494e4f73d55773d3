/*
 * A web view with one extra method that lets any thread queue a script. Both constructors pass
 * straight through, for code and for layout inflation.
 */
package com.dalmeza.guamigame.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The page's web view.
 */
public class X5WebView extends WebView {
    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Evaluates the script on the main thread; the bridge calls this from other threads.
     */
    public void evaluateJavascript(final String script) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Calls the two-argument overload with no result callback, so the script's return
                // value is discarded.
                evaluateJavascript(script, null);
            }
        });
    }
}
