/*
 * Keeps weak references to the last shown input and to the no-hide views, so neither keeps a
 * screen alive. shouldHideSoftInput tests a touch's raw screen point against their on-screen
 * rectangles. hideSoftInput takes its window token from a given View, else from the Activity's
 * focused view or decor view, else from the recorded input.
 */
package com.meltetor.sports.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows and hides the soft keyboard. The input last shown (showSoftInput) and the views set with
 * setNoHideViews/attach decide whether a touch should close it: a touch outside all of them does.
 */
public class SoftInputUtils {
    private static WeakReference<EditText> currentInput = new WeakReference<>(null);
    /**
     * Views that have been collected stay in the list as empty references until setNoHideViews
     * clears it, and attaching the same view twice adds it twice.
     */
    private static final List<WeakReference<View>> noHideViews = new ArrayList<>();

    /** A view (an emoji button) whose touches leave the keyboard open. */
    public static void attach(View view) {
        if (view != null) {
            noHideViews.add(new WeakReference<>(view));
        }
    }

    public static void setNoHideViews(View... views) {
        // Replaces the whole set, whereas attach adds to it.
        noHideViews.clear();
        if (views != null) {
            for (View view : views) {
                attach(view);
            }
        }
    }

    /** Hides the keyboard; the argument is an Activity, a View or any Context. */
    public static void hideSoftInput(Object target) {
        View view = null;
        Context context = null;
        if (target instanceof View) {
            view = (View) target;
            context = view.getContext();
        } else if (target instanceof Context) {
            context = (Context) target;
            Activity activity = findActivity(context);
            if (activity != null) {
                // Falls back to the decor view when nothing has focus, since any view of the
                // window carries its token.
                view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
            }
        }
        if (view == null) {
            // A null target, or a Context with no Activity behind it, falls back to the last shown
            // input.
            view = currentInput.get();
        }
        if (view == null) {
            return;
        }
        if (context == null) {
            context = view.getContext();
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Whether a touch falls outside the current input and every no-hide view. */
    public static boolean shouldHideSoftInput(MotionEvent event) {
        EditText input = currentInput.get();
        // With no recorded input, or one no longer attached to a window, returns false and nothing
        // is hidden.
        if (event == null || input == null || !input.isAttachedToWindow()) {
            return false;
        }
        if (contains(input, event)) {
            return false;
        }
        for (WeakReference<View> ref : noHideViews) {
            View view = ref.get();
            // Hidden views are ignored, so the old area of a gone button does not keep the
            // keyboard open.
            if (view != null && view.isShown() && contains(view, event)) {
                return false;
            }
        }
        return true;
    }

    public static void showSoftInput(EditText editText) {
        if (editText == null) {
            return;
        }
        // Recorded before showing the keyboard, so later touches are tested against this input.
        currentInput = new WeakReference<>(editText);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private static boolean contains(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        // The rectangle and the touch both use screen coordinates. A view at (100, 200) sized
        // 50x40 contains (120, 230) but not (160, 230), because the right edge is exclusive.
        return rect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity appears; reaching a base that is not a
        // wrapper returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
