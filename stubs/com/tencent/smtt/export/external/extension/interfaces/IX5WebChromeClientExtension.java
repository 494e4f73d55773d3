// Stand-in for the Tencent X5 (TBS) browser SDK: the chrome-client extension type kept by sdk.WebView.
package com.tencent.smtt.export.external.extension.interfaces;

public interface IX5WebChromeClientExtension {
}
