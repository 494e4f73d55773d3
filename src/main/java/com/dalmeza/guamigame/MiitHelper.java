/*
 * Reads Settings.Secure.ANDROID_ID synchronously and hands it straight to the callback given at
 * construction. OnIdsAvalid therefore runs on the caller's thread, before getDeviceIds returns.
 */
package com.dalmeza.guamigame;

import android.content.Context;
import android.provider.Settings;

/**
 * Hands the device's anonymous id (the ANDROID_ID Android gives this app) to an AppIdsUpdater.
 */
public class MiitHelper {
    private final AppIdsUpdater mCallback;

    public MiitHelper(AppIdsUpdater callback) {
        mCallback = callback;
    }

    public void getDeviceIds(Context ctx) {
        mCallback.OnIdsAvalid(Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid);
    }
}
