/*
 * Checks VibratorManager.INSTANCE's click hooks on a view tree. After hookViews runs on a layout,
 * a child button's own listener keeps running on every click, and the shadow vibrator records a
 * pulse only once touch shock is on. setTouchShock also writes KEY_TOUCH_SHOCK to AndroidSpUtils.
 * The stored value is read back with the opposite default, so an unwritten key would fail the
 * check.
 */
package com.meltetor.sports.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Vibrator;
import android.widget.Button;
import android.widget.LinearLayout;

import com.meltetor.sports.common.utils.AndroidSpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVibrator;

/** With touch shock on, a tap on a hooked view gives a 50 ms pulse; with it off, none. */
@RunWith(RobolectricTestRunner.class)
public class VibratorManagerTest {

    @Test
    public void hookedClicksVibrateOnlyWithTouchShockOn() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
        // A one-slot array lets the click lambda change the count.
        int[] clicks = {0};
        LinearLayout root = new LinearLayout(app);
        Button button = new Button(app);
        button.setOnClickListener(v -> clicks[0]++);
        root.addView(button);

        // The hook is installed while shock is off; switching it on later must take effect without
        // hooking again.
        VibratorManager.INSTANCE.setTouchShock(false);
        VibratorManager.INSTANCE.hookViews(root);
        button.performClick();
        assertEquals("the view's own listener still runs", 1, clicks[0]);
        assertFalse(vibrator.isVibrating());
        // The default of true means reading false proves the value was written.
        assertFalse(AndroidSpUtils.getBoolean("KEY_TOUCH_SHOCK", true));

        VibratorManager.INSTANCE.setTouchShock(true);
        assertTrue(AndroidSpUtils.getBoolean("KEY_TOUCH_SHOCK", false));
        button.performClick();
        assertEquals(2, clicks[0]);
        assertTrue(vibrator.isVibrating());
        // The pulse lasts 50 ms.
        assertEquals(50L, vibrator.getMilliseconds());
    }
}
