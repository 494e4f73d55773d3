/*
 * A TextView whose glow is a single text shadow layer, set through addOuterShadow.
 */
package com.dalmeza.sdk.viewbase;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView with a glow around its letters.
 */
public class ShineTextView extends TextView {

    public ShineTextView(Context context) {
        super(context);
    }

    public ShineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With dx and dy at 0 the shadow sits centred on the letters and shows as a glow; each call
     * replaces the previous shadow.
     */
    public void addOuterShadow(float radius, float dx, float dy, int color) {
        setShadowLayer(radius, dx, dy, color);
    }
}
