// Stand-in for com.lidroid.xutils (xUtils 2), which no registry serves: downloads a URL to a file on
// a background thread and reports on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    /** onStart(), onLoading(total, current, false) at each new percent of a known length, then onSuccess or onFailure. */
    public void download(final String url, final String target, final RequestCallBack<File> callback) {
        // download returns nothing here, unlike xUtils, whose download hands back an HttpHandler
        // that can cancel the request.
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    int code = connection.getResponseCode();
                    if (code / 100 != 2) {
                        throw new IOException("HTTP " + code + " " + connection.getResponseMessage());
                    }
                    final long total = connection.getContentLengthLong();
                    long current = 0, percent = -1;
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            current += n;
                            if (total > 0 && current * 100 / total > percent) {
                                percent = current * 100 / total;
                                final long loaded = current;
                                main.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onLoading(total, loaded, false);
                                    }
                                });
                            }
                        }
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // The ResponseInfo is empty, unlike xUtils, where it carries the
                            // downloaded File as its result.
                            callback.onSuccess(new ResponseInfo<File>());
                        }
                    });
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(new HttpException(e), e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }
}
