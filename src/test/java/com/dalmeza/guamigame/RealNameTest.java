/*
 * Follows the real-name verification path. The bridge's two-argument gotorealname starts
 * RealNameActivity, and that screen's next button finishes it and reports the outcome to the page
 * script and to the log. The overload with no arguments only shows a toast. The test builds the
 * started activity itself from the recorded intent.
 */
package com.dalmeza.guamigame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.meltevia.yuguwangpai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    @Test
    public void gotorealnameOpensTheScreenWhoseButtonStartsTheVerification() {
        WebViewActivity page = Pages.open();
        WebViewActivity.mlaomigameapi.gotorealname("u1", "tok9");
        Intent next = shadowOf(Pages.app()).getNextStartedActivity();
        assertEquals(RealNameActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric records started activities without launching them, so the screen is built
        // from the captured intent, which keeps its extras.
        RealNameActivity screen = Robolectric.buildActivity(RealNameActivity.class, next).setup().get();
        screen.findViewById(R.id.bt_gototakepicture_gotonext).performClick();
        assertTrue(screen.isFinishing());
        // the stand-in answers AUDIT_NOT: the page hears phoneRealnamecancel()
        assertEquals("javascript:LaomiGameCallBack.phoneRealnamecancel()", Pages.js(page));
        // The log entry is matched by its ending only; whatever comes before the script text is
        // not checked.
        assertTrue(ShadowLog.getLogsForTag("yayalog").stream().anyMatch(l -> l.msg.endsWith("js ：LaomiGameCallBack.phoneRealnamecancel()")));

        WebViewActivity.mlaomigameapi.gotorealname();
        assertEquals("实名认证", ShadowToast.getTextOfLatestToast());
    }
}
