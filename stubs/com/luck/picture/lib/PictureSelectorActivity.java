// Stand-in for PictureSelector 2.x (see PictureSelector.java): starts the system picker for the pending pick, copies
// the chosen item into the app's cache, crops it centered to the aspect ratio and writes a compressed JPEG when
// asked, answers the listener on the main thread and finishes. It has no layout.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

public class PictureSelectorActivity extends Activity {
    /** The pick that PictureSelectionModel.forResult started. */
    static PictureSelectionModel pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType(pending.chooseMode == PictureMimeType.ofVideo() ? "video/*" : "image/*");
        startActivityForResult(pick, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        final PictureSelectionModel model = pending;
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            model.listener.onCancel();
            finish();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                LocalMedia picked = null;
                try {
                    picked = save(model, data.getData());
                } catch (IOException e) {
                    Log.e("PictureSelector", "cannot copy " + data.getData(), e);
                }
                final LocalMedia media = picked;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (media != null) {
                            model.listener.onResult(Collections.singletonList(media));
                        } else {
                            model.listener.onCancel();
                        }
                        finish();
                    }
                });
            }
        }).start();
    }

    private LocalMedia save(PictureSelectionModel model, Uri uri) throws IOException {
        boolean video = model.chooseMode == PictureMimeType.ofVideo();
        File real = new File(getCacheDir(), System.currentTimeMillis() + (video ? ".mp4" : ".jpg"));
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Files.copy(in, real.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        String cut = null, compressed = null;
        if (model.crop) {
            Bitmap bitmap = BitmapFactory.decodeFile(real.getPath());
            // The crop is cut centered with no crop screen, unlike PictureSelector, which lets the
            // user frame it in uCrop.
            int width = Math.min(bitmap.getWidth(), bitmap.getHeight() * model.aspectX / model.aspectY);
            int height = width * model.aspectY / model.aspectX;
            cut = writeJpeg(Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                    (bitmap.getHeight() - height) / 2, width, height), model.cropFileName, 100);
        }
        if (model.compress) {
            compressed = writeJpeg(BitmapFactory.decodeFile(cut != null ? cut : real.getPath()),
                    "compress_" + real.getName(), model.quality);
        }
        return new LocalMedia(uri.toString(), real.getPath(), cut, compressed);
    }

    private String writeJpeg(Bitmap bitmap, String name, int quality) throws IOException {
        File file = new File(getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return file.getPath();
    }
}
