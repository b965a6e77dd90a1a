/*
 * Baseball version of the live-score screen. It requests match detail by numeric id, and when the
 * detail arrives it stores the match and rebuilds the tabs. Each tab depends on its own
 * MatchBaseballConfig flag, so the screen shows anywhere from zero to three tabs.
 */
package com.meltetor.sports.sdty.ui.detail.fragment.live;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.config.match.MatchBaseballConfig;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.data.IndexParams;
import com.meltetor.sports.sdty.data.MatchItemBean;
import com.meltetor.sports.sdty.ui.detail.fragment.AnchorThisFragment;
import com.meltetor.sports.sdty.ui.detail.fragment.BaseballMatchOutsFragment;
import com.meltetor.sports.sdty.ui.detail.fragment.IndexFragment;

@Route(path = "/SCORE/LiveScoreBaseballFragment")
public class LiveScoreBaseballFragment extends LiveScoreBaseFragment {

    @Override
    protected void buildTabs() {
        // Both lists are cleared together, and each branch adds exactly one title and one
        // fragment. This keeps the lists the same length and in the same order, which the adapter
        // and tab strip rely on.
        titles.clear();
        fragments.clear();
        if (MatchBaseballConfig.isMatchOutsEnabled()) {
            titles.add(AppUtils.getStringById(R.string.ba));
            fragments.add(BaseballMatchOutsFragment.newInstance(match));
        }
        if (MatchBaseballConfig.isAnchorEnabled()) {
            titles.add("直播");
            // The anchor tab receives the parsed id, which is 0 when matchId is not numeric.
            fragments.add(AnchorThisFragment.newInstance(getMatchIdInt(), anchorId));
        }
        if (MatchBaseballConfig.isIndexEnabled()) {
            titles.add(StringChartEncrypt.INDEX_TITLE);
            IndexParams indexParams = new IndexParams();
            indexParams.setMatchId("" + matchId);
            // The index tab is keyed by the string id and type 3; the other sport fragments pass
            // 1, 2 or 5. When match is null, no match time is set.
            indexParams.setMatchType(3);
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
                // match must be assigned before refreshTabs, because buildTabs passes it to the
                // tab fragments and refreshTabs then replaces matchId with the match's own id.
                match = data;
                refreshTabs();
            }
        });
    }
}
