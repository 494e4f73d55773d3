/*
 * Forwards the packagepath extra unchanged to a new WebViewActivity start, and a missing extra is
 * passed on as null. NEW_TASK is required because a receiver's context is not an activity.
 */
package com.dalmeza.guamigame.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalmeza.guamigame.WebViewActivity;

/**
 * A tap on the "download finished" notification: WebViewActivity installs the package it gets.
 */
public class UpDateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent start = new Intent(context, WebViewActivity.class);
        start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        start.putExtra("packagepath", intent.getStringExtra("packagepath"));
        context.startActivity(start);
    }
}
