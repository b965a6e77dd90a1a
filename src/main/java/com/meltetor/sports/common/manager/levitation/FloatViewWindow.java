package com.meltetor.sports.common.manager.levitation;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meltetor.sports.baselib.utils.ActivityHelper;

/**
 * Shows one view (a player or a web view) in a small window over the top screen's content, and puts it
 * back where it came from when the window closes.
 */
class FloatViewWindow {
    private View view;
    private ViewGroup originParent;
    private int originIndex;
    private ViewGroup.LayoutParams originParams;
    private FrameLayout window;

    boolean isShowing() {
        return window != null;
    }

    View getView() {
        return view;
    }

    /** Moves the view into the float window; false when no screen can hold it. */
    boolean show(View target) {
        if (target == null) return false;
        Activity activity = ActivityHelper.getTopActivity();
        if (activity == null || activity.isFinishing()) return false;
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) return false;
        close();
        view = target;
        originParent = target.getParent() instanceof ViewGroup ? (ViewGroup) target.getParent() : null;
        originParams = target.getLayoutParams();
        if (originParent != null) {
            originIndex = originParent.indexOfChild(target);
            originParent.removeView(target);
        }
        int width = activity.getResources().getDisplayMetrics().widthPixels / 2;
        window = new FrameLayout(activity);
        window.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(window, new FrameLayout.LayoutParams(width, width * 9 / 16, Gravity.BOTTOM | Gravity.END));
        return true;
    }

    /** Removes the float window and gives the view back to its old parent; returns the view. */
    View close() {
        View target = view;
        if (window != null) {
            window.removeAllViews();
            if (window.getParent() instanceof ViewGroup) {
                ((ViewGroup) window.getParent()).removeView(window);
            }
            window = null;
        }
        if (target != null && originParent != null && target.getParent() == null) {
            int index = Math.min(originIndex, originParent.getChildCount());
            if (originParams != null) {
                originParent.addView(target, index, originParams);
            } else {
                originParent.addView(target, index);
            }
        }
        view = null;
        originParent = null;
        originParams = null;
        return target;
    }
}
