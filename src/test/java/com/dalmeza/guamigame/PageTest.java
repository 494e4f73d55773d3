package com.dalmeza.guamigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.dalmeza.guamigame.callback.LaomiGameApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageTest {
    @Test
    public void pageLoadsTheStartUrlWithTheSceneAndRegistersTheBridge() {
        WebViewActivity page = Pages.open();
        android.webkit.WebView web = Pages.web(page);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://m.ygauction.com/?kk=") && url.endsWith("#/?scene=1000"));
        assertTrue(shadowOf(web).getJavascriptInterface("LaomiGameApi") instanceof LaomiGameApi);

        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("javascript:LaomiGameCallBack.onKeyDownPre()", shadowOf(web).getLastLoadedUrl());
        assertNotNull(WebViewActivity.mlaomigameapi);
    }
}
