/*
 * A team score ranking screen that shows one tab per esports game the config enables, each tab a
 * CompetitionTeamScoreRankingFragment for that game's code. initView finds the pager and tab strip
 * and builds the tabs, with titles and fragments added in matching order. The status and
 * navigation bar colours depend on whether the default skin is active.
 */
package com.meltetor.sports.sdty3.ui.activity;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.github.skin.support.content.res.SkinCompatResources;
import com.gyf.immersionbar.ImmersionBar;
import com.meltetor.sports.baselib.data.MatchEnum;
import com.meltetor.sports.common.widget.viewpager.NoScrollViewPager;
import com.meltetor.sports.config.match.MatchESportConfig;
import com.meltetor.sports.sdty3.R;
import com.meltetor.sports.sdty3.base.BaseESportsActivity;
import com.meltetor.sports.sdty3.ui.adapter.CommonVpStateAdapter;
import com.meltetor.sports.sdty3.ui.fragment.CompetitionTeamScoreRankingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 战队积分榜
 */
@Route(path = "/E_LIVE/DoTActivity")
public class DoTActivity extends BaseESportsActivity {
    private NoScrollViewPager viewPager;
    private SlidingTabLayout tabLayout;

    /**
     * Runs parallel to the fragment list built in setupTabs: index i titles page i.
     */
    private final List<String> tabTitles = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.ojd;
    }

    @Override
    protected void initView() {
        viewPager = findView(R.id.h9b);
        tabLayout = findView(R.id.h9f);
        setupTabs();
    }

    @Override
    protected void bindEventListeners() {
        // The back view only finishes this screen.
        findViewById(R.id.h91).setOnClickListener(this::onBackClick);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initVM() {
    }

    @Override
    protected void observeEvent() {
    }

    /**
     * Tab order is fixed as Dota, CS, LoL, KOG, skipping any game the config disables.
     */
    private void setupTabs() {
        List<Fragment> fragments = new ArrayList<>();
        if (MatchESportConfig.isDotaEnabled()) {
            tabTitles.add(MatchEnum.DOTA.desc);
            fragments.add(CompetitionTeamScoreRankingFragment.newInstance(MatchEnum.DOTA.code));
        }
        if (MatchESportConfig.isCsEnabled()) {
            tabTitles.add(MatchEnum.CS.desc);
            fragments.add(CompetitionTeamScoreRankingFragment.newInstance(MatchEnum.CS.code));
        }
        if (MatchESportConfig.isLolEnabled()) {
            tabTitles.add(MatchEnum.LOL.desc);
            fragments.add(CompetitionTeamScoreRankingFragment.newInstance(MatchEnum.LOL.code));
        }
        if (MatchESportConfig.isKogEnabled()) {
            tabTitles.add(MatchEnum.KOG.desc);
            fragments.add(CompetitionTeamScoreRankingFragment.newInstance(MatchEnum.KOG.code));
        }

        // With no game enabled no adapter is set, so the pager and tab strip stay empty.
        if (tabTitles.isEmpty() || fragments.isEmpty()) return;
        // Titles and fragments are added in pairs, so a mismatch cannot come from the branches
        // above; if it did occur, the tabs would not be wired.
        if (tabTitles.size() != fragments.size()) return;
        CommonVpStateAdapter adapter = new CommonVpStateAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The offscreen limit equals the page count, so every tab's fragment stays alive; with
        // three enabled games the limit is 3.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewPager, tabTitles);
    }

    @Override
    protected void initImmersionBar() {
        // The default skin gets white status and navigation bars; any other skin gets color_181920
        // for both, with the same font and inset settings.
        if (SkinCompatResources.getInstance().isDefaultSkin()) {
            ImmersionBar
                    .with(this)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.white)
                    .navigationBarColor(R.color.white)
                    .navigationBarDarkIcon(false)
                    .transparentStatusBar()
                    .init();
        } else {
            ImmersionBar
                    .with(this)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.color_181920)
                    .navigationBarColor(R.color.color_181920)
                    .navigationBarDarkIcon(false)
                    .transparentStatusBar()
                    .init();
        }
    }

    // 回退功能
    private void onBackClick(View view) {
        finish();
    }
}
