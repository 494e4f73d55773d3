package com.dalmeza.guamigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.dalmeza.guamigame.view.CircleProgressView;
import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    /** Answers the system picker that the started PictureSelectorActivity asks; null cancels. */
    private static void pick(Uri data) {
        Intent i;
        do i = shadowOf(Pages.app()).getNextStartedActivity();
        while (i.getComponent() == null || !i.getComponent().getClassName().equals(PictureSelectorActivity.class.getName()));
        Activity a = Robolectric.buildActivity(PictureSelectorActivity.class, i).setup().get();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent,
                data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, new Intent().setData(data));
    }

    private static File image(int w, int h) throws Exception {
        File f = new File(Pages.app().getFilesDir(), "in.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static String latin(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1);
    }

    @Test
    public void sendPhotoPostsThePickedImageAndReportsSuccess() throws Exception {
        Pages.Server server = new Pages.Server(200, "ok".getBytes());
        WebViewActivity page = Pages.open();
        File f = image(30, 20);
        WebViewActivity.mlaomigameapi.sendPhoto("a1", "u1", "t1", server.url("/up"));
        pick(Uri.fromFile(f));
        Pages.await(() -> String.valueOf(Pages.js(page)).contains("sendPhoto"));
        assertEquals("javascript:LaomiGameCallBack.apicallback('sendPhoto',{err_code:100,msg:'ok'})", Pages.js(page));
        assertTrue(server.lastQuery, server.lastQuery.matches("(?=.*token=t1)(?=.*app_id=a1)(?=.*uid=u1).*"));
        assertTrue(server.lastRequest.contains("name=\"upfile\"") && server.lastRequest.contains(latin(f)));
        server.http.stop(0);
    }

    @Test
    public void sendPhotoReportsServerErrorAndCancel() throws Exception {
        Pages.Server server = new Pages.Server(500, new byte[0]);
        WebViewActivity page = Pages.open();
        WebViewActivity.mlaomigameapi.sendPhoto("a1", "u1", "t1", server.url("/up"));
        pick(Uri.fromFile(image(10, 10)));
        Pages.await(() -> String.valueOf(Pages.js(page)).contains("sendPhoto"));
        assertTrue(Pages.js(page).contains("{err_code:101,"));
        WebViewActivity.mlaomigameapi.sendPhoto("a1", "u1", "t1", server.url("/up"));
        pick(null);
        assertTrue(Pages.js(page).contains("'sendPhoto',{err_code:102,"));
        server.http.stop(0);
    }

    // The avatar upload goes to a fixed outside host, so the test stops before the main looper runs it.
    @Test
    public void getPhotoCropsSquareAndReportsCancel() throws Exception {
        WebViewActivity page = Pages.open();
        WebViewActivity.mlaomigameapi.getPhoto("a1", "u1", "t1");
        pick(null);
        assertEquals("javascript:LaomiGameCallBack.apicallback('sendPhoto',{err_code:102,msg:'onCancelled'})", Pages.js(page));
        WebViewActivity.mlaomigameapi.getPhoto("a1", "u1", "t1");
        pick(Uri.fromFile(image(40, 20)));
        File cut = new File(page.getCacheDir(), "ceshi.jpg");
        byte[] b = {};
        for (int i = 0; i < 1000 && (b.length < 2 || b[b.length - 1] != (byte) 0xd9); i++) { // till the JPEG's end mark
            Thread.sleep(10);
            if (cut.exists()) b = Files.readAllBytes(cut.toPath());
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cut.getPath(), o);
        assertEquals(20, o.outWidth);
        assertEquals(20, o.outHeight);
    }

    @Test
    public void sendVedioCompressesAndUploadsWithProgressDialogs() throws Exception {
        Pages.Server server = new Pages.Server(200, "done".getBytes());
        WebViewActivity page = Pages.open();
        File f = new File(page.getFilesDir(), "v.mp4");
        Files.write(f.toPath(), "fake video bytes \u00ff\u0001".repeat(500).getBytes(StandardCharsets.ISO_8859_1));
        WebViewActivity.mlaomigameapi.sendVedio("a1", "u1", "t1", server.url("/v"));
        pick(Uri.fromFile(f));
        Pages.await(() -> String.valueOf(Pages.js(page)).contains("sendVedio"));
        assertEquals("javascript:LaomiGameCallBack.apicallback('sendVedio',{err_code:100,msg:'done'})", Pages.js(page));
        assertTrue(server.lastQuery, server.lastQuery.matches("(?=.*token=t1)(?=.*app_id=a1)(?=.*uid=u1).*"));
        assertTrue(server.lastRequest.contains("name=\"upfile\"") && server.lastRequest.contains(latin(f)));
        boolean compress = false, upload = false;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            android.view.ViewGroup content = d.findViewById(android.R.id.content);
            boolean c = content != null && content.getChildAt(0) instanceof CircleProgressView, s = d instanceof SweetAlertDialog;
            if (c || s) assertFalse(d.isShowing());
            compress |= c;
            upload |= s;
        }
        assertTrue(compress && upload);
        server.http.stop(0);
    }

    @Test
    public void sendVedioReportsAFailedCompression() throws Exception {
        WebViewActivity page = Pages.open();
        File f = new File(page.getFilesDir(), "v.mp4");
        Files.write(f.toPath(), "fake video bytes".getBytes(StandardCharsets.ISO_8859_1));
        new File(page.getExternalCacheDir(), "temp.mp4").mkdirs(); // the compressed copy cannot be written
        WebViewActivity.mlaomigameapi.sendVedio("a1", "u1", "t1", "http://127.0.0.1:9/v");
        pick(Uri.fromFile(f));
        Pages.await(() -> String.valueOf(Pages.js(page)).contains("sendVedio"));
        assertTrue(Pages.js(page).contains("'sendVedio',{err_code:101,"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
