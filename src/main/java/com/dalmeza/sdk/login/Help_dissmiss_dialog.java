/*
 * Builds, during construction, a title-less dialog with one padded line of text, its window
 * anchored to the bottom of the screen. Basedialogview's show and dismiss drive it.
 */
package com.dalmeza.sdk.login;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmeza.sdk.utils.Basedialogview;

/**
 * Shown while the assistant's icon is dragged: how to close it.
 */
public class Help_dissmiss_dialog extends Basedialogview {

    public Help_dissmiss_dialog(Activity activity) {
        super(activity);
    }

    @Override
    public void createDialog(Activity activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        baselin = new LinearLayout(activity);
        TextView message = new TextView(activity);
        message.setText("将图标拖到右下角可关闭悬浮窗");
        // Padding is in pixels, so it looks smaller on denser screens.
        message.setPadding(30, 30, 30, 30);
        baselin.addView(message);
        dialog.setContentView(baselin);
        // getWindow is non-null here because a Dialog creates its window in its constructor.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }
}
