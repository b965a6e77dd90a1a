package com.meltetor.sports.sdty1.support;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Reads what a screen shows: the texts of the views under a root.
 */
public final class Screen {

    private Screen() {
    }

    /** True when a shown TextView under root has exactly this text. */
    public static boolean shows(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView) {
            return text.contentEquals(((TextView) root).getText());
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
