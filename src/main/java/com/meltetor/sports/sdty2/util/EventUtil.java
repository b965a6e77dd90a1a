/*
 * Wraps one LiveEventBus channel for FinishMatchEvent, so posters and observers on any screen meet
 * on a single key.
 */
package com.meltetor.sports.sdty2.util;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.sdty2.model.entity.FinishMatchEvent;

public class EventUtil {
    /**
     * Posting and observing must use the same key string, so change both together.
     */
    public static void postFinishMatchEvent(FinishMatchEvent event) {
        LiveEventBus.get("KEY_FINISH_MATCH_SELECT", FinishMatchEvent.class).post(event);
    }

    public static void observeFinishMatchEvent(LifecycleOwner owner, Observer<FinishMatchEvent> observer) {
        LiveEventBus.get("KEY_FINISH_MATCH_SELECT", FinishMatchEvent.class).observe(owner, observer);
    }

}
