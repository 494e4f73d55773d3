// Stand-in for the Tencent X5 (TBS) browser SDK: a chrome-client extension doing nothing by default.
package com.tencent.smtt.export.external.extension.proxy;

import android.net.Uri;
import android.webkit.ValueCallback;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebChromeClientExtension;

public class ProxyWebChromeClientExtension implements IX5WebChromeClientExtension {
    /**
     * This stub's WebView never calls it.
     */
    public void openFileChooser(ValueCallback<Uri[]> callback, String acceptType, String capture) {
    }
}
