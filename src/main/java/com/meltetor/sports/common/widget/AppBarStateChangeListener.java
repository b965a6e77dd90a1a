/*
 * Classifies each app bar offset into one of three states and calls the subclass only on a change.
 */
package com.meltetor.sports.common.widget;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Turns AppBarLayout offsets into EXPANDED / COLLAPSED / IDLE changes; onStateChanged runs only when the
 * state changes.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    /**
     * Starting at IDLE means an offset mid-scroll reports nothing until the state first differs.
     */
    private State currentState = State.IDLE;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != currentState) {
            currentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
