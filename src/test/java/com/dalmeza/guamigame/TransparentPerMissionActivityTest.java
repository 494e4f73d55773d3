/*
 * Starts the permission activity with the camera permission and a prompt as extras, checks the
 * prompt and the request it makes, then feeds it results directly: a grant finishes the activity,
 * a denial toasts and leaves it open.
 */
package com.dalmeza.guamigame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.meltevia.yuguwangpai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TransparentPerMissionActivityTest {
    /**
     * Every call builds a fresh activity; setup runs its creation, which is when the permission
     * request is made.
     */
    private static TransparentPerMissionActivity start() {
        Intent intent = new Intent(Pages.app(), TransparentPerMissionActivity.class)
                .putExtra("permission", Manifest.permission.CAMERA).putExtra("permissionPrompt", "需要相机拍照");
        return Robolectric.buildActivity(TransparentPerMissionActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePromptAsksAndClosesOnGrantOrToastsOnRefusal() {
        TransparentPerMissionActivity screen = start();
        assertEquals("需要相机拍照", ((TextView) screen.findViewById(R.id.permissionPromptTextView)).getText().toString());
        // The recorded request holds the request code the activity chose, which the grant and the
        // denial pass back.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(screen.isFinishing());

        TransparentPerMissionActivity refused = start();
        // The second instance is answered with the first instance's request code and permissions.
        refused.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("权限请求被拒绝", ShadowToast.getTextOfLatestToast());
        assertFalse(refused.isFinishing());
    }
}
