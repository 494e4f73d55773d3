/*
 * Drives a phone-number login through the auth SDK's PhoneNumberAuthHelper and reports each
 * outcome through a caller-supplied PhoneLoginCallback. initLogin must run first. It stores the
 * callback and the helper in static fields and registers the listener that turns token results
 * into callback calls. startPhoneLogin and startPhoneOneLogin then style the authorization page,
 * add a custom layout whose two rows lead to other-phone or account login, and request a token.
 * Every path that reports an outcome through the callback also closes the page with quitLoginPage;
 * the dp/px and screen-size helpers are independent conversions.
 */
package com.dalmeza.guamigame.phoneloginutils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.nirvana.tools.core.AppUtils;
import com.meltevia.yuguwangpai.R;
import com.dalmeza.guamigame.Phoneconfig;
import com.dalmeza.utils.Yayalog;

public class PhoneLoginAppUtils {

	/**
	 * Null until initLogin assigns it, yet the listener and both start methods dereference it.
	 */
	public static PhoneNumberAuthHelper mAlicomAuthHelper;
	public static int logintype;// 0代表以前的登录1代表一键登录
	public static PhoneLoginCallback mPhonelogincallback;
	/**
	 * Starts at 0 as a static int default; the first failure containing 80800 sets it to 1.
	 */
	public static int isfirsttophonelogin;// 防止弹出多次的，在onTokenFailed里面无限循环

	public interface PhoneLoginCallback {
		public void phoneloginsucess(String token);

		public void phoneloginfailed(String msg);
				
        public void otherphonelogin();
        
        public void acountlogin();
        
        public void onekeyloginfail();
	}

	/**
	 * Must be called before either start method. getInstance receives the listener that handles
	 * every token result, and setAuthSDKInfo then supplies the SDK key held in Phoneconfig.
	 */
	public static void initLogin(final Activity mactivity, PhoneLoginCallback pcallback) {  
        Yayalog.canlog = true;//打开log开关
		mPhonelogincallback = pcallback;
		mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(mactivity,
				new TokenResultListener() {

					@Override
					public void onTokenSuccess(String ret) {
						Yayalog.loger("  onTokenSuccess" ,ret);
						try {
							// A parse failure lands in the catch below, so a malformed result
							// produces no callback and leaves the page open.
							TokenRet tokenRet = TokenRet.fromJson(ret);
							// 600001 only means the authorization page appeared, so it is logged
							// and nothing else happens.
							if ("600001".equals(tokenRet.getCode())) {
								Log.i("TAG", "唤起授权页成功：" + ret);
							}
							if ("600000".equals(tokenRet.getCode())) {
								Log.i("TAG", "获取token成功：" + tokenRet.getToken());
								// The token reaches the caller before the page is closed.
								mPhonelogincallback.phoneloginsucess(tokenRet
										.getToken());
								mAlicomAuthHelper.quitLoginPage();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onTokenFailed(final String ret) {
						Yayalog.loger("  onTokenFailed",ret);
						// The raw result text is matched by substring in this order and the first
						// match decides the outcome; anything unmatched falls to the last branch.
						if (ret.contains("手机终端不安全")) {
							mPhonelogincallback.phoneloginfailed(ret);
							mAlicomAuthHelper.quitLoginPage();
						} else if (ret.contains("移动网络未开启")) {
							// runOnUiThread makes the toast show on the UI thread whichever thread
							// delivers this result.
							mactivity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									Toast.makeText(mactivity, "移动网络未开启，请您使用账号密码登陆", Toast.LENGTH_SHORT ).show();
								}
							});
						
					    	mPhonelogincallback.phoneloginfailed(ret);
							mAlicomAuthHelper.quitLoginPage();
						} else if (ret.contains("80800")) {
							// 只重试一次
							if (isfirsttophonelogin == 0) {
								isfirsttophonelogin = 1;
								// The retry waits 2 s without blocking the UI thread and then requests
								// a token with a 5000 ms timeout. The page stays open and no callback
								// fires for this result. A second "80800" result does nothing.
								new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

									@Override
									public void run() {
										mAlicomAuthHelper.getLoginToken(mactivity, 5000);
										
									}
								}, 2000);
							}
						} else if (ret.contains("700000")) {
							// Unlike the other failures, this one goes to onekeyloginfail rather
							// than phoneloginfailed.
							mPhonelogincallback.onekeyloginfail();
							mAlicomAuthHelper.quitLoginPage();
						} else {
							mPhonelogincallback.phoneloginfailed(ret);
							mAlicomAuthHelper.quitLoginPage();
						}
					}

				});
		mAlicomAuthHelper.setAuthSDKInfo(Phoneconfig.PHONELOGINSECRET);

	}

	// 取相应的token
	public static void startPhoneLogin(final Activity activity) {

		logintype = 0;

		DialogPortConfig dialogConfig = new DialogPortConfig(activity,
				mAlicomAuthHelper);
		// Page styling is applied before the custom layout is added and before the token request
		// opens the page.
		dialogConfig.configAuthPage();

		AuthRegisterXmlConfig authRegisterXmlConfig = new AuthRegisterXmlConfig.Builder()
				.setLayout(R.layout.otherlogin, new AbstractPnsViewDelegate() {

					@Override
					public void onViewCreated(View view) {
						// The icon container's topMargin becomes the dialog's logBtnOffsetY plus
						// 120 dp; for example an offset of 150 gives 270 dp, which AppUtils.dp2px
						// turns into pixels.
						int l = AppUtils.dp2px(getContext(),
								DialogPortConfig.logBtnOffsetY + 120);
						RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) findViewById(
								R.id.container_icon).getLayoutParams();
						rp.topMargin = l;

						LinearLayout ll_oterphonelogin = (LinearLayout) findViewById(R.id.ll_oterphonelogin);
						ll_oterphonelogin.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Yayalog.loger("ll_otherphonelogin ++++++++++++++");
								// Hands control to the caller's other-phone flow and closes the
								// authorization page.
								mPhonelogincallback.otherphonelogin();
								mAlicomAuthHelper.quitLoginPage();
							}
						});

						LinearLayout ll_acountlogin = (LinearLayout) findViewById(R.id.ll_acountlogin);
						ll_acountlogin.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Yayalog.loger("ll_acountlogin ++++++++++++++");
								mPhonelogincallback.acountlogin();
								mAlicomAuthHelper.quitLoginPage();
							}
						});
					}
				}).build();

		mAlicomAuthHelper.addAuthRegisterXmlConfig(authRegisterXmlConfig);
		// Opens the page and waits up to 100000 ms for a token; the result arrives in the listener
		// registered by initLogin.
		mAlicomAuthHelper.getLoginToken(activity, 100000);
	}

	/**
	 * Same flow as startPhoneLogin but uses OneLoginDialogPortConfig, a caller-supplied title,
	 * login type 1 and a 100 dp offset instead of 120.
	 */
	public static void startPhoneOneLogin(final Activity activity,String title) {

		logintype = 1;
		OneLoginDialogPortConfig mconfig = new OneLoginDialogPortConfig(activity, mAlicomAuthHelper);
		mconfig.setTitle(title);
		mconfig.configAuthPage();

		AuthRegisterXmlConfig authRegisterXmlConfig = new AuthRegisterXmlConfig.Builder()
				.setLayout(R.layout.otherlogin, new AbstractPnsViewDelegate() {

					@Override
					public void onViewCreated(View view) {
						int l = AppUtils.dp2px(getContext(),
								OneLoginDialogPortConfig.logBtnOffsetY + 100);
						RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) findViewById(
								R.id.container_icon).getLayoutParams();
						rp.topMargin = l;

						LinearLayout ll_oterphonelogin = (LinearLayout) findViewById(R.id.ll_oterphonelogin);
						ll_oterphonelogin.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Yayalog.loger("ll_otherphonelogin ++++++++++++++");
								mPhonelogincallback.otherphonelogin();
								mAlicomAuthHelper.quitLoginPage();
							}
						});

						LinearLayout ll_acountlogin = (LinearLayout) findViewById(R.id.ll_acountlogin);
						ll_acountlogin.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Yayalog.loger("ll_acountlogin ++++++++++++++");
								mPhonelogincallback.acountlogin();
								mAlicomAuthHelper.quitLoginPage();
							}
						});
					}
				}).build();

		mAlicomAuthHelper.addAuthRegisterXmlConfig(authRegisterXmlConfig);
		mAlicomAuthHelper.getLoginToken(activity, 100000);
	}

	
	/**
	 * 根据手机的分辨率从 dp 转成 px
	 */
	public static int dp2px(Context context, float dpValue) {
		try {
			final float scale = context.getResources().getDisplayMetrics().density;
			// Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.75
			// gives 27.5 + 0.5 = 28 px.
			return (int) (dpValue * scale + 0.5f);
		} catch (Exception e) {
			// If the resources cannot be read, the input is returned truncated, as if the density
			// were 1.
			return (int) dpValue;
		}
	}

	/**
	 * 根据手机的分辨率从 px(像素) 转成 dp
	 */
	public static int px2dp(Context context, float pxValue) {
		try {
			final float scale = context.getResources().getDisplayMetrics().density;
			// 100 px at density 2.75 gives 36.36 + 0.5, truncated to 36 dp.
			return (int) (pxValue / scale + 0.5f);
		} catch (Exception e) {
			return (int) pxValue;
		}
	}

	/**
	 * 获取手机的宽度（px）
	 */
	public static int getPhoneWidthPixels(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		// A new DisplayMetrics has all fields 0, so 0 is returned when no WindowManager is
		// available.
		if (wm != null) {
			wm.getDefaultDisplay().getMetrics(dm);
		}
		return dm.widthPixels;
	}

	/**
	 * 获取手机的高度（px）
	 */
	public static int getPhoneHeightPixels(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		// As with the width, 0 comes back when no WindowManager is available.
		if (wm != null) {
			wm.getDefaultDisplay().getMetrics(dm);
		}
		return dm.heightPixels;
	}

}
