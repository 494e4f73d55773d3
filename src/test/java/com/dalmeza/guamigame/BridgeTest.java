/*
 * Robolectric tests for the JavaScript bridge LaomiGameApi, reached through
 * WebViewActivity.mlaomigameapi once Pages.open has started the page. Shadowed secure settings,
 * telephony, connectivity, clipboard and package manager supply the device state, and
 * Pages.install adds packages. Results are checked as return values, the latest toast, the next
 * started intent, or the last javascript URL sent to the page, read through Pages.js. Each test
 * opens its own page and sets any device state before the call it checks.
 */
package com.dalmeza.guamigame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.dalmeza.guamigame.callback.LaomiGameApi;
import com.dalmeza.sdk.viewbase.AssetsCopyTOSDcard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    /**
     * Shared by all tests to reach shadows of the application.
     */
    final Application app = Pages.app();

    @Test
    public void bridgeGivesDeviceAndAppFacts() throws Exception {
        // Written before the page opens; the expected oaid is this id followed by "app".
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        // Both permissions are granted, so the IMEI read isn't refused and doesn't fall back to
        // "".
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // Installed at version code 7, which getAppVersionCode must report.
        Pages.install("com.game", 7);
        WebViewActivity page = Pages.open();
        shadowOf((TelephonyManager) page.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860001");
        LaomiGameApi api = WebViewActivity.mlaomigameapi;
        assertEquals("a1b2app", api.getOaid());
        // getImei runs on a plain thread, as a call from the page would, and Pages.await waits
        // until it is done; the toast check shows the call also displays the id.
        FutureTask<String> imei = new FutureTask<>(api::getImei);
        new Thread(imei).start(); // the page calls the bridge on its own thread
        Pages.await(imei::isDone);
        assertEquals("860001", imei.get());
        assertEquals("860001", ShadowToast.getTextOfLatestToast());
        assertEquals("1000", api.getAppid());
        assertEquals(1, api.getVersionCode());
        assertEquals("1.0", api.getVersionName());
        // Returned as decimal text, so it is parsed before the sign check.
        assertTrue(Long.parseLong(api.getTraceMemory()) > 0);
        assertFalse(api.isNotificationEnabled());
        assertTrue(api.checkAppInstalled("com.game"));
        assertEquals(7, api.getAppVersionCode("com.game"));
        // An absent package gives false and version 0 rather than an exception.
        assertFalse(api.checkAppInstalled("com.none"));
        assertEquals(0, api.getAppVersionCode("com.none"));
    }

    @Test
    public void checkNetworkTypeFollowsTheActiveNetwork() {
        WebViewActivity page = Pages.open();
        LaomiGameApi api = WebViewActivity.mlaomigameapi;
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Codes the page receives: no active network 0, Wi-Fi 4; on mobile the telephony network
        // type decides, with LTE 10, EDGE 12, and NR also 10, so 5G reports like LTE.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(0, api.checkNetworkType());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(4, api.checkNetworkType());
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(mobile).setExtraInfo("CMNET");
        shadowOf(cm).setActiveNetworkInfo(mobile);
        TelephonyManager tm = (TelephonyManager) page.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals(10, api.checkNetworkType());
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_EDGE);
        assertEquals(12, api.checkNetworkType());
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_NR);
        assertEquals(10, api.checkNetworkType());
    }

    @Test
    public void bridgeBuiltFromTheActivityAloneToastsAndReachesThePage() {
        WebViewActivity page = Pages.open();
        // Built from the activity alone rather than taken from the page's instance, yet its toasts
        // and javascript still reach this page.
        LaomiGameApi api = new LaomiGameApi(page);
        api.showToast("one");
        assertEquals("one", ShadowToast.getTextOfLatestToast());
        api.openlogin(); // the one-tap login fails here, so the page is told to open its own
        assertEquals("javascript:LaomiGameCallBack.openlogin()", Pages.js(page));
    }

    @Test
    public void bridgeStoresValuesReadsClipboardAndCopiesAssets() throws Exception {
        Pages.open();
        LaomiGameApi api = WebViewActivity.mlaomigameapi;
        // Stored values fall back to the given default until saved, and both install flags read 0
        // until set.
        assertEquals("d", api.getStringFromLocal("k", "d"));
        api.saveStringToLocal("k", "v");
        assertEquals("v", api.getStringFromLocal("k", "d"));
        assertEquals(0, api.getIsInstallApkDelete());
        api.setIsInstallApkDelete(1);
        assertEquals(1, api.getIsInstallApkDelete());
        assertEquals(0, api.getIsAutoInstallApk());
        api.setIsAutoInstallApk(1);
        assertEquals(1, api.getIsAutoInstallApk());
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // An empty clipboard and an empty clip both give the fallback; only non-empty text is
        // returned.
        assertEquals("none", api.getClipboardText("none"));
        clip.setPrimaryClip(ClipData.newPlainText("l", "abc"));
        assertEquals("abc", api.getClipboardText("none"));
        clip.setPrimaryClip(ClipData.newPlainText("l", ""));
        assertEquals("none", api.getClipboardText("none"));
        Bitmap vip = BitmapFactory.decodeStream(app.getAssets().open("vip/vip1.png"));
        // The image comes back as Base64 text; widths are compared because re-encoding need not
        // keep the same bytes.
        byte[] encoded = Base64.decode(api.getImageFromLocalAssets("vip", "vip1.png"), Base64.DEFAULT);
        assertEquals(vip.getWidth(), BitmapFactory.decodeByteArray(encoded, 0, encoded.length).getWidth());
        // Copies into AssetsCopyTOSDcard.base_path, so the file there must match the asset byte
        // for byte.
        api.initAssetsFile("img_icon_guamisdk.png");
        byte[] asset = app.getAssets().open("img_icon_guamisdk.png").readAllBytes();
        assertArrayEquals(asset, Files.readAllBytes(new File(AssetsCopyTOSDcard.base_path + "img_icon_guamisdk.png").toPath()));
    }

    @Test
    public void bridgeStartsSystemActions() {
        Pages.install("com.game", 7);
        WebViewActivity page = Pages.open();
        LaomiGameApi api = WebViewActivity.mlaomigameapi;
        api.showToast("hi");
        Pages.idle();
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        api.callPhone("10086");
        // getNextStartedActivity removes the intent it returns, so each check sees only the starts
        // that followed the last check.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, next.getAction());
        assertEquals("tel:10086", next.getDataString());
        api.StartUrl("https://a.example/x");
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://a.example/x", next.getDataString());
        api.StartApp("com.game");
        next = shadowOf(app).getNextStartedActivity();
        // The launch intent names com.game.Main and carries appext="app"; an uninstalled package
        // starts nothing.
        assertEquals("com.game.Main", next.getComponent().getClassName());
        assertEquals("app", next.getStringExtra("appext"));
        api.StartApp("com.none");
        assertNull(shadowOf(app).getNextStartedActivity());
        // With neither map app installed a toast says so; once the package for the "baidu" entry
        // exists, the intent goes to that package with the entry's URL.
        api.openLocation("{'gaode':'androidamap://route?x=1','baidu':'baidumap://x'}");
        assertEquals("您未安装任何地图软件", ShadowToast.getTextOfLatestToast());
        Pages.install("com.baidu.BaiduMap", 1);
        api.openLocation("{'gaode':'androidamap://route?x=1','baidu':'baidumap://x'}");
        next = shadowOf(app).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", next.getPackage());
        assertEquals("baidumap://x", next.getDataString());
        api.shareText("hello");
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, next.getAction());
        // shareText wraps a text intent in a chooser, so the text sits in the inner EXTRA_INTENT.
        assertEquals("hello", ((Intent) next.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        api.requestNotificationSetting();
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, next.getAction());
        assertEquals(app.getPackageName(), next.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        api.clearCache();
        // The cache must be cleared with disk files included.
        assertTrue(shadowOf(Pages.web(page)).didClearCacheIncludeDiskFiles());
        api.gotoliveplayer();
        assertEquals("javascript:LaomiGameCallBack.gotoliveplayer()", Pages.js(page));
        api.test3();
        // test3 answers through apicallback with the sendPhoto name and err_code 100.
        assertEquals("javascript:LaomiGameBridge.apicallback('sendPhoto',{err_code:100})", Pages.js(page));
        api.getTest("Foo");
        // getTest goes straight to the WebView, so the check reads its last loaded URL; the
        // argument becomes the object name in the call.
        assertEquals("javascript:Foo.test()", shadowOf(Pages.web(page)).getLastLoadedUrl());
        api.exit();
        // exit finishes the page.
        assertTrue(page.isFinishing());
    }
}
