/*
 * Bridges a WebView page to native Android features: the page calls the @JavascriptInterface
 * methods, and results go back as calls on the page's LaomiGameCallBack object. Most of these
 * calls use apicallback(name, {err_code, ...}), with 100 for success, 101 for failure and 102 for
 * cancel. Constructing an instance registers it as a download observer with TasksManager, sets up
 * the one-key phone login callbacks and registers the WeChat API, so sharing, login and download
 * status events depend on construction having run. Gifts and danmu overlays wait in static queues
 * and are paced by a per-instance Handler whose messages keep at most one of each on screen.
 * Bridge calls don't arrive on the UI thread, so methods that touch views hop over with
 * runOnUiThread first.
 */
package com.dalmeza.guamigame.callback;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.meltevia.yuguwangpai.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vincent.videocompressor.VideoCompress;
import com.dalmeza.guamigame.App;
import com.dalmeza.guamigame.Constant;
import com.dalmeza.guamigame.DownLoadActivity;
import com.dalmeza.guamigame.RealNameActivity;
import com.dalmeza.guamigame.TasksManagerActivity;
import com.dalmeza.guamigame.WebViewActivity;
import com.dalmeza.guamigame.download.DownLoadObserver;
import com.dalmeza.guamigame.download.TasksManager;
import com.dalmeza.guamigame.model.DanmuTask;
import com.dalmeza.guamigame.model.GiftTask;
import com.dalmeza.guamigame.phoneloginutils.PhoneLoginAppUtils;
import com.dalmeza.guamigame.utils.Base64img;
import com.dalmeza.guamigame.utils.JFupdateGuamiUtils;
import com.dalmeza.guamigame.utils.NotificationUtil;
import com.dalmeza.guamigame.utils.SaveImage;
import com.dalmeza.guamigame.utils.WxUtil;
import com.dalmeza.guamigame.view.CircleProgressView;
import com.dalmeza.guamigame.view.Gift_dialog;
import com.dalmeza.guamigame.view.UpdateProgress_dialog;
import com.dalmeza.guamigame.view.X5WebView;
import com.dalmeza.sdk.viewbase.AssetsCopyTOSDcard;
import com.dalmeza.sdk.viewbase.JfImageView;
import com.dalmeza.sdk.viewbase.JfTextView;
import com.dalmeza.utils.DeviceUtil;
import com.dalmeza.utils.PermissionUtils;
import com.dalmeza.utils.Sputils;
import com.dalmeza.utils.Yayalog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * js与webview交互的所有接口
 */
public class LaomiGameApi implements DownLoadObserver {
    /**
     * Result codes of checkNetworkType, returned to the page. 0 means no usable network, 4 means
     * Wi-Fi and 17 means nothing matched. Each of the CT, CM and CU groups has a WAP and a NET
     * code, in a fast (3G or better) and a 2G form, chosen from the APN user and the network's
     * extra info.
     */
    private static final int TYPE_NET_WORK_DISABLED = 0;
    //wap网络
    private static final int TYPE_CT_WAP = 5;
    private static final int TYPE_CT_NET = 6;
    private static final int TYPE_CT_WAP_2G = 7;
    private static final int TYPE_CT_NET_2G = 8;
    private static final int TYPE_CM_WAP = 9;
    private static final int TYPE_CM_NET = 10;
    private static final int TYPE_CM_WAP_2G = 11;
    private static final int TYPE_CM_NET_2G = 12;
    private static final int TYPE_CU_WAP = 13;
    private static final int TYPE_CU_NET = 14;
    private static final int TYPE_CU_WAP_2G = 15;
    private static final int TYPE_CU_NET_2G = 16;
    private static final int TYPE_OTHER = 17;
    /**
     * Static session flags and values, shared by every instance and kept for the life of the
     * process; gotorealname(uid, token) writes muid and mtoken here.
     */
    public static boolean isloginisshow = false;
    public static boolean isloginsuc = false;
    /**
     * Passed as a string into every Gift_dialog the gift loop shows.
     */
    public static int mframe = 55;
    public static String muid = "";
    public static String mtoken = "";
    /**
     * Returned as-is by isDownloadingGuamiApp.
     */
    public static boolean isdownloadingapp = false;
    public static String url = "";
    /**
     * Pending gifts and danmu. Being static, an item offered through one instance can be shown by
     * whichever instance's handler polls it next; showDanmu offers from the bridge thread and
     * handleMessage polls from the handler's thread.
     */
    private static Queue<GiftTask> GiftTaskQueue = new LinkedList<>();
    private static Queue<DanmuTask> MdanMuTaskQueue = new LinkedList<>();
    /**
     * App ID used by regToWx both to create the WeChat API and to register it.
     */
    private static final String APP_ID = "WX_APP_ID_PLACEHOLDER";
    private static final int TYPE_WIFI = 4;    //WIFI网络
    private static final String UNINET = "uninet";
    private static final String UNIWAP = "uniwap";
    private static final String CMWAP = "cmwap";
    private static final String CMNET = "cmnet";
    private static final String CTWAP = "ctwap";
    private static final String CTNET = "ctnet";
    private static final String NET_3G = "3gnet";
    private static final String WAP_3G = "3gwap";
    /**
     * Content URI of the preferred APN; checkNetworkType reads its "user" column to tell the CT
     * WAP and NET codes apart.
     */
    private static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
    public WebViewActivity mWebViewActivity;
    public Activity mActivity;
    public Context mContext;
    public X5WebView mWebView;
    /**
     * Set only by the update branches that download (updateApp, addDownloadTask1,
     * addDownloadTask); onActivityResult forwards results to it only while it is non-null.
     */
    JFupdateGuamiUtils mJFupdateGuamiUtils;
    private IWXAPI api;
    /**
     * Danmu overlay, inflated lazily by the first toShowDanmu and reused after that.
     */
    private RelativeLayout danmurlview;
    /**
     * Drives the gift and danmu pacing loops; only the two-argument constructor creates it.
     */
    private Handler mhandler;
    /**
     * Message codes of mhandler. A *HANDER message tries to show the next queued item, and a
     * *PLAYING message clears the matching busy flag once that item's time is up.
     */
    private final int GIFTHANDER = 520131414;
    private final int GIFTPLAYING = 5201315;
    private final int DANMUHANDER = 521131414;
    private final int DANMUPLAYING = 5211315;
    /**
     * Busy flags of the two loops. Each is set when an item is shown and cleared by GIFTPLAYING
     * after 6 s or DANMUPLAYING after 8 s, so at most one gift and one danmu are on screen at
     * once.
     */
    private Boolean ISPLAYING = false;
    private boolean DANMUISPLAYING = false;
    /**
     * Returned by getImei while permission hasn't been granted; replaced with the device value
     * once it is.
     */
    String imei = "22";
    String TAG = "apilog";

    /**
     * Full setup used by WebViewActivity: keeps the activity and its application context, builds
     * the pacing Handler, starts the gift loop 7 s later, registers for download events and
     * initializes login and WeChat. The cast to WebViewActivity throws ClassCastException for any
     * other activity.
     */
    public LaomiGameApi(Activity mActivity, X5WebView mWebView) {
        this.mActivity = mActivity;
        this.mContext = mActivity.getApplicationContext();
        this.mWebView = mWebView;
        this.mWebViewActivity = (WebViewActivity) mActivity;
        // A Handler built without arguments binds to the looper of the thread running this
        // constructor, and all delayed messages below run there.
        mhandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    // Gift loop. When idle, it shows the next gift, marks the loop busy and
                    // schedules the reset at 6 s. If more gifts wait, it also schedules the next
                    // attempt at 7 s, one second after the reset. When busy, it retries in 3 s
                    // while gifts wait. Once the queue is empty, nothing reschedules GIFTHANDER.
                    case GIFTHANDER:
                        if (!ISPLAYING) {
                            GiftTask mgifttask = GiftTaskQueue.poll();
                            if (mgifttask != null) {
                                Yayalog.loger(mgifttask.toString());
                                new Gift_dialog(mActivity, mgifttask.getmGiftname(), mgifttask.getmVip1type(), mgifttask.getmVip2type(), mgifttask.getmAv1url(), mgifttask.getmAv2url(),
                                        mgifttask.getmGiftmount(), mgifttask.getmVip1name(), mgifttask.getmVip2name(), mframe + "", "66").dialogShow();
                                ISPLAYING = true;
                                mhandler.sendEmptyMessageDelayed(GIFTPLAYING, 1000 * 6);
                                if (GiftTaskQueue.size() != 0) {
                                    mhandler.sendEmptyMessageDelayed(GIFTHANDER, 1000 * 7);
                                }
                            }
                        } else {
                            if (GiftTaskQueue.size() != 0) {
                                mhandler.sendEmptyMessageDelayed(GIFTHANDER, 1000 * 3);
                            }
                        }
                        Yayalog.loger("cha kan donghua");
                        break;
                    case GIFTPLAYING:
                        ISPLAYING = false;
                        break;
                    // Danmu loop with the same pattern: 8 s on screen, next attempt at 9 s, retry
                    // every 5 s while busy. Example: two quick showDanmu calls send two messages.
                    // The first shows A and, since B waits, schedules 9 s. The second finds the
                    // loop busy and retries at 5 s, then at 10 s. The flag clears at 8 s and B
                    // shows at 9 s. At 10 s the queue is empty, so nothing more is scheduled.
                    case DANMUHANDER:
                        if (!DANMUISPLAYING) {
                            DanmuTask mdanmutask = MdanMuTaskQueue.poll();
                            if (mdanmutask != null) {
                                toShowDanmu(mdanmutask.getmPicturename(), mdanmutask.getmText());
                                DANMUISPLAYING = true;
                                mhandler.sendEmptyMessageDelayed(DANMUPLAYING, 1000 * 8);
                                if (MdanMuTaskQueue.size() != 0) {
                                    mhandler.sendEmptyMessageDelayed(DANMUHANDER, 1000 * 9);
                                }
                            }
                        } else {
                            if (MdanMuTaskQueue.size() != 0) {
                                mhandler.sendEmptyMessageDelayed(DANMUHANDER, 1000 * 5);
                            }
                        }
                        break;
                    case DANMUPLAYING:
                        DANMUISPLAYING = false;
                        break;
                }
            }
        };
        // The first gift attempt comes 7 s after construction, not at once.
        mhandler.sendEmptyMessageDelayed(GIFTHANDER, 1000 * 7);
        // Registers as a DownLoadObserver, so progress, paused and completed events reach the
        // page.
        TasksManager.getImpl().add(this);
        initphonelogin();
    }


    /**
     * Lighter setup: finds the WebView by id in the activity's layout and registers for download
     * events and login, but creates no Handler and starts no gift loop.
     */
    public LaomiGameApi(Activity mActivity) {
        this.mActivity = mActivity;
        this.mContext = mActivity.getApplicationContext();
        this.mWebView = mActivity.findViewById(R.id.web_view);
        this.mWebViewActivity = (WebViewActivity) mActivity;
        TasksManager.getImpl().add(this);
        initphonelogin();
    }


    /**
     * 请求通知权限
     */
    @JavascriptInterface
    public void requestNotificationSetting() {
        NotificationUtil.requestNotificationSetting(mActivity);
    }

    /**
     * 读取userInfo中的uid并打印
     * {"uid":"1234","token":"test","pkg":"com.welfare"}，
     *
     * @param mUserInfo 这个用户参数
     */
    @JavascriptInterface
    public void setPushUserInfo(String mUserInfo) {
        // Only logs the "uid" when it is non-empty. A missing "uid" or malformed JSON throws
        // JSONException, which the catch logs.
        Yayalog.loger("isNotificationEnabled:" + mUserInfo);
        try {
            JSONObject jsonObject = new JSONObject(mUserInfo);
            String alias = jsonObject.getString("uid");

            if (!TextUtils.isEmpty(alias)) {
                Log.d("JPush she zhi alias:", alias);
            }

        } catch (Exception e) {
            Yayalog.loger("she zhi alias:" + e.getMessage());
        }

    }

    /**
     * 初始化一键登录页面
     */
    public void initphonelogin() {

        // Turns one-key login outcomes into calls on LaomiGameCallBack. Success passes the login
        // info as a single-quoted string argument. Failure and account login both open the page's
        // login, choosing another phone opens SMS login, and a one-key failure reports
        // onekeyloginfail. The callbacks use mWebView, so both constructors set it before calling
        // this.
        PhoneLoginAppUtils.initLogin(mActivity, new PhoneLoginAppUtils.PhoneLoginCallback() {
            @Override
            public void phoneloginsucess(String mminfo) {
                String mlogininfojs = "LaomiGameCallBack.onekeyloginsuccess('" + mminfo + "')";
                Yayalog.loger("phoneloginsucess js ：" + mlogininfojs);
                mWebView.evaluateJavascript("javascript:" + mlogininfojs);
            }

            @Override
            public void phoneloginfailed(String msg) {
                String js_failed = "LaomiGameCallBack.openlogin()";
                Yayalog.loger("phoneloginsucess js ：" + js_failed);
                mWebView.evaluateJavascript("javascript:" + js_failed);
            }


            @Override
            public void otherphonelogin() {
                String js = "LaomiGameCallBack.opensmslogin()";
                Yayalog.loger("phoneloginsucess js ：" + js);
                mWebView.evaluateJavascript("javascript:" + js);
            }

            @Override
            public void onekeyloginfail() {
                String js_failed = "LaomiGameCallBack.onekeyloginfail()";
                Yayalog.loger("onekeyloginfail js ：" + js_failed);
                mWebView.evaluateJavascript("javascript:" + js_failed);
            }

            @Override
            public void acountlogin() {
                String js = "LaomiGameCallBack.openlogin()";
                Yayalog.loger("phoneloginsucess js ：" + js);
                mWebView.evaluateJavascript("javascript:" + js);
            }
        });
        // Registering WeChat here gives both constructors an api for share.
        regToWx();
    }

    //微信APPID
    private void regToWx() {
        // The true argument asks the SDK to check the app signature; registerApp has to run before
        // any sendReq.
        api = WXAPIFactory.createWXAPI(mActivity, APP_ID, true);
        api.registerApp(APP_ID);
    }

    /**
     * 获得直播参数 流接口
     *
     * @param mminfo
     */
    @JavascriptInterface
    public void getplayurl(String mminfo) {
        Yayalog.loger("获取直播的流接口：" + mminfo);
    }


    /**
     * 进入直播间 js调用
     */
    @JavascriptInterface
    public void gotoliveplayer() {
        // Only echoes the call back to the page's gotoliveplayer; nothing native is started here.
        String js = "LaomiGameCallBack.gotoliveplayer()";
        Yayalog.loger("phoneloginsucess js ：" + js);
        mWebView.evaluateJavascript("javascript:" + js);
    }


    /**
     * 打开小窗口 js调用
     */
    @JavascriptInterface
    public void showfloatwindow() {
        Yayalog.loger("JavascriptInterface：showfloatwindow");
        // Delegates to the owning WebViewActivity, which is why the constructors require that
        // activity type.
        mWebViewActivity.showfloatwindow();
    }


    /**
     * 删除小窗口 js调用
     */
    @JavascriptInterface
    public void closefloatwindow() {
        Yayalog.loger("JavascriptInterface：closefloatwindow");
        mWebViewActivity.closefloatwindow();
    }


    /**
     * 去实名
     */

    @JavascriptInterface
    public void gotorealname(final String muid, final String mtoken) {
        // These assignments go to the static fields, so the values stay visible process-wide after
        // this instance is gone; they are stored before RealNameActivity starts.
        this.muid = muid;
        this.mtoken = mtoken;
        Intent mintent = new Intent(mActivity, RealNameActivity.class);
        mActivity.startActivity(mintent);
    }

    /**
     * Asks for camera and both storage permissions in one request under code 100.
     */
    private void initPermission() {
        Yayalog.loger("initPermission");
        PermissionUtils.requestMorePermissions(mActivity, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);

    }

    /**
     * Each call builds its own dialog showing the given text. Rejecting only dismisses it;
     * confirming requests the permissions first and then dismisses.
     */
    private void initPermissionTip(String mmstring) {

        Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(R.layout.permissiontips_layout);
        ((TextView) dialog.findViewById(R.id.tv_permissiontips_message)).setText(mmstring);
        dialog.findViewById(R.id.bt_permissiontips_reject).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.bt_permissiontips_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initPermission();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 一步实名回调
     *
     * @param mmstring
     */
    public void startRealname(final String mmstring) {

        // RPVerify.start runs on the UI thread with the token string unchanged. Only AUDIT_PASS,
        // AUDIT_FAIL and AUDIT_NOT produce a page callback; any other result is only logged.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RPVerify.start(LaomiGameApi.this.mActivity, mmstring, new RPEventListener() {
                    @Override
                    public void onFinish(RPResult rpResult, String code, String msg) {
                        Yayalog.loger("startRealname onFinish js ：" + msg);
                        if (rpResult == RPResult.AUDIT_PASS) {
                            String js = "LaomiGameCallBack.verified()";
                            Yayalog.loger("startRealname js ：" + js);
                            mWebView.evaluateJavascript("javascript:" + js);
                        } else if (rpResult == RPResult.AUDIT_FAIL) {
                            String js_failed = "LaomiGameCallBack.phoneRealnamefailed()";
                            Yayalog.loger("startRealname js ：" + js_failed);
                            mWebView.evaluateJavascript("javascript:" + js_failed);
                        } else if (rpResult == RPResult.AUDIT_NOT) {
                            String js_failed = "LaomiGameCallBack.phoneRealnamecancel()";
                            Yayalog.loger("startRealname  startRealname js ：" + js_failed);
                            mWebView.evaluateJavascript("javascript:" + js_failed);
                        }
                    }
                });

            }
        });

    }


    /**
     * 调用系统的吐司
     *
     * @param info
     */
    @JavascriptInterface
    public void showToast(final String info) {
        // Bridge calls arrive off the UI thread, and a toast needs a looper thread, hence
        // runOnUiThread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, info, Toast.LENGTH_LONG).show();
            }
        });
    }


    @JavascriptInterface
    public void share(String shareinfo) {
        // Expects JSON with share, type, path, title, desc and icon. A missing key or a failing
        // icon download throws into the catch, which only logs, so nothing is sent.
        try {
            Yayalog.loger("share :" + shareinfo);
            JSONObject jsn = new JSONObject(shareinfo);

            String mshare = jsn.getString("share");
            // Only type "miniProram" with share "WXSceneSession" sends a mini program card. Every
            // other combination sends a web page at "path": to the chat session when share is
            // "WXSceneSession", to the timeline otherwise. So a mini program request for another
            // scene becomes a timeline web page.
            if (jsn.getString("type").equals("miniProram")) {
                if (mshare.equals("WXSceneSession")) {
                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                    miniProgramObj.webpageUrl = "xx"; // 兼容低版本的网页链接
                    miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
                    miniProgramObj.userName = "MINIPROGRAM_ID_PLACEHOLDER";     // 小程序原始id
                    miniProgramObj.path = jsn.getString("path");            //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"；
                    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                    msg.title = jsn.getString("title");                    // 小程序消息title
                    msg.description = jsn.getString("desc");               // 小程序消息desc
                    // getFile downloads the icon URL synchronously on the calling thread, and its
                    // raw bytes become the thumbnail.
                    msg.thumbData = getFile(jsn.getString("icon"));                      // 小程序消息封面图片，小于128k
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // A fixed transaction string here, unlike the time-stamped ones the web page
                    // branches build.
                    req.transaction = "miniProram";
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话
                    Yayalog.loger("share : sendReq");
                    // sendReq relies on regToWx having run, which both constructors do through
                    // initphonelogin.
                    api.sendReq(req);
                } else {
                    WXWebpageObject webpage = new WXWebpageObject();
                    String url = jsn.getString("path");
                    webpage.webpageUrl = url;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = jsn.getString("title");
                    msg.description = jsn.getString("desc");
                    msg.thumbData = getFile(jsn.getString("icon"));
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    api.sendReq(req);
                }
            } else {
                if (mshare.equals("WXSceneSession")) {
                    WXWebpageObject webpage = new WXWebpageObject();
                    String url = jsn.getString("path");
                    webpage.webpageUrl = url;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = jsn.getString("title");
                    msg.description = jsn.getString("desc");
                    msg.thumbData = getFile(jsn.getString("icon"));
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    api.sendReq(req);
                } else {

                    WXWebpageObject webpage = new WXWebpageObject();
                    String url = jsn.getString("path");
                    webpage.webpageUrl = url;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = jsn.getString("title");
                    msg.description = jsn.getString("desc");
                    msg.thumbData = getFile(jsn.getString("icon"));
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    api.sendReq(req);
                }
            }

        } catch (Exception e) {
            Yayalog.loger("share Exception:" + e.getMessage());
        }
    }

    /**
     * Builds a request id from the type plus the current time in milliseconds, e.g. "webpage"
     * followed by the millis; a null type gives just the millis.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private byte[] getThumb() {
        Bitmap bmp = BitmapFactory.decodeFile("");
        return WxUtil.bmpToByteArray(bmp, true);

    }

    /**
     * Reads the whole response into memory with a GET, a 4 s connect timeout and 2 KB reads. The
     * stream and connection are closed in finally even when reading throws. A malformed URL or a
     * failed connect propagates as IOException before any reading starts.
     */
    private byte[] getFile(String ipath) throws IOException {

        URL url = new URL(ipath);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        conn.setConnectTimeout(4000);
        //得到网络返回的输入流
        InputStream is = conn.getInputStream();
        ByteArrayOutputStream mByteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buff = new byte[2048];
        int len = 0;
        try {
            while ((len = is.read(buff)) != -1) {
                mByteArrayOutputStream.write(buff, 0, len);
            }
        } finally {
            is.close();
            conn.disconnect();
        }
        return mByteArrayOutputStream.toByteArray();
    }


    /**
     * 用高德或百度地图打开位置
     *
     * @param info
     */
    @JavascriptInterface
    public void openLocation(String info) {
        // Expects JSON holding one URI per map app under "gaode" and "baidu". The first package
        // found wins and gets its matching URI; with neither installed, a toast is shown on the UI
        // thread.
        Yayalog.loger("openLocation:" + info);
        try {
            JSONObject jsonObject = new JSONObject(info);
            if (checkMapAppsIsExist(mActivity, "com.autonavi.minimap")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage("com.autonavi.minimap");//包名
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse(jsonObject.getString("gaode")));
                mActivity.startActivity(intent);
            } else if (checkMapAppsIsExist(mActivity, "com.baidu.BaiduMap")) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage("com.baidu.BaiduMap");//包名
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse(jsonObject.getString("baidu")));
                mActivity.startActivity(intent);
            } else {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mActivity, "您未安装任何地图软件", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        } catch (Exception e) {
            Yayalog.loger("openLocation Exception :" + e.getMessage());
        }
    }

    /**
     * 判断指定包名的应用程序是否存在
     */
    public boolean checkMapAppsIsExist(Context context, String packagename) {
        // getPackageInfo throws NameNotFoundException for an absent package, and any exception
        // here counts as not installed.
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (Exception e) {
            e.printStackTrace();
            packageInfo = null;
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 登录方法 js调用
     */
    @JavascriptInterface
    public void openlogin() {
        // The outcome of this native login comes back through the callbacks registered in
        // initphonelogin.
        Yayalog.loger("openlogin js 调用 ：");
        PhoneLoginAppUtils.startPhoneLogin(mActivity);
    }


    /**
     * 登录方法 竖直  js调用
     */
    @JavascriptInterface
    public void quicklogin(String loginInfo) {
        Yayalog.loger("quicklogin js 调用 ：" + loginInfo);
        Log.d("quicklogin js 调用 ：", loginInfo);
        try {
            JSONObject fulljson = new JSONObject(loginInfo);
            // optString gives "" when "title" is missing, but "size" is required. "min" selects
            // plain phone login; any other value opens one-key login with the title.
            String title = fulljson.optString("title");
            if (fulljson.getString("size").equals("min")) {
                PhoneLoginAppUtils.startPhoneLogin(mActivity);
            } else {
                PhoneLoginAppUtils.startPhoneOneLogin(mActivity, title);
            }
        } catch (Exception e) {
            // Any parse failure, including a missing "size", falls back to the page's own login.
            mWebView.evaluateJavascript("javascript:LaomiGameCallBack.openlogin()");
        }
    }


    /**
     * 清理缓存
     */
    @JavascriptInterface
    public void clearCache() {
        // The true argument also removes cached files on disk, not just memory.
        mWebView.clearCache(true);
    }


    /**
     * 拨打电话
     */
    @JavascriptInterface
    public void callPhone(String phonenumber) {
        // ACTION_DIAL only fills in the dialer, so no call permission is involved; the number is
        // appended to "tel:" as given.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phonenumber);
        intent.setData(data);
        mActivity.startActivity(intent);
    }

    @JavascriptInterface
    public boolean isDownloadingGuamiApp() {
        return isdownloadingapp;
    }

    //保存图片到本地
    @JavascriptInterface
    public void SavePicture(String imgUrl) {

        Yayalog.loger("imgurl:" + imgUrl);
        // Saves only when both storage permissions are granted. Otherwise it requests the write
        // permission and returns, so the page has to call again after the grant. Exceptions from
        // starting SaveImage are swallowed.
        if (PermissionUtils.checkPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) && PermissionUtils.checkPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            try {
                new SaveImage(mActivity, imgUrl).execute();
            } catch (Exception e) {
            }
        } else {
            PermissionUtils.requestPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, PermissionUtils.WRITE_EXTERNAL_STORAGE);
        }
    }


    //    预览图片
    @JavascriptInterface
    public void previewImg(String imagelists, String imgurlindx) {
        // The index is already parsed here, outside the try, so a non-numeric index throws
        // NumberFormatException before any preview starts.
        Yayalog.loger("previewImg:" + imagelists + " index" + Integer.parseInt(imgurlindx));
        try {
            // Parsing into a JSONArray first rejects input that isn't a JSON array. The list
            // itself comes from fastjson and is cast to ArrayList, and any failure ends silently
            // in the empty catch.
            new JSONArray(imagelists);
            ArrayList<String> imagelist = (ArrayList<String>) com.alibaba.fastjson.JSONObject.parseArray(imagelists, String.class);
            // Previews saved from the viewer go into this folder under external storage.
            File dir = new File(Environment.getExternalStorageDirectory(), "yuguwangpaipic");

            BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(mActivity)
                    .saveImgDir(dir); // 保存图片的目录，如果传 null，则没有保存图片功能

            photoPreviewIntentBuilder.previewPhotos(imagelist).currentPosition(Integer.parseInt(imgurlindx)); // 当前预览图片的索引
            Log.e("previewImg", "++++++");
            mActivity.startActivity(photoPreviewIntentBuilder.build());
        } catch (Exception e) {
        }

    }

    /**
     * 退出 js调用
     */
    @JavascriptInterface
    public void exit() {
        mActivity.finish();
    }

    //强制跳转到系统浏览器
    @JavascriptInterface
    public void StartUrl(String url) {
        Yayalog.loger("StartUrl url" + url);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        // The flag puts the browser in its own task. A URL no app can open throws
        // ActivityNotFoundException out of the bridge call.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //如果用外链打开必须要加上这句
        mActivity.startActivity(intent);
    }


    /*************** 版本更新开始************/


    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Forwards only after a download-based update has set the field; the install-only branches
        // use locals and leave it as it was.
        if (mJFupdateGuamiUtils != null) {
            mJFupdateGuamiUtils.onActivityResult(mActivity, requestCode, resultCode, data);
        }


    }

    @JavascriptInterface
    @Deprecated
    public void addDownloadTaskIscheckinstalled(String gameid, String gamename, String gameurl, String gameiconurl, String packageme, String versioncode) {

        Yayalog.loger("gameapisetdata1:" + packageme);


        // Launches the installed app only when it is installed and versioncode is exactly 1, so an
        // installed package with versioncode "2" still opens the downloader. Because &&
        // short-circuits, the parse happens only for installed packages.
        if (!(checkAppInstalled(packageme) && Integer.parseInt(versioncode) == 1)) {
            // 进行判断，如果未安装这个软件则进行软件的下载安装方法
            Intent gotodownloaderintent = new Intent(mActivity, TasksManagerActivity.class);
            gotodownloaderintent.putExtra("gameid", gameid);
            gotodownloaderintent.putExtra("gamename", gamename);
            gotodownloaderintent.putExtra("gameurl", gameurl);
            gotodownloaderintent.putExtra("gameiconurl", gameiconurl);
            gotodownloaderintent.putExtra("gamepackagename", packageme);
            mActivity.startActivity(gotodownloaderintent);
        } else {
            // A package without a launcher activity yields null, and the method just returns.
            Intent intent = mActivity.getPackageManager().getLaunchIntentForPackage(packageme);
            if (intent == null) {
                System.out.println("APP not found!");
                return;
            }
            mActivity.startActivity(intent);

        }
    }

    //之前的下载方式，在UI线程中去进行实现
    @JavascriptInterface
    @Deprecated
    public void addDownloadTask(final String gameid, final String gamename, final String gameurl, final String gameiconurl, final String packageme, final String gameplayercount, final String gameopenservicetime, final String gameinfo) {


        Yayalog.loger("gameapisetdata8:" + packageme);


        // Not installed: opens the download screen on the UI thread with every game detail as an
        // extra. Installed: launches it directly, or returns if it has no launch intent.
        if (!checkAppInstalled(packageme)) {
            // 进行判断，如果未安装这个软件则进行软件的下载安装方法
            mWebViewActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Yayalog.loger("++++++++++++++++++++++++++: 没有安装");
                    Intent gotodownloaderintent = new Intent(mActivity, TasksManagerActivity.class);
                    gotodownloaderintent.putExtra("gameid", gameid);
                    gotodownloaderintent.putExtra("gamename", gamename);
                    gotodownloaderintent.putExtra("gameurl", gameurl);
                    gotodownloaderintent.putExtra("gameiconurl", gameiconurl);
                    gotodownloaderintent.putExtra("gamepackagename", packageme);
                    gotodownloaderintent.putExtra("gameplayercount", gameplayercount);
                    gotodownloaderintent.putExtra("gameopenservicetime", gameopenservicetime);
                    gotodownloaderintent.putExtra("gameinfo", gameinfo);
                    mActivity.startActivity(gotodownloaderintent);
                }
            });

        } else {

            Yayalog.loger("++++++++++++++++++++++++++: 安装了");
            Intent intent = mActivity.getPackageManager().getLaunchIntentForPackage(packageme);
            if (intent == null) {
                System.out.println("APP not found!");
                return;
            }
            mActivity.startActivity(intent);

        }
    }

    //已下载则直接安装，否则下载更新包
    @JavascriptInterface
    @Deprecated
    public void updateApp(String versionCodeText){
        // A known update package path is installed at once. Otherwise JFupdateGuamiUtils downloads
        // using the given text, and the field is set so onActivityResult can reach it.
        if (WebViewActivity.updatePackagepath!=null) {
            JFupdateGuamiUtils mJFupdateGuamiUtils=new JFupdateGuamiUtils(mActivity);
            mJFupdateGuamiUtils.installProcess(mActivity, new File(WebViewActivity.updatePackagepath));
        }else {
            Yayalog.loger("updatePackagepath:weikong");
            mJFupdateGuamiUtils= new JFupdateGuamiUtils(mActivity);
            mJFupdateGuamiUtils.updatePro(versionCodeText);
        }

    }

    //之前的下载方式
    @JavascriptInterface
    @Deprecated
    public void addDownloadTask1(final String gameid, final String gamename, final String gameurl, final String gameiconurl, final String packageme, final String versionCodeText, final String gameplayercount, final String gameopenservicetime, final String gameinfo) {


        Yayalog.loger("gameapisetdata9:" + packageme + gameurl);
        // Names containing "瓜米" take the self-update path using gameurl; every other game is
        // checked against the installed package.
        if (gamename.contains("瓜米")) {
            if (WebViewActivity.updatePackagepath != null) {
                JFupdateGuamiUtils mJFupdateGuamiUtils=new JFupdateGuamiUtils(mActivity);
                mJFupdateGuamiUtils.installProcess(mActivity, new File(WebViewActivity.updatePackagepath));
            }else {
                Yayalog.loger("updatePackagepath:weikong");
                mJFupdateGuamiUtils= new JFupdateGuamiUtils(mActivity);
                mJFupdateGuamiUtils.updatePro(gameurl);
            }
        } else {
            if (!checkAppInstalled(packageme)) {
                // 进行判断，如果未安装这个软件则进行软件的下载安装方法
                mWebViewActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Yayalog.loger("++++++++++++++++++++++++++: 没有安装");
                        Intent gotodownloaderintent = new Intent(mActivity, TasksManagerActivity.class);
                        gotodownloaderintent.putExtra("gameid", gameid);
                        gotodownloaderintent.putExtra("gamename", gamename);
                        gotodownloaderintent.putExtra("gameurl", gameurl);
                        gotodownloaderintent.putExtra("gameiconurl", gameiconurl);
                        gotodownloaderintent.putExtra("gamepackagename", packageme);
                        gotodownloaderintent.putExtra("gameplayercount", gameplayercount);
                        gotodownloaderintent.putExtra("gameopenservicetime", gameopenservicetime);
                        gotodownloaderintent.putExtra("gameinfo", gameinfo);
                        mActivity.startActivity(gotodownloaderintent);
                    }
                });


            } else {
                Yayalog.loger("++++++++++++++++++++++++++: 安装了");
                Intent intent = mActivity.getPackageManager().getLaunchIntentForPackage(packageme);
                if (intent == null) {
                    System.out.println("APP not found!");
                }


                try {
                    // Compares the installed versionCode with the requested one: a higher
                    // requested version opens the download screen, otherwise the app is launched.
                    // Parse failures and an absent package land in the catch and are only logged.
                    PackageInfo info = mActivity.getPackageManager().getPackageInfo(packageme, PackageManager.GET_CONFIGURATIONS);
                    Yayalog.loger("versionCode:" + info.versionCode);
                    Yayalog.loger("versionNode:" + info.versionName);
                    Yayalog.loger("versionCode:Integer.parseInt(versioncode)：" + Integer.parseInt(versionCodeText) + " " + "packageInfo.versionCode" + info.versionCode);
                    if (Integer.parseInt(versionCodeText) > info.versionCode) {
                        // 已安装版本较旧，进入下载页面
                        mWebViewActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent gotodownloaderintent = new Intent(mActivity, TasksManagerActivity.class);
                                gotodownloaderintent.putExtra("gameid", gameid);
                                gotodownloaderintent.putExtra("gamename", gamename);
                                gotodownloaderintent.putExtra("gameurl", gameurl);
                                gotodownloaderintent.putExtra("gameiconurl", gameiconurl);
                                gotodownloaderintent.putExtra("gamepackagename", packageme);
                                gotodownloaderintent.putExtra("gameplayercount", gameplayercount);
                                gotodownloaderintent.putExtra("gameopenservicetime", gameopenservicetime);
                                gotodownloaderintent.putExtra("gameinfo", gameinfo);
                                mActivity.startActivity(gotodownloaderintent);
                            }
                        });
                    } else {
                        Yayalog.loger("versionCode:Integer.parseInt(versioncode)：" + Integer.parseInt(versionCodeText) + " " + "packageInfo.versionCode" + info.versionCode);
                        mActivity.startActivity(intent);
                    }
                } catch (Exception e) {
                    Yayalog.loger(e.toString());
                }

            }
        }
    }


    @JavascriptInterface
    public void addDownloadTask(final String gameid, final String gamename, final String gameurl, final String gameiconurl, final String packageme, final String versioncode, final String gameplayercount, final String gameopenservicetime, final String gameinfo) {
        Yayalog.loger("gameid:"+gameid);
        // Same self-update split as addDownloadTask1, keyed on the game name.
        if (gamename.contains("瓜米")) {
            if (WebViewActivity.updatePackagepath != null) {
                //直接安装
                new JFupdateGuamiUtils(mActivity).installProcess(mActivity, new File(WebViewActivity.updatePackagepath));
            } else {
                //执行下载
                Yayalog.loger("updatePackagepath:weikong");
                mJFupdateGuamiUtils = new JFupdateGuamiUtils(mActivity);
                mJFupdateGuamiUtils.updatePro(gameurl);
            }
            // The return keeps the self-update case out of the package checks below.
            return;
        }
        Yayalog.loger("checkAppInstalled:"+checkAppInstalled(packageme));
        Yayalog.loger("getAppVersionCode(packageme)==Integer.parseInt(versioncode):"+getAppVersionCode(packageme)+"==="+Integer.parseInt(versioncode));
        // Downloads unless the installed version equals the requested one exactly, so both an
        // older and a newer installed version get a download task. With 5 installed, "6" or "4"
        // adds a task and "5" starts the app. versioncode is already parsed in the log line above,
        // so a non-numeric value throws before this test.
        if (!(checkAppInstalled(packageme) && getAppVersionCode(packageme)==Integer.parseInt(versioncode))){
            mWebViewActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The task id is gameid divided by 10 with the remainder dropped, narrowed to
                    // int: "123456" gives 12345. A non-numeric gameid throws NumberFormatException
                    // inside this UI-thread runnable.
                    int taskid = (int) (Long.parseLong(gameid)/10);
                    TasksManager.getImpl().addTask(taskid,gamename, gameurl, gameiconurl, packageme, gameplayercount, gameopenservicetime, gameinfo.trim());
                }
            });
        }else {
            // StartApp checks installation again before launching.
            StartApp(packageme);
        }

    }

    /**
     * 获取下载状态，已下载时再结合已安装的版本号判断
     *
     * @return 下载状态
     */
    @JavascriptInterface
    public int getDownloadAppStaus(String gameid, String gamename, String gameurl, String gameiconurl, String packageme, String versioncode, String gameplayercount, String gameopenservicetime, String gameinfo) {

        // Looks up the status by download URL, and only the value 100 is refined by the installed
        // version. It becomes 2 when no version is installed, 1 when the requested version is
        // higher and 4 when they are equal. An installed version above the requested one falls
        // through and returns 100, as does every other status.
        int mstaus = TasksManager.getImpl().getAppDownLoadStatus(gameurl);
        Yayalog.loger("TasksManager.getImpl():"+mstaus);
        Yayalog.loger("versioncode:"+versioncode+"packageme:"+packageme);
        if(mstaus==100){
            if (getAppVersionCode(packageme) == 0) {
                return 2;
            } else if ((Integer.parseInt(versioncode) > getAppVersionCode(packageme))) {
                Yayalog.loger("versioncode:"+versioncode+"packageme:"+packageme+" TasksManagerModel.NEEDUPDATE");
                return 1;
            } else if ((Integer.parseInt(versioncode) == getAppVersionCode(packageme))) {
                return 4;
            }

        }
        return  mstaus;
    }

    /**
     * 启动app
     */
    @JavascriptInterface
    public void StartApp(String packageme) {
        // Does nothing when the package isn't installed; a launch carries the extra "appext" set
        // to "app".
        if (checkAppInstalled(packageme)) {
            Yayalog.loger("++++++++++++++++++++++++++: 安装了 StartApp");
            Intent intent = mActivity.getPackageManager().getLaunchIntentForPackage(packageme);
            intent.putExtra("appext","app");
            mActivity.startActivity(intent);
        }
    }

    /**
     * 获取已安装应用的版本号
     *
     * @return 版本号，未安装时为0
     */
    @JavascriptInterface
    public int getAppVersionCode(String packageme) {
        Log.e("yayalog", "checkAppInstalled" + packageme);
        Yayalog.loger("checkAppInstalled");
        // Reports 0 both for absent packages and for installed ones without a launcher activity,
        // because the launch intent is checked first; getDownloadAppStaus treats 0 as not
        // installed.
        if (mActivity.getPackageManager().getLaunchIntentForPackage(packageme) == null) {
            System.out.println("APP not found!");
        } else {
            try {
                PackageInfo info = mActivity.getPackageManager().getPackageInfo(packageme, PackageManager.GET_CONFIGURATIONS);
                Yayalog.loger("versionCode:" + info.versionCode);
                Yayalog.loger("versionNode:" + info.versionName);
                return info.versionCode;
            } catch (Exception e) {
                return 0;
            }

        }
        return 0;
    }

    /**
     * 检查包package_name是否安装
     *
     * @param packageName 包名
     */
    @JavascriptInterface
    public boolean checkAppInstalled(String packageName) {
        Yayalog.loger("checkAppInstalled");

        // Null or empty names get false without asking the package manager.
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        PackageInfo info = null;
        try {
            // Only NameNotFoundException is caught; it leaves info null, which means not
            // installed.
            info = mActivity.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return info == null ? false : true;
    }


    @JavascriptInterface
    public void goToDownloadTask() {
        Yayalog.loger("gameapisetdata:");
        // Opens DownLoadActivity with no extras.
        Intent gotodownloaderintent = new Intent(mActivity, DownLoadActivity.class);
        mActivity.startActivity(gotodownloaderintent);
    }
    /*********************** SharePerference共享************************/

    /**
     * 保存共享数据
     *
     * @param key 键
     * @param value 值
     */
    @JavascriptInterface
    public void saveStringToLocal(String key, String value) {
        Sputils.putSPstring(key, value, mActivity);
    }

    @JavascriptInterface
    public String getStringFromLocal(String key, String def) {
        return Sputils.getSPstring(key, def, mActivity);
    }

    /*********************** SharePerference共享END************************/

    @JavascriptInterface
    public String getImageFromLocalAssets(String folder, String filename) {
        // Reads the asset at folder/filename, so "icons" and "a.png" give "icons/a.png", and
        // returns Base64img's encoding of it.
        return Base64img.encodeImageFromassets(mActivity, folder + "/" + filename, "100");
    }

    //获取OAID
    @JavascriptInterface
    public String getOaid() {
        Log.d("gameapi", "getOaid1" + App.oaid);

        // Appends "app" to the stored OAID, so "abc" becomes "abcapp"; a null App.oaid gives
        // "nullapp".
        return App.oaid+"app";
    }


    //获取IMEI
    @JavascriptInterface
    public String getImei() {

        // The latch is counted down by both the grant and the denial callback, so the wait below
        // ends either way. On denial or interrupt, the method returns whatever imei held before.
        final CountDownLatch answered = new CountDownLatch(1);
        Acp.getInstance(mActivity).request(
                new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        // On grant, the device value replaces the field and is also shown in a
                        // toast.
                        imei = DeviceUtil.getIMEI(mActivity);
                        Toast.makeText(mActivity, imei, Toast.LENGTH_LONG).show();
                        answered.countDown();
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        answered.countDown();
                    }
                });

        // wait for the permission answer (on the bridge thread), so the first call already returns the IMEI
        try {
            answered.await();
        } catch (InterruptedException e) {
        }

        return imei;
    }

    @JavascriptInterface
    public void setIsInstallApkDelete(int isdelete) {
        // Stored under Constant.ISINSTALLAPKDELETE; getIsInstallApkDelete reads it back with 0 as
        // the default.
        Sputils.putSPint(Constant.ISINSTALLAPKDELETE, isdelete, mActivity);
    }

    @JavascriptInterface
    public int getIsInstallApkDelete() {
        return Sputils.getSPint(Constant.ISINSTALLAPKDELETE, 0, mActivity);
    }

    @JavascriptInterface
    public void setIsAutoInstallApk(int isinstall) {
        // Stored under Constant.ISAUTOINSTALLAPK; getIsAutoInstallApk reads it back with 0 as the
        // default.
        Sputils.putSPint(Constant.ISAUTOINSTALLAPK, isinstall, mActivity);
    }

    /**
     * 展示弹幕 js调用
     */
    @JavascriptInterface
    public void showDanmu(String mpicturename, String mtext) {
        // Queues the danmu and wakes the danmu loop at once. If one is already playing, the loop
        // retries later rather than showing two.
        MdanMuTaskQueue.offer(new DanmuTask(mpicturename, mtext));
        mhandler.sendEmptyMessage(DANMUHANDER);
    }

    //初始化弹幕布局
    private RelativeLayout initDanmurlview() {
        // Adds the hidden overlay to the activity's base_view once; later calls reuse it through
        // the danmurlview field.
        RelativeLayout rootview = mActivity.findViewById(R.id.base_view);
        RelativeLayout danmurlview = (RelativeLayout) View.inflate(mActivity, R.layout.danmu, null);
        danmurlview.setVisibility(View.GONE);
        rootview.addView(danmurlview);
        return danmurlview;
    }

    //展示弹幕
    private void toShowDanmu(final String mpicturename, final String mtext) {

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The overlay is built on the first call; the picture is found by drawable name,
                // and an unknown name yields id 0.
                if (danmurlview == null)
                    danmurlview = initDanmurlview();
                JfImageView danmu_img = danmurlview.findViewById(R.id.danmu_img);
                int imgid = getResource(mActivity, mpicturename);
                Yayalog.loger(imgid + "++++++++++++" + mpicturename);
                danmu_img.setImageResource(imgid);
                JfTextView danmu_text = danmurlview.findViewById(R.id.danmu_text);
                danmu_text.setText(mtext);
                danmurlview.setVisibility(View.VISIBLE);
                // Shows and animates the overlay, then hides it again when the animation ends,
                // ready for the next danmu.
                Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.animation_set);
                danmurlview.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        danmurlview.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });

    }

    /**
     * 通过名称获得drawable的id
     */
    public static int getResource(Activity context, String name) {
        // getIdentifier returns 0 when the app's package has no drawable of that name.
        Context appContext = context.getBaseContext();
        Resources res = context.getResources();
        return res.getIdentifier(name, "drawable", appContext.getPackageName());
    }

    @JavascriptInterface
    public int getIsAutoInstallApk() {
        return Sputils.getSPint(Constant.ISAUTOINSTALLAPK, 0, mActivity);
    }

    /**
     * 获取AppID
     */
    @JavascriptInterface
    public String getAppid() {

        // Removes every "kk" in the stored value, so "kk1234" gives "1234".
        return DeviceUtil.getGameInfo(mActivity, "qianguo_app_id").replace("kk", "");
    }

    /**
     * 获取apk包内的versioncode
     */
    @JavascriptInterface
    public int getVersionCode() {
        Yayalog.loger("java getVersioncode");
        // Stays 0 if the package info lookup fails.
        int mversionCode = 0;
        try {
            PackageInfo info = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
            mversionCode = info.versionCode;
            Yayalog.loger("java getVersioncode" + info.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mversionCode;
    }


    /**
     * 获取当前应用的版本名称
     *
     * @return 当前应用的版本名称
     */
    @JavascriptInterface
    public String getVersionName() {
        try {
            PackageManager manager = mActivity.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mActivity.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // Failures give "0" rather than null.
            return "0";
        }
    }

    public void shareImage(Uri imageUri) {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.setType("image/*");  //设置分享图片
        mActivity.startActivity(Intent.createChooser(shareIntent, "分享到"));  //自定义选择框的标题
    }

    @JavascriptInterface
    public void shareText(String shareinfo) {
        // The chooser lists every app that accepts plain text.
        Intent textIntent = new Intent(Intent.ACTION_SEND);
        textIntent.setType("text/plain");
        textIntent.putExtra(Intent.EXTRA_TEXT, shareinfo);
        mActivity.startActivity(Intent.createChooser(textIntent, "分享到"));
    }

    //js自己传入默认值，如果有剪切板返回剪切板的string，否则返回默认值
    @JavascriptInterface
    public String getClipboardText(String def) {
        return getCopy(mActivity, def);
    }

    public static String getCopy(Context mContext, String def) {
        // Returns def when the clipboard is empty, when the primary clip isn't plain text, or when
        // its first item's text is null or empty; otherwise it returns that text. With def "x", a
        // clipboard holding "abc" gives "abc" and an image clip gives "x".
        String content = def;
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
// 判断剪贴上是否有内容
        if (!(cm.hasPrimaryClip())) {
            return def;

        } else {// 如果剪贴板中有内容。则执行以下的处理
            ClipDescription description = cm.getPrimaryClipDescription();
            boolean hasIt = description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN);
            if (hasIt) {
                ClipData cd = cm.getPrimaryClip(); /** 从剪贴板管理器中获得内容，并转换为字符串形式 */
                ClipData.Item item = cd.getItemAt(0);
                if (item.getText() == null || item.getText().toString().equals("")) {
                    return def;
                } else {
                    content = item.getText().toString();
                }

            }
        }
        return content;
    }


    //更换头像
    //appid uid token
    @JavascriptInterface
    public void getPhoto(String appid, String uid, String token) {
        Yayalog.loger("getPhoto" + appid);
        Yayalog.loger("appid" + appid);

        Yayalog.loger("uid" + uid);
        Yayalog.loger("token" + token);
        // Picks a single image, cropped square with a circular overlay at quality 50. Each chosen
        // file's cropped path is uploaded by doPost with the app id, uid and token. Cancelling the
        // pick reports err_code 102 to the page.
        PictureSelector.create(mActivity)
                .openGallery(PictureMimeType.ofImage())      //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(GlideEngine.createGlideEngine())    //外部传入图片加载引擎
                .selectionMode(PictureConfig.SINGLE)    //多选 or 单选PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .isEnableCrop(true)                     //是否开启裁剪 true or false
                .compressQuality(50)             //图片压缩后输出质量0~ 100
                .circleDimmedLayer(true)                //裁剪是否显示圆形预览图 true or false
                .withAspectRatio(1, 1)                  //裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .isWeChatStyle(true)                    //是否开启微信图片选择风格
                .rotateEnabled(false)                   //裁剪是否可旋转图片 true or false
                .renameCropFileName("ceshi.jpg")        //重命名裁剪文件名（注意，需要末尾为.jpg格式）
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        for (LocalMedia media : result) {
                            // getCutPath is the crop output, which exists because cropping is
                            // enabled above.
                            uploadImage(media.getCutPath(), appid, uid, token);
                            Log.i(TAG, "CompressPath::" + media.getCompressPath());
                            Log.i(TAG, "Original::" + media.getPath());
                            Log.i(TAG, "CropPath::" + media.getCutPath());
                            Log.i(TAG, "isOriginal::" + media.isOriginal());
                            Log.i(TAG, "OriginalPath::" + media.getOriginalPath());
                            Log.i(TAG, "Android Q To Path::" + media.getAndroidQToPath());
                        }
                    }

                    @Override
                    public void onCancel() {
                        String js_failed = "LaomiGameCallBack.apicallback('sendPhoto',{err_code:102,msg:'onCancelled'})";
                        Yayalog.loger("选择图片时候取消：" + js_failed);
                        mWebView.evaluateJavascript("javascript:" + js_failed);
                    }
                });

    }

    /**
     * 相册上传图片
     */
    @JavascriptInterface
    public void sendPhoto(String appid, String uid, String token, String url) {
        Yayalog.loger("sendPhoto:" + url);
        // Uploads each picked image, compressed at quality 50, to the page-supplied url. An empty
        // token, app id or uid is left out of the query rather than sent blank.
        PictureSelector.create(mActivity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())        //外部传入图片加载引擎
                .selectionMode(PictureConfig.SINGLE)               //多选 or 单选PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .isEnableCrop(false)                                 //是否开启裁剪 true or false
                .isPreviewImage(false)                               //是否开启预览
                .isWeChatStyle(true)                                //是否开启微信图片选择风格
                .rotateEnabled(false)                               //裁剪是否可旋转图片 true or false
                .isCompress(true)                                   //是否压缩
                .compressQuality(50)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(final List<LocalMedia> result) {

                        for (final LocalMedia file : result) {
                            RequestParams params = new RequestParams(url);
                            if (!TextUtils.isEmpty(token))
                                params.addQueryStringParameter("token", token);
                            if (!TextUtils.isEmpty(appid))
                                params.addQueryStringParameter("app_id", appid);
                            if (!TextUtils.isEmpty(uid))
                                params.addQueryStringParameter("uid", uid);
                            params.setMultipart(true); // 有上传文件时使用multipart表单, 否则上传原始文件流.
                            // The file sent is getRealPath, not the compressed path.
                            params.addBodyParameter("upfile", new File(file.getRealPath()), "image/jpeg");
                            x.http().post(params, new Callback.CommonCallback<String>() {
                                @Override
                                public void onSuccess(String s) {
                                    Yayalog.loger("onSuccess:" + s);
                                    // toJsString escapes the server reply so it stays inside the
                                    // single-quoted msg. Errors send 101 and cancels send 102.
                                    String js = "LaomiGameCallBack.apicallback('sendPhoto',{err_code:100,msg:'" + toJsString(s.trim()) + "'})";
                                    Yayalog.loger("onSuccess:" + js);
                                    mWebView.evaluateJavascript("javascript:" + js);
                                }

                                @Override
                                public void onError(Throwable throwable, boolean b) {
                                    mWebView.evaluateJavascript("javascript:" + "LaomiGameCallBack.apicallback('sendPhoto',{err_code:101,msg:'onError'})");
                                }

                                @Override
                                public void onCancelled(Callback.CancelledException e) {
                                    mWebView.evaluateJavascript("javascript:" + "LaomiGameCallBack.apicallback('sendPhoto',{err_code:102,msg:'onCancelled'})");
                                }

                                @Override
                                public void onFinished() {

                                }
                            });
                        }
                    }

                    @Override
                    public void onCancel() {
                        // A cancelled pick uses the msg onPickCancelled, which tells it apart from
                        // a cancelled upload.
                        String js_failed = "LaomiGameCallBack.apicallback('sendPhoto',{err_code:102,msg:'onPickCancelled'})";
                        Yayalog.loger("选择图片时候取消：" + js_failed);
                        mWebView.evaluateJavascript("javascript:" + js_failed);
                    }
                });
    }


    //appid uid token
    private void uploadImage(String imagePath, String appid, String uid, String token) {
        doPost(imagePath, appid, uid, token);
    }

    private void doPost(String imagePath, String appid, String uid, String token) {
        // Fixed upload endpoint. Unlike sendPhoto, all three query values are always added, even
        // when empty.
        RequestParams params = new RequestParams("https://api.uploads.example/user/upload_icon/");
        params.addQueryStringParameter("app_id", appid);
        params.addQueryStringParameter("token", token);
        params.addQueryStringParameter("uid", uid);
        params.setMultipart(true); // 有上传文件时使用multipart表单, 否则上传原始文件流.
        params.addBodyParameter("upfile", new File(imagePath), "image/jpeg");
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.e("photo1",result);
                // The reply goes in unquoted as the argument, so it has to be a valid JavaScript
                // expression such as a JSON object. Errors and cancels only show a toast and tell
                // the page nothing.
                mWebView.evaluateJavascript("javascript:LaomiGameCallBack.uploadresult("+ result+")");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @JavascriptInterface
    public void sendVedio(final String appid, final String uid, final String token, final String url) {

        // Picks one video of at most 300 s, compresses it at low quality behind a progress dialog,
        // then uploads it. A cancelled pick reports nothing to the page.
        PictureSelector.create(mActivity)
                .openGallery(PictureMimeType.ofVideo())
                .imageEngine(GlideEngine.createGlideEngine())
                .videoMaxSecond(300)
                .previewVideo(true)
                .selectionMode(PictureConfig.SINGLE)
                .forResult(new OnResultCallbackListener<LocalMedia>() {

                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // 压缩视频
                        for (final LocalMedia file : result) {
                            // Every compression writes the same temp.mp4 in the external cache,
                            // replacing the previous file.
                            final String destPath = mActivity.getExternalCacheDir() + File.separator + "temp.mp4";
                            Yayalog.loger("压缩到的路径:" + destPath);
                            VideoCompress.compressVideoLow(file.getRealPath(), destPath, new VideoCompress.CompressListener() {

                                // Created in onStart and used by the other callbacks, which
                                // therefore rely on onStart having run first.
                                UpdateProgress_dialog updateProgress_dialog;

                                @Override
                                public void onStart() {
                                    //Start Compress
                                    updateProgress_dialog = new UpdateProgress_dialog(mActivity);
                                    updateProgress_dialog.dialogShow();
                                }

                                @Override
                                public void onSuccess() {
                                    //Finish successfully
                                    updateProgress_dialog.dialogDismiss();
                                    Yayalog.loger("压缩到的路径:" + destPath + " y原来文件大小：" + new File(file.getRealPath()).length() + " 现在文件大小：" + new File(destPath).length());
                                    upLoadVedioFile(appid, uid, token, url, destPath);
                                }

                                @Override
                                public void onFail() {
                                    //Failed
                                    updateProgress_dialog.dialogDismiss();
                                    // A failed compression dismisses the dialog and reports
                                    // err_code 101 with onCompressFail.
                                    mWebView.evaluateJavascript("javascript:" + "LaomiGameCallBack.apicallback('sendVedio',{err_code:101,msg:'onCompressFail'})");
                                }

                                @Override
                                public void onProgress(float percent) {
                                    //Progress
                                    CircleProgressView mcircle = updateProgress_dialog.getCircleProgressView();
                                    // The percentage is truncated, so 42.7 shows as 42.
                                    mcircle.setProgress((int) percent);
                                    mcircle.setmTxtHint1("压缩中");
                                }
                            });
                        }

                    }

                    @Override
                    public void onCancel() {
                        // 取消视频选择

                    }
                });
    }

    /**
     * Shows an upload progress dialog at full progress with fixed hint texts; nothing here
     * dismisses it.
     */
    private void sendVedio1(final String appid, final String uid, final String token, final String url) {
        Yayalog.loger("sendVedio");
        UpdateProgress_dialog updateProgress_dialog = new UpdateProgress_dialog(mActivity);
        updateProgress_dialog.dialogShow();

        CircleProgressView mcircle = updateProgress_dialog.getCircleProgressView();
        mcircle.setProgress(100);
        mcircle.setmTxtHint1("1000kb/s");
        mcircle.setmTxtHint2("大小:10M");

    }

    /** The server's answer as the body of a single-quoted JavaScript string. */
    private static String toJsString(String s) {
        // Escapes backslashes first, then single quotes, newlines and carriage returns, so the
        // result can sit between single quotes in the callback JS. For example, a\b'c followed by
        // a line break becomes a\\b\'c\n. Backslashes must come first; done last, they would
        // double the escapes just added.
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Sends the compressed video as multipart "upfile" with type video/mp4 and the same optional
     * query values as sendPhoto. A non-cancelable progress dialog covers the upload, and success,
     * error and cancel each dismiss it after telling the page.
     */
    private void upLoadVedioFile(String appid, String uid, String token, String url, String filepath) {
        RequestParams params = new RequestParams(url);
        if (!TextUtils.isEmpty(token))
            params.addQueryStringParameter("token", token);
        if (!TextUtils.isEmpty(appid))
            params.addQueryStringParameter("app_id", appid);
        if (!TextUtils.isEmpty(uid))
            params.addQueryStringParameter("uid", uid);

        params.setMultipart(true); // 有上传文件时使用multipart表单, 否则上传原始文件流.
        final SweetAlertDialog pDialog = new SweetAlertDialog(mActivity, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#12cdb0"));
        pDialog.setTitleText("上传中......");
        pDialog.setCancelable(false);
        pDialog.show();
        params.addBodyParameter("upfile", new File(filepath), "video/mp4");
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Yayalog.loger(result + filepath);
                // The trimmed reply is escaped into the single-quoted msg, as in sendPhoto.
                String js = "LaomiGameCallBack.apicallback('sendVedio',{err_code:100,msg:'" + toJsString(result.trim()) + "'})";
                Yayalog.loger("=============== " + js);
                mWebView.evaluateJavascript("javascript:" + js);
                pDialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
                mWebView.evaluateJavascript("javascript:" + "LaomiGameCallBack.apicallback('sendVedio',{err_code:101,msg:'onError'})");
                pDialog.dismiss();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                mWebView.evaluateJavascript("javascript:" + "LaomiGameCallBack.apicallback('sendVedio',{err_code:102,msg:'onCancelled'})");
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
                pDialog.dismiss();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    public static Bitmap getVideoThumb(String path) {
        // getFrameAtTime with no time argument returns a representative frame chosen by the
        // retriever.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(path);
        return media.getFrameAtTime();
    }

    /**
     * 将bitmap写入到文件中
     *
     * @param bitmap 需要写入的bitmap
     */
    public static String bitmap2File(Bitmap bitmap, String imagePath) {
        // Replaces any existing file, writes JPEG at quality 100 and returns the absolute path, or
        // null if opening or writing throws IOException.
        File file = new File(imagePath);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }


    @JavascriptInterface
    public void getTest2() {


    }

    @JavascriptInterface
    public void getTest(final String jsObject) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Yayalog.loger("javascript:" + jsObject + ".test()");
                // Runs <jsObject>.test() in the page on the UI thread, so the argument has to name
                // a page object; loadUrl with a javascript: URL executes it.
                mWebView.loadUrl("javascript:" + jsObject + ".test()");
            }
        });
    }

    @JavascriptInterface
    public void test3() {
        Yayalog.loger("test3");
        // Calls LaomiGameBridge rather than LaomiGameCallBack, with a fixed success payload.
        mWebView.evaluateJavascript("javascript:" + "LaomiGameBridge.apicallback('sendPhoto',{err_code:100})");
    }

    @JavascriptInterface
    public boolean isNotificationEnabled() {
        // Always false, whatever the system setting is.
        return false;
    }

    /**
     * 获取剩余可用内存
     * 单位为mb
     */
    @JavascriptInterface
    public String getTraceMemory() {

        // Remaining heap headroom in whole MB: the maximum heap minus what is in use now. With max
        // 512 MB, total 100 MB and free 20 MB, used is 80 MB and the result is "432"; integer
        // division drops fractions.
        Runtime runtime = Runtime.getRuntime();
        long max = runtime.maxMemory();
        long used = (runtime.totalMemory() - runtime.freeMemory());
        return (max - used) / 1024 / 1024 + "";
    }

    /**
     * 检测当前的网络状态，返回TYPE_*常量
     */
    @JavascriptInterface
    public int checkNetworkType() {
        // Checks in order. No active or available network gives 0 and Wi-Fi gives 4. Mobile first
        // tries the preferred APN user for the CT codes, then the extra info for CM and CU.
        // Anything unmatched, any other transport type and any exception give TYPE_OTHER.
        try {
            int netType = TYPE_OTHER;
            ConnectivityManager connMgr = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isAvailable()) {
                netType = TYPE_NET_WORK_DISABLED;
            } else {
                int nType = networkInfo.getType();
                if (nType == ConnectivityManager.TYPE_WIFI) {
                    netType = TYPE_WIFI;
                } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                    // The speed class picks between each group's fast and 2G code.
                    boolean is3G = isFastMobileNetwork(mActivity);
                    Cursor c = mActivity.getContentResolver().query(PREFERRED_APN_URI,
                            null, null, null, null);
                    if (c != null) {
                        // The "user" column is read only when the cursor has a row and the column
                        // exists. CT codes go by prefix, so a user starting with "ctwap" gives 5
                        // on a fast network and 7 on 2G.
                        boolean hasuser = c.moveToFirst() && c.getColumnIndex("user") >= 0;
                        String user = hasuser ? c.getString(c.getColumnIndex("user")) : null;
                        if (!TextUtils.isEmpty(user)) {
                            if (user.startsWith(CTWAP)) {
                                netType = is3G ? TYPE_CT_WAP : TYPE_CT_WAP_2G;
                            } else if (user.startsWith(CTNET)) {
                                netType = is3G ? TYPE_CT_NET : TYPE_CT_NET_2G;
                            }
                        }
                        c.close();
                    }

                    // Extra info is consulted only when the APN step matched nothing.
                    if (netType == TYPE_OTHER) {

                        String netMode = networkInfo.getExtraInfo();
                        Log.i("", "==================netmode:" + netMode);
                        if (netMode != null) {
                            // Compared case-insensitively: "CMNET" on LTE gives TYPE_CM_NET, 10,
                            // and "3gnet" or "uninet" on EDGE gives TYPE_CU_NET_2G, 16.
                            netMode = netMode.toLowerCase();
                            if (netMode.equals(CMWAP)) {
                                netType = is3G ? TYPE_CM_WAP : TYPE_CM_WAP_2G;
                            } else if (netMode.equals(CMNET)) {
                                netType = is3G ? TYPE_CM_NET : TYPE_CM_NET_2G;
                            } else if (netMode.equals(NET_3G) || netMode.equals(UNINET)) {
                                netType = is3G ? TYPE_CU_NET : TYPE_CU_NET_2G;
                            } else if (netMode.equals(WAP_3G) || netMode.equals(UNIWAP)) {
                                netType = is3G ? TYPE_CU_WAP : TYPE_CU_WAP_2G;
                            }
                        }
                    }
                }
            }
            return netType;
        } catch (Exception e) {
            e.printStackTrace();
            return TYPE_OTHER;
        }
    }


    /**
     * 是否为3G及以上的移动网络
     *
     * @return
     */
    private static boolean isFastMobileNetwork(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        // 1xRTT, CDMA, EDGE, GPRS, iDEN, unknown and any unlisted type count as slow. The EVDO,
        // HSPA and UMTS family, eHRPD, LTE and NR count as fast.
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return false;
            case TelephonyManager.NETWORK_TYPE_CDMA: // ~ 14-64 kbps
                return false;
            case TelephonyManager.NETWORK_TYPE_EDGE: // ~ 50-100 kbps
                return false;
            case TelephonyManager.NETWORK_TYPE_EVDO_0: // ~ 400-1000 kbps
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_A: // ~ 600-1400 kbps
                return true;
            case TelephonyManager.NETWORK_TYPE_GPRS: // ~ 100 kbps
                return false;
            case TelephonyManager.NETWORK_TYPE_HSDPA: // ~ 2-14 Mbps
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPA: // ~ 700-1700 kbps
                return true;
            case TelephonyManager.NETWORK_TYPE_HSUPA: // ~ 1-23 Mbps
                return true;
            case TelephonyManager.NETWORK_TYPE_UMTS: // ~ 400-7000 kbps
                return true;

            case TelephonyManager.NETWORK_TYPE_EHRPD: // ~ 1-2 Mbps
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_B: // ~ 5 Mbps
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPAP: // ~ 10-20 Mbps
                return true;
            case TelephonyManager.NETWORK_TYPE_IDEN: // ~25 kbps
                return false;
            case TelephonyManager.NETWORK_TYPE_LTE: // ~ 10+ Mbps
                return true;
            case TelephonyManager.NETWORK_TYPE_NR: // 5G
                return true;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return false;
            default:
                return false;
        }
    }

    @JavascriptInterface
    public void initAssetsFile(String filename) {
        // Passes the single name on as a one-element array.
        AssetsCopyTOSDcard.initAssetsFile(mActivity, new String[]{filename});
    }


    @JavascriptInterface
    public void gotorealname() {
        // The no-argument overload only shows a toast; the two-argument gotorealname is the one
        // that stores the session values and opens RealNameActivity.
        Toast.makeText(mActivity, "实名认证", Toast.LENGTH_SHORT).show();
    }

    /**
     * Of the DownLoadObserver callbacks, only progress, paused and completed reach the page; this
     * one and the remaining ones are empty.
     */
    @Override
    public void notifydatachange() {

    }


    @Override
    public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    public void progress(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
        Yayalog.loger("正在下载中 Laomigameapi progress：" + task.getFilename() + " id=" + task.getId() + " soFarBytes=" + soFarBytes);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Sends the task's tag as packagename and the byte counts as strings, e.g. status
                // 'progress' with soFarBytes '2048' and totalBytes '8192', evaluated on the UI
                // thread.
                String js = "LaomiGameCallBack.apicallback('download_status',{err_code:100,status:'progress',packagename:'" + task.getTag() + "',soFarBytes:'" + soFarBytes + "',totalBytes:'" + totalBytes + "'})";
                Yayalog.loger(js);
                mWebView.evaluateJavascript("javascript:" + js);
            }
        });
    }

    @Override
    public void paused(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same shape as progress, with status 'paused'.
                String js = "LaomiGameCallBack.apicallback('download_status',{err_code:100,status:'paused',packagename:'" + task.getTag() + "',soFarBytes:'" + soFarBytes + "',totalBytes:'" + totalBytes + "',})";
                Yayalog.loger(js);
                mWebView.evaluateJavascript("javascript:" + js);
            }
        });
    }

    @Override
    public void completed(final BaseDownloadTask task) {

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Completion reports only the status and the tag, without byte counts.
                String js = "LaomiGameCallBack.apicallback('download_status',{err_code:100,status:'completed',packagename:'" + task.getTag() + "'})";
                Yayalog.loger(js);
                mWebView.evaluateJavascript("javascript:" + js);
            }
        });
    }

    @Override
    public void error(BaseDownloadTask task, Throwable e) {

    }

    @Override
    public void started(BaseDownloadTask task) {
    }

    @Override
    public void connected(final BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
    }

    /**
     * Reports status 'install' for the given package through the same download_status callback the
     * download events use.
     */
    public void installsusuc(final String packagename) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String js = "LaomiGameCallBack.apicallback('download_status',{err_code:100,status:'install',packagename:'" + packagename + "'})";
                Yayalog.loger("install_status " + packagename + " js:" + js);
                mWebView.evaluateJavascript("javascript:" + js);
            }
        });
    }

}
