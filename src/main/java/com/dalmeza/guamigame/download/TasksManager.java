/*
 * Keeps the app's list of game download tasks in memory, mirrors it to the database and drives
 * FileDownloader from it. init loads the saved rows and sets each model's status from the
 * downloader. addTask either acts on an existing entry or inserts and starts a new download. Every
 * download callback is routed back through the singleton, which updates the matching model by task
 * id and then forwards the event to the registered observers. Finished downloads can lead into the
 * APK install flow, which may pass through the unknown-sources settings screen and resume in
 * onActivityResult. init must run before any method that reads modelList or dbController.
 */
package com.dalmeza.guamigame.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.dalmeza.guamigame.Constant;
import com.dalmeza.guamigame.DgameFileProvider;
import com.dalmeza.guamigame.db.TasksManagerDBController;
import com.dalmeza.guamigame.model.TasksManagerModel;
import com.dalmeza.utils.Sputils;
import com.dalmeza.utils.Yayalog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TasksManager implements DownLoadObservable {

    private TasksManagerDBController dbController;
    /**
     * Loaded by init and changed by addTask and deletaskViewHolder. Callbacks match entries to
     * tasks by comparing the model id with the task id, so a model only follows a download whose
     * id it holds.
     */
    private List<TasksManagerModel> modelList;
    /**
     * Notified in registration order by every callback; add does not check for duplicates, so an
     * observer added twice receives each event twice.
     */
    private List<DownLoadObserver> mDownLoadObservers = new ArrayList<>();
    private FileDownloadConnectListener listener;
    /**
     * Static and set by init; addTask and completed pass it to installProcess, so they rely on
     * init having run.
     */
    private static Activity mActivity;
    private TasksManager() {
    }

    /**
     * Returns the singleton, so init fills the shared instance no matter which caller runs it;
     * calling it again reloads the list from the database and replaces the earlier list.
     */
    public TasksManager init(Activity activity) {
        mActivity = activity;
        dbController = new TasksManagerDBController(activity);
        modelList = dbController.getAllTasks();
        for (TasksManagerModel model: modelList) {
            model.setIsdele(false);
            // Status comes from the downloader by url and path, because the table has no status
            // column.
            int status = FileDownloader.getImpl().getStatus(model.getUrl(), model.getPath());
            switch (status) {
//                完成
                case FileDownloadStatus.completed:
                    model.setStatus(FileDownloadStatus.completed);
                    break;
//                下载中
                case FileDownloadStatus.progress:
                    model.setStatus(FileDownloadStatus.progress);
                    break;
//                其余都视为暂停
                default:
                    model.setStatus(FileDownloadStatus.paused);
            }
        }
        return HolderClass.INSTANCE;
    }

    /**
     * Holder idiom: the instance is created on first access to HolderClass, and the JVM's class
     * initialisation makes that creation thread-safe.
     */
    private static final class HolderClass {
        private static final TasksManager INSTANCE = new TasksManager();
    }

    public List<TasksManagerModel> getModelList() {
        return modelList;
    }

    public void setModelList(List<TasksManagerModel> modelList) {
        this.modelList = modelList;
    }

    public static TasksManager getImpl() {
        return HolderClass.INSTANCE;
    }

    /**
     * Unlike addTask, this neither looks for an existing model nor writes the database; it only
     * starts a download for the model's url and path.
     */
    public void addAndStartedWithViewHolder(TasksManagerModel model) {
        final BaseDownloadTask task = FileDownloader.getImpl().create(model.getUrl())
                .setPath(model.getPath())
                .setCallbackProgressTimes(300)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        TasksManager.getImpl().pending(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        TasksManager.getImpl().progress(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        TasksManager.getImpl().completed(task);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        TasksManager.getImpl().paused(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        TasksManager.getImpl().error(task, e);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                });
       // Every listed model with the same package name takes the new task's id, so later
       // callbacks, which look models up by id, find it; model.getPackagename() must not be null.
       for (TasksManagerModel model1:
               modelList) {
            if (model.getPackagename().equals(model1.getPackagename()))
            model1.setId(task.getId());
        }
        task.setTag(model.getPackagename());
        task.start();
    }
    public void deletaskViewHolder(int packageid){
        TasksManagerModel tasksManagerModel = getById(packageid);
        // clear runs only when a model with this id is listed; the log lines just record whether
        // the downloader reported success.
        if (tasksManagerModel!=null && FileDownloader.getImpl().clear(tasksManagerModel.getId(),tasksManagerModel.getPath())){
            Yayalog.loger("下载器删除task成功");
        }else{
            Yayalog.loger("下载器删除shibai");
        }
        // The database row is deleted by the same id even when no model was found in memory.
        if (dbController.deleTask(packageid)){
            Yayalog.loger("删除task成功");
        }
        if (tasksManagerModel!=null){
            if (tasksManagerModel!=null){
                modelList.remove(tasksManagerModel);
            }
        }
    }
    public String getPackagenamebyid(int packageid){
        // getById returns null for an unknown id, so the id must already be listed before calling
        // this.
        TasksManagerModel tasksManagerModel = getById(packageid);
        return tasksManagerModel.getPackagename();
    }
    public void updateViewHolder(final int id, RecyclerView.ViewHolder holder) {
        Yayalog.loger(id+"添加");
        Yayalog.loger(id+"添加");
        TasksManagerModel tasksManagerModel = getById(id);
        final BaseDownloadTask task = FileDownloader.getImpl().create(tasksManagerModel.getUrl())
                .setPath(tasksManagerModel.getPath());
        Yayalog.loger(id+"setTagholder添加");
    }

    private void unregisterServiceConnectionListener() {
        FileDownloader.getImpl().removeServiceConnectListener(listener);
        listener = null;
    }

    /**
     * Binds the download service only when it is not yet connected, and keeps the connection
     * listener in a field so onDestroy can remove that same instance; when the service is already
     * connected, no listener is stored.
     */
    public void onCreate() {
        if (!FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().bindService();
            FileDownloader.getImpl().addServiceConnectListener(listener = new FileDownloadConnectListener() {

                @Override
                public void connected() {

                    Yayalog.loger("下载服务绑定");
                }

                @Override
                public void disconnected() {
                }
            });
        }
    }

    public void onDestroy() {
        unregisterServiceConnectionListener();
    }

    public boolean isReady() {
        return FileDownloader.getImpl().isServiceConnected();
    }

    public TasksManagerModel get(int i) {
        return modelList.get(i);
    }

    /**
     * Linear scan returning the first model with this id, or null when none matches.
     */
    public TasksManagerModel getById(int id) {
        for (TasksManagerModel model : modelList) {
            if (model.getId() == id) {
                return model;
            }
        }
        return null;
    }

    /**
     * Returns the first matching model's id, or -1 when no package name matches; every listed
     * model must have a non-null package name.
     */
    public int getIdBypackagename(String packagename){
        int id= -1;
        for (TasksManagerModel model : modelList) {
            if (model.getPackagename() .equals(packagename)) {
                return model.getId();
            }
        }
        return id;
    }

    /**
     * Reads the cached status of the first model with this url rather than asking the downloader;
     * 100 is returned when no model matches.
     */
    public int getAppDownLoadStatus(String url){
        int status = 100;
        for (TasksManagerModel model : modelList) {
            if (model.getUrl().equals(url)) {
                return model.getStatus();
            }
        }
        return status;
    }

    /**
     * Asks the downloader directly, unlike getStatus(String), which reads the cached model state.
     */
    public int getStatus(int id, String path) {
        return FileDownloader.getImpl().getStatus(id, path);
    }
    public int getStatus(String url) {
        int status = 100;
        for (TasksManagerModel model : modelList) {
            if (model.getUrl().equals(url)) {
                return model.getStatus();
            }
        }
        return status;
    }

    public int getStatusIgnoreCompleted(int id) {
        return FileDownloader.getImpl().getStatusIgnoreCompleted(id);
    }

    public long getTotal(int id) {
        return FileDownloader.getImpl().getTotal(id);
    }

    public long getSoFar(int id) {
        return FileDownloader.getImpl().getSoFar(id);
    }

    public int getTaskCounts() {
        return modelList.size();
    }

    public TasksManagerModel addTask(int id,String taskName, String url,String iconUrl,String packagename,String gameplayercount,String gameopenservicetime,String gameinfo) {
        // The path is the library's default save path for the url, so the same url always yields
        // the same path and therefore the same id.
        final String path = createPath(url);
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path))
            return null;
        // Same formula the database controller uses for the row id, so a task added earlier, even
        // in a previous session loaded by init, is found by getById.
        final int id1 = FileDownloadUtils.generateId(url, path);
        final TasksManagerModel model = getById(id1);
        if (model != null) {
            final int modelstatus = model.getStatus();
            // Repeated calls act as a toggle: a paused entry restarts, a running one pauses, and a
            // completed one goes to install, while any other status is left alone. In every case
            // the existing model is returned and nothing is written to the database.
            switch (modelstatus){
                case FileDownloadStatus.paused:
                    restartTask(model);
                    break;
                case FileDownloadStatus.completed:
                    installProcess(mActivity,new File(model.getPath()));
                    break;
                case FileDownloadStatus.progress:
                    // A fresh task object for the same url and path is built and paused. paused is
                    // then called directly with the cached byte counts, so the model is marked
                    // paused and observers update without waiting for a callback.
                    final BaseDownloadTask modeltask = FileDownloader.getImpl().create(model.getUrl())
                            .setPath(model.getPath());
                    modeltask.pause();
                    paused(modeltask,model.getSoFarBytes(),model.getTotalBytes());
                    break;
            }

            return model;
        }

        // If the insert fails, the model stays out of modelList, and the download below is still
        // created.
        final TasksManagerModel model1 = dbController.addTask(id1,taskName, url, iconUrl,path,packagename,gameplayercount,gameopenservicetime,gameinfo);
        if (model1 != null) {
            modelList.add(model1);
            Yayalog.loger("modelList 添加 一个下载任务");
        }
        Yayalog.loger("c创建一个下载任务");
        // The listener sends each event back through the singleton, so model updates and observer
        // notification happen in one place; 300 is the number of progress callbacks requested over
        // the whole download.
        final BaseDownloadTask task = FileDownloader.getImpl().create(url)
                .setPath(path)
                .setCallbackProgressTimes(300)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        TasksManager.getImpl().pending(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        TasksManager.getImpl().progress(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        TasksManager.getImpl().completed(task);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        TasksManager.getImpl().paused(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        TasksManager.getImpl().error(task, e);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                });
            task.setTag(model1.getPackagename());
        task.start();
        return model1;
    }

    public String createPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        return FileDownloadUtils.getDefaultSaveFilePath(url);
    }
    /**
     * Builds a new task from the saved url and path, so its id equals the model's id and the
     * forwarded callbacks update this model.
     */
    public void restartTask(TasksManagerModel model){
        final BaseDownloadTask task = FileDownloader.getImpl().create(model.getUrl())
                .setPath(model.getPath())
                .setCallbackProgressTimes(300)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        TasksManager.getImpl().pending(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        TasksManager.getImpl().progress(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        TasksManager.getImpl().completed(task);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        TasksManager.getImpl().paused(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        TasksManager.getImpl().error(task, e);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                });
        task.setTag(model.getPackagename());
        task.start();
    }
    @Override
    public void add(DownLoadObserver downLoadObserver) {
        mDownLoadObservers.add(downLoadObserver);
    }

    @Override
    public void remove(DownLoadObserver downLoadObserver) {
        mDownLoadObservers.remove(downLoadObserver);
    }

    /**
     * Marks the model as in progress at once, so getStatus reports it before the first progress
     * callback; observers are notified after the fields change, so they see the new values.
     */
    @Override
    public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        for (TasksManagerModel model : modelList) {
            if (model.getId() == task.getId()) {
                model.setSoFarBytes(soFarBytes);
                model.setTotalBytes(totalBytes);
                model.setStatus(FileDownloadStatus.progress);
            }
        }
        for (DownLoadObserver o : mDownLoadObservers) {
            Yayalog.loger("正在下载中："+task.getFilename()+" id="+task.getId()+" soFarBytes="+soFarBytes );
            o.pending(task, soFarBytes, totalBytes);
        }
    }

    @Override
    public void started(BaseDownloadTask task) {
        Yayalog.loger("正在下载中started："+task.getFilename()+" id="+task.getId());
        for (DownLoadObserver o : mDownLoadObservers) {
            o.started(task);
        }
    }

    /**
     * Byte counts are recorded here, but the status is left unchanged.
     */
    @Override
    public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
        Yayalog.loger("正在下载中connected："+task.getFilename()+" id="+task.getId()+" soFarBytes="+soFarBytes);
        for (TasksManagerModel model : modelList) {
            if (model.getId() == task.getId()) {
                model.setSoFarBytes(soFarBytes);
                model.setTotalBytes(totalBytes);
            }
        }
        for (DownLoadObserver o : mDownLoadObservers) {
            o.connected(task, etag, isContinue, soFarBytes, totalBytes);

        }
    }

    @Override
    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        Yayalog.loger("正在下载中 TaskManager progress："+task.getFilename()+" id="+task.getId()+" soFarBytes="+soFarBytes);
        for (TasksManagerModel model : modelList) {
            if (model.getId() == task.getId()) {
                model.setSoFarBytes(soFarBytes);
                model.setTotalBytes(totalBytes);
                model.setStatus(FileDownloadStatus.progress);
            }
        }
        for (DownLoadObserver o : mDownLoadObservers) {
            o.progress(task, soFarBytes, totalBytes);
        }
    }

    /**
     * A failed download is recorded as paused, so a later addTask for the same url restarts it.
     */
    @Override
    public void error(BaseDownloadTask task, Throwable e) {
        Yayalog.loger("activity:"+e.getMessage());
        for (TasksManagerModel model : modelList) {
            if (model.getId() == task.getId()) {
                model.setStatus(FileDownloadStatus.paused);
            }
        }
        for (DownLoadObserver o : mDownLoadObservers) {
            o.error(task, e);
        }
    }

    @Override
    public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        Yayalog.loger("paused："+task.getFilename()+" id="+task.getId());
        for (TasksManagerModel model : modelList) {
            if (model.getId() == task.getId()) {

                model.setSoFarBytes(soFarBytes);
                model.setTotalBytes(totalBytes);
                model.setStatus(FileDownloadStatus.paused);
            }
        }
        for (DownLoadObserver o : mDownLoadObservers) {
            o.paused(task, soFarBytes, totalBytes);
        }
    }

    @Override
    public void completed(BaseDownloadTask task) {
        Yayalog.loger("completed："+task.getFilename()+" id="+task.getId());
        for (TasksManagerModel model : modelList) {
            if (model.getId() == task.getId()) {
                model.setStatus(FileDownloadStatus.completed);
            }
        }
        for (DownLoadObserver o : mDownLoadObservers) {
            o.completed(task);
        }
        // The preference is read with a default of 1, so auto-install is on unless the value was
        // stored otherwise; it runs only after all observers have been told.
        if (Sputils.getSPint(Constant.ISAUTOINSTALLAPK,1,mActivity)==1){
            installProcess(mActivity,new File(task.getPath()));
        }

    }

    @Override
    public void notifydatachange() {
        for (DownLoadObserver o : mDownLoadObservers) {
            o.notifydatachange();
        }
    }

    @Override
    public void notify(String msg) {

    }

    public boolean isDownloaded(int status) {
        return status == FileDownloadStatus.completed;
    }
//    安装应用程序  install app
    public void installProcess(Activity activity,File apkfile1){
        // The file is stored in the static field first, so onActivityResult can retry it after the
        // settings screen; a missing file stops the flow here.
        apkfile =apkfile1;
        if (!apkfile1.exists()){
            return;
        }
        // From Android 8.0 the app needs the install-unknown-apps grant; without it the settings
        // screen opens and installation waits for onActivityResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final boolean b = activity.getPackageManager().canRequestPackageInstalls();
            if (b) {
                installApk(apkfile1, activity);
            } else {
                //请求安装未知应用来源的权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startInstallPermissionSettingActivity(activity);
                }
            }
        } else {
            installApk(apkfile1,activity);

        }
    }
    private static  File apkfile;

    private void startInstallPermissionSettingActivity(Activity activity) {
        Uri packageURI = Uri.parse("package:" + activity.getPackageName());
//注意这个是8.0新API
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        // 11190 is the request code that onActivityResult checks to resume the install.
        activity.startActivityForResult(intent, 11190);
    }
    private void installApk(File apkFile, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        //判读版本是否在7.0以上
//增加权限   <uses-permission android:name="android.permission.REQUEST_INSTALL_PACKAGES" />
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Before Android 7.0 a plain file Uri is used; from 7.0 a content Uri from the
            // provider is used, together with a temporary read grant for the installer.
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(getUriFromFile(activity.getBaseContext(), apkFile), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // Needed because the intent is started from the base context, which is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.getBaseContext().startActivity(intent);
    }
    public Uri getUriFromFile(Context context, File file) {
        Uri uri =null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ":yyw" and must match the authority declared
            // for the provider.
            uri = DgameFileProvider.getUriForFile(context, context.getPackageName() + ":yyw", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }
    public void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data) {
        // resultCode is not consulted; installProcess checks the grant itself, so it installs only
        // if the user allowed it, and otherwise opens the settings screen again.
        if (requestCode==11190 && apkfile != null){
        installProcess(activity,apkfile);

        }
    }
}
