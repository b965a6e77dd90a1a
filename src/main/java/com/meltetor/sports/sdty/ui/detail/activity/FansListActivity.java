package com.meltetor.sports.sdty.ui.detail.activity;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.detail.fragment.BasketballAnalysisFragment;
import com.meltetor.sports.sdty.ui.detail.fragment.basketball.BasketballMatchBattleArrayFragment;
import com.meltetor.sports.sdty.ui.detail.fragment.basketball.BasketballMatchOutsLiveFragment;

/**
 * Basketball match detail: live text and statistics, chat, anchors, player statistics, odds and analysis.
 * Its chart area (the score trend) shows while the live text page is on top.
 */
public class FansListActivity extends PlainMatchActivity {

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
    protected void initView() {
        super.initView();
        chartLayout = findViewById(R.id.sdty_chart_layout);
    }

    @Override
    protected Fragment createLiveFragment() {
        return BasketballMatchOutsLiveFragment.newInstance(matchItem);
    }

    @Override
    protected void addTabsBeforeIndex() {
        if (matchItem != null && "1".equals(matchItem.getHasPlayerStat())) {
            tabTitles.add(AppUtils.getStringById(R.string.br));
            pagerAdapter.addFragment(BasketballMatchBattleArrayFragment.newInstance(matchItem));
        }
    }

    @Override
    protected void addTabsAfterIndex() {
        tabTitles.add(AppUtils.getStringById(R.string.kp));
        pagerAdapter.addFragment(BasketballAnalysisFragment.newInstance(matchItem));
    }
}
