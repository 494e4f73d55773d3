/*
 * Keeps the web view and activity it was built with and overrides nothing, so the base client's
 * default behaviour applies.
 */
package com.dalmeza.guamigame.callback;

import android.app.Activity;

import com.dalmeza.guamigame.view.X5WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The page's web view client.
 */
public class JsX5WebViewClientn extends WebViewClient {
    private final X5WebView mWebView;
    private final Activity mActivity;

    public JsX5WebViewClientn(X5WebView webView, Activity activity) {
        mWebView = webView;
        mActivity = activity;
    }
}
