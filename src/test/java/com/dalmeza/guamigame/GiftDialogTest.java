/*
 * Exercises the gift animation built from files on external storage. The test writes square PNG
 * frames under the app's external files folder and shows a Gift_dialog. It checks the dialog's
 * texts, its one-shot frame animation and its badge image, then checks that the dialog dismisses
 * itself once the frames have run. Next it drives GiftViewUtils directly on a bare ImageView to
 * check a looping animation made from the same frames. Finally it checks a gift whose folder holds
 * fewer frames than the count. The png helper creates every frame file, making any missing parent
 * folders first.
 */
package com.dalmeza.guamigame;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmeza.guamigame.utils.GiftViewUtils;
import com.dalmeza.guamigame.view.Gift_dialog;
import com.meltevia.yuguwangpai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GiftDialogTest {
    @Test
    public void giftPlaysItsFramesNamesAndAmountThenDismisses() throws Exception {
        WebViewActivity page = Pages.open();
        String base = page.getExternalFilesDir(null) + "/";
        // The rose frames are 4 px square and vip2 is 6 px square, so a decoded width alone tells
        // which file an image came from.
        for (int i = 0; i < 3; i++) png(base + "rose/rose_" + i + ".png", 4);
        png(base + "vip/vip2.png", 6);
        // Robolectric's MediaPlayer prepares only a data source it has media info for
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "giftvoice/rose.mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The asserts below tie the "9" argument to the x9 count text and the "100" argument to
        // each frame's duration; the three frames come from the files written above.
        new Gift_dialog(page, "rose", "2", "0", "", "", "9", "Ann", "Bob", "100", "3").dialogShow();
        // The show time is captured at once, so the dismissal window below is measured from the
        // moment the dialog appeared.
        long shown = SystemClock.uptimeMillis();
        Dialog d = ShadowDialog.getLatestDialog();
        Pages.idle();
        assertEquals("Ann", ((TextView) d.findViewById(R.id.tv_givename1)).getText().toString());
        assertEquals("Bob", ((TextView) d.findViewById(R.id.tv_givename2)).getText().toString());
        assertEquals("x9", ((TextView) d.findViewById(R.id.tv_givesize)).getText().toString());
        AnimationDrawable anim = (AnimationDrawable) ((ImageView) d.findViewById(R.id.frame_animation)).getDrawable();
        assertEquals(3, anim.getNumberOfFrames());
        assertEquals(100, anim.getDuration(2));
        assertTrue(anim.isOneShot() && anim.isRunning());
        assertEquals(6, ((BitmapDrawable) ((ImageView) d.findViewById(R.id.im_guajian1)).getDrawable()).getBitmap().getWidth());
        // Only the first badge slot is filled; the second is expected to stay without a drawable.
        assertNull(((ImageView) d.findViewById(R.id.im_guajian2)).getDrawable());
        // This advances the looper to 250 ms after the show, and the dialog must still be up; 50
        // ms later it must be gone. With 3 frames of 100 ms each, dismissal therefore falls
        // between 250 and 300 ms.
        ShadowLooper.idleMainLooper(shown + 250 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertTrue(d.isShowing());
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertFalse(d.isShowing());

        ImageView view = new ImageView(page);
        // Unlike the dialog, this animation is expected to loop rather than play once, as the
        // assert below shows.
        GiftViewUtils gift = new GiftViewUtils(page, view, "rose", 3, 20, true);
        gift.setAnimToView();
        gift.startAnim();
        anim = (AnimationDrawable) view.getDrawable();
        assertEquals(3, anim.getNumberOfFrames());
        // A frame width of 4 proves the frames were decoded from the rose files written earlier,
        // not from a resource.
        assertEquals(4, ((BitmapDrawable) anim.getFrame(1)).getBitmap().getWidth());
        assertTrue(!anim.isOneShot() && anim.isRunning());

        // a gift whose folder holds fewer frames than its count plays the frames it has
        png(base + "tulip/tulip_0.png", 4);
        png(base + "tulip/tulip_1.png", 4);
        // dialogShow is never called here: the frame drawable must already be set by the
        // constructor.
        Gift_dialog tulip = new Gift_dialog(page, "tulip", "0", "0", "", "", "1", "Ann", "Bob", "100", "3");
        assertEquals(2, ((AnimationDrawable) tulip.getmImageView().getDrawable()).getNumberOfFrames());
    }

    /**
     * Writes a size-by-size ARGB PNG at path, overwriting any existing file, and creates the
     * parent folders so nested gift folders exist.
     */
    static void png(String path, int size) throws Exception {
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
