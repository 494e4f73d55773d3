// Stand-in for PictureSelector 2.x (served only as an AAR): what the gallery picks.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}
