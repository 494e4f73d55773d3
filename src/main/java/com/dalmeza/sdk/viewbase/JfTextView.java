/*
 * A TextView subclass that adds no behaviour; both constructors only pass their arguments on, so
 * it can be used in code or inflated from XML.
 */
package com.dalmeza.sdk.viewbase;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class JfTextView extends TextView {

    public JfTextView(Context context) {
        super(context);
    }

    public JfTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
