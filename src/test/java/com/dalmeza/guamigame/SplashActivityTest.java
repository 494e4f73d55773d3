/*
 * Drives the splash screen's privacy dialog under Robolectric. Agreeing with the box ticked stores
 * "yes" under "isagreehuawei", starts WebViewActivity and finishes the splash, and a later launch
 * reads that flag and skips the dialog. The second test covers every way of not agreeing, which
 * must leave the flag at "no" and the splash open.
 */
package com.dalmeza.guamigame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dalmeza.utils.Sputils;
import com.meltevia.yuguwangpai.R;

import org.xutils.x;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * One back key event, sent both to the activity's onKeyDown and to the dialog.
     */
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    @Test
    public void consentTickedAndAgreedOpensThePageNowAndOnLaterLaunches() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.yaya_privacy_noagree));
        dialog.findViewById(R.id.privacy_checkbox).performClick();
        dialog.findViewById(R.id.yaya_privacy_agree).performClick();
        assertEquals("yes", Sputils.getSPstring("isagreehuawei", "no", splash));
        assertEquals(WebViewActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // getLatestDialog still returning the first dialog shows that the second launch opened no
        // new one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(WebViewActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());
    }

    @Test
    public void uncheckedAgreeRefusalBackAndThePolicyLink() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        java.lang.reflect.Field app = x.Ext.class.getDeclaredField("app"); // a former test's consent set it
        app.setAccessible(true);
        // Clearing the static field lets the x::app check below tell whether this test's agree
        // click ran x.Ext.init.
        app.set(null, null);
        dialog.findViewById(R.id.yaya_privacy_agree).performClick();
        assertEquals("您需要勾选下面同意本隐私保护政策才能继续使用", ShadowToast.getTextOfLatestToast());
        assertThrows(RuntimeException.class, x::app); // x.Ext.init did not run
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals("no", Sputils.getSPstring("isagreehuawei", "no", splash));

        // Back is consumed and only toasts; neither this nor the dialog's own back key closes
        // anything.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        splash.onBackPressed();
        assertEquals("请同意隐私协议", ShadowToast.getTextOfLatestToast());
        dialog.dispatchKeyEvent(BACK);
        assertTrue(dialog.isShowing());
        assertFalse(splash.isFinishing());

        TextView tips = dialog.findViewById(R.id.tv_privacytips2);
        ClickableSpan link = ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class)[0];
        // While no activity resolves the view intent, the click starts nothing.
        link.onClick(tips);
        assertNull(shadowOf(splash).getNextStartedActivity());
        Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://m.vendor.example/#/pages/index/article?id=517966974&tit=2"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.browser";
        browser.activityInfo.name = "com.browser.Main";
        // Registering a browser for exactly this view intent makes the same link click start it.
        shadowOf(splash.getPackageManager()).addResolveInfoForIntent(view, browser);
        link.onClick(tips);
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(view.getData(), started.getData());

        // The first refusal only toasts asking for another tap; the second finishes the splash.
        dialog.findViewById(R.id.yaya_privacy_noagree).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("再点一次"));
        assertFalse(splash.isFinishing());
        dialog.findViewById(R.id.yaya_privacy_noagree).performClick();
        assertTrue(splash.isFinishing());
    }
}
