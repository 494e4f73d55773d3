/*
 * Stores download task records in the SQLite table created by TasksManagerDBOpenHelper and reads
 * them back as TasksManagerModel objects. The constructor opens a writable database once and keeps
 * it for every later call. getAllTasks maps each row column by column, addTask inserts a row built
 * from its arguments, and deleTask removes a row by its id column. Rows are keyed by the
 * FileDownloader id computed from url and path, so one url and path pair always maps to one row.
 */
package com.dalmeza.guamigame.db;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.dalmeza.guamigame.model.TasksManagerModel;

import java.util.ArrayList;
import java.util.List;

public class TasksManagerDBController {
    public static final String TABLE_NAME = "tasksmanger";
    /**
     * Opened in the constructor and shared by every method; nothing in this class closes it.
     */
    private final SQLiteDatabase db;
    private Activity mActivity;

    public TasksManagerDBController(Activity activity){
        db = new TasksManagerDBOpenHelper(
                activity.getApplicationContext()).getWritableDatabase();
    }

    public List<TasksManagerModel> getAllTasks() {
        // get task list, newest row first
        final Cursor c = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
        final List<TasksManagerModel> list = new ArrayList<>();
        try {
            // moveToLast returns false on an empty table, so an empty list is returned, and the
            // finally block still closes the cursor.
            if (!c.moveToLast()) {
                return list;
            }

            do {
                TasksManagerModel model = new TasksManagerModel();
                model.setId(c.getInt(c.getColumnIndex("id")));
                model.setName(c.getString(c.getColumnIndex("name")));
                model.setUrl(c.getString(c.getColumnIndex("url")));
                model.setPath(c.getString(c.getColumnIndex("path")));
                model.setIconurl(c.getString(c.getColumnIndex("iconurl")));
                model.setPackagename(c.getString(c.getColumnIndex("packagename")));
                model.setGameplayercount(c.getString(c.getColumnIndex("gameplayercount")));
                model.setGameopenservicetime(c.getString(c.getColumnIndex("gameopenservicetime")));
                model.setGameinfo(c.getString(c.getColumnIndex("gameinfo")));
                list.add(model);
            } while (c.moveToPrevious());
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return list;
    }

    public TasksManagerModel addTask(int id,String taskName, final String url,String iconurl
    ,final String path,String packagename,String gameplayercount,String gameopenservicetime,String gameinfo) {
        // Both url and path feed the id, so without either one no row is written and null is
        // returned.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            return null;
        }
        TasksManagerModel model = null;

        final TasksManagerModel newModel = new TasksManagerModel();
        // the stored id is always derived from url and path
        newModel.setId(FileDownloadUtils.generateId(url, path));
        newModel.setName(taskName);
        newModel.setUrl(url);
        newModel.setPath(path);
        newModel.setIconurl(iconurl);
        newModel.setPackagename(packagename);
        newModel.setGameplayercount(gameplayercount);
        newModel.setGameopenservicetime(gameopenservicetime);
        newModel.setGameinfo(gameinfo);
        ContentValues values = newModel.toContentValues();
        // insert returns -1 on any failure, including a row with the same primary key id already
        // present, and then null is returned instead of the model.
        boolean ret = db.insert(TABLE_NAME, null, values) != -1;

        if (ret) {
            model = newModel;
        }
        return model;
    }

    public boolean deleTask(int id) {
        // The int id is passed as a string selection argument; true means at least one row was
        // deleted.
        return db.delete(TABLE_NAME, "id = ?", new String[]{id+""}) > 0;
    }
}
