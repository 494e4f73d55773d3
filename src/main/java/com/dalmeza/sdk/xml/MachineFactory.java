/*
 * Sizes views built in code from design units, scaled by the display metrics of the held activity.
 */
package com.dalmeza.sdk.xml;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class MachineFactory {
    private Activity mActivity;

    public MachineFactory(Activity activity) {
        mActivity = activity;
    }

    /**
     * Sizes the view, in design units, with layout params of the named parent type.
     */
    public void MachineView(View view, int width, int height, String parentType) {
        int w = DisplayUtils.dealWihtSize(width, mActivity);
        int h = DisplayUtils.dealWihtSize(height, mActivity);
        // Only the exact string "LinearLayout" gets LinearLayout params; any other value, null
        // included, gets plain ViewGroup params, since equals is called on the literal. Example:
        // 200x100 units on a 720 short side become 133x66 pixels.
        view.setLayoutParams("LinearLayout".equals(parentType) ? new LinearLayout.LayoutParams(w, h) : new ViewGroup.LayoutParams(w, h));
    }
}
