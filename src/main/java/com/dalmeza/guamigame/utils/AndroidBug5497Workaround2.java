/*
 * Keeps a full-screen WebView usable when the soft keyboard opens by shrinking the WebView's
 * layout height so the keyboard does not cover it. A global-layout listener on the content view's
 * first child compares the window's visible height with the full height on every layout pass. A
 * drop of more than a quarter is taken as the keyboard, and the WebView height is set to its
 * recorded original height minus that drop. A second listener on the WebView records that original
 * height and layout-param height on the first pass, and the keyboard-hidden branch restores the
 * layout-param height.
 */
package com.dalmeza.guamigame.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.WebView;
import com.dalmeza.utils.Yayalog;

import java.lang.reflect.Method;

public class AndroidBug5497Workaround2 {

	private WebView mWebView;
	
	/**
	 * 
	 * 处理键盘挡住webview，用于webview需要布满全屏处理键盘顶起布局,写成2版的
	 * @param activity
	 * @param mWebView
	 */
	public static void assistActivity(Activity activity,WebView mWebView ) {
		// The instance is not stored; the anonymous listeners registered in the constructor hold a
		// reference to it, which keeps it working.
		new AndroidBug5497Workaround2(activity,mWebView );
	}

	private View mChildOfContent;
	private int usableHeightPrevious;
	private FrameLayout.LayoutParams frameLayoutParams;
	private int statusBarHeight;
	private final Activity activity;
    private int mOrigWebviewlayoutParamsHeight;
	private int mOrigWebviewHeight = 110;
	private ViewGroup.LayoutParams	mWebviewlayoutParams;
	
	public AndroidBug5497Workaround2(Activity activity,	WebView web) {
		this.activity = activity;
		this.mWebView = web;
		
		// The status bar height comes from the platform dimen resource and is used by
		// computeUsableHeight when the visible frame starts above the status bar's bottom edge.
		int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
		FrameLayout content = activity.findViewById(android.R.id.content);
		mChildOfContent = content.getChildAt(0);        //核心布局
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				// Navigation-bar presence is checked again on every layout pass rather than
				// cached.
				boolean mHasNavBar = checkDeviceHasNavigationBar(activity);
				possiblyResizeChildOfContent(mHasNavBar);
			}
		});
		frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        mWebviewlayoutParams = mWebView.getLayoutParams();
        mWebView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            
            @Override
            public void onGlobalLayout() {
            	int h = mWebView.getHeight(); 
            	// 110 表示还未记录原始高度
            	if(mOrigWebviewHeight == 110){
            		// The first pass stores h; unless h happens to be 110, later passes, including
            		// those after the keyboard shrinks the WebView, leave the stored values alone.
            		mOrigWebviewHeight = h;
            		mOrigWebviewlayoutParamsHeight =mWebView.getLayoutParams().height;
            	}
            }
        });
	}

	private void possiblyResizeChildOfContent(boolean mHasNavBar) {
		int usableHeightNow = computeUsableHeight(mHasNavBar);
		Yayalog.loger("jiafan usableHeightNow "+usableHeightNow + "======usableHeightPrevious" + usableHeightPrevious);
		// setLayoutParams and requestLayout below trigger another layout pass, and with an
		// unchanged usable height that pass stops here instead of resizing again.
		if (usableHeightNow != usableHeightPrevious) {
			int usableHeightSansKeyboard = 0;
			if (mHasNavBar) {
				usableHeightSansKeyboard  = mChildOfContent.getHeight();  
			} else {
				usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
					Rect r = new Rect();
					activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
					usableHeightSansKeyboard = usableHeightSansKeyboard - r.top;
				}
			}
			int heightDifference = usableHeightSansKeyboard - usableHeightNow;

			// Example: a full height of 2000 and a visible height of 1200 give a difference of
			// 800, which is above 2000/4 = 500, so a WebView originally 1900 px tall is set to
			// 1100 px; a difference of 300 would take the else branch.
			if (heightDifference > (usableHeightSansKeyboard/4)) {
				// keyboard probably just became visible
				
				mWebviewlayoutParams.height = mOrigWebviewHeight-heightDifference;
				mWebView.setLayoutParams(mWebviewlayoutParams);
			} else {
				// While the sentinel 110 is still present, no original height has been recorded
				// yet, so nothing is restored.
				if(mOrigWebviewHeight!=110){
					mWebviewlayoutParams.height = mOrigWebviewlayoutParamsHeight;
					mWebView.setLayoutParams(mWebviewlayoutParams);
				}
				// keyboard probably just became hidden
			}
		
			mChildOfContent.requestLayout();  //重点
			usableHeightPrevious = usableHeightNow;
		}
	}

	private int computeUsableHeight(boolean hasNavigationBar) {
		if (hasNavigationBar) {
			Rect r = new Rect();
			mChildOfContent.getWindowVisibleDisplayFrame(r);
			// When the frame starts above the status bar's bottom edge, the status bar height is
			// subtracted instead of r.top, so the status bar never counts as usable.
			if (r.top >= statusBarHeight)
				return (r.bottom - r.top);
			return (r.bottom - statusBarHeight);
		} else {
			Rect r2 = new Rect();
			activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r2);
			int decorTop = r2.top;

			Rect r = new Rect();
			mChildOfContent.getWindowVisibleDisplayFrame(r);
			// From KitKat on, the decor's visible-frame top is added back so the result can be
			// compared with the root view height; for example a frame from 48 to 2000 with
			// decorTop 48 gives 1952 + 48 = 2000.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				return (r.bottom - r.top) + decorTop;
			} else {
				return (r.bottom - r.top);
			}

		}
	}

	private static boolean checkDeviceHasNavigationBar(Activity activity) {
		boolean hasNavigationBar = false;
		Resources rs = activity.getResources();
		int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
		// getIdentifier returns 0 when the resource does not exist, which leaves the default of
		// false.
		if (id > 0) {
			hasNavigationBar = rs.getBoolean(id);
		}
		try {
			Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
			Method m = systemPropertiesClass.getMethod("get", String.class);
			// The system property qemu.hw.mainkeys, read through reflection, overrides the
			// resource value: 1 means no bar, 0 means a bar, and anything else falls back to
			// comparing display metrics. If reflection throws, the resource-based answer stands.
			String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
			
			if ("1".equals(navBarOverride)) {
				hasNavigationBar = false;
			} else if ("0".equals(navBarOverride)) {
				hasNavigationBar = true;
			} else {
				hasNavigationBar = hasNavBar(activity);
			}
		} catch (Exception e) {

		}
		return hasNavigationBar;
	}

	/**
	 * 比较屏幕真实尺寸和可用尺寸，判断是否有导航栏
	 */
	private static boolean hasNavBar(Activity activity) {
		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics realMetrics = new DisplayMetrics();
		// Before KitKat realMetrics stays all zeros, so both differences are negative and the
		// method returns false.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			display.getRealMetrics(realMetrics);
		int realHeight = realMetrics.heightPixels;
		int realWidth = realMetrics.widthPixels;
		DisplayMetrics usableMetrics = new DisplayMetrics();
		display.getMetrics(usableMetrics);
		int usableHeight = usableMetrics.heightPixels;
		int usableWidth = usableMetrics.widthPixels;
		// Any shortfall of usable size against real size in either dimension counts as a
		// navigation bar; for example a real height of 2340 against a usable height of 2190 gives
		// 150 > 0.
		return (realWidth - usableWidth) > 0 || (realHeight - usableHeight) > 0;
	}

}
