/*
 * Creates and versions the SQLite file that TasksManagerDBController reads and writes. onCreate
 * builds the task table with an integer primary key id and eight text columns, whose names must
 * match the ones the controller reads by name. onUpgrade drops that table and rebuilds it when the
 * stored version is below 7, so saved rows are discarded.
 */
package com.dalmeza.guamigame.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalmeza.utils.Yayalog;

public class TasksManagerDBOpenHelper extends SQLiteOpenHelper {
    // the DateBase Name
    public static final String DATABASE_NAME = "tasksmanager.db";

    // the DataBase version
    public static final int DATABASE_VERSION = 7;

    public TasksManagerDBOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        Yayalog.loger("db oncreate");
        String sql = "CREATE TABLE IF NOT EXISTS " + TasksManagerDBController.TABLE_NAME + String.format(
                "(%s INTEGER PRIMARY KEY, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR )"
                , "id", "name", "url"
                , "path", "iconurl", "packagename",
                "gameplayercount",
                "gameopenservicetime",
                "gameinfo"
        );

        sqLiteDatabase.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        Yayalog.loger("db onUpgrade");
        // A device on any older schema loses all its saved tasks here; afterwards the framework
        // records version 7, so the rebuild runs only once.
        if (oldVersion < 7) {
            sqLiteDatabase.execSQL("DROP TABLE " + TasksManagerDBController.TABLE_NAME);
            this.onCreate(sqLiteDatabase);
        }
    }
}
