package com.meltetor.sports.sdty.ui.detail.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.CommonFragmentLeakStateAdapter;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.data.IndexParams;
import com.meltetor.sports.sdty.ui.detail.fragment.AnchorThisFragment;
import com.meltetor.sports.sdty.ui.detail.fragment.IndexFragment;
import com.meltetor.sports.sdty.ui.detail.fragment.MatchLiveChatFragment;
import com.meltetor.sports.sdty.ui.detail.fragment.BasketballAnalysisFragment;
import com.meltetor.sports.sdty.ui.detail.fragment.basketball.BasketballMatchBattleArrayFragment;
import com.meltetor.sports.sdty.ui.detail.fragment.basketball.BasketballMatchOutsLiveFragment;

/**
 * Basketball match detail: live text and statistics, chat, anchors, player statistics, odds and analysis.
 * Its chart area (the score trend) shows while the live text page is on top.
 */
public class FansListActivity extends BaseMatchActivity {

    /** The score trend chart over the header; the live text page shows or hides it. */
    public View chartLayout;

    @Override
    public int getSportType() {
        return 2;
    }

    @Override
    protected int getExtraLayoutId() {
        return R.layout.sdty_basketball_header_extra;
    }

    @Override
    protected int getHeaderImageRes() {
        return 0;
    }

    @Override
    protected RelativeLayout getVideoLayout() {
        return findViewById(R.id.gY0);
    }

    @Override
    protected void initView() {
        super.initView();
        initViews();
        chartLayout = findViewById(R.id.sdty_chart_layout);
    }

    @Override
    protected void setupTabs() {
        tabTitles.clear();
        pagerAdapter = new CommonFragmentLeakStateAdapter(getSupportFragmentManager(), tabTitles);
        tabTitles.add(AppUtils.getStringById(R.string.ba));
        pagerAdapter.addFragment(BasketballMatchOutsLiveFragment.newInstance(matchItem));
        tabTitles.add(AppUtils.getStringById(R.string.ky));
        pagerAdapter.addFragment(MatchLiveChatFragment.newInstance(String.valueOf(getMatchId()), liveRoomParams));
        tabTitles.add("直播");
        pagerAdapter.addFragment(AnchorThisFragment.newInstance(getMatchId(), ""));
        if (matchItem != null && "1".equals(matchItem.getHasPlayerStat())) {
            tabTitles.add(AppUtils.getStringById(R.string.br));
            pagerAdapter.addFragment(BasketballMatchBattleArrayFragment.newInstance(matchItem));
        }
        tabTitles.add(StringChartEncrypt.INDEX_TITLE);
        IndexParams indexParams = new IndexParams();
        indexParams.setMatchId(String.valueOf(getMatchId()));
        indexParams.setMatchType(2);
        if (matchItem != null) {
            indexParams.setMatchTime(matchItem.getMatchTime());
        }
        pagerAdapter.addFragment(IndexFragment.newInstance(indexParams, matchItem));
        tabTitles.add(AppUtils.getStringById(R.string.kp));
        pagerAdapter.addFragment(BasketballAnalysisFragment.newInstance(matchItem));
    }
}
