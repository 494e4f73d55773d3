/*
 * Builds a frame animation from numbered PNG files on storage and shows it in a given ImageView. A
 * constructor records the folder name, frame count, per-frame duration and repeat mode.
 * setAnimToView must then run once to load the frames and attach the drawable, after which
 * startAnim and stopAnim drive the same AnimationDrawable held in giftanim. Calling start or stop
 * before setAnimToView only logs, because giftanim is still null.
 */
package com.dalmeza.guamigame.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.dalmeza.sdk.viewbase.AssetsCopyTOSDcard;
import com.dalmeza.utils.Yayalog;

import java.io.File;

public class GiftViewUtils {

	private AnimationDrawable giftanim;

	private Activity mActivity;

	private ImageView mImageView;

	private String mAnimname;

	/**
	 * Frame indices 0 to mPicturecount - 1 are probed; a missing file is skipped, so the animation
	 * can end up with fewer frames than this.
	 */
	private int mPicturecount;

	/**
	 * Duration handed to addFrame for every frame, so all frames show for the same time.
	 */
	private int mFrame;

	private AssetsCopyTOSDcard assetsCopyTOSDcard;

	/**
	 * Stays false with the five-argument constructor, so that animation plays once.
	 */
	private boolean mIsRepeat = false;

	public GiftViewUtils(Activity activity, ImageView view, String AnimName, int pricturecount,
			int frame) {
		mActivity = activity;
		mImageView = view;
		mAnimname = AnimName;
		mPicturecount = pricturecount;
		mFrame = frame;
		assetsCopyTOSDcard = new AssetsCopyTOSDcard(mActivity);

	}

	public GiftViewUtils(Activity activity, ImageView view, String AnimName, int pricturecount,
			int frame,boolean repeat) {
		mActivity = activity;
		mImageView = view;
		mAnimname = AnimName;
		mPicturecount = pricturecount;
		mFrame = frame;
		mIsRepeat = repeat;
		assetsCopyTOSDcard = new AssetsCopyTOSDcard(mActivity);

	}

	/**
	 * Each call creates a fresh AnimationDrawable and replaces both giftanim and the view's
	 * drawable.
	 */
	public AnimationDrawable setAnimToView() {
		Yayalog.loger(AssetsCopyTOSDcard.base_path + mAnimname);
		giftanim = new AnimationDrawable();
		// 数据处理部分
		Bitmap bitmap;
		String fileurl = AssetsCopyTOSDcard.base_path + mAnimname;// 文件路径
		File file = new File(fileurl);
		// The listing only feeds the log count; frames are found by their expected names, not from
		// this array.
		String path[] = file.list();// 获取文件夹下的文件
		Yayalog.loger((path == null ? 0 : path.length) + " tupian");
		for (int i = 0; i < mPicturecount; i++) {
			// For name "rose" and count 3 this probes base_path + "rose/rose_0.png",
			// "rose/rose_1.png" and "rose/rose_2.png" in that order, which also fixes the playback
			// order.
			file = new File(AssetsCopyTOSDcard.base_path + mAnimname + File.separator
					+ mAnimname + "_" + i + ".png");
			if (file.exists()) {
				Yayalog.loger("ccccc", "添加的动画文件"
						+ AssetsCopyTOSDcard.base_path + mAnimname + File.separator + mAnimname + "_" + i
						+ ".png");
				bitmap = getImgFromLocal(AssetsCopyTOSDcard.base_path + mAnimname + File.separator
						+ mAnimname + "_" + i + ".png");
				giftanim.addFrame(new BitmapDrawable(bitmap), mFrame);
			} else {
				Yayalog.loger("ccccc", "添加的动画文件不存在"
						+ AssetsCopyTOSDcard.base_path + mAnimname + File.separator + mAnimname + "_" + i
						+ ".png");
			}

		}
		// With mIsRepeat true, one-shot is off and the frames loop until stopAnim.
		giftanim.setOneShot(!mIsRepeat);// 一次性播放，否则的话就是循环播放
		mImageView.setImageDrawable(giftanim);
		return giftanim;
	}

	/**
	 * Returns null when the file is absent or BitmapFactory cannot decode it.
	 */
	private Bitmap getImgFromLocal(String filePath) {
		Bitmap bitmap = null;
		Log.e("xxx", "filePath = " + filePath);
		if ((new File(filePath)).exists()) {
			bitmap = BitmapFactory.decodeFile(filePath);
		}
		return bitmap;
	}

	public void startAnim() {
		if (giftanim != null) {
			giftanim.start();
			Yayalog.loger("startAnim");
		} else {
			Log.e("startAnim", " startAnim = null");
		}

	}

	public void stopAnim() {
		if (giftanim != null) {
			giftanim.stop();
		} else {
			Log.e("startAnim", " startAnim = null");
		}

	}

	/**
	 * 释放动画资源
	 *
	 * @param animationDrawable
	 */
	private void tryRecycleAnimationDrawable(
			AnimationDrawable animationDrawable) {
		// Playback stops before the frame bitmaps are recycled; clearing the callbacks then
		// detaches each frame and the drawable from whatever view held them.
		if (animationDrawable != null) {
			// 不再播放动画
			animationDrawable.stop();
			// 释放资源
			for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
				Drawable drawable = animationDrawable.getFrame(i);
				if (drawable instanceof BitmapDrawable) {
					BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
					if (bitmapDrawable.getBitmap() != null) {
						bitmapDrawable.getBitmap().recycle();
					}
				}
				drawable.setCallback(null);
			}
			animationDrawable.setCallback(null);
		}
	}

}
