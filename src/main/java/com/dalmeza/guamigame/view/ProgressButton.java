/*
 * Paints its fill before the normal button drawing, so the label ends up on top.
 */
package com.dalmeza.guamigame.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button whose background is filled from the left by its progress (0 to 100), behind the text.
 */
public class ProgressButton extends Button {
    private final Paint mPaint = new Paint();
    private int mProgress;

    public ProgressButton(Context context) {
        super(context);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        mProgress = progress;
        // invalidate must be called on the UI thread.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(0x6024988B);
        // The fill width is computed in float: a 300 px button at 40 fills 120 px. Progress is not
        // clamped.
        canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mPaint);
        super.onDraw(canvas);
    }
}
