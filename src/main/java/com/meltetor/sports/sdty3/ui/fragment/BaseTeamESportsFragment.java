/*
 * Gives the list tabs of a team page their shared setup: teamArgs packs the team and game ids,
 * getIntentData reads them back into teamId and sportId, and initVM fetches the one
 * CompetitionTeamVM that subclasses request from and observe.
 */
package com.meltetor.sports.sdty3.ui.fragment;

import android.os.Bundle;

import com.meltetor.sports.sdty3.vm.CompetitionTeamVM;

/** A list tab of an e-sports team page: the team and its game travel in the arguments. */
public abstract class BaseTeamESportsFragment<T> extends BaseListESportsFragment<T> {
    protected int teamId;
    protected int sportId;
    protected CompetitionTeamVM viewModel;

    protected static Bundle teamArgs(int teamId, int sportId) {
        Bundle args = new Bundle();
        args.putInt("teamId", teamId);
        args.putInt("sportId", sportId);
        return args;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // Absent arguments or keys read as 0, so both ids fall back to 0 rather than failing.
        teamId = args.getInt("teamId");
        sportId = args.getInt("sportId");
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(CompetitionTeamVM.class);
    }
}
