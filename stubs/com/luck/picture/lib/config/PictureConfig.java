// Stand-in for PictureSelector 2.x (served only as an AAR): the selection mode.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int SINGLE = 1;
}
