/*
 * Calls the share method of the page's JavaScript bridge twice, a mini program to the chat session
 * and a web page to the timeline, then checks the two requests logged under the WXAPI tag, whose
 * thumbnail must match the icon served by a local HTTP server.
 */
package com.dalmeza.guamigame;

import static org.junit.Assert.*;

import com.dalmeza.guamigame.callback.LaomiGameApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Test
    public void shareSendsMiniProgramToSessionAndWebPageToTimelineWithTheIcon() throws Exception {
        byte[] png = Pages.app().getAssets().open("img_icon_guamisdk.png").readAllBytes();
        // Serving the asset's own bytes lets the logged thumb size be compared with png.length.
        Pages.Server icon = new Pages.Server(200, png);
        try {
            Pages.open();
            LaomiGameApi api = WebViewActivity.mlaomigameapi;
            String common = "'title':'T','desc':'D','icon':'" + icon.url("/i.png") + "'";
            api.share("{'type':'miniProram','share':'WXSceneSession','path':'/pages/a?id=1'," + common + "}");
            api.share("{'type':'web','share':'WXSceneTimeline','path':'https://a.example/p'," + common + "}");
            List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("WXAPI");
            assertEquals(2, sent.size());
            String thumb = " thumb=" + png.length + " bytes";
            assertTrue(sent.get(0).msg, sent.get(0).msg.matches("sendReq transaction=miniProram scene=0 title=T description=D path=/pages/a\\?id=1" + thumb));
            // The web page's transaction ends in digits, hence the \d+ pattern; the session
            // request logs scene 0 and the timeline request scene 1.
            assertTrue(sent.get(1).msg, sent.get(1).msg.matches("sendReq transaction=webpage\\d+ scene=1 title=T description=D url=https://a.example/p" + thumb));
            assertTrue(png.length > 0);
        } finally {
            // Stopping in finally shuts the server down even when an assertion fails.
            icon.http.stop(0);
        }
    }
}
