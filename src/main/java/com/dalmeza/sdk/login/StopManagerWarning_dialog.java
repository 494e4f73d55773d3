/*
 * Builds a title-less dialog with a question and a row holding a confirm and a cancel button. Each
 * button forwards its tap to the listener. The buttons do nothing else, so closing the dialog is
 * left to whoever implements the listener.
 */
package com.dalmeza.sdk.login;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmeza.sdk.utils.Basedialogview;

/**
 * Asks whether to close the assistant; the buttons call the listener.
 */
public class StopManagerWarning_dialog extends Basedialogview {
    /**
     * Null until the setter runs. The click handlers read it at tap time, so it may be set after
     * construction but must be set before a button can be tapped.
     */
    private StopManagerWarningLinstener mStopManagerWarningLinstener;

    public StopManagerWarning_dialog(Activity activity) {
        super(activity);
    }

    public void setmStopManagerWarningLinstener(StopManagerWarningLinstener listener) {
        mStopManagerWarningLinstener = listener;
    }

    @Override
    public void createDialog(Activity activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        baselin = new LinearLayout(activity);
        baselin.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(activity);
        message.setText("确定关闭悬浮窗吗？");
        message.setPadding(30, 30, 30, 30);
        baselin.addView(message);

        // A horizontal layout by default, so the two buttons sit side by side, confirm first.
        LinearLayout buttons = new LinearLayout(activity);
        Button confirm = new Button(activity);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStopManagerWarningLinstener.sucee();
            }
        });
        Button cancel = new Button(activity);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStopManagerWarningLinstener.cancel();
            }
        });
        buttons.addView(confirm);
        buttons.addView(cancel);
        baselin.addView(buttons);
        dialog.setContentView(baselin);
    }

    /**
     * sucee answers the confirm button and cancel the cancel button. Both are called on the UI
     * thread from the click handlers.
     */
    public interface StopManagerWarningLinstener {
        void sucee();

        void cancel();
    }
}
