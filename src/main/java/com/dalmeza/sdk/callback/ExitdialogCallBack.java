package com.dalmeza.sdk.callback;

/**
 * Type of Gift_dialog's exit callback field; it has no calls yet.
 */
public interface ExitdialogCallBack {
}
