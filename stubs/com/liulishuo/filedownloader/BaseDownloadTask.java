// Stand-in for FileDownloader (served only as an AAR): one download, see FileDownloader.java.
package com.liulishuo.filedownloader;

public interface BaseDownloadTask {

    BaseDownloadTask setPath(String path);

    BaseDownloadTask setCallbackProgressTimes(int times);

    BaseDownloadTask setListener(FileDownloadListener listener);

    BaseDownloadTask setTag(Object tag);

    /** Starts downloading on a background thread; returns the id. */
    int start();

    /** Stops the running task with this task's id. */
    boolean pause();

    int getId();

    String getPath();

    String getFilename();

    Object getTag();
}
