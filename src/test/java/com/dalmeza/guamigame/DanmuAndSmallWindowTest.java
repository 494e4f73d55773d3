/*
 * Tests two overlays of WebViewActivity that the bridge drives: danmu messages shown one at a time
 * over base_view, and the small player window. Timing is controlled by stepping the main looper,
 * by single tasks, by idling, or by advancing virtual time.
 */
package com.dalmeza.guamigame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltevia.yuguwangpai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DanmuAndSmallWindowTest {
    @Test
    public void danmuSlidesAcrossHidesAtTheEndAndTheNextWaitsItsTurn() {
        WebViewActivity page = Pages.open();
        ViewGroup base = page.findViewById(R.id.base_view);
        Pages.idle();
        // base_view already has children, so the danmu is found as the child added after this
        // count.
        int before = base.getChildCount();
        WebViewActivity.mlaomigameapi.showDanmu("yuguicon", "hello");
        // Two messages at once: the second must wait until the first one ends.
        WebViewActivity.mlaomigameapi.showDanmu("yuguicon", "second");
        // up to the first turn only: idling would also run all the animation's frames
        for (int i = 0; i < 50 && base.getChildCount() == before; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        View danmu = base.getChildAt(before);
        TextView text = danmu.findViewById(R.id.danmu_text);
        assertEquals(View.VISIBLE, danmu.getVisibility());
        assertEquals("hello", text.getText().toString());
        assertEquals(R.drawable.yuguicon, shadowOf(((ImageView) danmu.findViewById(R.id.danmu_img)).getDrawable()).getCreatedFromResId());
        // A running animation shows the message is sliding.
        assertNotNull(danmu.getAnimation());

        Pages.idle();
        // After the animation ends the view is hidden but keeps its text until the next turn.
        assertEquals(View.GONE, danmu.getVisibility());
        assertEquals("hello", text.getText().toString());
        // One second of virtual time later the same view shows the queued text; the child count
        // shows no second view was added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("second", text.getText().toString());
        assertEquals(before + 1, base.getChildCount());
    }

    @Test
    public void smallWindowShowsOpensThePlayerOnTapAndCloses() {
        WebViewActivity page = Pages.open();
        View window = page.findViewById(R.id.SmallPlayViewRelativeLayout);
        WebViewActivity.mlaomigameapi.showfloatwindow();
        Pages.idle();
        assertEquals(View.VISIBLE, window.getVisibility());
        // A tap on the window sends gotoliveplayer to the page; the close image hides it, and the
        // bridge can then show and close it again.
        window.performClick();
        assertEquals("javascript:LaomiGameCallBack.gotoliveplayer()", Pages.js(page));
        page.findViewById(R.id.aliyunSmallVodPlayerViewcloseimg).performClick();
        Pages.idle();
        assertEquals(View.GONE, window.getVisibility());

        WebViewActivity.mlaomigameapi.showfloatwindow();
        Pages.idle();
        assertEquals(View.VISIBLE, window.getVisibility());
        WebViewActivity.mlaomigameapi.closefloatwindow();
        Pages.idle();
        assertEquals(View.GONE, window.getVisibility());
    }
}

