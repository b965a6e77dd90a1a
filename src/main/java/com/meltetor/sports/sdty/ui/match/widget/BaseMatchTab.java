package com.meltetor.sports.sdty.ui.match.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltetor.sports.baselib.data.MatchEnum;

/**
 * A row of text tabs built from MatchEnum values; a tap on any tab but search selects it and reports
 * the tab text and the subclass's value for it (its MatchEnum code unless the subclass says otherwise).
 */
public abstract class BaseMatchTab extends LinearLayout {

    public interface OnMatchTabSelectedListener {
        void onTabSelected(String name, int value);
    }

    private OnMatchTabSelectedListener listener;
    private int selected = 0;
    protected int sportType;

    protected BaseMatchTab(Context context, AttributeSet attrs, int sportType) {
        super(context, attrs);
        this.sportType = sportType;
        setOrientation(HORIZONTAL);
        build();
    }

    /** The tabs for the current sportType, in order. */
    protected abstract MatchEnum[] tabs();

    /** The value the listener gets for a tapped tab. */
    protected int valueOf(int position, MatchEnum tab) {
        return tab.code;
    }

    public void setOnMatchTabSelectedListener(OnMatchTabSelectedListener listener) {
        this.listener = listener;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
        build();
    }

    public int getSelected() {
        return selected;
    }

    private void build() {
        removeAllViews();
        final MatchEnum[] tabs = tabs();
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(4, 12, 4, 12);
            tv.setText(title(tabs[i]));
            tv.setOnClickListener(v -> select(position, true));
            addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        select(Math.min(selected, tabs.length - 1), false);
    }

    private void select(int position, boolean notify) {
        MatchEnum[] tabs = tabs();
        if (tabs[position] != MatchEnum.SEARCH) {
            selected = position;
        }
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == selected ? Color.parseColor("#A84300") : Color.DKGRAY);
        }
        if (notify && listener != null) {
            listener.onTabSelected(title(tabs[position]), valueOf(position, tabs[position]));
        }
    }

    /** Selects a tab by position, as a tap does. */
    public void setViewState(int position) {
        if (position >= 0 && position < getChildCount()) {
            select(position, false);
        }
    }

    private static String title(MatchEnum e) {
        switch (e) {
            case SEARCH: return "Search";
            case TENNIS_BALL: return "Tennis";
            case BASE_BALL: return "Baseball";
            case HOT_FOOTBALL:
            case HOT_BASKETBALL: return "Hot";
            case MATCH_FOOTBALL_HOST:
            case MATCH_BASKETBALL_HOST: return "Home";
            case MATCH_FOOTBALL_AWAY:
            case MATCH_BASKETBALL_AWAY: return "Away";
            case MATCH_FOOTBALL_HALF_UP: return "1st half";
            case MATCH_FOOTBALL_HALF_DOWN: return "2nd half";
            default: return "All";
        }
    }
}
