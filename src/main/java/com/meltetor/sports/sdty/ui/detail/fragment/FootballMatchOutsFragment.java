/*
 * Lists a match's event phrases in the RemoteListFragment table with three columns, using its own
 * MatchMsgAdapter so the screen can push the match status into the list. Each load reads the match
 * from the arguments again and asks FootballMatchOutsVM for its phrases. RemoteListObserver routes
 * the answer into the table.
 */
package com.meltetor.sports.sdty.ui.detail.fragment;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.api.data.MatchPhraseBean;
import com.meltetor.sports.sdty.data.MatchItemBean;
import com.meltetor.sports.sdty.ui.detail.vm.FootballMatchOutsVM;

/**
 * A football match's events (goals, cards, substitutions) as its text live gives them: the minute,
 * the score then and what happened. msgAdapter follows the match status.
 */
public class FootballMatchOutsFragment extends RemoteListFragment<MatchPhraseBean> {

    private FootballMatchOutsVM viewModel;

    /** The events list; it knows the match status. */
    public MatchMsgAdapter msgAdapter;

    public static FootballMatchOutsFragment newInstance(MatchItemBean match) {
        FootballMatchOutsFragment fragment = new FootballMatchOutsFragment();
        Bundle args = new Bundle();
        args.putSerializable("match", match);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(FootballMatchOutsVM.class);
    }

    @Override
    protected String[] head() {
        return new String[]{"时间", "比分", "事件"};
    }

    @Override
    protected String[] cells(MatchPhraseBean item) {
        // An event without a host score gets an empty score cell; otherwise the cell reads, for
        // example, "2-1".
        String score = item.getHostScore() == null ? "" : item.getHostScore() + "-" + text(item.getGuestScore());
        // The minute gets an apostrophe, so 67 shows as 67'.
        return new String[]{item.getTime() + "'", score, item.getCnText()};
    }

    @Override
    protected BaseQuickAdapter<Object, BaseViewHolder> createAdapter() {
        // The adapter made here is also kept in msgAdapter, so the field points at the table's
        // adapter once the base class has asked for it.
        msgAdapter = new MatchMsgAdapter();
        return msgAdapter;
    }

    @Override
    protected void bindEvent() {
        viewModel.phrases.observe(getViewLifecycleOwner(), new RemoteListObserver<>(this));
    }

    @Override
    public void load() {
        showStatus(getString(com.meltetor.sports.sdty.R.string.sdty_loading));
        MatchItemBean match = getArguments() == null ? null : (MatchItemBean) getArguments().getSerializable("match");
        // Without a match in the arguments the id requested is 0.
        viewModel.loadPhrases(match == null ? 0 : match.getMatchId());
    }

    /** The events adapter; it keeps the match status the screen last had. */
    public class MatchMsgAdapter extends CellsAdapter {
        private int statusCode;
        private int status;

        public void updateMatchStatus(int statusCode, int status) {
            this.statusCode = statusCode;
            this.status = status;
            // Every row is rebound after a status change.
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
