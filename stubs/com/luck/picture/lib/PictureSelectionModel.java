// Stand-in for PictureSelector 2.x (see PictureSelector.java): the options of one pick. Only the kind, crop (aspect
// ratio, file name) and compress (quality) act; the system picker has its own look and picks one item.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

public class PictureSelectionModel {
    private final Activity activity;
    final int chooseMode;
    boolean crop, compress;
    int quality = 80, aspectX, aspectY;
    String cropFileName = "crop.jpg";
    OnResultCallbackListener<LocalMedia> listener;

    PictureSelectionModel(Activity activity, int chooseMode) {
        this.activity = activity;
        this.chooseMode = chooseMode;
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        return this;
    }

    public PictureSelectionModel isEnableCrop(boolean enableCrop) {
        crop = enableCrop;
        return this;
    }

    public PictureSelectionModel compressQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circle) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        aspectX = x;
        aspectY = y;
        return this;
    }

    public PictureSelectionModel isWeChatStyle(boolean style) {
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean rotate) {
        return this;
    }

    public PictureSelectionModel renameCropFileName(String name) {
        cropFileName = name;
        return this;
    }

    public PictureSelectionModel isPreviewImage(boolean preview) {
        return this;
    }

    public PictureSelectionModel isCompress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /**
     * This stub ignores the limit. PictureSelector 2.x leaves videos longer than this many seconds
     * out of the gallery.
     */
    public PictureSelectionModel videoMaxSecond(int seconds) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean preview) {
        return this;
    }

    /** Starts PictureSelectorActivity (on the main thread), which answers the listener. */
    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        this.listener = listener;
        PictureSelectorActivity.pending = this;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(new Intent(activity, PictureSelectorActivity.class));
            }
        });
    }
}
