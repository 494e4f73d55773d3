/*
 * Keeps the download records loaded from the local task database in memory, tracks live download
 * tasks by id, and wraps the FileDownloader service for status, size and binding queries. A single
 * instance is created lazily through getImpl, which stores the activity before the holder class
 * builds the instance, because the constructor reads that activity to open the database
 * controller. addTask writes a record through the controller and appends it to the in-memory list,
 * while deletaskViewHolder removes it from both. Download callbacks received through the
 * observable interface are forwarded to every registered observer in the order they were added.
 */
package com.dalmeza.guamigame.download;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.dalmeza.guamigame.BaseDownloadImpl;
import com.dalmeza.guamigame.db.TasksManagerDBController;
import com.dalmeza.guamigame.model.TasksManagerModel;
import com.dalmeza.utils.Yayalog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TasksManager2 implements DownLoadObservable {
    /**
     * In-memory copy of the stored records, filled from the database in the constructor; getById,
     * getIdBypackagename, get and getTaskCounts all read this list, not the database.
     */
    private List<TasksManagerModel> modelList;
    private TasksManagerDBController dbController;
    //管理正在下载的Task
    private SparseArray<BaseDownloadTask> taskSparseArray = new SparseArray<>();
    /**
     * Static, so every getImpl call overwrites it; only the activity present when the instance is
     * first built reaches the constructor, and later ones are just held weakly.
     */
    private static WeakReference<Activity> mActivity;
    private FileDownloadConnectListener listener;
    /**
     * Observers receive each forwarded download callback in insertion order; adding the same
     * observer twice makes it receive every callback twice.
     */
    private List<DownLoadObserver> mDownLoadObservers = new ArrayList<DownLoadObserver>();

    /**
     * Runs once, during holder class initialisation; mActivity must already be set here, which
     * getImpl ensures by assigning it before touching INSTANCE.
     */
    private TasksManager2() {

        dbController = new TasksManagerDBController(mActivity.get());
        modelList = dbController.getAllTasks();
    }

    /**
     * Holder idiom: the JVM initialises this class, and so builds the instance, only on first
     * access to INSTANCE, and class initialisation is thread-safe.
     */
    private static final class HolderClass {
        private static final TasksManager2 INSTANCE = new TasksManager2();
    }

    public static TasksManager2 getImpl(Activity activity) {
        mActivity = new WeakReference<>(activity);
        return HolderClass.INSTANCE;
    }

    /**
     * 添加新task
     */
    public void addTaskForViewHolder(final BaseDownloadTask task) {
        Yayalog.loger("添加task");
        // SparseArray.put replaces any task already stored under the same id, so there is at most
        // one live task per download id.
        taskSparseArray.put(task.getId(), task);
    }

    /**
     * 删除 正在执行的 download task
     */
    public void removeTaskForViewHolder(final int id) {
        taskSparseArray.remove(id);
    }

    /**
     * 删除task
     *
     * @param taskId Download ID
     */
    public void deletaskViewHolder(int taskId) {
        final TasksManagerModel model = getById(taskId);
        // The delete result only decides the log line; the in-memory record is removed afterwards
        // whether or not the database delete succeeded.
        if (dbController.deleTask(taskId)) {
            Yayalog.loger("删除task成功");
        }
        if (model != null) {
            modelList.remove(model);
        }

    }

    public String getPackagenamebyid(int id) {
        // Precondition: id must belong to a record in modelList, since getById returns null for
        // unknown ids and no check follows.
        return getById(id).getPackagename();
    }

    /**
     * 根据任务ID更新ViewHolder
     */
    public void updateViewHolder(final int id, final RecyclerView.ViewHolder holder) {
        Yayalog.loger(id + "添加");
        final BaseDownloadTask task = taskSparseArray.get(id);
        // Only tasks registered through addTaskForViewHolder can be tagged; an untracked id leaves
        // the holder untouched.
        if (task == null) {
            return;
        }
        Yayalog.loger(taskSparseArray.size() + taskSparseArray.get(id).getPath());
        Yayalog.loger(id + "setTagholder添加");
        // The holder becomes the task's tag, linking the running task to the row that displays it.
        task.setTag(holder);
    }

    /**
     * 释放持有的任务
     */
    public void releaseTask() {
        taskSparseArray.clear();
    }


    private void registerServiceConnectionListener(WeakReference<BaseDownloadImpl> activityWeakReference) {
        // Removing the previous listener first keeps at most one connection listener registered by
        // this manager.
        if (listener != null) {
            FileDownloader.getImpl().removeServiceConnectListener(listener);
        }
        listener = new FileDownloadConnectListener() {

            @Override
            public void connected() {
                // Both callbacks do the same thing: ask the screen to refresh its data, skipping
                // silently when the weak reference is null or already collected.
                if (activityWeakReference == null || activityWeakReference.get() == null) {
                    return;
                }
                activityWeakReference.get().postNotifyDataChanged();
            }

            @Override
            public void disconnected() {
                if (activityWeakReference == null || activityWeakReference.get() == null) {
                    return;
                }
                activityWeakReference.get().postNotifyDataChanged();
            }
        };
        FileDownloader.getImpl().addServiceConnectListener(listener);
    }

    private void unregisterServiceConnectionListener() {
        FileDownloader.getImpl().removeServiceConnectListener(listener);
        listener = null;
    }

    public void onCreate(WeakReference<BaseDownloadImpl> activityWeakReference) {
        // The listener is registered only if the service is not connected at the moment of this
        // call; when it is already connected nothing is bound or registered.
        if (!FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().bindService();
            registerServiceConnectionListener(activityWeakReference);
        }
    }

    public void onCreate() {
        if (!FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().bindService();
        }
    }

    public void onDestroy() {
        // Pairs with the listener registered in onCreate; the service binding itself is left as it
        // is.
        unregisterServiceConnectionListener();
    }

    public boolean isReady() {
        return FileDownloader.getImpl().isServiceConnected();
    }

    public List<TasksManagerModel> getModelList() {
        // Returns the same list object the manager uses, so changes made by the caller show up in
        // every lookup here.
        return modelList;
    }

    public void setModelList(List<TasksManagerModel> modelList) {
        this.modelList = modelList;
    }

    public TasksManagerModel get(int position) {
        return modelList.get(position);
    }

    /**
     * 根据id获取模型
     * @param id
     * @return
     */
    public TasksManagerModel getById(int id) {
        // Linear scan returning the first record with a matching id, or null when none matches.
        for (final TasksManagerModel item : modelList) {
            if (item.getId() == id) {
                return item;
            }
        }

        return null;
    }
    /**
     * 根据包名获取id
     * @param packagename
     * @return
     */
    public int getIdBypackagename(String packagename) {
        // First matching record wins; -1 means no record in memory has this package name.
        for (final TasksManagerModel item : modelList) {
            if (item.getPackagename().equals(packagename)) {
                return item.getId();
            }
        }
        return -1;
    }

    public int getStatusBypackagename(String packagename) {
        // Reads fresh from the database instead of modelList, so records not yet loaded are seen
        // too. Returns 1 as soon as a record with this package name has a file of nonzero length;
        // File.length gives 0 for a missing file, so a record whose file is gone counts as absent
        // and the result stays -1.
        List<TasksManagerModel> modelssList = dbController.getAllTasks();
        for (final TasksManagerModel item : modelssList) {
            if (item.getPackagename().equals(packagename)) {
                File apkfile = new File(item.getPath());
                long ss = new File(item.getPath()).length();
                Yayalog.loger("getStatusBypackagename:"+packagename + "  " + apkfile.length());
                if (ss > 0) {
                    return 1;
                }
            }
        }
        return -1;
    }

    public int getStatus(int id, String path) {
        return FileDownloader.getImpl().getStatus(id, path);
    }

    public int getStatusIgnoreCompleted(int downloadId) {
        return FileDownloader.getImpl().getStatusIgnoreCompleted(downloadId);
    }

    /**
     * 文件总大小
     *
     * @param id Download ID
     * @return Total size
     */
    public long getTotal(int id) {
        return FileDownloader.getImpl().getTotal(id);
    }

    /**
     * 已下载大小
     *
     * @param id Download ID
     * @return Current downloaded size
     */
    public long getSoFar(int id) {
        return FileDownloader.getImpl().getSoFar(id);
    }

    public boolean isDownloaded(int status) {
        // True only for the completed status; any other status, including paused or error, counts
        // as not downloaded.
        return status == FileDownloadStatus.completed;
    }

    public int getTaskCounts() {
        return modelList.size();
    }

    /**
     * 添加新任务请求下载.
     */
    public TasksManagerModel addTask(int id,String packagename,final String url, String title,
String gameicon, String userid,String servid,String servername) {
        final String path = createPath(url);
        // createPath returns null for an empty url, so this single check covers both the missing
        // url and the missing path.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            return null;
        }
        // The download id is derived from url and save path, so the same url maps to the same id
        // and a second add returns the existing record instead of inserting a duplicate.
        int generateid = FileDownloadUtils.generateId(url,
                path);
        TasksManagerModel thisitem = getById(generateid);
        if (null != thisitem) {
            return thisitem;
        }

        TasksManagerModel model = dbController.addTask(generateid,packagename,url, title, path,gameicon, userid, servid,servername);
        // Only a record the controller actually returned is appended; when it returns null the
        // caller gets null too.
        if (model != null) {
            modelList.add(model);
        }
        return model;

    }

    public String createPath(final String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // The save location comes from the library's default path for this url, so the id computed
        // from url and path stays stable between calls.
        return FileDownloadUtils.getDefaultSaveFilePath(url);
    }

    @Override
    public void add(DownLoadObserver observer) {
        mDownLoadObservers.add(observer);
    }

    @Override
    public void remove(DownLoadObserver observer) {
        mDownLoadObservers.remove(observer);
    }

    @Override
    public void notify(String taskname) {
    }

    @Override
    public void notifydatachange() {
    }

    @Override
    public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // Each callback is passed on unchanged to every observer; this manager keeps no state of
        // its own about the task.
        for(DownLoadObserver observer :mDownLoadObservers){
            observer.pending(task, soFarBytes, totalBytes);
        }
    }

    @Override
    public void started(BaseDownloadTask task) {
        for(DownLoadObserver observer :mDownLoadObservers){
            observer.started(task);
        }
    }

    @Override
    public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
        for(DownLoadObserver observer :mDownLoadObservers){
            observer.connected(task, etag, isContinue, soFarBytes, totalBytes);
        }
    }

    @Override
    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        for(DownLoadObserver observer :mDownLoadObservers){
            observer.progress(task, soFarBytes, totalBytes);
        }
    }

    @Override
    public void error(BaseDownloadTask task, Throwable e) {
        for(DownLoadObserver observer :mDownLoadObservers){
            observer.error(task, e);
        }
    }

    @Override
    public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        for(DownLoadObserver observer :mDownLoadObservers){
            observer.paused(task, soFarBytes, totalBytes);
        }
    }

    @Override
    public void completed(BaseDownloadTask task) {
        for(DownLoadObserver observer :mDownLoadObservers){
            observer.completed(task);
        }
    }
}
