// Stand-in for the Tencent X5 (TBS) browser SDK: the X5 core extension, which sdk.WebView never returns (no X5 core).
package com.tencent.smtt.export.external.extension.interfaces;

import android.os.Bundle;

public interface IX5WebViewExtension {
    Object invokeMiscMethod(String method, Bundle data);
}
