// Stand-in for org.jxutils (renamed xUtils 3, served by no registry): posts a request on a background thread and
// calls back on the main thread.
package org.jxutils;

import android.os.Handler;
import android.os.Looper;

import org.jxutils.common.Callback;
import org.jxutils.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class HttpManager {

    /** onSuccess(body) for a 2xx answer, else onError(throwable, false); then onFinished(). */
    public void post(final RequestParams params, final Callback.CommonCallback<String> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                IOException error = null;
                try {
                    HttpURLConnection connection = params.send();
                    int code = connection.getResponseCode();
                    if (code / 100 != 2) {
                        throw new IOException("HTTP " + code + " " + connection.getResponseMessage());
                    }
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    body = out.toString("UTF-8");
                } catch (IOException e) {
                    error = e;
                }
                final String result = body;
                final IOException failure = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError(failure, false);
                        }
                        callback.onFinished();
                    }
                });
            }
        }).start();
    }
}
