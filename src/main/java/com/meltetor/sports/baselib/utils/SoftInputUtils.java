/*
 * Shows the keyboard for an edit text and hides it for an activity's focused view, both through
 * InputMethodManager. It also keeps a static registry of views, held weakly, and isNoHideView
 * checks a view against that registry by identity.
 */
package com.meltetor.sports.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Showing and hiding the soft keyboard. Views named by setNoHideViews or attach (emoji toggles,
 * pickers) are ones whose taps must not close the keyboard; {@link #isNoHideView} tells them.
 */
public class SoftInputUtils {

    /**
     * Weak references let a registered view be collected once nothing else holds it.
     */
    private static final List<WeakReference<View>> noHideViews = new ArrayList<>();

    private SoftInputUtils() {
    }

    public static void showSoftInput(EditText editText) {
        if (editText == null) {
            return;
        }
        // Focus comes first, so the keyboard attaches to this field.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Hides the keyboard of the activity's focused view (or its window). */
    public static void hideSoftInput(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view still supplies the window token that
            // hideSoftInputFromWindow needs.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void setNoHideViews(View... views) {
        for (View v : views) {
            if (v != null) {
                noHideViews.add(new WeakReference<>(v));
            }
        }
    }

    public static void attach(View view) {
        setNoHideViews(view);
    }

    public static boolean isNoHideView(View view) {
        for (WeakReference<View> ref : noHideViews) {
            // The comparison is by identity, so an equal but different view does not match.
            if (ref.get() == view) {
                return true;
            }
        }
        return false;
    }
}
