/*
 * Draws everything in onDraw from three fields. Each setter calls postInvalidate, so the setters
 * may be called from any thread. Sizes scale with the view's shorter side: a grey full ring, a
 * coloured arc over it, then the percentage and two hint lines. One reused Paint has its style,
 * colour and text size reset before each use.
 */
package com.dalmeza.guamigame.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * A ring filled clockwise by the progress (0 to 100), the percentage in the middle and two hint
 * lines under it.
 */
public class CircleProgressView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mProgress;
    private String mTxtHint1 = "";
    private String mTxtHint2 = "";

    public CircleProgressView(Context context) {
        super(context);
    }

    public void setProgress(int progress) {
        mProgress = progress;
        postInvalidate();
    }

    public void setmTxtHint1(String hint) {
        mTxtHint1 = hint;
        postInvalidate();
    }

    public void setmTxtHint2(String hint) {
        mTxtHint2 = hint;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12;
        // The ring is inset by half a stroke so the thick line stays inside the square. In a
        // 240x120 view: size 120, stroke 10, left (240-120+10)/2 = 65, top 5, and the oval spans
        // 110.
        float left = (getWidth() - size + stroke) / 2;
        float top = (getHeight() - size + stroke) / 2;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawArc(left, top, left + size - stroke, top + size - stroke, 0, 360, false, mPaint);
        mPaint.setColor(Color.parseColor("#24988B"));
        // Starts at -90, the top, and sweeps clockwise, so progress 25 gives 90 degrees. Values
        // outside 0 to 100 are drawn as given.
        canvas.drawArc(left, top, left + size - stroke, top + size - stroke, -90, 360 * mProgress / 100f, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(size / 6);
        // Text sits on its baseline at the centre, so the percentage appears just above the
        // midpoint and the hints fall below it.
        canvas.drawText(mProgress + "%", getWidth() / 2f, getHeight() / 2f, mPaint);
        mPaint.setTextSize(size / 12);
        canvas.drawText(mTxtHint1, getWidth() / 2f, getHeight() / 2f + size / 8, mPaint);
        canvas.drawText(mTxtHint2, getWidth() / 2f, getHeight() / 2f + size / 4, mPaint);
    }
}
