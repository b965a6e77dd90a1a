package com.meltetor.sports.baselib.utils.utils.softkey;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import com.meltetor.sports.common.utils.SpUtil;

/**
 * The soft keyboard's height: measured from the window's visible frame while the keyboard shows,
 * kept in SP "KEY_KEYBOARD_HEIGHT", and 260 dp before it was ever measured.
 */
public class KeyboardUtil {

    public static final String KEY_KEYBOARD_HEIGHT = "KEY_KEYBOARD_HEIGHT";
    private static final int DEFAULT_DP = 260;

    private KeyboardUtil() {
    }

    public static int getKeyboardHeight(Context context) {
        int saved = SpUtil.getInt(KEY_KEYBOARD_HEIGHT, 0);
        if (saved > 0) {
            return saved;
        }
        return (int) (DEFAULT_DP * context.getResources().getDisplayMetrics().density);
    }

    /** Measures the keyboard (root view height minus the visible frame), saves it and sizes the panel to it. */
    public static void refreshPanelHeight(Activity activity, View panel) {
        View root = activity.getWindow().getDecorView();
        Rect frame = new Rect();
        root.getWindowVisibleDisplayFrame(frame);
        int keyboard = root.getHeight() - frame.bottom;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowInsets insets = root.getRootWindowInsets();
            if (insets != null) {
                keyboard -= insets.getStableInsetBottom();
            }
        }
        if (keyboard > 0) {
            SpUtil.putInt(KEY_KEYBOARD_HEIGHT, keyboard);
        }
        if (panel != null) {
            ViewGroup.LayoutParams lp = panel.getLayoutParams();
            if (lp != null) {
                lp.height = getKeyboardHeight(activity);
                panel.setLayoutParams(lp);
            }
        }
    }
}
