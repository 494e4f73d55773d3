package com.dalmeza.utils;

/**
 * A mutable static that holds its flag for the whole process.
 */
public class ViewConstants {
    /**
     * 1: closing the assistant asks first (StopManagerWarning_dialog).
     */
    public static int isshowmanagertip = 1;
}
