/*
 * Covers self-update through the bridge. updateApp and addDownloadTask download an APK from a
 * local server into external files as guamiapp.apk, showing notification 13145 while they run. The
 * file goes to the package installer through a content URI, and the unknown-sources permission is
 * requested first when it is missing. Pausing the server halfway with its latch lets the tests
 * observe the in-progress state. The last test clears the static apkfile fields to show that a
 * permission result still finds the file by its fixed name.
 */
package com.dalmeza.guamigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.dalmeza.guamigame.callback.LaomiGameApi;
import com.dalmeza.guamigame.download.TasksManager;
import com.dalmeza.guamigame.receiver.UpDateReceiver;
import com.dalmeza.guamigame.utils.JFupdateGuamiUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class SelfUpdateTest {
    /**
     * The installer must receive this content URI; assertInstaller joins action, URI and MIME type
     * into one string, so a single assert shows all three on failure.
     */
    private static final String APK = "content://com.meltevia.yuguwangpai:yyw/files/guamiapp.apk";

    private static void assertInstaller() {
        Intent i = shadowOf(Pages.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + APK + "application/vnd.android.package-archive", i.getAction() + i.getData() + i.getType());
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) Pages.app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void updateAppDownloadsWithProgressNotificationAndInstalls() throws Exception {
        WebViewActivity page = Pages.open();
        // Install permission is granted, so the finished download goes straight to the installer.
        shadowOf(page.getPackageManager()).setCanRequestPackageInstalls(true);
        LaomiGameApi api = WebViewActivity.mlaomigameapi;
        Pages.Server server = new Pages.Server(200, new byte[20000]);
        // The latch holds the response at 10000 of its 20000 bytes, so the notification's progress
        // must read 50.
        server.hold = new CountDownLatch(1);
        api.updateApp(server.url("/app.apk"));
        Pages.await(api::isDownloadingGuamiApp);
        Notification n = notifications().getNotification(13145);
        assertEquals(50, n.extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals("正在下载", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        server.hold.countDown();
        Pages.await(() -> !api.isDownloadingGuamiApp());
        assertEquals(20000, new File(page.getExternalFilesDir(null), "guamiapp.apk").length());
        assertInstaller();
        // The notification must be removed once the installer has been started.
        assertNull(notifications().getNotification(13145));
    }

    @Test
    public void unknownSourcesAreAskedForAndTheFinishedNotificationInstalls() throws Exception {
        WebViewActivity page = Pages.open();
        shadowOf(page.getPackageManager()).setCanRequestPackageInstalls(false);
        Pages.Server server = new Pages.Server(200, new byte[20000]);
        server.hold = new CountDownLatch(1);
        WebViewActivity.mlaomigameapi.addDownloadTask("1", "瓜米拍卖", server.url("/app.apk"), "i", "com.x", "2", "", "", "");
        IntentForResult ask = shadowOf(page).getNextStartedActivityForResult();
        // The request joins the action, a package URI and request code 11187; the server must not
        // have been contacted yet.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES + "package:com.meltevia.yuguwangpai11187",
                ask.intent.getAction() + ask.intent.getData() + ask.requestCode);
        assertNull(server.lastRequest);

        shadowOf(page.getPackageManager()).setCanRequestPackageInstalls(true);
        // The result code is CANCELED, yet the download goes ahead because permission is granted
        // when the result arrives.
        shadowOf(page).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        // Revoking permission before the download ends makes the finish ask again, this time with
        // request code 11186.
        shadowOf(page.getPackageManager()).setCanRequestPackageInstalls(false); // taken back before the end
        server.hold.countDown();
        Pages.await(() -> {
            IntentForResult next = shadowOf(page).peekNextStartedActivityForResult();
            return next != null && next.requestCode == 11186;
        });
        ask = shadowOf(page).getNextStartedActivityForResult();
        Notification done = notifications().getNotification(13145);
        assertEquals("下载完成", done.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The finished notification's content intent targets UpDateReceiver.
        assertEquals(UpDateReceiver.class.getName(), shadowOf(done.contentIntent).getSavedIntent().getComponent().getClassName());
        shadowOf(page.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(page).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        assertInstaller();

        // Sending it makes the receiver start WebViewActivity as a new task, passing the APK path,
        // and building that page starts the installer again.
        done.contentIntent.send();
        Pages.idle();
        Intent reopen = shadowOf(Pages.app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), reopen.getComponent().getClassName());
        assertTrue((reopen.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(new File(page.getExternalFilesDir(null), "guamiapp.apk").getPath(), reopen.getStringExtra("packagepath"));
        Robolectric.buildActivity(WebViewActivity.class, reopen).setup();
        assertInstaller();
        // The static downloading flag must be cleared once the whole flow ends.
        assertFalse(LaomiGameApi.isdownloadingapp);
    }

    @Test
    public void installPermissionResultAfterTheProcessIsRecreatedInstallsTheDownloadedUpdate() throws Exception {
        WebViewActivity page = Pages.open();
        Files.write(new File(page.getExternalFilesDir(null), "guamiapp.apk").toPath(), new byte[10]);
        for (Class<?> c : new Class<?>[]{JFupdateGuamiUtils.class, TasksManager.class}) {
            Field f = c.getDeclaredField("apkfile"); // a recreated process starts with these static files null
            f.setAccessible(true);
            f.set(null, null);
        }
        shadowOf(page.getPackageManager()).setCanRequestPackageInstalls(true);
        // Request code 11190 must start nothing, while 11186 through JFupdateGuamiUtils must
        // install the file, even with apkfile cleared.
        page.onActivityResult(11190, Activity.RESULT_OK, null);
        assertNull(shadowOf(Pages.app()).getNextStartedActivity());
        new JFupdateGuamiUtils(page).onActivityResult(page, 11186, Activity.RESULT_OK, null);
        assertInstaller();
    }
}
