package com.meltetor.sports.sdty.ui.detail.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;

import com.meltetor.sports.baselib.api.entity.AnalysisHistory;
import com.meltetor.sports.baselib.api.entity.MatchTeamInfo;
import com.meltetor.sports.base.utils.TextTinter;
import com.meltetor.sports.sdty.R;

/** How one block of the match analysis (history, recent form, features) binds its head and rows. */
public abstract class AnalysisStrategy {

    protected Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public abstract View bindHeader(View view, AnalysisHistory history);

    public abstract View bindItem(View view, AnalysisHistory history, MatchTeamInfo data);

    /** A count from the server; empty or not a number counts as 0. */
    protected static int toInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A bar segment as wide as its count; an empty segment takes no room. */
    protected static LinearLayout.LayoutParams createWeightParams(int weight, boolean last) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,
                Math.max(0, weight));
        if (!last) {
            params.rightMargin = 2;
        }
        return params;
    }

    /** A score or handicap from the server; empty or not a number counts as 0. */
    protected static float toFloat(String value) {
        try {
            return value == null ? 0f : Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * The team name in its result's colour: a win (result > 0) red, a loss (result < 0) blue, a
     * draw plain.
     */
    protected SpannableString tintByResult(int result, String name) {
        if (result > 0) {
            return TextTinter.tint(context, name, R.color.color_ffda5f54);
        }
        if (result < 0) {
            return TextTinter.tint(context, name, R.color.color_3cb8ff);
        }
        return new SpannableString(name == null ? "" : name);
    }

    /** Same as tintByResult(int, String) with the result as text ("1", "0", "-1"). */
    protected SpannableString tintByResult(String result, String name) {
        return tintByResult(toInt(result), name);
    }

    /**
     * The day of a match time from the server: a timestamp (seconds or milliseconds) gives
     * "yyyy-MM-dd"; any other text is shown as it is, null as "".
     */
    protected static String formatMatchTime(String matchTime) {
        if (matchTime == null) {
            return "";
        }
        String value = matchTime.trim();
        if (!value.matches("\\d{9,13}")) {
            return value;
        }
        long time = Long.parseLong(value);
        if (time < 100000000000L) {
            time *= 1000L;
        }
        return com.meltetor.sports.baselib.utils.TimeUtils.formatDate(time);
    }
}
