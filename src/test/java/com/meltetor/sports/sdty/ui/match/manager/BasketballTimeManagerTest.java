/*
 * Starts the basketball clock manager and the shared polling ticker, posts one running
 * first-quarter status for match 9 on status_basketball, lets the main looper run about three
 * seconds, then checks the times posted back on KEY_REFRESH_BASKETBALL_LIST_TIME.
 */
package com.meltetor.sports.sdty.ui.match.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.data.match.ConstantStatusCode;
import com.meltetor.sports.common.im.entity.PsStatus;
import com.meltetor.sports.utils.PollingTimeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The basketball list's local match clock takes a pushed running match and counts its
 * remaining time down each second, posting the new time for the list.
 */
@RunWith(RobolectricTestRunner.class)
public class BasketballTimeManagerTest {

    @Test
    public void pushedRunningClockCountsDown() {
        List<Long> posted = new ArrayList<>();
        // Only match 9 is recorded, so posts for other matches on the shared bus cannot shift the
        // indexes checked below.
        LiveEventBus.get("KEY_REFRESH_BASKETBALL_LIST_TIME", PsStatus.class)
                .observeForever(s -> { if (s.getMatchId() == 9) posted.add(s.getTimePlayed()); });
        BasketballTimeManager.instance.start();
        PollingTimeHelper.INSTANCE.start(1);

        PsStatus status = new PsStatus(9, 2, 2, ConstantStatusCode.BASKETBALL_FIRST_QUARTER, "", 0);
        // With 600 left and the clock running, one tick gives 599 and the next 598.
        status.setTimeRemaining(600);
        status.setTimeRunning(1);
        LiveEventBus.get("status_basketball", PsStatus.class).post(status);
        // 3100 ms leaves room past the second tick, which is all the assertions need.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        // The singleton ticker is stopped before asserting so it does not keep running after this
        // test.
        PollingTimeHelper.INSTANCE.stop();

        assertTrue(posted.toString(), posted.size() >= 2);
        assertEquals(599L, (long) posted.get(0));
        assertEquals(598L, (long) posted.get(1));
    }
}
