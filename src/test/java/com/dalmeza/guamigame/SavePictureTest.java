/*
 * Checks the bridge's image actions. SavePicture downloads from a local server into the external
 * cache, naming the file by the MD5 of the URL, then inserts a gallery entry and shows a toast.
 * When storage is not granted, it asks for write permission instead. previewImg opens the photo
 * preview activity with the parsed list and the start index.
 */
package com.dalmeza.guamigame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.dalmeza.utils.MD5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

@RunWith(RobolectricTestRunner.class)
public class SavePictureTest {
    @Test
    public void savePictureDownloadsIntoTheCacheAndGalleryAndPreviewOpensAtTheIndex() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The server answers every path with this PNG, so the saved bytes can be compared exactly.
        Pages.Server server = new Pages.Server(200, png.toByteArray());
        WebViewActivity page = Pages.open();
        shadowOf(Pages.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String url = server.url("/pic.png");
        WebViewActivity.mlaomigameapi.SavePicture(url);
        // The download runs off the main thread; its toast is the signal that it has finished.
        Pages.await(() -> "图片已经保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        File file = new File(page.getExternalCacheDir(), MD5.MD5(url) + ".png");
        assertArrayEquals(png.toByteArray(), Files.readAllBytes(file.toPath()));
        // The first recorded insert is taken as the gallery entry for the saved file.
        ShadowContentResolver.InsertStatement insert = shadowOf(page.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals(file.getName(), insert.getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        server.http.stop(0);

        WebViewActivity.mlaomigameapi.previewImg("[\"u1\",\"u2\"]", "1");
        Intent preview = shadowOf(Pages.app()).getNextStartedActivity();
        assertEquals(BGAPhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The JSON array string becomes the photos list, and the index string "1" becomes the int
        // position 1.
        assertEquals(Arrays.asList("u1", "u2"), preview.getStringArrayListExtra("photos"));
        assertEquals(1, preview.getIntExtra("position", 0));
    }

    @Test
    public void savePictureWithoutPermissionAsksForStorage() {
        WebViewActivity page = Pages.open();
        // The permission check comes first, so nothing is fetched and no cache file is created, as
        // the last assert confirms.
        WebViewActivity.mlaomigameapi.SavePicture("http://127.0.0.1:9/x.png");
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        // 101 is the request code, and only write access is requested.
        assertEquals(101, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertFalse(new File(page.getExternalCacheDir(), MD5.MD5("http://127.0.0.1:9/x.png") + ".png").exists());
    }
}
