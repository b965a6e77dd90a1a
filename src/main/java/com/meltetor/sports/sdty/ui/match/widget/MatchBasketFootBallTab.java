package com.meltetor.sports.sdty.ui.match.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltetor.sports.baselib.data.MatchEnum;

/** Football or basketball list tabs (all, hot, search); reports the tab text and position. */
public class MatchBasketFootBallTab extends LinearLayout {

    public interface OnMatchTabSelectedListener {
        void onTabSelected(String name, int position);
    }

    private OnMatchTabSelectedListener listener;
    private int selected = 0;
    private int sportType = 1;

    public MatchBasketFootBallTab(Context context) {
        this(context, null);
    }

    public MatchBasketFootBallTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        build();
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

    private MatchEnum[] tabs() {
        return sportType == 2
                ? new MatchEnum[]{MatchEnum.ALL_BASKETBALL, MatchEnum.HOT_BASKETBALL, MatchEnum.SEARCH}
                : new MatchEnum[]{MatchEnum.ALL_FOOTBALL, MatchEnum.HOT_FOOTBALL, MatchEnum.SEARCH};
    }

    private void build() {
        removeAllViews();
        final MatchEnum[] tabs = tabs();
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(24, 12, 24, 12);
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
            ((TextView) getChildAt(i)).setTextColor(i == selected ? Color.parseColor("#B36716") : Color.GRAY);
        }
        if (notify && listener != null) {
            listener.onTabSelected(title(tabs[position]), position);
        }
    }

    /** Selects a tab by position, as a tap does. */
    public void setViewState(int position) {
        if (position >= 0 && position < getChildCount()) {
            selected = position;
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
