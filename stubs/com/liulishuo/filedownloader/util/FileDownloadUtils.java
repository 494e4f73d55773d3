// Stand-in for FileDownloader (served only as an AAR): task ids and default save paths.
package com.liulishuo.filedownloader.util;

import java.io.File;

public class FileDownloadUtils {

    public static int generateId(String url, String path) {
        return (url + File.separator + path).hashCode();
    }

    /** A file named from the URL's hash in the filedownloader folder of the app's external cache. */
    public static String getDefaultSaveFilePath(String url) {
        File dir = new File(FileDownloadHelper.appContext.getExternalCacheDir(), "filedownloader");
        return new File(dir, Integer.toHexString(url.hashCode())).getAbsolutePath();
    }
}
