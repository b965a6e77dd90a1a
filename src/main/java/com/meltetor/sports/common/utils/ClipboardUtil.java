/*
 * Reads or empties the system clipboard through a ClipboardManager looked up from the given
 * context; a null context or a missing service makes clear do nothing and getText return "".
 */
package com.meltetor.sports.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/** Reads and clears the system clipboard's text. */
public class ClipboardUtil {
    public static void clear(Context context) {
        ClipboardManager cm = manager(context);
        if (cm != null) {
            // Clearing sets an empty plain-text clip with an empty label in place of the current
            // one, rather than removing the clip.
            cm.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }

    /** The clipboard's first text, or "" when it holds none. */
    public static String getText(Context context) {
        ClipboardManager cm = manager(context);
        if (cm == null || !cm.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // coerceToText also yields text for an item that is not plain text; items after the first
        // are ignored.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    private static ClipboardManager manager(Context context) {
        return context == null ? null : (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
