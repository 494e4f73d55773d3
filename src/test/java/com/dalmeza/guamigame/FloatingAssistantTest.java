/*
 * Follows the floating assistant icon through its whole life. DgameSdk.init adds it to the window
 * manager, and touches open the account screen, drag the icon, and release it into the close
 * warning. Closing removes it until an accelerometer shake brings it back, and DgameSdk.stop hides
 * it when the page pauses. Window focus is given before init, and virtual time is advanced so the
 * delayed docking and showing steps run.
 */
package com.dalmeza.guamigame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmeza.sdk.main.DgameSdk;
import com.dalmeza.sdk.xml.GetAssetsutils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FloatingAssistantTest {
    @Test
    public void iconDocksOpensAccountDragsClosesInTheCornerAndComesBackOnShake() {
        WebViewActivity page = Pages.open();
        SensorManager sensors = (SensorManager) page.getSystemService(Context.SENSOR_SERVICE);
        Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // An accelerometer is added so the shake listener has a sensor to register on.
        shadowOf(sensors).addSensor(accel);
        ((ShadowViewRootImpl) Shadow.extract(page.getWindow().getDecorView().getViewRootImpl())).callWindowFocusChanged(true);
        DgameSdk.init(page);
        // Five seconds of virtual time let the delayed setup and docking run.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        ViewGroup icon = null;
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(page.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            // The icon is the view added with window type 1000.
            if (((WindowManager.LayoutParams) v.getLayoutParams()).type == 1000) icon = (ViewGroup) v;
        }
        assertTrue(icon.isAttachedToWindow());
        assertDocked(page, icon);

        touch(icon, MotionEvent.ACTION_DOWN, 10, 100);
        // Down and up at one spot count as a tap and bring SplashActivity to the front rather than
        // starting a new copy.
        touch(icon, MotionEvent.ACTION_UP, 10, 100);
        Intent started = shadowOf(Pages.app()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);

        touch(icon, MotionEvent.ACTION_DOWN, 10, 100);
        touch(icon, MotionEvent.ACTION_MOVE, 300, 460);
        Pages.idle();
        // While dragging, the icon's window x centres it on the finger: 300 minus half its width.
        assertEquals(300 - icon.getWidth() / 2, ((WindowManager.LayoutParams) icon.getLayoutParams()).x);
        touch(icon, MotionEvent.ACTION_UP, 300, 460);
        warning(1).performClick(); // cancel: stays, docks 3 s later
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(icon.isAttachedToWindow());
        assertDocked(page, icon);

        touch(icon, MotionEvent.ACTION_DOWN, 10, 100);
        // The release position decides: a down at the edge and an up at the corner, with no move
        // between, still raise the warning.
        touch(icon, MotionEvent.ACTION_UP, 300, 460);
        // The confirm button removes the icon from the window.
        warning(0).performClick();
        Pages.idle();
        assertFalse(icon.isAttachedToWindow());

        // An x reading of 30 counts as a shake; within two seconds the icon returns and the sensor
        // listener is unregistered.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accel, new float[]{30, 0, 0}).build());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(icon.isAttachedToWindow());
        assertTrue(shadowOf(sensors).getListeners().isEmpty());

        touch(icon, MotionEvent.ACTION_DOWN, 10, 100);
        touch(icon, MotionEvent.ACTION_UP, 50, 100); // hides 1.5 s later, but the page pauses at once
        DgameSdk.stop(page);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(icon.isAttachedToWindow());

        page.finish();
        WebViewActivity next = Pages.open();
        ((ShadowViewRootImpl) Shadow.extract(next.getWindow().getDecorView().getViewRootImpl())).callWindowFocusChanged(true);
        DgameSdk.init(next);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Touches still go to the first icon view; the warning must open on the new page, so the
        // handlers follow the activity from the latest init.
        touch(icon, MotionEvent.ACTION_DOWN, 10, 100);
        touch(icon, MotionEvent.ACTION_UP, 300, 460);
        warning(1);
        assertSame(next, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    /**
     * Docked means window x 0 and the docked image, compared pixel by pixel with the asset.
     */
    static void assertDocked(WebViewActivity page, ViewGroup icon) {
        assertEquals(0, ((WindowManager.LayoutParams) icon.getLayoutParams()).x);
        assertTrue(((BitmapDrawable) ((ImageView) icon.getChildAt(0)).getDrawable()).getBitmap().sameAs(GetAssetsutils.getImageFromAssetsFile("img_icon_guamiban.png", page)));
    }

    /**
     * Checks the question text, then returns a button: 0 confirms, 1 cancels.
     */
    static View warning(int button) {
        ViewGroup box = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("确定关闭悬浮窗吗？", ((TextView) box.getChildAt(0)).getText().toString());
        return ((ViewGroup) box.getChildAt(1)).getChildAt(button);
    }

    static void touch(View v, int action, float x, float y) {
        // Both event times and the meta state are 0; only the action and the position vary between
        // calls.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }
}
