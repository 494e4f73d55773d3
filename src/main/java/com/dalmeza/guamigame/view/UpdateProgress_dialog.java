/*
 * Builds a title-less dialog whose only content is a CircleProgressView, which the getter exposes
 * for callers to drive.
 */
package com.dalmeza.guamigame.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;

import com.dalmeza.sdk.utils.Basedialogview;

/**
 * A dialog showing a CircleProgressView.
 */
public class UpdateProgress_dialog extends Basedialogview {
    // Assigned by createDialog, which the super constructor calls, so it has no initializer.
    private CircleProgressView mCircleProgressView;

    public UpdateProgress_dialog(Activity activity) {
        super(activity);
    }

    @Override
    public void createDialog(Activity activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mCircleProgressView = new CircleProgressView(activity);
        // 200 dp turned into pixels: at density 3 the square is 600 px.
        int size = (int) (200 * activity.getResources().getDisplayMetrics().density);
        dialog.setContentView(mCircleProgressView, new ViewGroup.LayoutParams(size, size));
    }

    /**
     * Non-null once constructed, because the super constructor has already run createDialog.
     */
    public CircleProgressView getCircleProgressView() {
        return mCircleProgressView;
    }
}
