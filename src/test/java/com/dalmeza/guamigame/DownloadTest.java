/*
 * Tests the download flow behind the bridge's addDownloadTask and getDownloadAppStaus. A task
 * downloads from a local Pages.Server, reports progress, pause and completion to the page as
 * javascript, stores a row in tasksmanager.db and opens the installer. The helpers fix every
 * argument but the URL and the package, so the tests vary only those. The status codes for each
 * task state are checked, and TasksManagerDBController is also tested directly.
 */
package com.dalmeza.guamigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.dalmeza.guamigame.callback.LaomiGameApi;
import com.dalmeza.guamigame.db.TasksManagerDBController;
import com.dalmeza.guamigame.download.TasksManager;
import com.dalmeza.guamigame.model.TasksManagerModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * The MIME type an install intent must carry.
     */
    private static final String INSTALLER = "application/vnd.android.package-archive";

    private static void add(String url) {
        // gameinfo is passed with spaces around it; the stored row must hold it trimmed.
        WebViewActivity.mlaomigameapi.addDownloadTask("12340", "游戏", url, "icon", "com.game.a", "3", "9", "10:00", " info ");
    }

    private static int status(String pkg, String url) {
        return WebViewActivity.mlaomigameapi.getDownloadAppStaus("12340", "游戏", url, "icon", pkg, "3", "9", "10:00", "info");
    }

    private static String installed() {
        // Takes the next started activity, checks it is an install intent and returns its URI for
        // comparison.
        Intent i = shadowOf(Pages.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(INSTALLER, i.getType());
        return i.getData().toString();
    }

    @Test
    public void addDownloadTaskDownloadsReportsStoresAndInstalls() throws Exception {
        WebViewActivity page = Pages.open();
        shadowOf(page.getPackageManager()).setCanRequestPackageInstalls(true);
        Pages.Server server = new Pages.Server(200, new byte[20000]);
        server.hold = new CountDownLatch(1);
        String url = server.url("/game.apk");
        add(url);
        // While the server is held the page must see progress at 10000 of 20000 bytes; releasing
        // it lets the download complete.
        Pages.await(() -> ("" + Pages.js(page)).contains("status:'progress',packagename:'com.game.a',soFarBytes:'10000',totalBytes:'20000'"));
        server.hold.countDown();
        Pages.await(() -> ("" + Pages.js(page)).endsWith("{err_code:100,status:'completed',packagename:'com.game.a'})"));

        File file = new File(TasksManager.getImpl().createPath(url));
        assertEquals(20000, file.length());
        // The file is offered to the installer through a content URI under cache/filedownloader.
        assertEquals("content://com.meltevia.yuguwangpai:yyw/cache/filedownloader/" + file.getName(), installed());
        // The row is keyed by URL in the table tasksmanger and holds the name, path, package name
        // and trimmed info.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(page.getDatabasePath("tasksmanager.db").getPath(), null, 0);
             Cursor c = db.rawQuery("SELECT name, path, packagename, gameinfo FROM tasksmanger WHERE url = ?", new String[] {url})) {
            assertTrue(c.moveToFirst());
            assertEquals("游戏|" + file.getPath() + "|com.game.a|info", c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3));
        }

        // A package-added broadcast for the game's package makes the page hear the install status.
        page.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.game.a")));
        assertTrue(("" + Pages.js(page)).endsWith("{err_code:100,status:'install',packagename:'com.game.a'})"));
    }

    @Test
    public void downloadStatusAndAddingAKnownTaskPausesResumesOrInstalls() throws Exception {
        WebViewActivity page = Pages.open();
        shadowOf(page.getPackageManager()).setCanRequestPackageInstalls(true);
        Pages.Server server = new Pages.Server(200, new byte[20000]);
        server.hold = new CountDownLatch(1);
        String url = server.url("/known.apk");
        // Codes with no task: 2 when the package isn't installed; an installed package at version
        // code 2 gives 1 and at 3 gives 4, against the "3" passed in that argument.
        assertEquals(2, status("com.game.none", url));
        for (int v = 2; v <= 3; v++) {
            Pages.install("com.game.v" + v, v);
        }
        assertEquals(1, status("com.game.v2", url));
        assertEquals(4, status("com.game.v3", url));

        add(url);
        Pages.await(() -> ("" + Pages.js(page)).contains("status:'progress'"));
        // Once a task exists it decides the code: 3 while downloading, -2 once paused, -3 once
        // completed, whether or not the package is installed.
        assertEquals(3, status("com.game.v3", url));
        add(url); // running: pauses (the page first hears it without the package name)
        assertTrue(("" + Pages.js(page)).contains("status:'paused'"));
        assertEquals(-2, status("com.game.none", url));
        server.hold.countDown();
        Pages.await(() -> ("" + Pages.js(page)).contains("status:'paused',packagename:'com.game.a'"));
        add(url); // paused: resumes
        Pages.await(() -> ("" + Pages.js(page)).contains("status:'completed'"));
        assertEquals(-3, status("com.game.none", url));
        String uri = installed();
        add(url); // finished: installs again
        assertEquals(uri, installed());
    }

    @Test
    public void aFailedDownloadCountsAsPausedAndAddingItAgainRestartsIt() throws Exception {
        Pages.open();
        Pages.Server server = new Pages.Server(404, new byte[10]);
        String url = server.url("/gone.apk");
        add(url);
        // A 404 response counts as paused (-2); clearing lastRequest then shows that adding the
        // task again sends a new request.
        Pages.await(() -> server.lastRequest != null && status("com.game.none", url) == -2);
        server.lastRequest = null;
        add(url);
        Pages.await(() -> server.lastRequest != null);
    }

    @Test
    public void tasksAreStoredListedLastRowFirstAndDeleted() {
        TasksManagerDBController db = new TasksManagerDBController(Pages.open());
        for (String name : new String[] {"a", "b", "c"}) {
            // Each row is added with id 0, yet each gets its own id, as the order check below
            // shows.
            db.addTask(0, name, "http://127.0.0.1/" + name, "icon", "/sdcard/" + name, "com." + name, "1", "t", "i");
        }
        List<TasksManagerModel> all = db.getAllTasks();
        assertEquals(3, all.size());
        // the id is the primary key, so the last row read first is the highest id
        assertTrue(all.get(0).getId() > all.get(1).getId() && all.get(1).getId() > all.get(2).getId());
        // Finds b wherever it lands, since only the id order is fixed.
        TasksManagerModel b = all.get(0).getName().equals("b") ? all.get(0) : all.get(1).getName().equals("b") ? all.get(1) : all.get(2);
        assertEquals("http://127.0.0.1/b /sdcard/b com.b", b.getUrl() + " " + b.getPath() + " " + b.getPackagename());
        // Deletes by id; the other two rows remain.
        db.deleTask(b.getId());
        all = db.getAllTasks();
        assertEquals(2, all.size());
        assertFalse(all.get(0).getName().equals("b") || all.get(1).getName().equals("b"));
    }
}
