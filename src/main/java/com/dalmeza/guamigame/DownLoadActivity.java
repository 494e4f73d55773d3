package com.dalmeza.guamigame;

/**
 * The download list, as opened by the page's goToDownloadTask.
 */
public class DownLoadActivity extends TasksManagerActivity {
}
