// Stand-in for PictureSelector 2.x (served only as an AAR): one picked item. path is the picker's URI, realPath its
// copy in the app's cache, cutPath the crop and compressPath the compressed JPEG (null when not made).
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path, realPath, cutPath, compressPath;

    public LocalMedia(String path, String realPath, String cutPath, String compressPath) {
        this.path = path;
        this.realPath = realPath;
        this.cutPath = cutPath;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    public String getRealPath() {
        return realPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    /** The original-size option is never chosen here. */
    public String getOriginalPath() {
        return null;
    }

    public boolean isOriginal() {
        return false;
    }

    /** The copy in the app's sandbox. */
    public String getAndroidQToPath() {
        // Set on every Android version, unlike PictureSelector, which fills it only from Android Q
        // on.
        return realPath;
    }
}
