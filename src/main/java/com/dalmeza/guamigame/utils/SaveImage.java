/*
 * Downloads an image from a URL on a background thread into the app's external cache folder and,
 * by default, copies it into the device gallery. doInBackground chooses a .png or .jpg name and
 * streams the HTTP body to the file. When mIsnotifytoMedia is set, it then calls scanFile and
 * shows a toast on the UI thread. The task returns a status text instead of throwing: the saved
 * path on success, "" for an unsupported URL, or a failure text holding the exception message.
 */
package com.dalmeza.guamigame.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dalmeza.utils.MD5;
import com.dalmeza.utils.Yayalog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.FileNameMap;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class SaveImage extends AsyncTask<String, Void, String> {

    private Activity mActivity;

    private String mImageurl;

    /**
     * True unless the three-argument constructor passes false; with false the file stays only in
     * the cache folder.
     */
    private boolean mIsnotifytoMedia = true;
    public SaveImage(Activity activity, String imgurl) {
        mActivity = activity;
        mImageurl = imgurl;
    }

    public SaveImage(Activity activity, String imgurl,Boolean notifytoMedia) {
        mActivity = activity;
        mImageurl = imgurl;
        mIsnotifytoMedia = notifytoMedia;
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            String sdcardpath = mActivity.getExternalCacheDir().toString() + File.separator;
            InputStream is = null;
            File file;
            if(mImageurl.contains("png")){
                file = new File(sdcardpath + MD5.MD5(mImageurl)+".png");
            }else if(mImageurl.contains("jpg")){
                file = new File(sdcardpath + MD5.MD5(mImageurl)+".jpg");
            }else {
                // Any other URL, such as one ending in .webp, returns "" before any connection is
                // opened.
                Yayalog.loger("文件格式错误，不存");
                return "";
            }

            HttpURLConnection connection = (HttpURLConnection) new URL(mImageurl)
                    .openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(20 * 1000);
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = connection.getInputStream(); // 拿流
            } else {
                // A non-200 status becomes an exception, so the catch below turns a 404 reply into
                // the failure text ending in "HTTP 404".
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            byte[] buffer = new byte[4096];
            FileOutputStream os = new FileOutputStream(file);
            int len = 0;
            // Closing in finally releases the file, the stream and the connection even when a read
            // or write fails midway.
            try {
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
            } finally {
                os.close();
                is.close();
                connection.disconnect();
            }
            String s = "图片已保存至：" + file.getAbsolutePath();
            if(mIsnotifytoMedia){
                scanFile(file);
                // doInBackground runs off the main thread, so the toast has to be posted to the UI
                // thread.
                mActivity.runOnUiThread(new Runnable(){  //使用Handler也可实现类似功能。
                    @Override
                    public void run(){
                        Toast.makeText(mActivity,"图片已经保存到相册",Toast.LENGTH_SHORT).show();
                    }
                });
            }
            Yayalog.loger(s);
            return s;
        } catch (Exception e) {
            String s = "保存失败！" + e.getLocalizedMessage();
            Yayalog.loger(s);
            return s;
        }
    }

    /**
     * 通知图库更新
     * @param file
     */
    public void scanFile(File file) {
        String mimeType = getMimeType(file);
        // From Android Q the bytes are copied into a new MediaStore entry under DCIM through the
        // content resolver. Older versions insert the image and also broadcast a scan request for
        // the cache file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String displayName = file.getName();
            ContentValues cv = new ContentValues();
            cv.put(MediaStore.MediaColumns.DISPLAY_NAME,displayName);
            cv.put(MediaStore.MediaColumns.MIME_TYPE,mimeType);
            cv.put(MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_DCIM);

            ContentResolver contentResolver = mActivity.getContentResolver();
            // insert returns null when the entry cannot be created, and the method then ends
            // without copying.
            Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,cv);
            if(uri == null) {
                Yayalog.loger("scanFile 图片保存失败");
                return;
            }
            try {
                OutputStream os = contentResolver.openOutputStream(uri);
                InputStream is = new FileInputStream(file);
                FileUtils.copy(is,os);
                is.close();
                os.close();
                Yayalog.loger("scanFile 图片保存成功");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else {
            Uri uri;
            try {
                // The value insertImage returns is not used; a missing file only prints the stack
                // trace, and the scan broadcast still goes out.
                MediaStore.Images.Media.insertImage(mActivity.getContentResolver(),
                        file.getAbsolutePath(), file.getName(), null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // On N and later the broadcast carries a content URI built with the package name plus
            // ":yyw" authority, the same one the update installer uses.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // getUriForFile的参数：context, authority, file，authority必须和manifest的authority一样
                uri = FileProvider.getUriForFile(mActivity,mActivity.getPackageName()+":yyw",file);
            }else{
                uri = Uri.parse("file://" + file.getAbsolutePath());
            }
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            mActivity.sendBroadcast(intent);
        }
    }

    //文件后缀到mime type的映射
    public static String getMimeType(File file) {
        // The type is looked up from the file name's extension only, so "x.png" maps to image/png
        // whatever bytes the file holds.
        FileNameMap filenameMap = URLConnection.getFileNameMap();
        return filenameMap.getContentTypeFor(file.getName());
    }
}
