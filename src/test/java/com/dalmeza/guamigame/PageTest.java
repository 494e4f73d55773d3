/*
 * Drives the main web page screen as a user reaches it through the splash. It covers the start URL
 * and the script bridge, back-key forwarding to the page, and the splash overlay. It also covers
 * title-based back navigation, swapping in full-screen video, the long-press handler, and the file
 * chooser with its permission prompt. Each test opens a fresh page through Pages.open and reads
 * the inner system WebView through Pages.web, because X5WebView wraps that view.
 */
package com.dalmeza.guamigame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalmeza.guamigame.callback.LaomiGameApi;
import com.dalmeza.guamigame.view.X5WebView;
import com.meltevia.yuguwangpai.R;
import com.tencent.smtt.sdk.WebChromeClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PageTest {
    @Test
    public void pageLoadsTheStartUrlWithTheSceneAndRegistersTheBridge() {
        WebViewActivity page = Pages.open();
        android.webkit.WebView web = Pages.web(page);
        String url = shadowOf(web).getLastLoadedUrl();
        // Only the start and the end of the URL are checked; passing url as the message shows the
        // whole URL when the check fails.
        assertTrue(url, url.startsWith("https://m.ygauction.com/?kk=") && url.endsWith("#/?scene=1000"));
        assertTrue(shadowOf(web).getJavascriptInterface("LaomiGameApi") instanceof LaomiGameApi);
        // The page must never be allowed to load plain http content inside an https page.
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());

        // The back key is not handled natively; it becomes a call into the page script, so the
        // page decides what back means.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("javascript:LaomiGameCallBack.onKeyDownPre()", shadowOf(web).getLastLoadedUrl());
        assertNotNull(WebViewActivity.mlaomigameapi);
    }

    @Test
    public void splashHidesErrorTitleGoesBackVideoSwapsAndLongPressIsSwallowed() throws Exception {
        WebViewActivity page = Pages.open();
        X5WebView x5 = page.findViewById(R.id.web_view);
        View splash = page.findViewById(R.id.rl_splash);
        Pages.idle();
        assertEquals(View.VISIBLE, splash.getVisibility());
        // The splash is still visible right after the first idle and hides only later, when
        // background work posts back to the main thread, so await polls for it.
        Pages.await(() -> splash.getVisibility() == View.GONE);

        WebChromeClient chrome = x5.getWebChromeClient();
        shadowOf(Pages.web(page)).setCanGoBack(true);
        // An ordinary title must cause no back navigation, while an error title must make the view
        // go back exactly once; canGoBack is set first so going back is possible.
        chrome.onReceivedTitle(x5, "拍卖");
        assertEquals(0, shadowOf(Pages.web(page)).getGoBackInvocations());
        chrome.onReceivedTitle(x5, "404 Not Found");
        assertEquals(1, shadowOf(Pages.web(page)).getGoBackInvocations());

        View frame = page.findViewById(R.id.frame_web_video);
        ViewGroup base = page.findViewById(R.id.base_view);
        View video = new View(page);
        boolean[] hidden = {false};
        // Showing a custom view puts the video into base_view in place of the web frame; hiding it
        // reverses the swap and runs the callback handed over here.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        assertSame(base, video.getParent());
        assertNull(frame.getParent());
        chrome.onHideCustomView();
        assertTrue(hidden[0]);
        assertNull(video.getParent());
        assertSame(base, frame.getParent());

        // A true result means a long-click listener consumed the press.
        assertTrue(x5.performLongClick());
    }

    @Test
    public void androidSixGetsTheChromeClientToo() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field shared by later tests in the same JVM, so the finally block
        // always restores the real value.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        try {
            X5WebView x5 = Pages.open().findViewById(R.id.web_view);
            assertNotNull(x5.getWebChromeClient());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void fileChooserAsksForPermissionThenPicksImagesForThePage() {
        WebViewActivity page = Pages.open();
        X5WebView x5 = page.findViewById(R.id.web_view);
        shadowOf(page).clearNextStartedActivities();
        // got starts as a non-null marker, so the assertNull below proves the callback really ran
        // and received null.
        Object[] got = {"none"};
        // Mode 1 asks for several files; the pick intent below shows this as EXTRA_ALLOW_MULTIPLE.
        WebChromeClient.FileChooserParams multiple = new WebChromeClient.FileChooserParams() {
            public int getMode() {
                return 1;
            }
        };
        // Without storage permission, the callback gets null at once, so the page is not left
        // waiting. No picker starts; a tips dialog appears instead.
        assertTrue(x5.getWebChromeClient().onShowFileChooser(x5, v -> got[0] = v, multiple));
        assertNull(got[0]);
        assertNull(shadowOf(page).getNextStartedActivityForResult());
        Dialog tips = ShadowDialog.getLatestDialog();
        assertNotNull(tips.findViewById(R.id.tv_permissiontips_message));
        tips.findViewById(R.id.bt_permissiontips_confirm).performClick();
        Pages.idle();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, shadowOf(page).getLastRequestedPermission().requestedPermissions);

        // Read access alone is enough for the second attempt to open the picker.
        shadowOf(Pages.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        x5.getWebChromeClient().onShowFileChooser(x5, v -> got[0] = v, multiple);
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        // 188 is the request code that the result is later matched against.
        assertEquals(188, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        assertTrue(pick.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Uri a = Uri.parse("content://media/external/images/media/1"), b = Uri.parse("content://media/external/images/media/2");
        ClipData clip = ClipData.newRawUri("", a);
        clip.addItem(new ClipData.Item(b));
        Intent data = new Intent();
        data.setClipData(clip);
        // Two URIs are returned through ClipData, and they must reach the page's callback in clip
        // order.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, data);
        assertArrayEquals(new Uri[]{a, b}, (Uri[]) got[0]);
    }
}
