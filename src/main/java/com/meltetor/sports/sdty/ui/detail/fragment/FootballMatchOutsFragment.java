package com.meltetor.sports.sdty.ui.detail.fragment;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.sdty.data.MatchItemBean;

import java.util.HashMap;
import java.util.Map;

/** A football match's events (goals, cards, substitutions) by minute; msgAdapter follows the match status. */
public class FootballMatchOutsFragment extends RemoteListFragment {

    public static final String PATH = StringChartEncrypt.chartString091 + "-score/app/football/match/events";

    /** The events list; it marks the rows of a finished match. */
    public MatchMsgAdapter msgAdapter;

    public static FootballMatchOutsFragment newInstance(MatchItemBean match) {
        FootballMatchOutsFragment fragment = new FootballMatchOutsFragment();
        Bundle args = new Bundle();
        args.putSerializable("match", match);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String path() {
        return PATH;
    }

    @Override
    protected Map<String, Object> params() {
        Map<String, Object> params = new HashMap<>();
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        MatchItemBean match = (MatchItemBean) args.getSerializable("match");
        params.put("matchId", match == null ? 0 : match.getMatchId());
        return params;
    }

    @Override
    protected String[] head() {
        return new String[]{"Minute", "Home", "Event", "Away"};
    }

    @Override
    protected BaseQuickAdapter<Object, BaseViewHolder> createAdapter() {
        msgAdapter = new MatchMsgAdapter();
        return msgAdapter;
    }

    /** The events adapter; it knows the match status to show the final line. */
    public static class MatchMsgAdapter extends CellsAdapter {
        private int statusCode;
        private int status;

        public void updateMatchStatus(int statusCode, int status) {
            this.statusCode = statusCode;
            this.status = status;
            notifyDataSetChanged();
        }

        public int getStatus() {
            return status;
        }

        public int getStatusCode() {
            return statusCode;
        }
    }
}
