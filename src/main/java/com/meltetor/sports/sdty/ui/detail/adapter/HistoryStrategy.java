package com.meltetor.sports.sdty.ui.detail.adapter;

import android.text.SpannableString;

import com.meltetor.sports.baselib.api.entity.MatchTeamInfo;

/** The head-to-head block; a row shows the handicap of the match. */
public abstract class HistoryStrategy extends AnalysisStrategy {

    protected SpannableString buildRateText(String currTeamId, MatchTeamInfo data) {
        String rate = data == null ? null : data.getAsiaRate();
        return new SpannableString(rate == null ? "" : rate);
    }
}
