/*
 * Basketball version of the live-score screen. It loads match detail by numeric id and rebuilds up
 * to six tabs from the result. Most tabs depend only on a MatchBasketballConfig flag. The
 * player-stat tab also needs the loaded match to report player stats. The material tab is created
 * through ARouter instead of a static factory.
 */
package com.meltetor.sports.sdty.ui.detail.fragment.live;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.config.match.MatchBasketballConfig;
import com.meltetor.sports.config.match.MatchFootballConfig;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.data.IndexParams;
import com.meltetor.sports.sdty.data.MatchItemBean;
import com.meltetor.sports.sdty.ui.detail.fragment.AnchorThisFragment;
import com.meltetor.sports.sdty.ui.detail.fragment.BasketballAnalysisFragment;
import com.meltetor.sports.sdty.ui.detail.fragment.IndexFragment;
import com.meltetor.sports.sdty.ui.detail.fragment.basketball.BasketballMatchBattleArrayFragment;
import com.meltetor.sports.sdty.ui.detail.fragment.basketball.BasketballMatchOutsLiveFragment;
import com.meltetor.sports.sdty1.data.MaterialParams;

@Route(path = "/SCORE/LiveScoreBasketballFragment")
public class LiveScoreBasketballFragment extends LiveScoreBaseFragment {

    @Override
    protected void buildTabs() {
        // Each branch adds one title and one fragment, so the two lists stay the same length and
        // in the same order.
        titles.clear();
        fragments.clear();
        if (MatchBasketballConfig.isMatchOutsEnabled()) {
            titles.add(AppUtils.getStringById(R.string.ba));
            fragments.add(BasketballMatchOutsLiveFragment.newInstance(match));
        }
        if (MatchBasketballConfig.isAnchorEnabled()) {
            titles.add("直播");
            fragments.add(AnchorThisFragment.newInstance(getMatchIdInt(), anchorId));
        }
        // Requires a loaded match whose player-stat flag is exactly "1". On the first build with
        // no match, or with any other value, the tab is left out.
        if (MatchBasketballConfig.isPlayerStatEnabled() && match != null && "1".equals(match.getHasPlayerStat())) {
            titles.add(AppUtils.getStringById(R.string.br));
            fragments.add(BasketballMatchBattleArrayFragment.newInstance(match));
        }
        if (MatchBasketballConfig.isIndexEnabled()) {
            titles.add(StringChartEncrypt.INDEX_TITLE);
            IndexParams indexParams = new IndexParams();
            indexParams.setMatchId("" + matchId);
            // Basketball uses index type 2, and the match time is set only when match is loaded.
            indexParams.setMatchType(2);
            if (match != null) {
                indexParams.setMatchTime(match.matchTime);
            }
            fragments.add(IndexFragment.newInstance(indexParams, match));
        }
        if (MatchBasketballConfig.isAnalysisEnabled()) {
            titles.add(AppUtils.getStringById(R.string.kp));
            fragments.add(BasketballAnalysisFragment.newInstance(match));
        }

        // This tab is controlled by the material flag of MatchFootballConfig, not by the
        // basketball config.
        if (MatchFootballConfig.isMaterialEnabled()) {
            // Stays 0 when no match is loaded, so the params then carry "0" as the time.
            long timeStamp = 0;
            if (match != null) {
                timeStamp = match.getMatchTime();
            }
            titles.add(AppUtils.getStringById(R.string.bc));
            MaterialParams materialParams = new MaterialParams();
            // Goes through getMatchIdInt, so a non-numeric id is sent as "0" rather than passed
            // through as-is.
            materialParams.setMatchId("" + getMatchIdInt());
            materialParams.setSportType("2");
            materialParams.setMatchTime("" + timeStamp);
            // The routed destination is cast to BaseFragment, so this route must resolve to a
            // fragment of that type.
            fragments.add((BaseFragment) ARouter.getInstance().build("/MATERIAL/MaterialMatchFragment")
                    .withSerializable("params", materialParams).navigation());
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
                // match is assigned first because the conditional tabs above read it during
                // refreshTabs.
                match = data;
                refreshTabs();
            }
        });
    }
}
