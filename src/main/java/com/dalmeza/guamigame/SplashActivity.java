/*
 * Gates entry to the app on privacy consent. On create it reads a stored string flag. When the
 * flag is "yes" it initializes the download and utility libraries, opens WebViewActivity and
 * finishes; otherwise it shows a consent dialog that cannot be cancelled. The agree button follows
 * that same path only when its checkbox is ticked, and it also stores the flag so later launches
 * skip the dialog. The refuse button closes the activity on the second press, and the back key is
 * swallowed in both the dialog and the activity.
 */
package com.dalmeza.guamigame;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.meltevia.yuguwangpai.R;
import com.dalmeza.sdk.xml.DisplayUtils;
import com.dalmeza.utils.DeviceUtil;
import com.dalmeza.utils.Sputils;
import com.dalmeza.utils.Yayalog;

import org.xutils.x;

public class SplashActivity  extends AppCompatActivity {
	/**
	 * Kept as a field so the agree and refuse listeners can dismiss it before finishing.
	 */
	Dialog dialog;
	/**
	 * Counts refuse presses, starting at 1 so that the first press only increments it.
	 */
	int clickCount = 1;

	@Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.login_main);
        // Must be set before initSdk runs just below, because initSdk passes this Application to
        // both library initializers.
        mApplication=getApplication();
        // The default "no" means a missing flag, as on first launch, leads to the dialog.
        if (Sputils.getSPstring("isagreehuawei","no",this).equals("yes")) {
            initSdk();
            Intent intent= new Intent(this,WebViewActivity.class);
            startActivity(intent);
            finish();
        }else {
            createXieyiDialog();
        }
    }
	Application mApplication;
	/**
	 * Builds, sizes and shows the consent dialog; it is called only from onCreate when no consent
	 * is stored.
	 */
	public void createXieyiDialog() {

		dialog = new Dialog(this);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

					public boolean onKey(DialogInterface alertDialog,

							int keyCode, KeyEvent event) {


						boolean isOk = false;

						// Consuming back on ACTION_DOWN and returning true stops the dialog from
						// being cancelled by back, which would leave the bare splash layout with
						// no way to consent; other keys return false and keep their default
						// handling.
						if (keyCode == KeyEvent.KEYCODE_BACK

								&& event.getAction() == KeyEvent.ACTION_DOWN) {

							Toast.makeText(SplashActivity.this, "请同意隐私协议", Toast.LENGTH_SHORT)
									.show();


							isOk = true;

						}

						return isOk;

					}

				});

		final View textEntryView = LayoutInflater.from(this).inflate(R.layout.yaya_privacy, null);
		Button yaya_privacy_agree =    textEntryView.findViewById(R.id.yaya_privacy_agree);
		TextView privacytips1 =  textEntryView.findViewById(R.id.tv_privacytips1);
		privacytips1.setText("欢迎您,我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，我们郑重提示您:");
		final TextView privacytips2 = textEntryView.findViewById(R.id.tv_privacytips2);
		final CheckBox privacy_checkbox = textEntryView.findViewById(R.id.privacy_checkbox);
		privacy_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			}
		});
		String string = "请您务必仔细阅读并充分理解我们的《隐私政策》(点击可查看)，尤其是在本政策及使用条款中涉及对您个人信息的收集、使用、管理、存储、共享、披露的条款和其他以加粗或下划线进行标识的重要条款，以及我们的免责声明条款。如您不同意本政策及使用条款的任何内容，我们可能无法继续为您提供相应的服务。您点击“同意”等表示认可的相关按钮即视为您已阅读并同意本政策及使用条款之全部规定。";
		SpannableString spannableString = new SpannableString(string);
		// The sentence has 16 characters before the bracketed policy title, so the range 16 to 22
		// covers exactly its six characters for both spans; editing the start of the sentence
		// means moving both ranges.
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#12cdb0"));

		// highlights and links the 《隐私政策》 part of the text
		spannableString.setSpan(foregroundColorSpan, 16, 16+6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		ClickableSpan clickableSpan1 = new ClickableSpan() {
			@Override
			public void onClick(@NonNull View widget) {
				Toast.makeText(getApplicationContext(),"隐私协议正在打开",Toast.LENGTH_SHORT).show();
				Uri uri = Uri.parse("https://m.vendor.example/#/pages/index/article?id=517966974&tit=2");
				Intent intent = new Intent(Intent.ACTION_VIEW,uri);
				// Without the resolveActivity check, a device with no app able to view the link
				// would throw ActivityNotFoundException; here the tap then only shows the toast.
				if (intent.resolveActivity(getPackageManager()) != null) {
					startActivity(intent);
				}
			}
		};
		spannableString.setSpan(clickableSpan1, 16,16+6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		privacytips2.setText(spannableString);
		// LinkMovementMethod is what makes the ClickableSpan respond to taps; without it the title
		// is only coloured.
		privacytips2.setMovementMethod(LinkMovementMethod.getInstance());
		yaya_privacy_agree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// initSdk runs, the flag is stored and the app entered only when the box is checked.
				boolean checked = privacy_checkbox.isChecked();
				if (checked){
					initSdk();
					Sputils.putSPstring("isagreehuawei","yes",SplashActivity.this);
					Intent intent = new Intent(SplashActivity.this, WebViewActivity.class);
					startActivity(intent);
					// Dismissing before finish avoids leaking the dialog's window when the
					// activity is destroyed.
					dialog.dismiss();
					finish();
				}else {
					Toast.makeText(SplashActivity.this, "您需要勾选下面同意本隐私保护政策才能继续使用", Toast.LENGTH_SHORT).show();
				}
			}
		});
		Button yaya_privacy_noagreebutton = textEntryView.findViewById(R.id.yaya_privacy_noagree);

		// the first refusal only warns, the second one closes the activity
		yaya_privacy_noagreebutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trace: the first press sees 1, which is not above 1, so clickCount becomes 2 and
				// a warning shows; the second press sees 2 and closes.
				if (clickCount>1){
					dialog.dismiss();
					finish();
				}else {
					clickCount++;
					Toast.makeText(SplashActivity.this, "您需要同意本隐私保护政策才能继续使用，再点一次“不同意”可退出。", Toast.LENGTH_SHORT).show();
				}
			}
		});

		dialog.setContentView(textEntryView);
		
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams  mlp = dialogWindow.getAttributes();
		// Width and height come from DisplayUtils applied to 950 and 1700; the edited attributes
		// take effect only through setAttributes below.
		mlp.width = DisplayUtils.dealWihtSize(950, SplashActivity.this);
		mlp.height = DisplayUtils.dealWihtSize(1700, SplashActivity.this);
		dialogWindow.setGravity(Gravity.CENTER);
		mlp.alpha = 1.0f;
		mlp.dimAmount = 0.5f;
		dialogWindow.setAttributes(mlp);

		// Together with the back-key listener, this keeps the dialog open until one of its buttons
		// acts.
		dialog.setCanceledOnTouchOutside(false);
		// An empty BitmapDrawable replaces the dialog's default window background.
		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable()); 
		dialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true without calling super consumes every back key event in the activity, so
		// back cannot close it while the splash shows.
		if (keyCode == KeyEvent.KEYCODE_BACK ){
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// Shows a reminder toast in place of the default behaviour of finishing the activity.
		Toast.makeText(SplashActivity.this, "请同意隐私协议", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Runs only once consent is given, at launch or on the ticked agree click. Connect and read
	 * timeouts are 15000 ms, or 15 s each.
	 */
	public  void  	initSdk(){


		// Sets up the downloader with the application and a URL-connection creator whose
		// configuration carries the timeouts; commit applies the setup.
		FileDownloader.setupOnApplicationOnCreate(mApplication)

				.connectionCreator(new FileDownloadUrlConnection

       .Creator(new FileDownloadUrlConnection.Configuration()
				.connectTimeout(15000)
				.readTimeout(15000)
				)).commit();
		// Logging is switched on only when DeviceUtil.isDebug returns true; otherwise canlog keeps
		// whatever value it already had.
		if (DeviceUtil.isDebug(this)){
			Yayalog.canlog=true;
		}
		Yayalog.loger("laomi log start");
		x.Ext.init(mApplication);
		DeviceUtil.isDebug(getApplicationContext());
	}
}
