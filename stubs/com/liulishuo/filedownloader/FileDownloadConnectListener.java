// Stand-in for FileDownloader (served only as an AAR): told when the (in-process) download service is bound.
package com.liulishuo.filedownloader;

public abstract class FileDownloadConnectListener {

    public abstract void connected();

    public abstract void disconnected();
}
