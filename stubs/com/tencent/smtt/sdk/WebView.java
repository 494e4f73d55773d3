// Stand-in for the Tencent X5 (TBS) browser SDK: there is no X5 core here, so this hands its calls to a system WebView.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebChromeClientExtension;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;

/** A FrameLayout holding an android.webkit.WebView (child 0); the X5 clients are only kept. */
public class WebView extends FrameLayout {
    private final android.webkit.WebView web;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    private IX5WebChromeClientExtension webChromeClientExtension;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        web = new android.webkit.WebView(context);
        addView(web, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void loadUrl(String url) {
        web.loadUrl(url);
    }

    public void evaluateJavascript(String script, final ValueCallback<String> callback) {
        web.evaluateJavascript(script, callback == null ? null : new android.webkit.ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                callback.onReceiveValue(value);
            }
        });
    }

    public void addJavascriptInterface(Object object, String name) {
        web.addJavascriptInterface(object, name);
    }

    public void clearCache(boolean includeDiskFiles) {
        web.clearCache(includeDiskFiles);
    }

    public void destroy() {
        web.destroy();
    }

    public void onResume() {
        web.onResume();
    }

    public void goBack() {
        web.goBack();
    }

    public void setInitialScale(int scaleInPercent) {
        web.setInitialScale(scaleInPercent);
    }

    public WebSettings getSettings() {
        return new WebSettings(web.getSettings());
    }

    /** Always null: no X5 core. */
    public IX5WebViewExtension getX5WebViewExtension() {
        return null;
    }

    /**
     * The client is only stored, so none of its callbacks ever fire; the real WebView passes page
     * events to it.
     */
    public void setWebViewClient(WebViewClient client) {
        webViewClient = client;
    }

    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    /**
     * Likewise never called: page titles, console messages and file choosers do not reach it, as
     * they would in the real view.
     */
    public void setWebChromeClient(WebChromeClient client) {
        webChromeClient = client;
    }

    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    public void setWebChromeClientExtension(IX5WebChromeClientExtension extension) {
        webChromeClientExtension = extension;
    }

    public IX5WebChromeClientExtension getWebChromeClientExtension() {
        return webChromeClientExtension;
    }
}
