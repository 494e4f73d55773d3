/*
 * Holds one download row's views, looked up once in the constructor, and renders a task's state on
 * them. updateDownloaded, updateNotDownloaded and updateDownloading each set the progress button's
 * fill and label and show or hide the install button, while update records which task id and list
 * position the row currently shows.
 */
package com.dalmeza.guamigame.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.meltevia.yuguwangpai.R;
import com.dalmeza.guamigame.view.ProgressButton;
import com.dalmeza.utils.Yayalog;

public class TaskItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set only through update; the views themselves are not changed by it.
     */
    public int position, id;
    public TextView taskNameTv;
    public TextView task_opengameinfo_tv,task_gameinfo_tv,task_tv_playercount;
    public ProgressButton task_progressbutton, task_installbutton,task_delebutton;
    public LinearLayout task_llinstall;

    public ImageView gameiconIv;

    public TaskItemViewHolder(View view) {
        super(view);
        assignViews();
    }
    private View findViewById(final int id) {
        return itemView.findViewById(id);
    }
    public void update(final int id, final int position) {
        this.id = id;
        this.position = position;
    }

    public void updateDownloaded() {
        Yayalog.loger("updateDownloaded++++++++++++++");

        // Both buttons are filled to 100, the main button becomes the delete action and the
        // install button is made visible.
        task_progressbutton.setProgress(100);
        task_progressbutton.setText("删除");

        task_installbutton.setProgress(100);
        task_installbutton.setText("安装");
        task_installbutton.setVisibility(View.VISIBLE);
    }

    public void updateNotDownloaded(final int status, final long sofar, final long total) {
        // Progress is sofar over total, truncated: 30 of 120 bytes gives 0.25 and a progress of
        // 25; a zero or negative value on either side shows 0 without dividing.
        if (sofar > 0 && total > 0) {
            final float percent = sofar / (float) total;
            task_progressbutton.setProgress((int) (percent * 100));
        } else {
            task_progressbutton.setProgress(0);
        }
        switch (status) {
            case FileDownloadStatus.error:
                task_progressbutton.setText(R.string.task_error);

                break;
            case FileDownloadStatus.paused:
                task_progressbutton.setText(R.string.task_pause);
                task_installbutton.setVisibility(View.GONE);
                break;
        }
        // Only an error status keeps its error label; any other status ends with the start label,
        // and paused additionally hides the install button.
        if (status != FileDownloadStatus.error) {
            task_progressbutton.setText("开始");
        }
    }

    public void updateDownloading(final int status, final long sofar, final long total) {
        // Same truncated percentage with only total guarded, e.g. 50 of 200 bytes gives 25; a zero
        // total shows 0.
        task_progressbutton.setProgress(total > 0 ? (int) (sofar / (float) total * 100) : 0);
        switch (status) {
            case FileDownloadStatus.pending:
                task_progressbutton.setText(R.string.tasks_manager_demo_status_pending);
                break;
            case FileDownloadStatus.progress:

                long mb1 = sofar / 1024 / 1024;
                long mb2 = total / 1024 / 1024;

                task_progressbutton.setProgress(total > 0 ? (int) (sofar / (float) total * 100) : 0);
                task_progressbutton.setText(R.string.task_pause);
                task_installbutton.setVisibility(View.GONE);
                break;
        }
        // Only pending keeps its pending label; every other status ends with the pause label.
        if (status != FileDownloadStatus.pending) {
            task_progressbutton.setText(R.string.task_pause);
        }
    }

    private void assignViews() {
        // Each view is found once under itemView by resource id, so the update methods can use the
        // fields directly on every bind.
        gameiconIv = (ImageView) findViewById(R.id.game_icon);

        taskNameTv = (TextView) findViewById(R.id.task_name_tv);
        task_tv_playercount = (TextView) findViewById(R.id.task_tv_playercount);
        task_opengameinfo_tv = (TextView) findViewById(R.id.task_opengameinfo_tv);
        task_gameinfo_tv= (TextView) findViewById(R.id.task_gameinfo_tv);

        task_progressbutton = (ProgressButton) findViewById(R.id.task_progressbutton);

        task_installbutton = (ProgressButton) findViewById(R.id.task_installbutton);
        task_delebutton = (ProgressButton) findViewById(R.id.task_delebutton);
        task_llinstall = (LinearLayout) findViewById(R.id.task_llinstall);

    }
}
