/*
 * Hosts a full-screen X5 WebView that loads a fixed remote page and exposes a LaomiGameApi bridge
 * to its JavaScript. Around the page it adds a timed splash image, a floating small-player view
 * and a package-install receiver. onCreate sets things up in a fixed order: splash, pending
 * install path, OAID lookup, intent URL, TasksManager, WebView, receiver, then a 4-second timer
 * that hides the splash. File inputs on the page go through the chrome client, which opens the
 * system image picker with request code 188. onActivityResult hands the picked URIs back through
 * the stored mValueCallback, and the static fields outlive any one instance of the activity.
 */
package com.dalmeza.guamigame;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.meltevia.yuguwangpai.R;
import com.tencent.smtt.export.external.extension.proxy.ProxyWebChromeClientExtension;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.dalmeza.guamigame.callback.JsX5WebViewClientn;
import com.dalmeza.guamigame.callback.LaomiGameApi;
import com.dalmeza.guamigame.callback.X5WebChromeClientNew;
import com.dalmeza.guamigame.download.TasksManager;
import com.dalmeza.guamigame.utils.AndroidBug5497Workaround2;
import com.dalmeza.guamigame.utils.JFupdateGuamiUtils;
import com.dalmeza.guamigame.view.PlayViewRelativeLayout;
import com.dalmeza.guamigame.view.X5WebView;
import com.dalmeza.utils.DeviceUtil;
import com.dalmeza.utils.PermissionUtils;
import com.dalmeza.utils.Yayalog;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class WebViewActivity extends AppCompatActivity {

    /**
     * Bridge object, recreated in every initView and registered with the page under the same name.
     * Because it is static, it always points at the newest instance's WebView; the float-window
     * click handler and onActivityResult both call into it.
     */
    public static LaomiGameApi mlaomigameapi;
    /**
     * Reset to false in onResume whenever no install path is pending; it is public and static, so
     * code outside this activity can read or set it.
     */
    public static boolean isaliBackgroundPlayerOnPause = false;
    private static MiitHelper miitHelper;
    String mNowurlSource = new String();
    PlayViewRelativeLayout SmallPlayViewRelativeLayout;
    TextView tv_mingandusensers;
    RelativeLayout prebasepreview;
    FrameLayout mWebFrameLayoutview;
    /**
     * Path of an update package to install on the next onResume. onCreate overwrites it from the
     * "packagepath" extra, which is null when the extra is absent, and onResume nulls it after use
     * so each package is installed once.
     */
    public static String updatePackagepath = "";
    public static String imgurl = "";
    /**
     * Newest instance, assigned early in onCreate; getOaid, the timer and the chrome client all
     * reach the activity through this field, so they must not run before that assignment.
     */
    private static Activity mActivity;
    InitApkBroadCastReceiver mInitApkBroadCastReceiver;
    private String url;
    private X5WebView mWebView;
    String mCameraFilePath;
    private static int REQUEST_CODE_LOLIPOP = 10089;
    public static String mCameraPhotoPath = "";
    X5WebChromeClientNew mx5WebChromeClientNew;
    /**
     * Pending file-chooser callback from the page. Every path that answers it passes either URIs
     * or null and then clears the field, so a later result is never delivered to an old request.
     */
    ValueCallback<Uri[]> mValueCallback;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Yayalog.loger("onKeyDown keyCode");
        // Only the first back-key event is taken: it calls the page's
        // LaomiGameCallBack.onKeyDownPre() and lets the page decide what back means. Repeat events
        // from a held key go to default handling, and true is returned even when the WebView is
        // null.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (mWebView != null) {
                mWebView.loadUrl("javascript:LaomiGameCallBack.onKeyDownPre()");
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity; the receiver is unregistered afterwards,
        // and only if registerInstallreceiver ran.
        if (mWebView != null)
            mWebView.destroy();
        super.onDestroy();
        if (mInitApkBroadCastReceiver != null) {
            unregisterReceiver(mInitApkBroadCastReceiver);
        }
    }

    @Override
    protected void onPause() {
        Yayalog.loger("退出onPause+++++++++++++++++++++");
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null)
            mWebView.onResume();
        // With the extra "/sdcard/a.apk", the first resume passes that file to the installer and
        // sets the field to null, so every later resume takes the else branch and only resets the
        // background flag.
        if (updatePackagepath != null) {
            JFupdateGuamiUtils lutils = new JFupdateGuamiUtils(mActivity);
            lutils.installProcess(mActivity, new File(updatePackagepath));
            updatePackagepath = null;
        } else {
            isaliBackgroundPlayerOnPause = false;
        }

    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Yayalog.canlog = true;
        setContentView(R.layout.activity_web_view);
        mActivity = this;
        // The splash is set up before the slower setup steps, so the image is in place while they
        // run.
        initSplash();
        updatePackagepath = getIntent().getStringExtra("packagepath");
        Yayalog.loger("WebViewActivity packagepath:" + updatePackagepath);

        // getOaid reads the static mActivity, so it has to follow the assignment above.
        getOaid();

        initData();
        TasksManager.getImpl().init(this);
        initView();
        registerInstallreceiver();
        // Timer runs on a background thread, so hiding the splash is posted to the UI thread; it
        // fires 4000 ms after creation whether or not the page has finished loading.
        new Timer().schedule(new TimerTask() {
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WebViewActivity.this.findViewById(R.id.rl_splash).setVisibility(View.GONE);
                    }
                });

            }
        }, 4000);
        initPreviewItem();
    }

    /**
     * Can be called from any thread because all view work is posted to the UI thread. Tapping the
     * panel opens the live player through the bridge, and the close icon routes to
     * closefloatwindow.
     */
    public void showfloatwindow() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SmallPlayViewRelativeLayout = findViewById(R.id.SmallPlayViewRelativeLayout);
                SmallPlayViewRelativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mlaomigameapi.gotoliveplayer();
                    }
                });
                findViewById(R.id.aliyunSmallVodPlayerViewcloseimg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closefloatwindow();
                    }
                });
                SmallPlayViewRelativeLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Only hides the panel; its click listeners stay attached, so a later showfloatwindow simply
     * sets them again.
     */
    public void closefloatwindow() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.SmallPlayViewRelativeLayout).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Package add, replace and remove broadcasts carry a package: data URI, so the filter needs
     * the "package" scheme to match any of them. The receiver is registered in onCreate and
     * released in onDestroy.
     */
    private void registerInstallreceiver() {
        mInitApkBroadCastReceiver = new InitApkBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        registerReceiver(mInitApkBroadCastReceiver, filter);
    }

    /**
     * Asks for camera and storage access with request code 100; onRequestPermissionsResult only
     * calls super, so nothing here reacts to the user's answer.
     */
    private void initPermission() {
        Yayalog.loger("initPermission");
        String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        int REQUEST_CODE = 100;

        PermissionUtils.requestMorePermissions(WebViewActivity.this, permissions, REQUEST_CODE);
    }

    /**
     * Explains why access is needed. Confirm requests the permissions and closes the dialog, while
     * reject only closes it. The chooser that triggered this was already answered with null, so
     * the page must start its upload again.
     */
    private void initPermissionTip(String s) {
        final Dialog permissionDialog = new Dialog(this);
        permissionDialog.setContentView(R.layout.permissiontips_layout);
        TextView tv_permissiontips_message = permissionDialog.findViewById(R.id.tv_permissiontips_message);
        tv_permissiontips_message.setText(s);
        Button bt_permissiontips_reject = permissionDialog.findViewById(R.id.bt_permissiontips_reject);
        bt_permissiontips_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismiss();
            }
        });
        Button bt_permissiontips_confirm = permissionDialog.findViewById(R.id.bt_permissiontips_confirm);
        bt_permissiontips_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPermission();
                permissionDialog.dismiss();
            }
        });
        permissionDialog.show();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }


    /**
     * Stores the "url" extra; the field stays null when the intent lacks it.
     */
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    public void initView() {
        mWebView = findViewById(R.id.web_view);
        // The bridge must exist before addJavascriptInterface registers it below.
        mlaomigameapi = new LaomiGameApi(mActivity, mWebView);

        String channel_id = DeviceUtil.getGameInfo(mActivity, "qianguo_app_id");
        // Every "kk" in the app id is removed, so "kk1001" becomes "1001", which is passed to the
        // page as the scene value in the URL fragment.
        channel_id = channel_id.replace("kk", "");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            mWebView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        Yayalog.loger("");
        // The current time in milliseconds makes the query string differ on every launch.
        mWebView.loadUrl("https://m.ygauction.com/?kk=" + System.currentTimeMillis() + "#/?scene=" + channel_id);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);

        WebSettings webSettings = mWebView.getSettings();
        // JavaScript is needed both for the bridge and for the javascript: calls made on back-key
        // presses.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // The page reaches the bridge as window.LaomiGameApi.
        mWebView.addJavascriptInterface(mlaomigameapi, "LaomiGameApi");
        try {
            // The X5 extension is checked for null, and any exception is printed, so a failure in
            // video setup does not stop the rest of initView.
            if (mWebView.getX5WebViewExtension() != null) {
                Bundle data = new Bundle();
                data.putBoolean("standardFullScreen", true);
                data.putBoolean("supportLiteWnd", false);
                data.putInt("DefaultVideoScreen", 1);
                mWebView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mWebView.setInitialScale(1000);

        JsX5WebViewClientn laomiX5WebViewClient = new JsX5WebViewClientn(mWebView, this);
        mWebView.setWebViewClient(laomiX5WebViewClient);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.setWebChromeClient(new WebChromeClient() {
                // These fields let onHideCustomView undo the swap made by onShowCustomView.
                View myVideoView;
                View myNormalView;
                IX5WebChromeClient.CustomViewCallback callback;

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    Yayalog.loger("onReceivedTitle::::::::::::::::::::" + title);
                    // Any title containing "404", "500", "Error" or the Chinese page-cannot-open
                    // phrase sends the view back one history entry. For example, a title of "Error
                    // 500" matches, while "Home" does not.
                    if (title.contains("404") || title.contains("500") || title.contains("Error") || title.contains("网页无法打开")) {
                        view.goBack();
                    }
                }

                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    Yayalog.loger(consoleMessage.message());
                    // Returning true marks the message as handled after it is logged.
                    return true;
                }

                // Both legacy chooser entry points only show a toast saying that Android 5.0 or
                // newer is required; their callback is never given a value.
                public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                            String acceptType) {
                    openFileChooseProcess(uploadMsg);
                }

                @Override
                public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                    openFileChooseProcess(valueCallback);
                }

                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    // Returning true tells the WebView that this client owns filePathCallback and
                    // will call it later.
                    openFileChooseProcess5(filePathCallback, fileChooserParams);

                    return true;
                }

                private void openFileChooseProcess(final ValueCallback<Uri> valueCallback) {

                    WebViewActivity.mActivity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Toast.makeText(mActivity, "您的手机安卓版本过于低，请升级后再尝试。仅支持安卓5.0版本以上", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                // Without READ_EXTERNAL_STORAGE, the callback gets null at once, so the page's
                // input resets, and the rationale dialog opens. With the permission, the callback
                // is kept and an image picker opens; multiple mode adds EXTRA_ALLOW_MULTIPLE so
                // several images can come back as ClipData.
                private void openFileChooseProcess5(final ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                    Yayalog.loger("openFileChooseProcess5");
                    boolean ret = PermissionUtils.checkPermission(WebViewActivity.mActivity, Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (!ret) {
                        Yayalog.loger("checkPermission");
                        valueCallback.onReceiveValue(null);
                        initPermissionTip("使用和访问相册，相机，视频，存储卡，多媒体文件权限,用于上传身份证，进行实名认证.");
                        return;
                    }
                    mValueCallback = valueCallback;

                    Intent contentSelectionIntent = new Intent(Intent.ACTION_PICK);
                    contentSelectionIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    if (fileChooserParams != null) {
                        if (fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE) {
                            contentSelectionIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                            contentSelectionIntent.putExtra(Intent.ACTION_MEDIA_MOUNTED, true);
                        }
                    }
                    // Request code 188 must match the case in onActivityResult, or the chosen
                    // images are answered as null.
                    startActivityForResult(contentSelectionIntent, 188);
                }

                // Swaps the frame_web_video placeholder out of its parent and appends the page's
                // full-screen view as that parent's last child. Both views and the callback are
                // remembered so onHideCustomView can reverse the swap.
                @Override
                public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                    FrameLayout video = findViewById(R.id.frame_web_video);
                    ViewGroup pp = (ViewGroup) video.getParent();
                    pp.removeView(video);
                    pp.addView(view);
                    myVideoView = view;
                    myNormalView = video;
                    callback = customViewCallback;
                }

                @Override
                public void onHideCustomView() {
                    // X5 is told the custom view is hidden before the views are swapped back, and
                    // its callback is cleared so it fires only once.
                    if (callback != null) {
                        callback.onCustomViewHidden();
                        callback = null;
                    }
                    if (myVideoView != null) {
                        ViewGroup viewGroup = (ViewGroup) myVideoView.getParent();
                        viewGroup.removeView(myVideoView);
                        viewGroup.addView(myNormalView);
                    }

                }
            });
        }
        // The extension's chooser hook has an empty body, so requests routed through it get no
        // answer here.
        mWebView.setWebChromeClientExtension(new ProxyWebChromeClientExtension() {
            @Override
            public void openFileChooser(android.webkit.ValueCallback<Uri[]> valueCallback, String acceptType, String capture) {
            }
        });


        // Consume long presses so no context menu is shown
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        new AndroidBug5497Workaround2(this, mWebView);

    }

    /**
     * Returns a random 36-character UUID string.
     */
    private String randomFileName() {
        return UUID.randomUUID().toString();
    }

    private void initSplash() {
        Yayalog.loger("initSplash ");
        ImageView mImageView = findViewById(R.id.im_splash);
        // Glide loads the splash drawable asynchronously into the image view.
        Glide.with(this).load(R.drawable.splash).into(mImageView);
    }

    private void initPreviewItem() {

    }

    /**
     * On Android 9 and newer, MiitHelper fetches device ids asynchronously and its callback stores
     * the OAID in App.oaid when it arrives; older versions store a fixed value at once. Any
     * exception is only logged and leaves App.oaid unchanged.
     */
    public static void getOaid() {
        try {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                miitHelper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
                    @Override
                    public void OnIdsAvalid(String oaid) {
                        App.oaid = oaid;
                    }
                });
                miitHelper.getDeviceIds(mActivity);
            } else {
                App.oaid = "28";
            }
        } catch (Exception e) {
            Yayalog.loger("当前sdk 获取oaid id 异常：");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the bridge and to TasksManager first, whatever its request
        // code, and only then checked for the file chooser.
        mlaomigameapi.onActivityResult(requestCode, resultCode, data);
        TasksManager.getImpl().onActivityResult(mActivity, requestCode, resultCode, data);

        Yayalog.loger("onActivityResult +++++++");
        // RESULT_OK with code 188 delivers the picked URIs, and RESULT_OK with any other code
        // answers a pending chooser with null. Any other result, such as the user backing out of
        // the picker, also answers it with null, even when the result belongs to an unrelated
        // request.
        if (resultCode == RESULT_OK) {
            if (resultCode == RESULT_CANCELED) {
                Yayalog.loger("onActivityResult RESULT_CANCELED+++++++");
                if (mValueCallback != null) {
                    mValueCallback.onReceiveValue(null);
                    mValueCallback = null;
                }
            }
            if (resultCode == RESULT_OK) {
                Yayalog.loger("onActivityResult RESULT_OK+++++++");
                switch (requestCode) {
                    case 188:
                        if (mValueCallback != null) {
                            onActivityResultAboveL(data);
                        }
                        break;
                    default:
                        Yayalog.loger("onActivityResult default+++++++");
                        if (mValueCallback != null) {
                            mValueCallback.onReceiveValue(null);
                            mValueCallback = null;
                        }
                        break;
                }

            } else {
                if (mValueCallback != null) {
                    mValueCallback.onReceiveValue(null);
                    mValueCallback = null;
                }
            }
        } else {
            Yayalog.loger("onActivityResult nook+++++++");
            if (mValueCallback != null) {
                mValueCallback.onReceiveValue(null);
                mValueCallback = null;
            }
        }
    }

    /**
     * ClipData wins over the data string. Picking three images gives a Uri[3] in ClipData order, a
     * single pick with only a data string gives a one-element array, and a null intent or empty
     * result gives null. The callback is then called once and cleared.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(Intent intent) {

        Uri[] results = null;
        if (intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    Yayalog.loger("回调给网页的图片地址：" + item.getUri());
                    results[i] = item.getUri();
                }
            } else if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }
        if (mValueCallback != null) {
            mValueCallback.onReceiveValue(results);
            mValueCallback = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * On Android 4.4 and newer, the status and navigation bars are hidden with immersive flags, so
     * an edge swipe brings them back until the flags are set again, and the navigation bar is made
     * translucent.
     */
    protected void hideBottomUIMenu() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            decorView.setSystemUiVisibility(uiOptions);
            getWindow().addFlags(WindowManager.LayoutParams
                    .FLAG_TRANSLUCENT_NAVIGATION);
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

}
