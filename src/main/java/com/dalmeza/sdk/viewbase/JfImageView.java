/*
 * An ImageView subclass that adds no behaviour; both constructors only pass their arguments on, so
 * it can be used in code or inflated from XML.
 */
package com.dalmeza.sdk.viewbase;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class JfImageView extends ImageView {

    public JfImageView(Context context) {
        super(context);
    }

    public JfImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
