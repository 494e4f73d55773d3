/*
 * Downloads an update APK into the app's external files folder and hands it to the system
 * installer, showing progress in a notification. updatePro first makes sure the app may install
 * packages; if not, it opens the settings page and returns. The host activity must pass its
 * results to onActivityResult, which resumes either the download or the install according to the
 * request code. On success the download callback calls installProcess, which checks the permission
 * again and opens the installer through installApk. The notification builder, notification id and
 * the LaomiGameApi.isdownloadingapp flag are shared by the callbacks.
 */
package com.dalmeza.guamigame.utils;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.meltevia.yuguwangpai.R;
import com.dalmeza.guamigame.DgameFileProvider;
import com.dalmeza.guamigame.callback.LaomiGameApi;
import com.dalmeza.guamigame.receiver.UpDateReceiver;
import com.dalmeza.sdk.utils.ToastUtil;
import com.dalmeza.utils.Yayalog;

import java.io.File;

public class JFupdateGuamiUtils {

	private HttpUtils httpUtils;
	private Activity mActivity;


	private String create_time, full_size, full_url, game_id, note,
			simple_size, simple_url, status, success, union_id, update_time,
			versioncode, versionname;

    private String apkpath = "";

	/**
	 * Static so that a different instance handling the permission result can still reach the
	 * downloaded file.
	 */
	private static File apkfile;

	/**
	 * A fixed id, so every progress update replaces the same notification and cancel can remove
	 * it.
	 */
	private int notificationid = 13145;//随便生成一个数字

	// 通知
	private NotificationManager notificationManager;
	// 当前Notification的构造器
	private NotificationCompat.Builder builder;
	private Context context;

	JFupdateGuamiUtils jFupdateGuamiUtils;
	public JFupdateGuamiUtils() {
	}

	/**
	 * Only this constructor sets up the notification channel, builder, context and apkpath. An
	 * instance from the no-argument constructor has them null or empty.
	 */
	public JFupdateGuamiUtils(Activity activity) {
		this.mActivity = activity;
        jFupdateGuamiUtils = this;
		context = activity;
		// 通知管理器
		notificationManager = (NotificationManager) activity
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// 构建通知渠道(适配Android O 以上通知权限)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Channels exist from Android O on; the builder below names the same "ccb" id, so its
			// notifications land in this channel.
			NotificationChannel channel = new NotificationChannel("ccb", "CCB",
					NotificationManager.IMPORTANCE_HIGH);

			notificationManager.createNotificationChannel(channel);
		}
		builder = new NotificationCompat.Builder(activity, "ccb");
		// 设置notification的图标,没有图标不显示通知信息栏

		builder.setSmallIcon(R.drawable.yuguicon);
		// The APK path is fixed, so each download overwrites the previous file and the install
		// steps can rebuild the File from this path alone.
		apkpath = activity.getExternalFilesDir(null) + "/guamiapp.apk";
	}

	/**
	 * 获取版本号
	 *
	 * @return 当前应用的版本号
	 */
	private int getVersioncode() {
		PackageManager manager = mActivity.getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(mActivity.getPackageName(), PackageManager.GET_CONFIGURATIONS);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// -1 signals that the package info could not be read.
		if (info == null) {
			return -1;
		}
		return info.versionCode;
	}

    private String downloadurl = "";
	/**
	 * 下载更新包
	 *
	 * @param url
     */
	public void updatePro(final String url) {
		Yayalog.loger("开始更新："+apkpath);
        // Kept so that onActivityResult can restart the same download after the user returns from
        // the permission page.
        downloadurl = url;
		// 没有安装未知来源应用的权限时先跳设置授权
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O && !mActivity.getPackageManager().canRequestPackageInstalls()){
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
				Uri packageUri = Uri.parse("package:"+mActivity.getPackageName());
				Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,packageUri);
				// Request code 11187 routes the result back to updatePro through onActivityResult.
				// The method then returns, so nothing is downloaded until that happens.
				mActivity.startActivityForResult(intent, 11187);
			}
			return;
		}

		HttpUtils utils = new HttpUtils();
		utils.download(url, apkpath, new RequestCallBack<File>() {
			long tempcurrent = 0;
			// 下载失败
			@Override
			public void onFailure(HttpException error, String msg) {
				Yayalog.loger("下载失败" + msg);
                ToastUtil.showError(mActivity, "下载失败,请检查网络"+ msg);
				//下载失败关闭通知
				if(notificationManager!=null){
					// Removes the progress notification so it is not left showing a partial value.
					notificationManager.cancel(notificationid);
				}

                LaomiGameApi.isdownloadingapp = false;
			}

			// 下载成功后安装
			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				System.err.println("下载成功" + url);
				System.err.println("下载成功" + apkpath);
				Uri.fromFile(new File(apkpath));
				// Installation goes through installProcess, which checks the install permission
				// once more before opening the installer.
				installProcess(mActivity, new File(apkpath));

                LaomiGameApi.isdownloadingapp = false;

			}


			@Override
			public void onLoading(long total, long current,
					boolean isUploading) {
				super.onLoading(total, current, isUploading);
				Yayalog.loger("正在更新current:"+current+" total:"+total);
                // The flag is set on every progress callback and cleared on success or failure.
                // The percentage below is current * 100 / total in long arithmetic: 512 of 2048
                // bytes gives 25, and multiplying first keeps it from truncating to zero.
                LaomiGameApi.isdownloadingapp = true;
				// 通知进度输出
				// 根据当前的进度取整
				int progress = (int) (current * 100 / total);
				// 输出日志
				Yayalog.loger("进度"+progress);
				// 设置下载百分比
				builder.setProgress(100, progress, false);
				// 显示在狀態欄
				notificationManager.notify(notificationid, builder.build());
				builder.setContentText("下载" + progress + "%");
				if (progress == 100) {
					// 下载完毕后变换通知形式

					builder.setProgress(100, 100, false);
					builder.setContentText("下载" + "100%");
					// 安装包的路径
					Intent intent = new Intent(context, UpDateReceiver.class);
					// At 100 percent the notification switches to a completion message; tapping it
					// broadcasts to UpDateReceiver with the APK path under the key "packagepath".
					intent.putExtra("packagepath", apkpath);
					PendingIntent contentIntent = PendingIntent.getBroadcast(
							context, 0, intent, 0);
					builder.setContentTitle("下载完成")
							.setContentText("点击安装")
							.setContentInfo("下载完成")
							// 设置上下文内容
							.setContentIntent(contentIntent);
					notificationManager.notify(notificationid, builder.build());
				}
			}

			@Override
			public void onStart() {
				super.onStart();
				// Sets the title and info shown before the first progress update arrives.
				builder.setSmallIcon(R.drawable.yuguicon).setContentInfo("下载中...")
						.setContentTitle("正在下载");
			}
		});

	}

	@Override
	public String toString() {
		return "JFupdateUtils [httpUtils=" + httpUtils + ", mActivity="
				+ mActivity + ", create_time=" + create_time + ", full_size="
				+ full_size + ", full_url=" + full_url + ", game_id=" + game_id
				+ ", note=" + note + ", simple_size=" + simple_size
				+ ", simple_url=" + simple_url + ", status=" + status
				+ ", success=" + success + ", union_id=" + union_id
				+ ", update_time=" + update_time + ", versioncode="
				+ versioncode + ", versionname=" + versionname + ", apkpath="
				+ apkpath + "]";
	}

	/**
	 * 安装程序
	 *
	 * @param activity
	 * @param file
	 */
	public void installProcess(Activity activity, File file) {
		this.mActivity = activity;
		apkfile = file;
		// A missing file ends the call without any message.
		if (!file.exists()) {
			return;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			//先获取是否有安装未知来源应用的权限
			boolean haveInstallPermission = mActivity.getPackageManager().canRequestPackageInstalls();
			if (!haveInstallPermission) {
				//没有权限不能安装app需要跳设置 对其进行授权
				//此方法需要在对应的activity result 监听回调
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					// Uses request code 11186; onActivityResult calls installProcess again once
					// the user comes back.
					startInstallPermissionSettingActivity(activity);
				}
				return;
			}
		}
		installApk(file, activity);
	}

	/*
	跳转到安装未知来源应用的授权页面
	需要在对应的activity result 监听回调
	*/
	private void startInstallPermissionSettingActivity(Activity activity) {
		Uri packageUri = Uri.parse("package:" + activity.getPackageName());
		Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
		activity.startActivityForResult(intent, 11186);
	}

	/**
	 * 安装apk,7.0以上通过FileProvider提供uri
	 * @param apkfile
	 * @param activity
	 */
	private void installApk(File apkfile, Activity activity) {
		// The download notification is cleared before the installer opens.
		if(notificationManager!=null){
			notificationManager.cancel(notificationid);
		}
		Intent install = new Intent(Intent.ACTION_VIEW);
		// 版本在7.0以上是不能直接通过uri访问的
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			install.setDataAndType(Uri.fromFile(apkfile),
					"application/vnd.android.package-archive");
		} else {
			install.setDataAndType(getUriFromFile(activity.getBaseContext(), apkfile),
					"application/vnd.android.package-archive");
			install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		// Needed because startActivity is called on the base context rather than on the Activity
		// itself.
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// 执行意图进行安装
		activity.getBaseContext().startActivity(install);
	}

	/**
	 * 安装
	 */
	public void install(String path) {
		// Relies on the context field, so it needs an instance made with the Activity constructor.
		// Unlike installProcess, it skips the permission check and leaves the notification alone.
		installApk2(new File(path));
	}

	private void installApk2(File apkfile) {
		Intent install = new Intent(Intent.ACTION_VIEW);
		// 版本在7.0以上是不能直接通过uri访问的
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			install.setDataAndType(Uri.fromFile(apkfile),
					"application/vnd.android.package-archive");
		} else {
			install.setDataAndType(getUriFromFile(context, apkfile),
					"application/vnd.android.package-archive");
			install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// 执行意图进行安装
		context.startActivity(install);
	}

	public Uri getUriFromFile(Context context, File file) {
		Uri uri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// The authority is the package name plus ":yyw", the same one SaveImage passes to
			// FileProvider; it has to match the provider declared in the manifest.
			uri=DgameFileProvider.getUriForFile(context, context.getPackageName() + ":yyw", file);

		} else {
			uri = Uri.fromFile(file);
		}
		return uri;
	}

	/**
	 * Both codes come from this class: 11186 from the install permission page and 11187 from the
	 * page opened before downloading. resultCode is not checked, so the retry runs even if the
	 * user backed out, and each retry repeats its own permission check.
	 */
	public void onActivityResult(Activity activity, int requestCode, final int resultCode, Intent data) {
		if(requestCode == 11186){
			// 进程重建后静态apkfile为空，更新包总在apkpath
			installProcess(activity,apkfile != null ? apkfile : new File(apkpath));
		}
		if(requestCode == 11187){
			// 继续下载
			if (downloadurl != null) {
				updatePro(downloadurl);
			}
		}

	}
}
