/*
 * Shows one of two child lineup tables in a container, switched by taps on the host and guest name
 * views. Each table is made on first use and found again by its tag, "host" or "guest", in the
 * child fragment manager, so switching back reuses it rather than making it again. initData opens
 * on the host's side.
 */
package com.meltetor.sports.sdty.ui.detail.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.data.MatchItemBean;

/**
 * A football match's line-ups: the host's or the guest's, each in a lineup table
 * (FootballLineUpTableFragment); the two team names above switch between them.
 */
public class FootballMatchBattleArrayFragment extends BaseRefreshFragment {

    private MatchItemBean match;
    private TextView hostView;
    private TextView guestView;

    public static FootballMatchBattleArrayFragment newInstance(MatchItemBean match, int type) {
        FootballMatchBattleArrayFragment fragment = new FootballMatchBattleArrayFragment();
        Bundle args = new Bundle();
        args.putSerializable("match", match);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sdty_fragment_battle_array;
    }

    @Override
    protected void getIntentData() {
        match = getArguments() == null ? null : (MatchItemBean) getArguments().getSerializable("match");
        // A blank match lets the name and id getters run when the arguments carry no match.
        if (match == null) {
            match = new MatchItemBean();
        }
    }

    @Override
    protected void initView() {
        hostView = findView(R.id.sdty_battle_host);
        guestView = findView(R.id.sdty_battle_guest);
        hostView.setText(match.getHostTeamName());
        guestView.setText(match.getGuestTeamName());
    }

    @Override
    protected void bindEvent() {
        hostView.setOnClickListener(v -> showTeam(true));
        guestView.setOnClickListener(v -> showTeam(false));
    }

    @Override
    protected void initData() {
        showTeam(true);
    }

    /** Shows the lineup table of the host (or the guest), made once and kept. */
    private void showTeam(boolean host) {
        // Exactly one of the two names is marked selected.
        hostView.setSelected(host);
        guestView.setSelected(!host);
        String tag = host ? "host" : "guest";
        // Looked up by tag so a table made earlier is reused instead of being added a second time.
        Fragment shown = getChildFragmentManager().findFragmentByTag(tag);
        Fragment other = getChildFragmentManager().findFragmentByTag(host ? "guest" : "host");
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (shown == null) {
            shown = new FootballLineUpTableFragment();
            Bundle args = new Bundle();
            args.putBoolean("isHost", host);
            // The table gets isHost, the match id, this side's team id and the season id as they
            // are when it is made; later taps pass nothing new.
            args.putInt("matchId", match.getMatchId());
            args.putString("teamId", host ? match.getHostTeamId() : match.getGuestTeamId());
            args.putInt("seasonId", match.getSeasonId());
            shown.setArguments(args);
            transaction.add(R.id.sdty_battle_container, shown, tag);
        }
        if (other != null) {
            // Hiding rather than removing keeps the other table alive with its state.
            transaction.hide(other);
        }
        // commitAllowingStateLoss lets a switch go through even after the state is saved, though
        // such a change can be lost if the state is restored.
        transaction.show(shown).commitAllowingStateLoss();
    }

    @Override
    protected void processClick(View v) {
    }
}
