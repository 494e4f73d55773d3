/*
 * Adds nothing to the base chrome client, whose defaults apply unchanged.
 */
package com.dalmeza.guamigame.callback;

import com.tencent.smtt.sdk.WebChromeClient;

public class X5WebChromeClientNew extends WebChromeClient {
}
