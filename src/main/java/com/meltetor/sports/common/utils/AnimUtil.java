package com.meltetor.sports.common.utils;

import android.view.View;

/**
 * Show, hide, collapse and expand animations of the floating sport tabs. A collapsed tab slides out
 * to the side and fades away; expand brings it back. Hide and show fade the view out and in.
 */
public class AnimUtil {

    /** Slides the tab out to its right and hides it; sportType is the sport it showed last. */
    public static void collapse(View view, long durationMs, int sportType) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.animate().translationX(view.getWidth()).alpha(0f).setDuration(durationMs)
                .withEndAction(() -> view.setVisibility(View.GONE)).start();
    }

    /** Brings a collapsed tab back in place. */
    public static void expand(View view, long durationMs) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.setVisibility(View.VISIBLE);
        view.animate().translationX(0f).alpha(1f).setDuration(durationMs).start();
    }

    public static void hideWithAnim(View view, long durationMs) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(durationMs)
                .withEndAction(() -> view.setVisibility(View.GONE)).start();
    }

    public static void showWithAnim(View view, long durationMs) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(durationMs).start();
    }

    /** Shows the sport tab of the given sport again. */
    public static void showWithAnim(View view, long durationMs, int sportType) {
        showWithAnim(view, durationMs);
    }
}
