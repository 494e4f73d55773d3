/*
 * A mutable bean for one download task, filled through setters and read by the list screen and the
 * download code. toContentValues copies only the nine stored fields into a ContentValues keyed by
 * column name. Status, the byte counts and isdele are therefore never written by it.
 */
package com.dalmeza.guamigame.model;

import android.content.ContentValues;

/**
 * One download task. The first nine fields are the table's columns; status (-3 completed, 3 downloading,
 * -2 paused), the byte counts and isdele live in memory only.
 */
public class TasksManagerModel {
    /**
     * Written like any other column, so it is whatever the caller set, 0 by default.
     */
    private int id;
    private String name;
    private String url;
    private String path;
    private String iconurl;
    private String packagename;
    private String gameplayercount;
    private String gameopenservicetime;
    private String gameinfo;
    /**
     * 0 until set, which is neither completed nor progress, so the list screen shows a fresh model
     * as not downloaded.
     */
    private int status;
    /**
     * Both counts are int, so each holds at most 2147483647 bytes.
     */
    private int soFarBytes;
    private int totalBytes;
    private boolean isdele;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getGameplayercount() {
        return gameplayercount;
    }

    public void setGameplayercount(String gameplayercount) {
        this.gameplayercount = gameplayercount;
    }

    public String getGameopenservicetime() {
        return gameopenservicetime;
    }

    public void setGameopenservicetime(String gameopenservicetime) {
        this.gameopenservicetime = gameopenservicetime;
    }

    public String getGameinfo() {
        return gameinfo;
    }

    public void setGameinfo(String gameinfo) {
        this.gameinfo = gameinfo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSoFarBytes() {
        return soFarBytes;
    }

    public void setSoFarBytes(int soFarBytes) {
        this.soFarBytes = soFarBytes;
    }

    public int getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(int totalBytes) {
        this.totalBytes = totalBytes;
    }

    public boolean isIsdele() {
        return isdele;
    }

    public void setIsdele(boolean isdele) {
        this.isdele = isdele;
    }

    /**
     * Builds a fresh ContentValues on each call. Null strings go in as null values, which the
     * database stores as NULL.
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        // id is stored as an Integer and every other column as text.
        cv.put("id", id);
        cv.put("name", name);
        cv.put("url", url);
        cv.put("path", path);
        cv.put("iconurl", iconurl);
        cv.put("packagename", packagename);
        cv.put("gameplayercount", gameplayercount);
        cv.put("gameopenservicetime", gameopenservicetime);
        cv.put("gameinfo", gameinfo);
        return cv;
    }
}
