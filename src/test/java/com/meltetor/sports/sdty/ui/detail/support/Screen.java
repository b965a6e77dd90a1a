package com.meltetor.sports.sdty.ui.detail.support;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Looks for text on a screen: in a shown TextView under a root view (list rows only once laid out). */
public final class Screen {

    private Screen() {
    }

    public static boolean shows(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return true;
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
