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
import com.meltetor.sports.sdty.ui.detail.fragment.BaseballMatchOutsFragment;

/**
 * Baseball match detail: score by inning, chat, anchors and odds.
 */
public class BaseBMatchActivity extends BaseMatchActivity {

    @Override
    public int getSportType() {
        return 3;
    }

    @Override
    protected int getExtraLayoutId() {
        return 0;
    }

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

    @Override
    protected void setupTabs() {
        tabTitles.clear();
        pagerAdapter = new CommonFragmentLeakStateAdapter(getSupportFragmentManager(), tabTitles);
        tabTitles.add(AppUtils.getStringById(R.string.ba));
        pagerAdapter.addFragment(BaseballMatchOutsFragment.newInstance(matchItem));
        tabTitles.add(AppUtils.getStringById(R.string.ky));
        pagerAdapter.addFragment(MatchLiveChatFragment.newInstance(String.valueOf(getMatchId()), liveRoomParams));
        tabTitles.add("直播");
        pagerAdapter.addFragment(AnchorThisFragment.newInstance(getMatchId(), ""));
        tabTitles.add(StringChartEncrypt.INDEX_TITLE);
        IndexParams indexParams = new IndexParams();
        indexParams.setMatchId(String.valueOf(getMatchId()));
        indexParams.setMatchType(3);
        if (matchItem != null) {
            indexParams.setMatchTime(matchItem.getMatchTime());
        }
        pagerAdapter.addFragment(IndexFragment.newInstance(indexParams, matchItem));
    }
}
