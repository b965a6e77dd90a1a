package com.meltetor.sports.sdty.ui.detail.activity;

import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.CommonFragmentLeakStateAdapter;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.data.MatchItemBean;
import com.meltetor.sports.sdty.data.IndexParams;
import com.meltetor.sports.sdty.ui.detail.fragment.AnchorThisFragment;
import com.meltetor.sports.sdty.ui.detail.fragment.IndexFragment;
import com.meltetor.sports.sdty.ui.detail.fragment.MatchLiveChatFragment;

/**
 * A match detail page without header art: its sport's live page, chat, anchors, the pages the sport
 * adds, odds, and the pages the sport adds after the odds.
 */
public abstract class PlainMatchActivity extends BaseMatchActivity {

    @Override
    protected int getHeaderImageRes() {
        return 0;
    }

    @Override
    protected RelativeLayout getVideoLayout() {
        return findViewById(R.id.gY0);
    }

    /** The base page's header views (scores, progress, cached-data note). */
    @Override
    protected void initView() {
        super.initView();
        initViews();
    }

    /** The loaded match builds the tabs, as the football and tennis pages do; a refused one shows the error page. */
    @Override
    protected void initData() {
        super.initData();
        detailVM.getMatchInfo().observe(this, new LiveDataObserver<MatchItemBean>() {
            @Override
            public void onSuccess(MatchItemBean matchItemBean) {
                matchItem = matchItemBean;
                applyMatchData();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                onMatchError(errorMsg);
            }
        });
    }

    /** The title bar names the teams, as the football and tennis pages do (the base gives "0"). */
    @Override
    protected String getHomeScore() {
        return matchItem != null ? matchItem.getHostTeamFullName() : super.getHomeScore();
    }

    @Override
    protected String getAwayScore() {
        return matchItem != null ? matchItem.getGuestTeamFullName() : super.getAwayScore();
    }

    /** The first tab: the sport's live page. */
    protected abstract Fragment createLiveFragment();

    /** Tabs the sport shows between the anchors and the odds. */
    protected void addTabsBeforeIndex() {
    }

    /** Tabs the sport shows after the odds. */
    protected void addTabsAfterIndex() {
    }

    @Override
    protected void setupTabs() {
        tabTitles.clear();
        pagerAdapter = new CommonFragmentLeakStateAdapter(getSupportFragmentManager(), tabTitles);
        tabTitles.add(AppUtils.getStringById(R.string.ba));
        pagerAdapter.addFragment(createLiveFragment());
        tabTitles.add(AppUtils.getStringById(R.string.ky));
        pagerAdapter.addFragment(MatchLiveChatFragment.newInstance(String.valueOf(getMatchId()), liveRoomParams));
        tabTitles.add("直播");
        pagerAdapter.addFragment(AnchorThisFragment.newInstance(getMatchId(), ""));
        addTabsBeforeIndex();
        tabTitles.add(StringChartEncrypt.INDEX_TITLE);
        IndexParams indexParams = new IndexParams();
        indexParams.setMatchId(String.valueOf(getMatchId()));
        indexParams.setMatchType(getSportType());
        if (matchItem != null) {
            indexParams.setMatchTime(matchItem.getMatchTime());
        }
        pagerAdapter.addFragment(IndexFragment.newInstance(indexParams, matchItem));
        addTabsAfterIndex();
    }
}
