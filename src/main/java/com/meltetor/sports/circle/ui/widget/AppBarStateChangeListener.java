/*
 * Turns AppBarLayout offset callbacks into three states and calls onStateChanged only when the
 * state changes. An offset of 0 means EXPANDED, and an absolute offset of at least the total
 * scroll range means COLLAPSED. Anything in between is IDLE.
 */
package com.meltetor.sports.circle.ui.widget;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }
    /**
     * Starting at IDLE means a first callback in the middle range reports nothing. A first
     * callback at offset 0 reports EXPANDED.
     */
    private State state = State.IDLE;
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (i == 0) {
            if (state != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            state = State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            if (state != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            state = State.COLLAPSED;
        } else {
            if (state != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            state = State.IDLE;
        }
    }
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
