/*
 * Checks that RxScheduler.runAsync calls the supplier once and hands its value to the consumer,
 * polling until delivery.
 */
package com.meltetor.sports.common.baserx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * runAsync runs the background work once and hands its result to the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class RxSchedulerTest {

    @Test
    public void backgroundWorkRunsOnceAndItsResultIsDelivered() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        List<Integer> delivered = new ArrayList<>();
        // incrementAndGet returns 1 on its first call, so a delivered 1 shows the value came from
        // that single run.
        RxScheduler.runAsync(runs::incrementAndGet, delivered::add);
        assertTrue(Waits.until(() -> !delivered.isEmpty()));
        // Read after delivery, so a second run made before then would show here as 2.
        assertEquals(1, runs.get());
        assertEquals(Integer.valueOf(1), delivered.get(0));
    }
}
