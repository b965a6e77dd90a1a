/*
 * Builds up to four game tabs in the fixed order Dota, LOL, CS, KOG, keeping only those
 * MatchESportConfig enables. A tap runs select to highlight one tab and grey the rest, then passes
 * the tab's text to the listener. No tab is selected until the first tap.
 */
package com.meltetor.sports.sdty3.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltetor.sports.baselib.data.MatchEnum;
import com.meltetor.sports.config.match.MatchESportConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of e-sports game tabs (Dota, LOL, CS, KOG), one per game the config enables. A tap
 * selects the game and tells the listener its name.
 */
public class MatchTypeTab extends LinearLayout {
    /**
     * Holds the tabs in display order; select walks this list.
     */
    private final List<TextView> tabs = new ArrayList<>();
    private OnMatchTabSelectedListener listener;

    public interface OnMatchTabSelectedListener {
        void onMatchTabSelected(String matchName);
    }

    public MatchTypeTab(Context context) {
        this(context, null);
    }

    public MatchTypeTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Each tab's text is the game enum's desc, and that text is what the listener later
        // receives.
        if (MatchESportConfig.isDotaEnabled()) addTab(MatchEnum.DOTA.desc);
        if (MatchESportConfig.isLolEnabled()) addTab(MatchEnum.LOL.desc);
        if (MatchESportConfig.isCsEnabled()) addTab(MatchEnum.CS.desc);
        if (MatchESportConfig.isKogEnabled()) addTab(MatchEnum.KOG.desc);
    }

    private void addTab(String name) {
        TextView tv = new TextView(getContext());
        tv.setText(name);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(24, 8, 24, 8);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setOnClickListener(this::onTabClick);
        tabs.add(tv);
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void onTabClick(View v) {
        // The highlight changes even when no listener is set.
        select((TextView) v);
        if (listener != null) {
            // The name comes from the tab's text, not from an index.
            listener.onMatchTabSelected(((TextView) v).getText().toString());
        }
    }

    /**
     * Exactly one tab ends up selected and coloured; every other tab is reset to the default
     * colour.
     */
    private void select(TextView selected) {
        for (TextView tv : tabs) {
            tv.setSelected(tv == selected);
            tv.setTextColor(Color.parseColor(tv == selected ? "#1565C0" : "#333333"));
        }
    }

    public void setOnMatchTabSelectedListener(OnMatchTabSelectedListener listener) {
        this.listener = listener;
    }

    /** The number of game tabs shown. */
    public int getNum() {
        // 0 to 4, depending on which games the config enables.
        return tabs.size();
    }
}
