/*
 * Shows a draggable floating icon over an activity, attached through WindowManager as an
 * application panel anchored at the bottom-left. The view, icon, layout params, added flag and
 * remembered height are statics, so a new instance created after Stop() reuses them. On resume,
 * start() queues handler message 521, which adds the view once the activity has window focus and
 * then queues message 523. Message 523 snaps the view to the left edge with the ban icon 1.5 s
 * later. Stop() on pause removes the view and arms shake detection. Touches move the view, treat
 * short small presses as taps that open account management, and stop the SDK on a release near the
 * bottom of the screen; a shake undoes that and re-initialises the SDK.
 */
package com.dalmeza.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalmeza.sdk.login.Help_dissmiss_dialog;
import com.dalmeza.sdk.login.StopManagerWarning_dialog;
import com.dalmeza.sdk.main.DgameSdk;
import com.dalmeza.sdk.xml.DisplayUtils;
import com.dalmeza.sdk.xml.GetAssetsutils;
import com.dalmeza.utils.DeviceUtil;
import com.dalmeza.utils.ViewConstants;
import com.dalmeza.utils.Yayalog;

public class LogoWindowGuaMi {
    public static boolean isfirstinit=true;
    private Handler mhandler = new Handler() {
        /*
         * 处理消息
         * */
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Cases 1 and 523 end without break, so message 1 also runs the 523 and 521 steps, and
            // 523 also runs the 521 step, which does nothing once the view has been added.
            switch (msg.what) {
                case 1:
                    if (myviewicon != null) {
                        // The normal icon is put back only while the view sits at the left edge.
                        if (params.x == 0) {
                            myviewicon.setImageBitmap(GetAssetsutils.getImageFromAssetsFile(img_icon_sdk, mactivity));
                        }

                    }
                // Snaps the view to x = 0 and shows the img_icon_sdk_ban image, but only when no
                // finger is on the view and the view was not dropped in the close area.
                case 523:
                    if (!isyingcangforever) {
                        if (iscanyingcang) {
                            params.x = 0;
                            Yayalog.loger("我要更新ui去隐藏了");
                            wm.updateViewLayout(myview, params);
                            myviewicon.setImageBitmap(GetAssetsutils.getImageFromAssetsFile(img_icon_sdk_ban, mactivity));

                        } else {
                            Yayalog.loger("iscanyingcang了" + iscanyingcang);
                        }

                    }

                case 521:
                    if (!isyingcangforever) {

                        // Window focus is required before addView; until then, and while the view
                        // is not added, the message re-queues itself every 500 ms. Once the view
                        // is added, the snap is queued 1.5 s later.
                        if (mactivity.hasWindowFocus() && !hasview) {
                            addView();
                            mhandler.sendEmptyMessageDelayed(523, 1500);
                            Yayalog.loger("mactivity.hasWindowFocus()+添加了view");
                        } else {
                            if (!hasview)
                                mhandler.sendEmptyMessageDelayed(521, 500);
                        }
                    }
                    break;

            }
        }
    };
    /**
     * Asset file names loaded through GetAssetsutils: the first is the normal icon, the second is
     * shown after the view snaps to the edge.
     */
    public static String img_icon_sdk ="img_icon_guamisdk.png";
    public static String img_icon_sdk_ban ="img_icon_guamiban.png";

    /**
     * Width of the view in pixels, read on every touch event and used to centre the view on the
     * finger.
     */
    private int myviewsize;
    /**
     * Type code passed to DgameSdk.accountManager on a tap.
     */
    private static final int PHOTOHRAPH = 1;
    private static RelativeLayout myview;
    private static WindowManager wm;
    private static WindowManager.LayoutParams params;
    /**
     * False while a finger is on the view, so a queued snap does not move the view from under the
     * finger; set back to true on release.
     */
    private static boolean iscanyingcang = true;
    /**
     * True between addView() and Stop(); it guards the 521 polling and the removal in Stop().
     */
    public  static  boolean  hasview=false;
    /**
     * Set when the view is dropped in the close area; it blocks both the snap and the add steps
     * until a shake clears it.
     */
    private static boolean isyingcangforever = false;
    private static LogoWindowGuaMi mLogowindow;
    private int screenHeigh;
    private int screenwith;
    /**
     * Side length of the square view and icon, passed through machSize before use.
     */
    public static int windowwith = 150;
    private static ShakeListener shakeListener;
    Activity mactivity;
    Context con;
    private static ImageView myviewicon;

    public boolean isadd = false;
    /**
     * Last height above the bottom edge, kept across instances so a recreated view returns to
     * where it was dragged.
     */
    static  int originy ;


    /**
     * Builds or reuses the static view, wires touch handling, sets the window params and replaces
     * the shake listener.
     */
    private LogoWindowGuaMi(Activity activity) {
        mactivity = activity;
        createView();

    }

    /**
     * One shared instance. Stop() clears it, so the next call builds a new one, but the static
     * view and icon are reused if they already exist; only their touch listener is set again.
     */
    public static LogoWindowGuaMi getInstants(Activity activity) {
        if (mLogowindow == null) {
            Yayalog.loger("LogoWindowGuaMi+++++++++++++++++++++");
            mLogowindow = new LogoWindowGuaMi(activity);
        } else {

            Yayalog.loger("mlo不为空");
        }
        return mLogowindow;
    }

    StopManagerWarning_dialog mStopManagerWarning_dialog;
    Help_dissmiss_dialog help_dissmiss_dialog;
    /**
     * Keeps the help dialog to one per drag; it is reset when the finger lifts.
     */
    private boolean ishelpshow = false;

    /*
     * 初始化布局
     * */
    private void createView() {
        Yayalog.loger("小助手初始化oncreate");
        /*
         * 获取屏幕尺寸
         * */

        screenHeigh = getScreenheight(mactivity);
        // From API 19 on these are the real display size, so screenHeigh includes system bars;
        // updateViewPosition subtracts the raw touch Y from it.
        screenwith = getScreenWith(mactivity);
        Yayalog.loger("screenHeigh:" + screenHeigh + "screenwith" + screenwith);
        /**
         * 窗口管理者
         * */
        wm = (WindowManager) mactivity.getSystemService(Context.WINDOW_SERVICE);
        /*
        定义浮动窗口布局
		 */
        if (myview == null) {
            // Built only the first time; later instances keep the same view and icon, created with
            // the activity that was current then.
            myview = new RelativeLayout(mactivity);
            Yayalog.loger("小助手大小：" + machSize(windowwith) + " 是否横屏" + DeviceUtil.isLandscape(mactivity));

            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(machSize(windowwith), machSize(windowwith));
            params1.setMargins(0, 0, 0, 0);
            myview.setLayoutParams(params1);

            myviewicon = new ImageView(mactivity);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(machSize(windowwith), machSize(windowwith));
            myviewicon.setLayoutParams(params2);
            myviewicon.setImageBitmap(GetAssetsutils.getImageFromAssetsFile(img_icon_sdk, mactivity));

            myviewicon.setScaleType(ImageView.ScaleType.FIT_START);//设置图片裁剪时的对齐方式,
            myview.addView(myviewicon);
        }

            // The view is reused, but its touch listener is set again by each instance, so taps use
            // this instance's activity and handler.
            myview.setOnTouchListener(new View.OnTouchListener() {
                // Press and release times in milliseconds, used to tell a tap from a drag.
                long downtaouchtime = 0, uptaouchtime = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Every event, including a move, blocks the edge snap until ACTION_UP allows
                    // it again.
                    iscanyingcang = false;
                    myviewsize = myview.getWidth();
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_UP:
                            iscanyingcang = true;
                            uptaouchtime = System.currentTimeMillis();
                            // Displacements are measured from the press point in raw screen
                            // coordinates, so moving the view under the finger does not change
                            // them.
                            int dyx = (int) event.getRawX();
                            int dyy = (int) event.getRawY();
                            int rawX = dyx - (int) mdownTempRawX;
                            int rawY = (dyy - (int) mdownTempRawY);
                            // More than 5 px of sideways travel counts as a drag, so the normal
                            // icon replaces the edge icon.
                            if (Math.abs(rawX) > 5) {
                                myviewicon.setImageBitmap(GetAssetsutils.getImageFromAssetsFile(img_icon_sdk, mactivity));

                            }
                            // 按下时间短且位移小，视为点击
                            if (uptaouchtime - downtaouchtime < 500 && Math.abs(rawY) < 30 && Math.abs(rawX) < 30) {
                                // Reached when the press lasted under 500 ms and moved less than
                                // 30 px on both axes; for example, 200 ms with a 12 px shift is a
                                // tap, while 600 ms is not.
                                Yayalog.loger("按压小于500毫秒，认为是点击");
                                onClick(PHOTOHRAPH);

                                myviewicon.setImageBitmap(GetAssetsutils.getImageFromAssetsFile(img_icon_sdk, mactivity));

                            }

                            // 拖到屏幕底部区域时关闭小助手
                            if (dyy > DisplayUtils.getHeightPx(mactivity) - machSize(285) && dyx > machSize(100)) {
                                // Reached on a release within machSize(285) of the display's
                                // bottom and more than machSize(100) from the left. With the tip
                                // flag set, the user confirms in a dialog; otherwise the SDK stops
                                // at once and the view stays hidden until a shake.
                                if (ViewConstants.isshowmanagertip == 1) {
                                    gotoStopManager();
                                } else {

                                    isyingcangforever = true;
                                    DgameSdk.stop(mactivity);
                                }

                            }


                            Yayalog.loger("1.5秒后隐藏小助手");
                            // Each release queues a snap 1.5 s later, and the snap only acts if no
                            // new touch has started by then.
                            mhandler.sendEmptyMessageDelayed(523, 1500);
                            if (help_dissmiss_dialog != null) {

                                help_dissmiss_dialog.dialogDismiss();
                                ishelpshow = false;
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            int curx = (int) event.getRawX();
                            int rawX1 = curx - (int) mdownTempRawX;

                            // Latest finger position, read by updateViewPosition.
                            mMoveTempRawX = event.getRawX();
                            mMoveTempRawY = event.getRawY();

                            if (Math.abs(rawX1) > 5) {
                                myviewicon.setImageBitmap(GetAssetsutils.getImageFromAssetsFile(img_icon_sdk, mactivity));

                            }

                            // The view follows the finger only after more than 15 px of horizontal
                            // travel from the press point, so a purely vertical drag leaves it in
                            // place.
                            if (Math.abs(rawX1) > 15) {
                                updateViewPosition();


                            }


                            if (!ishelpshow) {
                                help_dissmiss_dialog=new Help_dissmiss_dialog(mactivity);
                                help_dissmiss_dialog.dialogShow();
                                ishelpshow = true;
                            }

                            break;
                        case MotionEvent.ACTION_DOWN:
                            downtaouchtime = System.currentTimeMillis();
                            Yayalog.loger("获取手指按下s时间：" + downtaouchtime);
                            mdownTempRawX = event.getRawX();
                            mdownTempRawY = event.getRawY();

                            break;

                        default:
                            break;
                    }
                    return true;
                }

                private float mMoveTempRawX;
                private float mMoveTempRawY;
                private float mdownTempRawX;
                private float mdownTempRawY;

                // Centres the view on the finger. With bottom-left gravity, y counts up from the
                // bottom: for screenHeigh 1920, finger Y 1000 and a 150 px view, y = 1920 - 1000 -
                // 75 = 845, and finger X 300 gives x = 225.
                private void updateViewPosition() {


                    params.x = (int) mMoveTempRawX - myviewsize / 2;
                    params.y = (int) (screenHeigh - mMoveTempRawY - myviewsize / 2);
                    // Saved so the next instance restores this height.
                    originy=params.y;
                    wm.updateViewLayout(myview, params);
                }
            });

        /*
         * 设置浮动窗口
         * */
        params = new WindowManager.LayoutParams();
        params.format = PixelFormat.RGBA_8888;// 设置背景透明
        // A panel window attaches to the activity's window; being not focusable and not
        // touch-modal lets key input and touches outside the icon reach the activity.
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        // x and y are offsets from the bottom-left corner.
        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.alpha = 1.0f;// 透明度
        params.x = 0;// 距离左侧所占像素
        // The first instance in the process starts at a default height, machSize(400) in landscape
        // and machSize(800) in portrait; later instances reuse originy.
        if(isfirstinit){
            if(DeviceUtil.isLandscape(mactivity)){
                params.y = machSize(400);
            }else {
                params.y = machSize(800);
            }
            originy=params.y;
            isfirstinit=false;
        }else {
            params.y = originy;
        }

        // A listener started by the previous instance's Stop() is stopped before it is replaced.
        if (shakeListener != null) {
            shakeListener.stop();
        }
        shakeListener = new ShakeListener(mactivity);
        shakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
            @Override
            public void onShake() {
                Yayalog.loger("再要");
                // A shake lifts the permanent hide, resets the saved height to the default for the
                // current orientation and re-initialises the SDK.
                isyingcangforever = false;
                if(DeviceUtil.isLandscape(mactivity)){
                     originy=machSize(400);
                }else {
                     originy= machSize(800);
                }
                DgameSdk.init(mactivity);
            }
        });
    }
    /**
     * Asks before closing when the tip flag is 1. Confirming stops the SDK and hides the view for
     * good; cancelling queues a snap 3 s later.
     */
    protected void gotoStopManager() {
        Yayalog.loger("gotoStopManager");
        if (ViewConstants.isshowmanagertip == 1) {
            mStopManagerWarning_dialog=new StopManagerWarning_dialog(mactivity);
            mStopManagerWarning_dialog.setmStopManagerWarningLinstener(new StopManagerWarning_dialog.StopManagerWarningLinstener() {
                @Override
                public void sucee() {
                    DgameSdk.stop(mactivity);
                    isyingcangforever = true;
                    mStopManagerWarning_dialog.dialogDismiss();
                }

                @Override
                public void cancel() {
                    mStopManagerWarning_dialog.dialogDismiss();

                    mhandler.sendEmptyMessageDelayed(523, 3000);
                }
            });

            mStopManagerWarning_dialog.dialogShow();

        } else {
            // Without the tip the SDK stops at once, and iscanyingcang is cleared so a queued snap
            // does nothing.
            DgameSdk.stop(mactivity);

            iscanyingcang = false;
        }
    }

    /*
     * 获取通知栏的高度
     * */
    private static int getStatusBarHeight(Context context) {
        // Returns 0 when the system dimen is not found.
        int statusBarHeight = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /*
     * 显示浮动窗口
     * */
    private static void addView() {
        // Uses the static params; hasview is set only after the window manager accepts the view.
        wm.addView(myview, params);

        hasview = true;
    }

    private void onClick(int type) {
        // Opens account management with the given type; taps pass PHOTOHRAPH.
        DgameSdk.accountManager(mactivity, type);
    }

    /**
     * Resuming stops shake detection and restores the height before asking the handler to add the
     * view two seconds later.
     */
    public void start() {
        Yayalog.loger("开始监听暂停");
        shakeListener.stop();
        // Same height rule as createView, but this path does not clear isfirstinit.
        if(isfirstinit){
            if(DeviceUtil.isLandscape(mactivity)){
                params.y = machSize(400);
            }else {
                params.y = machSize(800);
            }
        }else {
            params.y = originy;
        }
        mhandler.sendEmptyMessageDelayed(521, 2000);


    }

    ;

    /**
     * Height in pixels of the default display: from API 19 on it is the real size including system
     * decoration, and on older versions it is the app area.
     */
    public static int getScreenheight(Activity mActivity) {
        WindowManager wm = (WindowManager) mActivity.getApplication().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            display.getRealSize(size);
        } else {
            display.getSize(size);
        }
        return size.y;
    }

    /**
     * Width counterpart of getScreenheight, with the same API split.
     */
    public static int getScreenWith(Activity mActivity) {
        WindowManager wm = (WindowManager) mActivity.getApplication().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            display.getRealSize(size);
        } else {
            display.getSize(size);
        }
        return size.x;
    }

    /**
     * Pausing starts shake detection. It removes the view only if it was added, and then it cancels
     * its queued steps and drops the shared instance.
     */
    public void Stop() {
        // Armed before the hasview check, so shake detection starts even when nothing was added.
        shakeListener.start();

        Yayalog.loger("暂停监听开始");
        if(hasview){
            Yayalog.loger("暂停监听开始mLogowindow = null");
            wm.removeView(myview);
            // Steps this instance queued, such as the hide after a release, would touch the removed
            // view; start() queues them again on resume.
            mhandler.removeCallbacksAndMessages(null);
            // When the view was never added, getInstants keeps returning this same instance.
            mLogowindow = null;
            hasview=false;
        }

    }

    ;

    /**
     * Every size and threshold in this class goes through DisplayUtils.dealWihtSize with this
     * activity.
     */
    private int machSize(int f) {
        return DisplayUtils.dealWihtSize(f, mactivity);
    }

    /**
     * Left edge of the given view in screen pixels, taken from getLocationOnScreen.
     */
    public int getViewX(View myview) {
        int[] location = new int[2];
        myview.getLocationOnScreen(location);
        return location[0];
    }
}
