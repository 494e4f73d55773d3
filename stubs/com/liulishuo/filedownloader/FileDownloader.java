// Stand-in for FileDownloader (served only as an AAR): an in-process downloader. A task downloads on a background
// thread with HttpURLConnection into <path>.temp (resuming with a Range request), renames it to the path when done
// and calls its listener on the main thread. There is no separate service: binding connects at once.
package com.liulishuo.filedownloader;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FileDownloader {
    private static final FileDownloader IMPL = new FileDownloader();
    /** The running or last task of each id. */
    private final Map<Integer, Task> tasks = new ConcurrentHashMap<>();
    private final List<FileDownloadConnectListener> connectListeners = new ArrayList<>();
    private boolean connected;

    public static DownloadMgrInitialParams.InitCustomMaker setupOnApplicationOnCreate(Application application) {
        FileDownloadHelper.appContext = application;
        return new DownloadMgrInitialParams.InitCustomMaker();
    }

    public static FileDownloader getImpl() {
        return IMPL;
    }

    public BaseDownloadTask create(String url) {
        return new Task(url);
    }

    public byte getStatus(String url, String path) {
        return getStatus(FileDownloadUtils.generateId(url, path), path);
    }

    /** The running or last status of the id, else completed when the file is there, paused when its temp file is. */
    public byte getStatus(int id, String path) {
        Task task = tasks.get(id);
        return task != null ? task.status
                : new File(path).exists() ? FileDownloadStatus.completed
                : new File(path + ".temp").exists() ? FileDownloadStatus.paused : 0;
    }

    public byte getStatusIgnoreCompleted(int id) {
        Task task = tasks.get(id);
        return task == null || task.status == FileDownloadStatus.completed ? 0 : task.status;
    }

    public long getTotal(int id) {
        Task task = tasks.get(id);
        return task == null ? 0 : task.total;
    }

    public long getSoFar(int id) {
        Task task = tasks.get(id);
        return task == null ? 0 : task.soFar;
    }

    /** Stops the task of the id and deletes its file and temp file. */
    public boolean clear(int id, String targetFilePath) {
        Task task = tasks.remove(id);
        if (task != null) {
            task.paused = true;
        }
        return new File(targetFilePath).delete() | new File(targetFilePath + ".temp").delete();
    }

    public boolean isServiceConnected() {
        return connected;
    }

    /** Connects at once; the listeners (also those added right after) hear it on the main thread. */
    public void bindService() {
        connected = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Listeners are never told disconnected, unlike FileDownloader, which tells them
                // when its service is lost.
                for (FileDownloadConnectListener listener : connectListeners) {
                    listener.connected();
                }
            }
        });
    }

    public void addServiceConnectListener(FileDownloadConnectListener listener) {
        connectListeners.add(listener);
    }

    public boolean removeServiceConnectListener(FileDownloadConnectListener listener) {
        return connectListeners.remove(listener);
    }

    private static class Task implements BaseDownloadTask, Runnable {
        private final String url;
        private String path;
        private Object tag;
        private FileDownloadListener listener;
        private int progressTimes = 100;
        private volatile byte status;
        private volatile long soFar, total;
        private volatile boolean paused;

        Task(String url) {
            // No default save path is applied when setPath is never called, unlike FileDownloader,
            // which then saves to its default path.
            this.url = url;
        }

        @Override
        public BaseDownloadTask setPath(String path) {
            this.path = path;
            return this;
        }

        @Override
        public BaseDownloadTask setCallbackProgressTimes(int times) {
            progressTimes = times;
            return this;
        }

        @Override
        public BaseDownloadTask setListener(FileDownloadListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public BaseDownloadTask setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        @Override
        public int start() {
            // A second start of an id that is already running replaces the map entry and runs a
            // second thread. warn is never called, unlike FileDownloader, which warns the listener
            // of such a duplicate task.
            IMPL.tasks.put(getId(), this);
            // A file already at path is downloaded again, unlike FileDownloader, which by default
            // reports completed at once for it.
            soFar = new File(path + ".temp").length();
            post(FileDownloadStatus.pending, null);
            new Thread(this).start();
            return getId();
        }

        @Override
        public boolean pause() {
            Task running = IMPL.tasks.get(getId());
            if (running != null) {
                running.paused = true;
            }
            return running != null;
        }

        @Override
        public int getId() {
            return FileDownloadUtils.generateId(url, path);
        }

        @Override
        public String getPath() {
            return path;
        }

        @Override
        public String getFilename() {
            return new File(path).getName();
        }

        @Override
        public Object getTag() {
            return tag;
        }

        @Override
        public void run() {
            File temp = new File(path + ".temp");
            try {
                HttpURLConnection connection = FileDownloadHelper.connectionCreator.create(url);
                if (soFar > 0) {
                    connection.setRequestProperty("Range", "bytes=" + soFar + "-");
                }
                int code = connection.getResponseCode();
                if (code / 100 != 2) {
                    throw new IOException("HTTP " + code + " for " + url);
                }
                if (code != HttpURLConnection.HTTP_PARTIAL) {
                    soFar = 0;
                }
                long length = connection.getContentLengthLong();
                total = length < 0 ? 0 : soFar + length;
                temp.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(temp, soFar > 0)) {
                    byte[] buffer = new byte[8192];
                    long step = total > 0 ? soFar * progressTimes / total : 0;
                    for (int n; !paused && (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        soFar += n;
                        // at most progressTimes progress calls over the whole file
                        if (total > 0 && soFar * progressTimes / total > step) {
                            step = soFar * progressTimes / total;
                            post(FileDownloadStatus.progress, null);
                        }
                    }
                }
                if (paused) {
                    post(FileDownloadStatus.paused, null);
                } else if (temp.renameTo(new File(path))) {
                    post(FileDownloadStatus.completed, null);
                } else {
                    throw new IOException("Cannot rename " + temp);
                }
            } catch (IOException e) {
                post(FileDownloadStatus.error, e);
            }
        }

        /** Sets the status and calls the listener with it on the main thread. */
        private void post(final byte newStatus, final Throwable e) {
            status = newStatus;
            final int so = (int) soFar, to = (int) total;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    switch (newStatus) {
                        case FileDownloadStatus.pending:
                            listener.pending(Task.this, so, to);
                            break;
                        case FileDownloadStatus.progress:
                            listener.progress(Task.this, so, to);
                            break;
                        case FileDownloadStatus.paused:
                            listener.paused(Task.this, so, to);
                            break;
                        case FileDownloadStatus.completed:
                            listener.completed(Task.this);
                            break;
                        default:
                            listener.error(Task.this, e);
                    }
                }
            });
        }
    }
}
