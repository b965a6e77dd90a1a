/*
 * Football version of the live-score screen. It loads match detail by numeric id and rebuilds up
 * to seven tabs once the detail arrives. Each tab needs its MatchFootballConfig flag. Lineup also
 * needs the match's lineup flag, tips also needs live mode and a loaded match, and the material
 * tab is created through ARouter. bindEvent also registers a page-change listener, so initView
 * must already have set viewPager.
 */
package com.meltetor.sports.sdty.ui.detail.fragment.live;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.config.match.MatchFootballConfig;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.data.IndexParams;
import com.meltetor.sports.sdty.data.MatchItemBean;
import com.meltetor.sports.sdty.ui.detail.fragment.AnchorThisFragment;
import com.meltetor.sports.sdty.ui.detail.fragment.FootballAnalysisFragment;
import com.meltetor.sports.sdty.ui.detail.fragment.FootballMatchBattleArrayFragment;
import com.meltetor.sports.sdty.ui.detail.fragment.FootballMatchOutsFragment;
import com.meltetor.sports.sdty.ui.detail.fragment.IndexFragment;
import com.meltetor.sports.sdty.ui.detail.fragment.MatchTipsFragment;
import com.meltetor.sports.sdty1.data.MaterialParams;

@Route(path = "/SCORE/LiveScoreFootballFragment")
public class LiveScoreFootballFragment extends LiveScoreBaseFragment {

    @Override
    protected void buildTabs() {
        // Each branch adds one title and one fragment in matching order, which the adapter and tab
        // strip require.
        titles.clear();
        fragments.clear();
        if (MatchFootballConfig.isMatchOutsEnabled()) {
            titles.add(AppUtils.getStringById(R.string.ba));
            fragments.add(FootballMatchOutsFragment.newInstance(match));
        }
        if (MatchFootballConfig.isAnchorEnabled()) {
            titles.add("直播");
            fragments.add(AnchorThisFragment.newInstance(getMatchIdInt(), anchorId));
        }
        // The lineup tab appears only for a loaded match whose lineup flag is "1" or "2". A null
        // match or any other value such as "0" leaves it out.
        if (MatchFootballConfig.isLineupEnabled() && match != null && ("1".equals(match.getHasLineup()) || "2".equals(match.getHasLineup()))) {
            titles.add(AppUtils.getStringById(R.string.k7));
            // The second argument is passed as 1 to the lineup fragment.
            fragments.add(FootballMatchBattleArrayFragment.newInstance(match, 1));
        }
        if (MatchFootballConfig.isIndexEnabled()) {
            titles.add(StringChartEncrypt.INDEX_TITLE);
            IndexParams indexParams = new IndexParams();
            indexParams.setMatchId("" + matchId);
            // Football uses index type 1, and the match time is filled only when match is loaded.
            indexParams.setMatchType(1);
            if (match != null) {
                indexParams.setMatchTime(match.matchTime);
            }
            fragments.add(IndexFragment.newInstance(indexParams, match));
        }
        if (MatchFootballConfig.isAnalysisEnabled()) {
            titles.add(AppUtils.getStringById(R.string.kp));
            fragments.add(FootballAnalysisFragment.newInstance(match));
        }
        // Requires mode 1, via isLiveMode, and a loaded match, because the tab needs both team
        // names.
        if (MatchFootballConfig.isTipsEnabled() && isLiveMode() && match != null) {
            titles.add(AppUtils.getStringById(R.string.k9));
            fragments.add(MatchTipsFragment.newInstance(getMatchIdInt(), match.getHostTeamName(), match.getGuestTeamName()));
        }
        if (MatchFootballConfig.isMaterialEnabled()) {
            // Stays 0 without a match, so the time is then sent as "0".
            long timeStamp = 0;
            if (match != null) {
                timeStamp = match.getMatchTime();
            }
            titles.add("有料");
            MaterialParams materialParams = new MaterialParams();
            // A non-numeric matchId is sent as "0", because the id goes through getMatchIdInt.
            materialParams.setMatchId("" + getMatchIdInt());
            // Football uses sport type "1" and basketball uses "2".
            materialParams.setSportType("1");
            materialParams.setMatchTime("" + timeStamp);
            // The routed fragment is cast to BaseFragment, so this route must resolve to that
            // type.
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
                // Set before refreshTabs because buildTabs reads match for the lineup, tips and
                // time values.
                match = data;
                refreshTabs();
            }
        });

        // Dereferences viewPager, so initView must have run before bindEvent. Every callback in
        // this listener is empty.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
