// Stand-in for PictureSelector 2.x (served only as an AAR, its 2.x API not in the form the code names): picks one
// item with the system picker through PictureSelectorActivity.
package com.luck.picture.lib;

import android.app.Activity;

public final class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(activity, chooseMode);
    }
}
