/*
 * Makes a RelativeLayout draggable by finger and treats a short press as a click. ACTION_DOWN
 * records the touch point and time, ACTION_MOVE shifts the layout by the finger's offset, and
 * ACTION_UP calls callOnClick after a press under 200 ms.
 */
package com.dalmeza.guamigame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.dalmeza.utils.Yayalog;

public class PlayViewRelativeLayout extends RelativeLayout {
	/**
	 * Set only on down: layout moves the view with the finger, so the touch returns to this local
	 * point after each move.
	 */
	int lastX;
	int lastY;
	long clicktime_down = 0 ;
	long clicktime_up = 0 ;

	public PlayViewRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public PlayViewRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PlayViewRelativeLayout(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int eventX = (int) event.getX();
		int eventY = (int) event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastX = eventX;
			lastY = eventY;
			clicktime_down = System.currentTimeMillis();
			Yayalog.loger(clicktime_down +" chatime clicktime_down");
			break;
		case MotionEvent.ACTION_MOVE:
			int dx = eventX - lastX;
			int dy = eventY - lastY;
			layout(getLeft() + dx, getTop() + dy, getRight() + dx, getBottom()
					+ dy);
			break;
		case MotionEvent.ACTION_UP:
			clicktime_up = System.currentTimeMillis();
			long chatime = clicktime_up-clicktime_down;
			Yayalog.loger(clicktime_down +" chatime clicktime_down");
			Yayalog.loger(clicktime_up +" chatime ACTION_UP");
			Yayalog.loger(chatime +" chatime zhi");
			// Measured from down to up only, so a drag released within 200 ms also counts as a
			// click.
			if (chatime < 200) {
				this.callOnClick();
			}
			break;
		default:
			return true;
		}
		Yayalog.loger("this return true");
		// Consuming every event keeps the gesture's move and up events coming here.
		return true;
	}

}
