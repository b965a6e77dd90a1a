/*
 * Shows a league's basketball ranking as a row of season stage groups over a pager that cannot be
 * swiped, with one child fragment per group. Groups flagged for promotion get
 * MatchLibBasketPromotionFragment, and all others get MatchLibBasketIntegralFragment, each built
 * with the group id and the current leagueId. Tapping a group in the row switches the pager to the
 * same position. A season selection posted on LiveEventBus replaces leagueId with the season id
 * and reloads the groups through MatchLibIntegralVM. observeEvent then rebuilds the row and the
 * pages from the result.
 */
package com.meltetor.sports.sdty.ui.match.score.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.api.data.MatchLibSeason;
import com.meltetor.sports.baselib.api.data.SeasonStageGroup;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshIntervalFragment;
import com.meltetor.sports.common.base.CommonFragmentStateAdapter;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.widget.viewpager.NoScrollViewPager;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.match.score.presenter.MatchLibIntegralVM;
import com.meltetor.sports.sdty.ui.match.widget.SeasonStageGroupLayout;

import java.util.ArrayList;
import java.util.List;

//篮球-排名
public class MatchLibBasketRankingFragment extends BaseRefreshIntervalFragment {

    private SeasonStageGroupLayout stageLayout;

    private NoScrollViewPager viewPager;

    private MatchLibIntegralVM viewModel;
    private PlaceholderView placeholderView;
    private List<SeasonStageGroup> stageGroups;

    private String leagueId;

    private void renderStages(List<SeasonStageGroup> stageGroups) {
        stageLayout.setData(stageGroups);

        // A single group needs no selector, so the row is hidden and only its page is shown.
        if (stageGroups == null || stageGroups.size() == 1) {
            stageLayout.setVisibility(View.GONE);
        } else {
            stageLayout.setVisibility(View.VISIBLE);
        }

        // Pages are added in the same order as the groups, which keeps the row's click position
        // equal to the pager index.
        List<Fragment> fragments = new ArrayList<>();
        if (stageGroups != null) {
            for (SeasonStageGroup stageGroup : stageGroups) {
                if (stageGroup.isPromotionFlag()) {
                    fragments.add(MatchLibBasketPromotionFragment.newInstance(stageGroup.getGroupId(), leagueId));
                } else {
                    fragments.add(MatchLibBasketIntegralFragment.newInstance(stageGroup.getGroupId(), leagueId));
                }
            }
        }
        // A new adapter on the child fragment manager replaces the previous season's pages on
        // every load.
        CommonFragmentStateAdapter adapter = new CommonFragmentStateAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The pager always returns to the first group after a reload.
        viewPager.setCurrentItem(0);
    }

    public static MatchLibBasketRankingFragment newInstance(String leagueId) {
        Bundle args = new Bundle();
        args.putString("MATCH_LIB_LEAGUE_ID", leagueId);
        MatchLibBasketRankingFragment fragment = new MatchLibBasketRankingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindEvent() {
        stageLayout.setGroupItemListener(new SeasonStageGroupLayout.OnGroupItemListener() {
            @Override
            public void onGroupItemClick(SeasonStageGroup item, int position) {
                // The click position is used directly as the page index, relying on the one-to-one
                // order built in renderStages.
                viewPager.setCurrentItem(position);
            }
        });
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPageLoading();
                // A failed load is retried with the current leagueId, which may be a season id set
                // by a season selection.
                viewModel.loadSeasonStageGroups(leagueId);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ocl;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        showPageLoading();
        viewModel.loadSeasonStageGroups(leagueId);
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(MatchLibIntegralVM.class);
        // An empty string is the fallback when the argument is absent.
        leagueId = getArguments().getString("MATCH_LIB_LEAGUE_ID", "");
    }

    @Override
    protected void initView() {
        stageLayout = findViewById(R.id.qVv);
        viewPager = findViewById(R.id.zO);
        placeholderView = findViewById(R.id.hM);
    }

    @Override
    protected void observeEvent() {
        LiveEventBus.get("KEY_MATCH_LIB_SEASON_SELECT", MatchLibSeason.class).observe(this, new Observer<MatchLibSeason>() {
            @Override
            public void onChanged(MatchLibSeason matchLibSeason) {
                // Selections without a season id are ignored. For valid ones, the season id
                // becomes the id handed to the child fragments, and it is reloaded without showing
                // the loading page.
                if (matchLibSeason != null && !TextUtils.isEmpty(matchLibSeason.getSeasonId())) {
                    leagueId = matchLibSeason.getSeasonId();
                    viewModel.loadSeasonStageGroups(leagueId);
                }
            }
        });

        viewModel.seasonStageGroupData.observe(this, new LiveDataObserver<List<SeasonStageGroup>>() {
            @Override
            public void onError(int code, String errorMsg) {
                super.onError(code, errorMsg);
                // Both the dialog and the page loading indicator are cleared, so the error page is
                // not covered.
                hideDialogLoading();
                hidePageLoading();
                showPageError(errorMsg);
            }

            @Override
            public void onSuccess(List<SeasonStageGroup> data) {
                // Saved before the empty check, so an empty result still replaces the stored list.
                stageGroups = data;

                hideDialogLoading();
                hidePageLoading();

                // A null or empty list shows the empty page and leaves the existing pages
                // unchanged.
                if (data == null || data.size() <= 0) {
                    showPageEmpty();
                } else {
                    renderStages(data);
                }
            }
        });
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }
}
