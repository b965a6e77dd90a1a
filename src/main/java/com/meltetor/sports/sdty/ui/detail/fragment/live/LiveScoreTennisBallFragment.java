/*
 * Tennis version of the live-score screen. It loads match detail by numeric id, stores the result
 * and rebuilds the tabs. Up to three tabs appear, each controlled by a MatchTennisballConfig flag,
 * and the anchor title is read from a string resource.
 */
package com.meltetor.sports.sdty.ui.detail.fragment.live;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.config.match.MatchTennisballConfig;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.data.IndexParams;
import com.meltetor.sports.sdty.data.MatchItemBean;
import com.meltetor.sports.sdty.ui.detail.fragment.AnchorThisFragment;
import com.meltetor.sports.sdty.ui.detail.fragment.IndexFragment;
import com.meltetor.sports.sdty.ui.detail.fragment.TennisMatchOutsFragment;

@Route(path = "/SCORE/LiveScoreTennisBallFragment")
public class LiveScoreTennisBallFragment extends LiveScoreBaseFragment {

    @Override
    protected void buildTabs() {
        // Each branch adds one title and one fragment, keeping both lists the same length and in
        // the same order.
        titles.clear();
        fragments.clear();
        if (MatchTennisballConfig.isMatchOutsEnabled()) {
            titles.add(AppUtils.getStringById(R.string.ba));
            fragments.add(TennisMatchOutsFragment.newInstance(match));
        }
        if (MatchTennisballConfig.isAnchorEnabled()) {
            // Here the anchor title comes from a resource, while the other sports use a literal
            // title.
            titles.add(AppUtils.getStringById(R.string.id));
            // The anchor tab receives the parsed id, which is 0 for a non-numeric matchId.
            fragments.add(AnchorThisFragment.newInstance(getMatchIdInt(), anchorId));
        }
        if (MatchTennisballConfig.isIndexEnabled()) {
            titles.add(StringChartEncrypt.INDEX_TITLE);
            IndexParams indexParams = new IndexParams();
            indexParams.setMatchId("" + matchId);
            // Tennis uses index type 5, and the match time is set only when match is loaded.
            indexParams.setMatchType(5);
            if (match != null) {
                indexParams.setMatchTime(match.matchTime);
            }
            fragments.add(IndexFragment.newInstance(indexParams, match));
        }
    }

    @Override
    protected void requestData() {
        viewModel.loadMatchDetail(getMatchIdInt());
    }

    @Override
    protected void bindEvent() {
        viewModel.matchDetail.observe(this, new LiveDataObserver<MatchItemBean>() {
            @Override
            public void onFailure(int code, String msg) {
                // Hides loading and shows the error page through the base class.
                handleRequestResult(code, msg);
            }

            @Override
            public void onSuccess(MatchItemBean data) {
                // Must be set before refreshTabs, since buildTabs hands match to the tab fragments
                // and refreshTabs then takes matchId from it.
                match = data;
                refreshTabs();
            }
        });
    }
}
