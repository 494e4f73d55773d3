/*
 * Shows every task TasksManager holds in a RecyclerView. Each bind reads the shared list by
 * position, so the screen keeps no copy of its own. It registers itself as a download observer in
 * onCreate and unregisters in onDestroy. Every download event ends in postNotifyDataChanged, which
 * redraws the whole list on the UI thread. Item buttons re-add a download, install a finished file
 * or delete a task, and an edit toggle shows or hides the delete buttons. Activity results are
 * forwarded to TasksManager together with this activity.
 */
package com.dalmeza.guamigame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmeza.guamigame.download.DownLoadObserver;
import com.dalmeza.guamigame.download.TasksManager;
import com.dalmeza.guamigame.holder.TaskItemViewHolder;
import com.dalmeza.guamigame.model.TasksManagerModel;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.meltevia.yuguwangpai.R;

import java.io.File;

/**
 * The download list. Started with the game extras, it first adds that game's download.
 */
public class TasksManagerActivity extends Activity implements DownLoadObserver, BaseDownloadImpl {
    /**
     * True while in edit mode. It is read on every bind, so a change only shows after a full
     * notifyDataSetChanged.
     */
    private boolean mShowDele;
    /**
     * Kept in a field so observer callbacks and deleteTask redraw the same adapter.
     */
    private RecyclerView.Adapter<TaskItemViewHolder> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasks_manager);
        Intent intent = getIntent();
        // Only a start carrying gameurl adds a task. The other extras are passed as they are, null
        // when absent.
        if (intent.hasExtra("gameurl")) {
            // TasksManager derives the id from the url and the path
            TasksManager.getImpl().addTask(0, intent.getStringExtra("gamename"), intent.getStringExtra("gameurl"),
                    intent.getStringExtra("gameiconurl"), intent.getStringExtra("gamepackagename"),
                    intent.getStringExtra("gameplayercount"), intent.getStringExtra("gameopenservicetime"),
                    intent.getStringExtra("gameinfo"));
        }
        // Holds no data itself: the count and every item come from TasksManager at each call, so
        // positions always index its current list.
        mAdapter = new RecyclerView.Adapter<TaskItemViewHolder>() {
            @Override
            public TaskItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new TaskItemViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_tasks_manager, parent, false));
            }

            @Override
            public void onBindViewHolder(TaskItemViewHolder holder, int position) {
                // The position must match TasksManager's order. The listeners below capture this
                // model object, not the position.
                final TasksManagerModel model = TasksManager.getImpl().get(position);
                holder.update(model.getId(), position);
                holder.taskNameTv.setText(model.getName());
                holder.task_tv_playercount.setText(model.getGameplayercount());
                holder.task_opengameinfo_tv.setText(model.getGameopenservicetime());
                holder.task_gameinfo_tv.setText(model.getGameinfo());
                // Delete buttons follow edit mode on each rebind.
                holder.task_delebutton.setVisibility(mShowDele ? View.VISIBLE : View.GONE);
                // Status picks the view: completed shows the finished state and progress shows
                // live bytes. Every other status gets the not-downloaded view with the saved
                // bytes; a paused task at 40 of 100 bytes reaches updateNotDownloaded with 40 and
                // 100.
                if (model.getStatus() == FileDownloadStatus.completed) {
                    holder.updateDownloaded();
                } else if (model.getStatus() == FileDownloadStatus.progress) {
                    holder.updateDownloading(model.getStatus(), model.getSoFarBytes(), model.getTotalBytes());
                } else {
                    holder.updateNotDownloaded(model.getStatus(), model.getSoFarBytes(), model.getTotalBytes());
                }
                holder.task_progressbutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Status is read at click time, so a task that finished after binding is
                        // deleted here. Any other task is handed back to addTask with all its
                        // stored fields.
                        if (model.getStatus() == FileDownloadStatus.completed) {
                            deleteTask(model);
                        } else {
                            TasksManager.getImpl().addTask(model.getId(), model.getName(), model.getUrl(), model.getIconurl(),
                                    model.getPackagename(), model.getGameplayercount(), model.getGameopenservicetime(), model.getGameinfo());
                        }
                    }
                });
                holder.task_installbutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Installs from the model's saved path. This activity is passed in, and
                        // its later results are forwarded to TasksManager in onActivityResult.
                        TasksManager.getImpl().installProcess(TasksManagerActivity.this, new File(model.getPath()));
                    }
                });
                holder.task_delebutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteTask(model);
                    }
                });
            }

            @Override
            public int getItemCount() {
                // Read fresh on every layout, so an empty manager gives an empty list.
                return TasksManager.getImpl().getTaskCounts();
            }
        };
        ((RecyclerView) findViewById(R.id.recycler_view)).setAdapter(mAdapter);
        // One listener serves both buttons. The edit button turns edit mode on, the other id turns
        // it off, and exactly one of the two buttons stays visible.
        View.OnClickListener editListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShowDele = v.getId() == R.id.taskmanger_btedit;
                findViewById(R.id.taskmanger_btedit).setVisibility(mShowDele ? View.GONE : View.VISIBLE);
                findViewById(R.id.taskmanger_btfinsh).setVisibility(mShowDele ? View.VISIBLE : View.GONE);
                mAdapter.notifyDataSetChanged();
            }
        };
        findViewById(R.id.taskmanger_btedit).setOnClickListener(editListener);
        findViewById(R.id.taskmanger_btfinsh).setOnClickListener(editListener);
        // Registered last, so events can only arrive after mAdapter exists, which
        // postNotifyDataChanged needs.
        TasksManager.getImpl().add(this);
    }

    /**
     * Removes by id through TasksManager and redraws at once. Both click paths call this on the UI
     * thread.
     */
    private void deleteTask(TasksManagerModel model) {
        TasksManager.getImpl().deletaskViewHolder(model.getId());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Called after super. TasksManager receives every result, whatever the request code.
        TasksManager.getImpl().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops further callbacks from posting redraws to this
        // destroyed activity.
        TasksManager.getImpl().remove(this);
        super.onDestroy();
    }

    @Override
    public void postNotifyDataChanged() {
        // Download callbacks may come off the main thread. runOnUiThread runs the code at once
        // when already there and posts it otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * TasksManager's general change signal ends in the same full redraw.
     */
    @Override
    public void notifydatachange() {
        postNotifyDataChanged();
    }

    /**
     * Each download event only triggers a full redraw and ignores its arguments. Byte counts and
     * status are read from the models at bind time.
     */
    @Override
    public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        postNotifyDataChanged();
    }

    @Override
    public void started(BaseDownloadTask task) {
        postNotifyDataChanged();
    }

    @Override
    public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
        postNotifyDataChanged();
    }

    @Override
    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        postNotifyDataChanged();
    }

    @Override
    public void error(BaseDownloadTask task, Throwable e) {
        postNotifyDataChanged();
    }

    @Override
    public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        postNotifyDataChanged();
    }

    @Override
    public void completed(BaseDownloadTask task) {
        postNotifyDataChanged();
    }
}
