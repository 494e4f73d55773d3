/*
 * Checks the one-key phone login flow between the page bridge and the login SDK. openlogin and
 * quicklogin build an auth dialog whose extra links call back into the page script. Where the link
 * block sits depends on screen height and on the requested size. Token results delivered through
 * the SDK listener become page callbacks. The screen is fixed at 360×640 dp at mdpi, so margins in
 * pixels equal dp and the expected numbers stay stable.
 */
package com.dalmeza.guamigame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.RelativeLayout;

import com.dalmeza.guamigame.callback.LaomiGameApi;
import com.dalmeza.guamigame.phoneloginutils.PhoneLoginAppUtils;
import com.meltevia.yuguwangpai.R;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class PhoneLoginTest {
    /**
     * Every script the bridge sends to the page starts with this prefix.
     */
    static final String JS = "javascript:LaomiGameCallBack.";

    static int linksTop(Dialog page) {
        // Reads the top margin of the block that holds the extra login links.
        return ((RelativeLayout.LayoutParams) page.findViewById(R.id.container_icon).getLayoutParams()).topMargin;
    }

    @Test
    public void openloginShowsTheAuthPageWhoseResultsAndLinksReachThePage() {
        WebViewActivity page = Pages.open();
        TelephonyManager tm = (TelephonyManager) page.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        LaomiGameApi api = WebViewActivity.mlaomigameapi;
        api.openlogin();
        assertEquals(JS + "openlogin()", Pages.js(page));
        Dialog auth = ShadowDialog.getLatestDialog();
        // The auth dialog is created with its layout already built, but it is not shown at this
        // point.
        assertFalse(auth.isShowing());
        // 640 dp high: gap (416 + 50) / 14 = 33, links at 33 * 4 + 6 + 120 dp
        assertEquals(258, linksTop(auth));
        auth.findViewById(R.id.ll_oterphonelogin).performClick();
        assertEquals(JS + "opensmslogin()", Pages.js(page));
        auth.findViewById(R.id.ll_acountlogin).performClick();
        assertEquals(JS + "openlogin()", Pages.js(page));

        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        // With no SIM, quicklogin falls back to openlogin on the page and shows a toast; the JSON
        // uses single quotes.
        api.quicklogin("{'title':'t','size':'full'}");
        assertEquals(JS + "openlogin()", Pages.js(page));
        assertEquals("移动网络未开启，请您使用账号密码登陆", ShadowToast.getTextOfLatestToast());
        // smaller page: gap (312 + 50) / 14 = 25, links at 25 * 4 + 6 + 100 dp
        assertEquals(206, linksTop(ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_oterphonelogin).performClick();
        assertEquals(JS + "opensmslogin()", Pages.js(page));
        // Size min gives the same 258 as openlogin, while size full above gave 206.
        api.quicklogin("{'title':'t','size':'min'}");
        assertEquals(JS + "openlogin()", Pages.js(page));
        assertEquals(258, linksTop(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void tokenResultsReachThePage() throws Exception {
        WebViewActivity page = Pages.open();
        WebViewActivity.mlaomigameapi.openlogin();
        Pages.idle();
        // The helper keeps its listener in a private field; reflection lets the test deliver
        // results the way the SDK would.
        Field f = PhoneNumberAuthHelper.class.getDeclaredField("listener");
        f.setAccessible(true);
        // The helper instance is the one held statically by PhoneLoginAppUtils, set up by the
        // openlogin call above.
        TokenResultListener sdk = (TokenResultListener) f.get(PhoneLoginAppUtils.mAlicomAuthHelper);
        sdk.onTokenSuccess("{'code':'600000','token':'tk1'}");
        assertEquals(JS + "onekeyloginsuccess('tk1')", Pages.js(page));
        // 600011 (any other code) and 600008 (移动网络未开启) come from the stand-in in the test above
        sdk.onTokenFailed("{'code':'700000'}");
        assertEquals(JS + "onekeyloginfail()", Pages.js(page));
        // 80800: one retry (a new auth page), no word to the page; a second 80800 does nothing
        PhoneLoginAppUtils.isfirsttophonelogin = 0;
        int shown = ShadowDialog.getShownDialogs().size();
        sdk.onTokenFailed("{'code':'80800'}");
        // No new script is sent; the last evaluated one is still the earlier failure call.
        assertEquals(JS + "onekeyloginfail()", shadowOf(Pages.web(page)).getLastEvaluatedJavascript());
        // The retry is posted with a delay; two seconds of looper time lets it show one more
        // dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        sdk.onTokenFailed("{'code':'80800'}");
        Pages.idle();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }
}
