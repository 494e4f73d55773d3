// Stand-in for BGAPhotoPicker (not served in the form the code names): shows the photo at the position, loaded on a
// background thread from its URL, with "n/total". Saving is not offered.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class BGAPhotoPreviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> photos = getIntent().getStringArrayListExtra("photos");
        final int position = getIntent().getIntExtra("position", 0);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        final ImageView image = new ImageView(this);
        root.addView(image);
        TextView count = new TextView(this);
        count.setTextColor(Color.WHITE);
        count.setText((position + 1) + "/" + photos.size());
        root.addView(count, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only the photo at the position is shown, with no swiping to the others as the
                // library's preview allows; a plain file path is not a URL, so it fails with
                // MalformedURLException, an IOException, and is only logged.
                try (InputStream in = new URL(photos.get(position)).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            image.setImageBitmap(bitmap);
                        }
                    });
                } catch (IOException e) {
                    Log.e("BGAPhotoPreview", "cannot load " + photos.get(position), e);
                }
            }
        }).start();
    }

    public static class IntentBuilder {
        private final Intent intent;

        public IntentBuilder(Context context) {
            intent = new Intent(context, BGAPhotoPreviewActivity.class);
        }

        /** Kept for the callers only: this preview offers no saving. */
        public IntentBuilder saveImgDir(File saveImgDir) {
            return this;
        }

        public IntentBuilder previewPhotos(ArrayList<String> previewPhotos) {
            intent.putStringArrayListExtra("photos", previewPhotos);
            return this;
        }

        public IntentBuilder currentPosition(int currentPosition) {
            intent.putExtra("position", currentPosition);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
