package com.meltetor.sports.sdty3.ui.fragment;

import android.os.Bundle;

/** A list tab of an e-sports tournament page: the tournament and its game travel in the arguments. */
public abstract class BaseLeagueESportsFragment<T> extends BaseListESportsFragment<T> {
    protected long leagueId;
    protected int sportId;

    protected static Bundle leagueArgs(long leagueId, int sportId) {
        Bundle args = new Bundle();
        args.putLong("leagueId", leagueId);
        args.putInt("sportId", sportId);
        return args;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        leagueId = args.getLong("leagueId");
        sportId = args.getInt("sportId");
    }
}
