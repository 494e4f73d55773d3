/*
 * Tests the download list screen end to end: the bridge opens DownLoadActivity or
 * TasksManagerActivity, and the list shows a task, pauses and resumes it, installs the finished
 * file and deletes it. A local Pages.Server serves 20000 bytes and is held on a latch, so the task
 * keeps running until the test releases it. Status changes reach the page as javascript read
 * through Pages.js.
 */
package com.dalmeza.guamigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalmeza.guamigame.callback.LaomiGameApi;
import com.dalmeza.guamigame.download.TasksManager;
import com.meltevia.yuguwangpai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class DownloadListTest {
    @Test
    public void listOpensAddsTheGameAndPausesResumesInstallsAndDeletes() throws Exception {
        WebViewActivity page = Pages.open();
        shadowOf(page.getPackageManager()).setCanRequestPackageInstalls(true);
        ShadowApplication app = shadowOf(Pages.app());
        LaomiGameApi api = WebViewActivity.mlaomigameapi;
        // hold keeps the transfer unfinished until countDown is called.
        Pages.Server server = new Pages.Server(200, new byte[20000]);
        server.hold = new CountDownLatch(1);
        String url = server.url("/list.apk");

        api.goToDownloadTask();
        assertEquals(DownLoadActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        // Both variants carry the URL and package name as the extras gameurl and gamepackagename;
        // the assertion joins class name and extras so one check covers all three.
        api.addDownloadTask1("7", "游戏一", url, "icon", "com.game.b", "2", "5", "10:00", "info");
        api.addDownloadTaskIscheckinstalled("7", "游戏一", url, "icon", "com.game.b", "2");
        for (int i = 0; i < 2; i++) {
            Intent list = app.getNextStartedActivity();
            assertEquals(TasksManagerActivity.class.getName() + url + "com.game.b", list.getComponent().getClassName()
                    + list.getStringExtra("gameurl") + list.getStringExtra("gamepackagename"));
        }
        // This variant only has to open the list; its intent feeds the screen built below.
        api.addDownloadTask("7", "游戏一", url, "icon", "com.game.b", "5", "10:00", "info");
        Intent list = app.getNextStartedActivity();
        assertEquals(TasksManagerActivity.class.getName(), list.getComponent().getClassName());

        TasksManagerActivity screen = Robolectric.buildActivity(TasksManagerActivity.class, list).setup().get();
        assertEquals("游戏一|5|10:00|info", text(screen, R.id.task_name_tv) + "|" + text(screen, R.id.task_tv_playercount)
                + "|" + text(screen, R.id.task_opengameinfo_tv) + "|" + text(screen, R.id.task_gameinfo_tv));
        // The button shows the pause label while the task runs; a click turns it to the start
        // label.
        Pages.await(() -> "暂停".equals(text(screen, R.id.task_progressbutton)));
        screen.findViewById(R.id.task_progressbutton).performClick();
        assertEquals("开始", text(screen, R.id.task_progressbutton));
        // Released after the pause, so the page must still hear paused with the package name.
        server.hold.countDown();
        Pages.await(() -> ("" + Pages.js(page)).contains("status:'paused',packagename:'com.game.b'"));
        screen.findViewById(R.id.task_progressbutton).performClick();
        // The second click resumes the task; the install button shows once the whole file is on
        // disk.
        Pages.await(() -> screen.findViewById(R.id.task_installbutton).getVisibility() == View.VISIBLE);
        File file = new File(TasksManager.getImpl().createPath(url));
        assertEquals(20000, file.length());

        // The intent started on completion; a tap on install must start the same VIEW on the same
        // URI.
        Intent auto = app.getNextStartedActivity();
        screen.findViewById(R.id.task_installbutton).performClick();
        Intent install = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + auto.getData(), install.getAction() + install.getData());

        screen.findViewById(R.id.taskmanger_btedit).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.task_delebutton).getVisibility());
        // Edit mode shows the delete button; deleting removes the row from the screen and the file
        // from disk.
        screen.findViewById(R.id.task_delebutton).performClick();
        assertNull(screen.findViewById(R.id.task_name_tv));
        assertFalse(file.exists());
    }

    private static String text(TasksManagerActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
