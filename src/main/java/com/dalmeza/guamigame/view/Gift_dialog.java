/*
 * Shows a gift animation dialog: a frame-by-frame picture sequence, a sound clip, two names, the
 * mTouxiang and mGuajian images and the gift count. The constructors store the values and run
 * initlogic, which loads frames, pendant images and audio from files under
 * AssetsCopyTOSDcard.base_path. It loads them into views that createDialog found in the
 * "giftdialog" layout. dialogShow starts the audio and animations once the MediaPlayer is
 * prepared, and schedules an automatic dismiss. The dismiss listener then stops the animation,
 * recycles its bitmaps and releases the player.
 */
package com.dalmeza.guamigame.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalmeza.sdk.callback.ExitdialogCallBack;
import com.dalmeza.sdk.utils.Basedialogview;
import com.dalmeza.sdk.viewbase.AssetsCopyTOSDcard;
import com.dalmeza.sdk.viewbase.JfImageView;
import com.dalmeza.sdk.viewbase.JfTextView;
import com.dalmeza.sdk.viewbase.ResourceUtil;
import com.dalmeza.sdk.viewbase.ShineTextView;
import com.dalmeza.sdk.xml.MachineFactory;
import com.dalmeza.utils.DeviceUtil;
import com.dalmeza.utils.Yayalog;

import java.io.File;

/**
 * 加入礼物动画显示----------------------
 * 兼容xml,硬编码
 *
 */

public class Gift_dialog extends Basedialogview {
	public ExitdialogCallBack mExitdialogcallback;
	
	protected final int SHOWCONTENT = 3;
	
	/**
	 * Number of frame files tried, numbered from 0. Together with frame it also sets the
	 * auto-dismiss delay.
	 */
	private int mPicturecount = 66;
	/**
	 * Milliseconds each frame is shown. With the defaults, dialogShow closes the dialog after 66 ×
	 * 55 = 3630 ms.
	 */
	private int frame = 55;
	
	private Button mStartbuttonView;
	private JfTextView  mFrameView;
	
	private ShineTextView mGivename1View;
	private ShineTextView mGivename2View;
	private ShineTextView mGivesizeView;
	
	private JfImageView mTouxiang1View;
	private JfImageView mTouxiang2View;
	private JfImageView mGuajian1View;
	private JfImageView mGuajian2View;
	
  	private ImageView mImageView;
  	private String mGiftname;
	private String mVip1type;
	private String mVip2type;
	private String mAv1url;
	private String mAv2url;
	private String mVip1name;
	private String mVip2name;
	private String mGiftmount;
  	
	
	
	private LinearLayout ll_mPre;
    private ImageButton iv_mPre;
	/**
	 * Built by doStartAnimation, started when the audio is prepared, and recycled in the dismiss
	 * listener.
	 */
	private AnimationDrawable giftanim;
	private int namestoptime = 400;

    public Gift_dialog(Activity activity) {
        super(activity);
    }
    /**
     * initlogic writes into views cached by createDialog, so those fields must already be set when
     * it runs. Both VIP type strings must parse as integers.
     */
    public Gift_dialog(Activity activity, String giftname,String vip1_type,String vip2_type,String av1url,String av2url,String giftmount,String vip1name,String vip2name) {
    	super(activity);
    	mGiftname = giftname;
    	mVip1type = vip1_type;
    	mVip2type = vip2_type;
    	mAv1url = av1url;
    	mAv2url = av2url;
    	mVip1name = vip1name;
    	mVip2name = vip2name;
    	mGiftmount = giftmount;
    	initlogic();
    }
    /**
     * Overrides the default frame time and picture count. Both strings must parse as integers, or
     * Integer.parseInt throws NumberFormatException before initlogic runs.
     */
    public Gift_dialog(Activity activity, String giftname,String vip1_type,String vip2_type,String av1url,String av2url,String giftmount,String vip1name,String vip2name,String frame ,String  mPicturecount) {
    	super(activity);
    	mGiftname = giftname;
    	mVip1type = vip1_type;
    	mVip2type = vip2_type;
    	mAv1url = av1url;
    	mAv2url = av2url;
    	mVip1name = vip1name;
    	mVip2name = vip2name;
    	mGiftmount = giftmount;
    	this.frame = Integer.parseInt(frame);
    	this.mPicturecount = Integer.parseInt(mPicturecount);
    	initlogic();
    }

    public ImageView getmImageView() {
		return mImageView;
	}
	public void setmImageView(ImageView mImageView) {
		this.mImageView = mImageView;
	}
 
	/**
	 * Builds the dialog window around the "giftdialog" layout inflated into baselin. It caches the
	 * views that initlogic and dialogShow later use.
	 */
	@Override
	public void createDialog(Activity context) {
		
		dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		  //获取手机信息
		DeviceUtil.getOrientation(mContext);
		boolean isLandscape =DeviceUtil.isLandscape(mContext);
        int width = 0;
        int height = 0;
        // The design size passed to MachineFactory follows the orientation: 1920×1080 in
        // landscape, 1080×1920 otherwise.
        if (isLandscape) {
			width = 1920;
			height = 1080;
		}else {
			width = 1080;
			height = 1920;
		}
      
		baselin = new LinearLayout(mContext);
		baselin.setOrientation(LinearLayout.VERTICAL);
		MachineFactory mf = new MachineFactory(context);
		mf.MachineView(baselin, width, height,
				"LinearLayout");
		
		baselin.setBackgroundColor(Color.TRANSPARENT);
		baselin.setGravity(Gravity.CENTER_VERTICAL);
		
		View view = View.inflate( context, ResourceUtil.getIdFromLayout(mContext, "giftdialog"), baselin);
		
		mImageView = view.findViewById(ResourceUtil.getIdByName(context, "id", "frame_animation"));
		
		mStartbuttonView = view.findViewById(ResourceUtil.getIdByName(context, "id", "bt_dialogstart"));
		
		ShineTextView mGivestrView = view.findViewById(ResourceUtil.getIdByName(context, "id", "tv_givetext"));
		mGivestrView.addOuterShadow(12, 0, 0, Color.parseColor("#881c40"));
		mGivestrView.invalidate();
		
		mGivesizeView = view.findViewById(ResourceUtil.getIdByName(context, "id", "tv_givesize"));
		mGivesizeView.addOuterShadow(12, 0, 0, Color.parseColor("#881c40"));
		mGivesizeView.addOuterShadow(12, 0, 0, Color.parseColor("#881c40"));
		mGivesizeView.invalidate();
		
		mGivename1View = view.findViewById(ResourceUtil.getIdByName(context, "id", "tv_givename1"));
		mGivename1View.addOuterShadow(12, 0, 0, Color.parseColor("#881c40"));
		mGivename1View.addOuterShadow(12, 0, 0, Color.parseColor("#881c40"));
		mGivename1View.invalidate();
		
		mGivename2View = view.findViewById(ResourceUtil.getIdByName(context, "id", "tv_givename2"));
		mGivename2View.addOuterShadow(12, 0, 0, Color.parseColor("#881c40"));
		mGivename2View.addOuterShadow(12, 0, 0, Color.parseColor("#881c40"));
		mGivename2View.invalidate();
		
		mTouxiang1View = view.findViewById(ResourceUtil.getIdByName(context, "id", "im_touxiang1"));
		mTouxiang2View = view.findViewById(ResourceUtil.getIdByName(context, "id", "im_touxiang2"));
		
		mGuajian1View = view.findViewById(ResourceUtil.getIdByName(context, "id", "im_guajian1"));
		mGuajian2View = view.findViewById(ResourceUtil.getIdByName(context, "id", "im_guajian2"));
		
		JfImageView mStopView = view.findViewById(ResourceUtil.getIdByName(context, "id", "bt_dialogStop"));
		
		//如果是debug模式，会添加改
		if (DeviceUtil.isDebug(context)) {
			// mFrameView is only looked up in debug builds, so every use of it must sit behind the
			// same isDebug check.
			mFrameView = view.findViewById(ResourceUtil.getIdByName(context, "id", "bt_dialogframe"));
			mFrameView.setVisibility(View.VISIBLE);
			mFrameView.setTextColor(Color.parseColor("#ff0000"));
		}
		
		// Closes the dialog early. Resource release then happens in the dismiss listener.
		mStopView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogDismiss();
			
			}
		});
		
		dialog.setContentView(baselin);
		
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		wl.alpha = 1.0f;
		wl.dimAmount = 0.5f;

		window.setAttributes(wl);
		dialog.setCanceledOnTouchOutside(false);
		new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		
		// This later call overrides the false set above, so a touch outside the window does cancel
		// the dialog.
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
		// Runs on every way of closing: the stop view, the timer or an outside touch. player is
		// set to null after release so a second pass skips it.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				//停止并回收动画
				tryRecycleAnimationDrawable(giftanim);
				//音频资源释放
				if (null != player) {
					player.stop();
	         		player.release();
	         		player = null;
				}
				//主动回调系统，让虚拟机回收
				Yayalog.loger("shoudong gc");   
				System.gc();
			}
		});
		
	}
	
	//初始化各种Jf控件，和动画入场文件
	private void initlogic() {
		//简单模板的载入
		new AssetsCopyTOSDcard(mActivity);
		
		// Frames come from the folder named after the gift, and the resulting drawable goes into
		// mImageView.
		doStartAnimation(AssetsCopyTOSDcard.base_path+mGiftname , mImageView , mGiftname);
		mGivename1View.setText(mVip1name);
		mGivename2View.setText(mVip2name);
		// The count gets an x prefix, e.g. "3" is shown as "x3".
		mGivesizeView.setText("x"+mGiftmount);
		
		//如果是debug模式，会添加改
		if (DeviceUtil.isDebug(mActivity)) {
			mFrameView.setText( "当前每张图片停留时间："+ frame);
		}
			
		
		//挂件的载入
		if (Integer.parseInt(mVip1type) > 0) {
			mGuajian1View.setImageBitmap(getImgFromLocal(AssetsCopyTOSDcard.base_path+File.separator+"vip"+File.separator+"vip"+Integer.parseInt(mVip1type)+".png"));
		}
		if (Integer.parseInt(mVip2type) > 0) {
			mGuajian2View.setImageBitmap(getImgFromLocal(AssetsCopyTOSDcard.base_path+File.separator+"vip"+File.separator+"vip"+Integer.parseInt(mVip2type)+".png"));
		}
		
		// Loads giftvoice/<giftname>.mp3. prepareAsync returns at once, and playback is started
		// later from the prepared listener set in dialogShow. A failing data source is only
		// logged.
		player = new MediaPlayer();
		try {
			player.setDataSource(AssetsCopyTOSDcard.base_path+"giftvoice"+File.separator+mGiftname+".mp3");
			player.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}
		//文件加载好了之后，在播放动画和音频
	}

	/**
	 * 获取scaleAnimation实例
	 * @return
	 */
	private AnimationSet getScaleAnimation(){
		// Returns a new set on each call, so each of the four views gets its own animation
		// instance.
		AnimationSet aset = new AnimationSet(true);
		aset.setRepeatCount(1);
		return aset;
	}

	private MediaPlayer player;
	
	@Override
	public void dialogShow() {
		// Audio, the mTouxiang and mGuajian animations and the frame animation all start together
		// in onPrepared, so nothing moves until the clip is ready.
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			
			@Override
			public void onPrepared(MediaPlayer mp) {
				player.start();
				
				//加入会员的进入动画，这里的逻辑在音频播放的变化里面，要在播放的时候监听一下
				mTouxiang1View.startAnimation(getScaleAnimation());
				mTouxiang2View.startAnimation(getScaleAnimation());
				
				mGuajian1View.startAnimation(getScaleAnimation());
				mGuajian2View.startAnimation(getScaleAnimation());
				
				giftanim.start();	
			}
		});
		super.dialogShow();
		
		//加入定时器
		Handler mHandler = new Handler() ;
		// Closes the dialog after mPicturecount × frame ms, e.g. 66 × 55 = 3630 ms. This does not
		// depend on the audio length or on how many frame files existed.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				dialogDismiss();
			}
		},  mPicturecount*frame);
		
	}
	/**
	 * Looks up the application's label resource id and resolves it to a string. Any exception is
	 * printed and null is returned.
	 */
	public static  synchronized String getAppName(Context context) {
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			int labelRes = packageInfo.applicationInfo.labelRes;
			return context.getResources().getString(labelRes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
  
	
	 
	 /**
	  * Returns null when the file is absent. BitmapFactory.decodeFile also yields null for a file
	  * it cannot decode.
	  */
	 private Bitmap getImgFromLocal(String filePath){
			Log.e("xxx", "filePath = " + filePath);
			File imgFile = new  File(filePath);
			if (imgFile.exists()) {

			return BitmapFactory.decodeFile(filePath);
			}else {
			return null ;
			}
		}
	 
	 //执行动画
 
	 private void doStartAnimation(String name , ImageView giftview , String giftname){
			Log.e("ccccc", "x = " + giftview.getX() + ", y = " + giftview.getY() + " anmipathname:" + name);
			// Frames are looked up as <name>/<giftname>_<i>.png for i from 0 to mPicturecount-1,
			// e.g. 66 gives _0 through _65. Each is shown for frame ms.
			giftanim = new AnimationDrawable(); 
			// Each frame's own file is checked before it is loaded, and a missing frame is skipped.
			for (int i = 0; i < mPicturecount; i++) {
				if (new File(name+File.separator+giftname+"_"+i+".png").exists()) {
					Log.e("ccccc",  "添加的动画文件" +	name+File.separator+giftname+"_"+i+".png" );
					Bitmap bitmap = getImgFromLocal(name+File.separator+giftname+"_"+i+".png");
					Drawable drawable = new BitmapDrawable(bitmap);
					giftanim.addFrame(drawable,frame);
				}
			}
			// Plays once and stays on the last frame instead of looping until the dialog closes.
			giftanim.setOneShot(true);
			giftview.setImageDrawable(giftanim);
			Log.e("ccccc", "....  x = " + giftview.getX() + ", y = " + giftview.getY());
		}
	@Override
	public void dialogDismiss() {
		super.dialogDismiss();
		Log.e("huishou", "++++");
		
	}
	
	  /**
     * 回收动画
     *
     * @param animationDrawable
     */
    private void tryRecycleAnimationDrawable(AnimationDrawable animationDrawable) {
        // Stops first so no frame is drawn from a recycled bitmap. Clearing the callbacks drops
        // the drawables' references back to the view.
        if (animationDrawable != null) {
            animationDrawable.stop();
            for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
                Drawable f = animationDrawable.getFrame(i);
                if (f instanceof BitmapDrawable) {
                    final Bitmap bitmap = ((BitmapDrawable) f).getBitmap();
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }
                f.setCallback(null);
            }
            animationDrawable.setCallback(null);
        }
    }
}
