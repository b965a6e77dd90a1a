package com.meltetor.sports.sdty.ui.detail.support;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.Predicate;

/**
 * Looks on a screen for text in a shown TextView under a root view (list rows only once laid out), also
 * with room in the window, or for a view of a type.
 */
public final class Screen {

    private Screen() {
    }

    public static boolean shows(View root, String text) {
        return holds(root, text, View::isShown);
    }

    /** Like shows, but the TextView also has room: width and height above 0 and inside its window. */
    public static boolean seen(View root, String text) {
        return holds(root, text, Screen::sized);
    }

    private static boolean holds(View root, String text, Predicate<View> visible) {
        if (root instanceof TextView && visible.test(root) && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (holds(group.getChildAt(i), text, visible)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The view is shown with width and height above 0 and lies at least in part inside its window. */
    public static boolean sized(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && at[0] < window.getWidth()
                && at[1] < window.getHeight() && at[0] + view.getWidth() > 0 && at[1] + view.getHeight() > 0;
    }

    /** The first view of the type under root (root included), or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
