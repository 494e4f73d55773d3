/*
 * Turns a bitmap into an in-memory PNG. PNG is lossless, so the quality value of 100 has no
 * effect.
 */
package com.dalmeza.guamigame.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WxUtil {
    /**
     * The bitmap as PNG bytes; the bitmap is recycled when asked.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Recycles only after compress has written every byte. The bitmap cannot be drawn
        // afterwards.
        if (needRecycle) {
            bmp.recycle();
        }
        return out.toByteArray();
    }
}
