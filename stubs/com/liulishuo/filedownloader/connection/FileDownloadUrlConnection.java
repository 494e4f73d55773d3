// Stand-in for FileDownloader (served only as an AAR): opens HttpURLConnections with the configured timeouts.
package com.liulishuo.filedownloader.connection;

import com.liulishuo.filedownloader.util.FileDownloadHelper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloadUrlConnection {

    public static class Creator implements FileDownloadHelper.ConnectionCreator {
        private final Configuration configuration;

        public Creator(Configuration configuration) {
            this.configuration = configuration;
        }

        /**
         * Unlike FileDownloader, whose creator returns its own FileDownloadConnection wrapper,
         * this stub hands back the bare HttpURLConnection.
         */
        @Override
        public HttpURLConnection create(String url) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(configuration.connectTimeout);
            connection.setReadTimeout(configuration.readTimeout);
            return connection;
        }
    }

    public static class Configuration {
        private int connectTimeout, readTimeout;

        public Configuration connectTimeout(int timeout) {
            connectTimeout = timeout;
            return this;
        }

        public Configuration readTimeout(int timeout) {
            readTimeout = timeout;
            return this;
        }
    }
}
