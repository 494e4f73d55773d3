// Stand-in for FileDownloader (served only as an AAR): the setup chain of FileDownloader.setupOnApplicationOnCreate.
package com.liulishuo.filedownloader.services;

import com.liulishuo.filedownloader.util.FileDownloadHelper;

public class DownloadMgrInitialParams {

    public static class InitCustomMaker {
        private FileDownloadHelper.ConnectionCreator creator;

        public InitCustomMaker connectionCreator(FileDownloadHelper.ConnectionCreator creator) {
            this.creator = creator;
            return this;
        }

        public void commit() {
            // Only commit installs the creator. If it is skipped, no connection creator is set,
            // unlike FileDownloader, which has a default one.
            FileDownloadHelper.connectionCreator = creator;
        }
    }
}
