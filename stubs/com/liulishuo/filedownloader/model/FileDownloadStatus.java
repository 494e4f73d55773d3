// Stand-in for FileDownloader (served only as an AAR): the task statuses.
package com.liulishuo.filedownloader.model;

public class FileDownloadStatus {
    public static final byte pending = 1;
    public static final byte progress = 3;
    public static final byte completed = -3;
    public static final byte paused = -2;
    public static final byte error = -1;
}
