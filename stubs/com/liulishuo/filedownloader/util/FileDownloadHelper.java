// Stand-in for FileDownloader (served only as an AAR): holds the app context and the connection creator set up at start.
package com.liulishuo.filedownloader.util;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;

public class FileDownloadHelper {
    public static Context appContext;
    public static ConnectionCreator connectionCreator;

    public interface ConnectionCreator {
        HttpURLConnection create(String url) throws IOException;
    }
}
