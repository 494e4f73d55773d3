/*
 * Copies assets out of the APK into the app's external files directory, mirroring asset folders as
 * directories. initAssetsFile builds an instance only to set the static base_path, then passes
 * each name to the recursive copy. base_path is static state shared with other code, so the
 * constructor must run before any copy.
 */
package com.dalmeza.sdk.viewbase;

import android.app.Activity;
import android.content.res.AssetManager;

import com.dalmeza.utils.Yayalog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies assets to the app's external files folder, base_path, where the gift dialog reads them.
 */
public class AssetsCopyTOSDcard {
    /**
     * Ends with a separator, so a relative asset name can be appended directly.
     */
    public static String base_path;

    public AssetsCopyTOSDcard(Activity activity) {
        base_path = activity.getExternalFilesDir(null) + File.separator;
    }

    /**
     * Copies each named asset, file or folder, to base_path + name, skipping files already there.
     */
    public static void initAssetsFile(Activity activity, String[] names) {
        new AssetsCopyTOSDcard(activity);
        for (String name : names) {
            copy(activity.getAssets(), name, new File(base_path + name));
        }
    }

    private static void copy(AssetManager assets, String name, File target) {
        try {
            String[] children = assets.list(name);
            // An asset name that lists no children is treated as a file.
            if (children.length > 0) {
                target.mkdirs();
                for (String child : children) {
                    copy(assets, name + "/" + child, new File(target, child));
                }
            } else if (!target.exists()) {
                target.getParentFile().mkdirs();
                try (InputStream in = assets.open(name); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
            }
        } catch (IOException e) {
            Yayalog.loger("initAssetsFile " + name + ":" + e);
        }
    }
}
