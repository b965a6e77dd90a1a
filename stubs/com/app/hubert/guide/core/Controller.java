// Stand-in for NewbieGuide's Controller: shows the guide pages over the activity, one per tap, then removes them.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.RelativeGuide;

import java.util.List;

public class Controller {

    private final Activity activity;
    private final String label;
    private final boolean alwaysShow;
    private final int showCounts;
    private final List<GuidePage> pages;
    private final OnGuideChangedListener listener;
    private FrameLayout overlay;
    private int index;

    Controller(Activity activity, String label, boolean alwaysShow, int showCounts, List<GuidePage> pages,
               OnGuideChangedListener listener) {
        this.activity = activity;
        this.label = label;
        this.alwaysShow = alwaysShow;
        this.showCounts = showCounts;
        this.pages = pages;
        this.listener = listener;
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
    }

    /** Shows the guide unless it was shown the allowed number of times already. */
    public void show() {
        if (activity == null || pages.isEmpty() || overlay != null) {
            return;
        }
        int shown = prefs().getInt(label, 0);
        if (!alwaysShow && shown >= Math.max(1, showCounts)) {
            return;
        }
        prefs().edit().putInt(label, shown + 1).apply();
        overlay = new FrameLayout(activity);
        // The overlay is only a dimmed full-screen layer; highlighted views and rects get no
        // cleared hole in this stub, unlike NewbieGuide, which cuts the highlight shapes out of
        // its background.
        overlay.setBackgroundColor(0xB3000000);
        overlay.setClickable(true);
        overlay.setOnClickListener(v -> showPage(index + 1));
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onShowed(this);
        }
        showPage(0);
    }

    private void showPage(int position) {
        if (position >= pages.size()) {
            remove();
            return;
        }
        index = position;
        overlay.removeAllViews();
        GuidePage page = pages.get(position);
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (page.layoutRes != 0) {
            View view = inflater.inflate(page.layoutRes, overlay, false);
            overlay.addView(view);
            if (page.onLayoutInflatedListener != null) {
                page.onLayoutInflatedListener.onLayoutInflated(view, this);
            }
        }
        for (int i = 0; i < page.views.size(); i++) {
            View target = page.views.get(i);
            RelativeGuide guide = page.relativeGuides.get(i);
            if (guide == null) {
                continue;
            }
            View view = inflater.inflate(guide.layout, overlay, false);
            int[] loc = new int[2];
            target.getLocationInWindow(loc);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
            lp.leftMargin = loc[0];
            // Any gravity other than TOP puts the layout below the view in this stub, unlike
            // NewbieGuide's RelativeGuide, which places it to the left or right for those
            // gravities.
            lp.topMargin = guide.gravity == Gravity.TOP ? Math.max(0, loc[1] - guide.padding)
                    : loc[1] + target.getHeight() + guide.padding;
            overlay.addView(view, lp);
        }
    }

    /** Removes the guide. */
    public void remove() {
        if (overlay == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent != null) {
            parent.removeView(overlay);
        }
        overlay = null;
        if (listener != null) {
            listener.onRemoved(this);
        }
    }
}
