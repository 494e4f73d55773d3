/*
 * Each callback names a download stage and carries the library's task, plus int byte counts where
 * the stage has them. notifydatachange carries nothing and signals a list change not tied to one
 * event.
 */
package com.dalmeza.guamigame.download;

import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * Hears the download events that TasksManager passes on.
 */
public interface DownLoadObserver {
    void notifydatachange();

    void pending(BaseDownloadTask task, int soFarBytes, int totalBytes);

    void started(BaseDownloadTask task);

    void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes);

    void progress(BaseDownloadTask task, int soFarBytes, int totalBytes);

    void error(BaseDownloadTask task, Throwable e);

    void paused(BaseDownloadTask task, int soFarBytes, int totalBytes);

    void completed(BaseDownloadTask task);
}
