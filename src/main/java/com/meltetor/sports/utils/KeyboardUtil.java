package com.meltetor.sports.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.meltetor.sports.baselib.utils.utils.softkey.KPSwitchFSPanelLinearLayout;

import java.util.WeakHashMap;

/**
 * The soft keyboard of an activity: its height (measured from the window's visible frame while it is up,
 * else the last height seen, else a default), hiding it, and sizing a panel that takes its place.
 */
public class KeyboardUtil {
    private static final int DEFAULT_HEIGHT_DP = 260;
    private static final WeakHashMap<Activity, Integer> HEIGHTS = new WeakHashMap<>();

    public static int getKeyboardHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        View decor = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        int covered = decor.getRootView().getHeight() - visible.bottom;
        if (covered > decor.getRootView().getHeight() / 5) {
            HEIGHTS.put(activity, covered);
            return covered;
        }
        Integer last = HEIGHTS.get(activity);
        if (last != null) {
            return last;
        }
        return (int) (DEFAULT_HEIGHT_DP * activity.getResources().getDisplayMetrics().density);
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        View target = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    /** Gives the panel the keyboard's height, so swapping the two does not move the screen. */
    public static void refreshPanelHeight(Activity activity, KPSwitchFSPanelLinearLayout panel) {
        if (panel == null) {
            return;
        }
        int height = getKeyboardHeight(activity);
        ViewGroup.LayoutParams lp = panel.getLayoutParams();
        if (lp != null && lp.height != height) {
            lp.height = height;
            panel.setLayoutParams(lp);
        }
    }

    /** Forgets what was measured for the activity. */
    public static void release(Activity activity) {
        HEIGHTS.remove(activity);
    }
}
