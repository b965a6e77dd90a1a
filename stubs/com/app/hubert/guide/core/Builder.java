// Stand-in for NewbieGuide's Builder: collects a guide's label, pages and listener; show() shows it.
package com.app.hubert.guide.core;

import android.app.Activity;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class Builder {

    private final Activity activity;
    private String label = "guide";
    private boolean alwaysShow;
    private int showCounts = 1;
    private final List<GuidePage> pages = new ArrayList<>();
    private OnGuideChangedListener listener;

    public Builder(Activity activity) {
        this.activity = activity;
    }

    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    /** Shows the guide every time, not only the first. */
    public Builder alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    /** How many times the guide may be shown (0 or 1: once). */
    public Builder setShowCounts(int showCounts) {
        this.showCounts = showCounts;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        pages.add(page);
        return this;
    }

    public Builder setOnGuideChangedListener(OnGuideChangedListener listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the guide. */
    public Controller show() {
        Controller controller = new Controller(activity, label, alwaysShow, showCounts, pages, listener);
        controller.show();
        return controller;
    }
}
