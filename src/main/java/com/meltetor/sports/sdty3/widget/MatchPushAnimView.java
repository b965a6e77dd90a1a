/*
 * Overlays a vertical list of push events at the top of its frame and hides it on a main-thread
 * timer. showEvents rebuilds the rows, records the events in a list and restarts the timer. When
 * the timer fires, hideEvents clears both the rows and the list. release cancels the timer, clears
 * the view and detaches it from its parent.
 */
package com.meltetor.sports.sdty3.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltetor.sports.baselib.data.AchieveEnum;
import com.meltetor.sports.sdty3.model.MatchPushEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The overlay that shows e-sports score pushes at the top of the screen: one line per event
 * ("host/away: achievement"), hidden again after a few seconds.
 */
public class MatchPushAnimView extends FrameLayout {
    /**
     * Delay in milliseconds before the shown events are hidden.
     */
    static final long SHOW_MILLIS = 4000L;
    private final LinearLayout container;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Mirrors the rows on screen; it is emptied whenever the rows are removed.
     */
    private final List<MatchPushEvent> shown = new ArrayList<>();
    /**
     * A single Runnable instance, so removeCallbacks can cancel the pending hide.
     */
    private final Runnable hideRunnable = this::hideEvents;

    public MatchPushAnimView(Context context) {
        super(context);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(0xCC1F2430);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
        addView(container, lp);
        container.setVisibility(View.GONE);
    }

    /** Shows the events, replacing what was shown, and restarts the hide timer. */
    public void showEvents(List<MatchPushEvent> events) {
        container.removeAllViews();
        shown.clear();
        // An empty or null list hides the overlay at once and starts no new timer.
        if (events == null || events.isEmpty()) {
            container.setVisibility(View.GONE);
            return;
        }
        for (MatchPushEvent event : events) {
            TextView tv = new TextView(getContext());
            tv.setTextColor(Color.WHITE);
            tv.setPadding(24, 12, 24, 12);
            // Team 1 is labelled as the host and any other value as the away team.
            tv.setText((event.getTeam() == 1 ? "主队 " : "客队 ") + AchieveEnum.getDesc(event.getType()));
            container.addView(tv);
            shown.add(event);
        }
        container.setVisibility(View.VISIBLE);
        // Cancelling before posting restarts the 4-second window on each call instead of stacking
        // hides.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, SHOW_MILLIS);
    }

    /**
     * Returns the live list, which later show and hide calls change.
     */
    public List<MatchPushEvent> getShownEvents() {
        return shown;
    }

    private void hideEvents() {
        container.removeAllViews();
        shown.clear();
        container.setVisibility(View.GONE);
    }

    /** Stops the timer and clears the view; the owner drops it afterwards. */
    public void release() {
        // Cancelled first so a pending hide cannot run after the view is detached.
        handler.removeCallbacks(hideRunnable);
        hideEvents();
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
    }
}
