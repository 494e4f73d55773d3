/*
 * An immutable value: both strings, null included, are fixed by the constructor and only read
 * afterwards.
 */
package com.dalmeza.guamigame.model;

/**
 * One danmu: a drawable name and a text.
 */
public class DanmuTask {
    private final String mPicturename;
    private final String mText;

    public DanmuTask(String picturename, String text) {
        mPicturename = picturename;
        mText = text;
    }

    public String getmPicturename() {
        return mPicturename;
    }

    public String getmText() {
        return mText;
    }
}
