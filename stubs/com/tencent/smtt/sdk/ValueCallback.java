// Stand-in for the Tencent X5 (TBS) browser SDK: its own value callback type.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
