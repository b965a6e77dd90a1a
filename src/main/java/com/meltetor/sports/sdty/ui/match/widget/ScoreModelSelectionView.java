/*
 * A vertical list of three mode labels. A tap on a label, or a direct call to select, stores the
 * mode index in the score settings and in SpUtil, recolours the labels from the stored value, then
 * tells the listener. show repaints the highlight from the settings before making the view
 * visible, so a mode changed elsewhere is shown correctly.
 */
package com.meltetor.sports.sdty.ui.match.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.sdty.utils.Constants;

/**
 * Picker of the football list mode (0 simple, 1 standard, 2 data). The choice is kept in the
 * score settings and in SP "f_score_model", then reported with whether it changed.
 */
public class ScoreModelSelectionView extends LinearLayout {

    /** A chosen mode. */
    public static class ScoreModeSelection {
        public final int mode;

        public ScoreModeSelection(int mode) {
            this.mode = mode;
        }
    }

    public interface OnScoreModeSelectionListener {
        void onModeSelected(ScoreModeSelection selection, boolean modeChanged);
    }

    private static final String[] TITLES = {"Simple", "Standard", "Data"};
    private OnScoreModeSelectionListener listener;

    public ScoreModelSelectionView(Context context) {
        this(context, null);
    }

    public ScoreModelSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // A label's index is its mode number, so the order of TITLES must match modes 0, 1 and 2.
        for (int i = 0; i < TITLES.length; i++) {
            final int mode = i;
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(24, 16, 24, 16);
            tv.setText(TITLES[i]);
            tv.setOnClickListener(v -> select(mode));
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnScoreModeSelectionListener(OnScoreModeSelectionListener listener) {
        this.listener = listener;
    }

    public void select(int mode) {
        // The old mode is read before it is overwritten so the listener can tell a change from a
        // repeat: picking 1 while 1 is stored reports modeChanged as false.
        int old = Constants.ScoreSetConstant.Companion.getScoreModel();
        Constants.ScoreSetConstant.Companion.setScoreModel(mode);
        SpUtil.putInt("f_score_model", mode);
        // mark reads the mode back from the settings, so it must run after setScoreModel.
        mark();
        if (listener != null) {
            listener.onModeSelected(new ScoreModeSelection(mode), old != mode);
        }
    }

    private void mark() {
        int mode = Constants.ScoreSetConstant.Companion.getScoreModel();
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == mode ? Color.parseColor("#A84300") : Color.DKGRAY);
        }
    }

    public void show() {
        mark();
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
