/*
 * Shows the league and a score line for the room's match. initView observes
 * CommonMatchVM.matchInfo, and initData asks for it once with the match id from roomParams. A
 * result fills the league text and a line of the form "host  hostScore - awayScore  away". A
 * failure clears only the score text. There is no retry or reload.
 */
package com.meltetor.sports.main.liveroom.fragment;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltetor.sports.baselib.utils.DefaultV;
import com.meltetor.sports.common.data.bean.MatchInfo;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.vm.CommonMatchVM;
import com.meltetor.sports.launcher.entity.LiveRoomParams;
import com.meltetor.sports.main.R;

/** The match strip of a live room about a match: league, teams and score, loaded once. */
public class LiveMatchDetailFragment extends BaseLiveRoomFragment {
    private CommonMatchVM matchVM;
    private TextView leagueView;
    private TextView scoreView;

    public static LiveMatchDetailFragment newInstance(LiveRoomParams roomParams) {
        LiveMatchDetailFragment fragment = new LiveMatchDetailFragment();
        fragment.setArguments(roomArgs(roomParams));
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_live_match_detail;
    }

    @Override
    protected void initVM() {
        // The view model is scoped to this fragment, not to the activity.
        matchVM = getViewModel(CommonMatchVM.class);
    }

    @Override
    protected void initView() {
        leagueView = findView(R.id.main_match_league);
        scoreView = findView(R.id.main_match_score);
        matchVM.matchInfo.observe(getViewLifecycleOwner(), new LiveDataObserver<MatchInfo>() {
            @Override
            public void onSuccess(MatchInfo info) {
                // A null result leaves whatever text is already shown.
                if (info == null) {
                    return;
                }
                leagueView.setText(info.getLeagueName());
                // For example, host "A" with score "2" and away "B" with score "1" gives "A  2 - 1
                // B".
                scoreView.setText(DefaultV.orEmpty(info.getHostName()) + "  " + DefaultV.orEmpty(info.getHostScore()) + " - "
                        + DefaultV.orEmpty(info.getAwayScore()) + "  " + DefaultV.orEmpty(info.getAwayName()));
            }

            @Override
            public void onError(int code, @Nullable String message) {
                // The league text keeps its earlier value; only the score line is cleared.
                scoreView.setText("");
            }
        });
    }

    @Override
    protected void initData() {
        // The match id comes from the room params that BaseLiveRoomFragment read from the
        // arguments.
        matchVM.loadMatchInfo(roomParams.getMatchId());
    }
}
