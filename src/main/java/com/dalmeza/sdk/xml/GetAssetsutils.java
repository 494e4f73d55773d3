/*
 * Reads bitmaps from the APK's assets.
 */
package com.dalmeza.sdk.xml;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class GetAssetsutils {

    /**
     * The asset decoded as a Bitmap, null when it can't be read.
     */
    public static Bitmap getImageFromAssetsFile(String fileName, Activity activity) {
        // try-with-resources closes the stream on every path; decodeStream itself returns null for
        // data it can't decode, so null can also mean an unreadable image.
        try (InputStream in = activity.getAssets().open(fileName)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
