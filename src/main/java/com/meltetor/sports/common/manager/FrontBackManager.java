/*
 * Keeps one process-wide list of listeners and relays foreground and background changes to them.
 * Adding ignores null and a listener already in the list, and the two notify methods call every
 * registered listener in the order they were added.
 */
package com.meltetor.sports.common.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners when the app goes to the background or comes back (BaseApplication calls notify*).
 */
public class FrontBackManager {

    public interface OnFrontBackListener {
        void onFront();

        void onBack();
    }

    private static final FrontBackManager INSTANCE = new FrontBackManager();
    private final List<OnFrontBackListener> listeners = new ArrayList<>();

    public static FrontBackManager getInstance() {
        return INSTANCE;
    }

    public void addListener(OnFrontBackListener listener) {
        // contains uses equals, so adding the same listener twice still gets it called only once
        // per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnFrontBackListener listener) {
        listeners.remove(listener);
    }

    public void notifyFront() {
        // A copy is iterated so a listener may remove itself, or add another, inside its callback
        // without a ConcurrentModificationException.
        for (OnFrontBackListener l : new ArrayList<>(listeners)) {
            l.onFront();
        }
    }

    public void notifyBack() {
        for (OnFrontBackListener l : new ArrayList<>(listeners)) {
            l.onBack();
        }
    }

    // The names other callers use.
    public void registerListener(OnFrontBackListener listener) {
        addListener(listener);
    }

    public void unregisterListener(OnFrontBackListener listener) {
        removeListener(listener);
    }

    public void clear() {
        listeners.clear();
    }
}
