// Stand-in for the Tencent X5 (TBS) browser SDK: a client type for sdk.WebView, which only keeps it.
package com.tencent.smtt.sdk;

public class WebViewClient {
}
