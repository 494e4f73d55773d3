/*
 * Listens for package broadcasts. For an add or a replace it passes the package name to the bridge
 * held statically by WebViewActivity. The name is the scheme-specific part of the intent's
 * package: data uri. Every other action is ignored.
 */
package com.dalmeza.guamigame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells the page through the bridge when a package has been installed or replaced.
 */
public class InitApkBroadCastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            WebViewActivity.mlaomigameapi.installsusuc(intent.getData().getSchemeSpecificPart());
        }
    }
}
