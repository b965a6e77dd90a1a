/*
 * Gives any screen loading, empty, error and hidden states by looking up its placeholder view on
 * each call. With no placeholder each call does nothing: BaseFragment gives none by default, while
 * BaseRcvFragment gives its status view.
 */
package com.meltetor.sports.common.base;

import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;

/** The page states a screen shows in its placeholder view; without one they do nothing. */
public interface PageStateHost {

    PlaceholderView getPlaceholderView();

    default void showPageLoading() {
        PlaceholderView placeholderView = getPlaceholderView();
        if (placeholderView != null) {
            placeholderView.showLoading();
        }
    }

    default void showPageEmpty() {
        // Passes no text, so the placeholder's own empty text is left to it.
        showPageEmpty(null);
    }

    default void showPageEmpty(String text) {
        PlaceholderView placeholderView = getPlaceholderView();
        if (placeholderView != null) {
            placeholderView.showEmpty(text);
        }
    }

    default void showPageError(String text) {
        PlaceholderView placeholderView = getPlaceholderView();
        if (placeholderView != null) {
            placeholderView.showError(text);
        }
    }

    default void hidePageLoading() {
        PlaceholderView placeholderView = getPlaceholderView();
        if (placeholderView != null) {
            placeholderView.hide();
        }
    }
}
