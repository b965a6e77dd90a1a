package com.meltetor.sports.sdty.ui.detail.adapter;

import android.text.SpannableString;

import com.meltetor.sports.baselib.api.entity.MatchTeamInfo;

/** The recent-form block of one team; a row shows the handicap result from that team's side. */
public abstract class RecentStrategy extends AnalysisStrategy {

    protected abstract SpannableString buildRateText(String currTeamId, MatchTeamInfo data);
}
