/*
 * Checks ImageUtils.compressImage on generated PNGs in the app's files folder. The result must be
 * written beside the source, with the source name prefixed by compressed_, and must be JPEG data
 * whatever its extension says. It must be scaled down only when the source is large. picture
 * writes the test image, and assertJpeg checks the JPEG header bytes and the decoded size.
 */
package com.dalmeza.guamigame;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dalmeza.guamigame.utils.ImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {
    @Test
    public void largePictureIsShrunkToAboutOneMegabyteAndSavedAsCompressedJpegBeside() throws Exception {
        File big = picture("big.png", 2000);
        String out = ImageUtils.compressImage(big.getPath());
        assertEquals(new File(big.getParent(), "compressed_big.png").getPath(), out);
        // The expected 512 px side decodes to 512 × 512 × 4 = 1,048,576 bytes, the one-megabyte
        // figure in the test name, down from 2000 × 2000 × 4 = 16,000,000.
        assertJpeg(out, 512);
        assertTrue(new File(out).length() < big.length());
    }

    @Test
    public void pictureUnderOneMegabyteKeepsItsSize() throws Exception {
        // 300 × 300 × 4 = 360,000 bytes is under a megabyte, so the side is expected to stay at
        // 300.
        assertJpeg(ImageUtils.compressImage(picture("small.png", 300).getPath()), 300);
    }

    static File picture(String name, int size) throws Exception {
        File f = new File(Pages.app().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    static void assertJpeg(String path, int size) throws Exception {
        try (FileInputStream in = new FileInputStream(path)) {
            // A JPEG file starts with FF D8 FF. The && stops reading at the first byte that
            // differs.
            assertTrue(in.read() == 0xFF && in.read() == 0xD8 && in.read() == 0xFF);
        }
        Bitmap b = BitmapFactory.decodeFile(path);
        assertEquals(size, b.getWidth());
        assertEquals(size, b.getHeight());
    }
}
