/*
 * Checks that ScreenManager's flags follow screen broadcasts. The singleton is registered on the
 * application, then each step sends a broadcast and idles the main looper so the receiver runs
 * before isScreenOn and isUnlocked are read. The second test starts from a screen-off and calls a
 * new ScreenStatusReceiver directly with an unrelated action and with no action, expecting both
 * flags to stay false.
 */
package com.meltetor.sports.manager.broadcast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.meltetor.sports.manager.ScreenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Screen off, on and unlock broadcasts reach ScreenManager through the registered receiver. */
@RunWith(RobolectricTestRunner.class)
public class ScreenStatusReceiverTest {

    /**
     * sendBroadcast only queues delivery; idling the main looper runs the receiver before the next
     * assertion.
     */
    private void broadcast(Application app, String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void screenOffOnAndUnlockReachScreenManager() {
        Application app = RuntimeEnvironment.getApplication();
        ScreenManager manager = ScreenManager.getInstance();
        // The singleton keeps its state between tests, so each test first sets a known state with
        // a screen-off.
        manager.register(app);

        broadcast(app, Intent.ACTION_SCREEN_OFF);
        assertFalse(manager.isScreenOn());
        assertFalse(manager.isUnlocked());

        // Turning the screen on does not unlock it; only the user-present broadcast does.
        broadcast(app, Intent.ACTION_SCREEN_ON);
        assertTrue(manager.isScreenOn());
        assertFalse(manager.isUnlocked());

        broadcast(app, Intent.ACTION_USER_PRESENT);
        assertTrue(manager.isUnlocked());
    }

    @Test
    public void otherActionsLeaveTheStateAlone() {
        Application app = RuntimeEnvironment.getApplication();
        ScreenManager manager = ScreenManager.getInstance();
        manager.register(app);
        broadcast(app, Intent.ACTION_SCREEN_OFF);

        // Called directly rather than broadcast, so no idling is needed; an Intent with a null
        // action must be ignored as well.
        new ScreenStatusReceiver().onReceive(app, new Intent(Intent.ACTION_BATTERY_LOW));
        new ScreenStatusReceiver().onReceive(app, new Intent());
        assertFalse(manager.isScreenOn());
        assertFalse(manager.isUnlocked());
    }
}
