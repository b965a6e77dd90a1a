/*
 * Checks that HandlerTimerService's tick posts on KEY_REFRESH_RATE_5S only while AppContext
 * reports the app in front. Ten simulated seconds in the background must produce no event, and ten
 * more in front must produce one. The main looper's clock is moved with idleFor, so the delay
 * passes without real waiting.
 */
package com.meltetor.sports1.app.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.base.event.TimeToRefreshScoreDataEvent;
import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The app timer: every 10 s tick posts the refresh events while the app is in front. */
@RunWith(RobolectricTestRunner.class)
public class HandlerTimerServiceTest {

    @Test
    public void tickPostsRefreshEventsOnlyInFront() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<TimeToRefreshScoreDataEvent> fast = new ArrayList<>();
        LiveEventBus.get("KEY_REFRESH_RATE_5S", TimeToRefreshScoreDataEvent.class).observeForever(fast::add);
        HandlerTimerService timer = HandlerTimerService.getInstance(app);

        AppContext.setAppFront(false);
        timer.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The sleep and the extra idle let work handed off the main thread post back before the
        // empty check, so an empty list means no event rather than a late one.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fast.isEmpty());

        AppContext.setAppFront(true);
        // Another full ten seconds are simulated so a tick falls inside the in-front period.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(Waits.until(() -> !fast.isEmpty()));
        assertTrue(timer.isLive());
        // Stopped so its timer does not keep ticking into later tests.
        timer.stop();
    }
}
