package com.meltetor.sports.sdty3.ui.fragment;

import com.meltetor.sports.common.data.bean.MatchInfo;

/** A list tab of an e-sports match: without a match it shows the empty page, else it loads for the match. */
public abstract class BaseMatchListESportsFragment<T> extends BaseListESportsFragment<T> {

    /** Asks the view models for the data of the match. */
    protected abstract void loadMatch(MatchInfo info);

    @Override
    protected void requestData() {
        MatchInfo info = getMatchInfo();
        if (info == null) {
            showPageEmpty();
            return;
        }
        loadMatch(info);
    }

    @Override
    protected void hideLoading() {
        dismissLoading();
    }
}
