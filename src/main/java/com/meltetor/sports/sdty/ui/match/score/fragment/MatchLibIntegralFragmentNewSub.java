/*
 * Shows one group's standings for a season: it requests the score list for groupId, seasonId and
 * tabType along with the season's extra info, then fills the table and the promotions list and
 * sets the ranking rule text. Each returned entry is put after a group-name header item before it
 * goes to the adapter. The parent reuses one instance by calling setTabParams and then initData,
 * and it changes the filter through changeFilter. When scores arrive, an event is posted so the
 * parent can hide its own loading state.
 */
package com.meltetor.sports.sdty.ui.match.score.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.api.data.HidePageLoading;
import com.meltetor.sports.baselib.api.data.IntegralAppendInfo;
import com.meltetor.sports.baselib.api.data.Promotion;
import com.meltetor.sports.baselib.api.data.ScoreData;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.match.score.adapter.IntegralScoreAdapter;
import com.meltetor.sports.sdty.ui.match.score.adapter.IntegralScoreBottomAdapter;
import com.meltetor.sports.sdty.ui.match.score.presenter.MatchLibIntegralVM;

import java.util.ArrayList;
import java.util.List;

public class MatchLibIntegralFragmentNewSub extends BaseRefreshFragment {
    private MatchLibIntegralVM viewModel;
    private PlaceholderView placeholderView;
    private RecyclerView recyclerView;
    private LinearLayout contentLayout;
    private IntegralScoreAdapter scoreAdapter;

    private RecyclerView bottomRecyclerView;
    private IntegralScoreBottomAdapter bottomAdapter;

    private TextView promotionText;
    private TextView rankingRuleText;

    /**
     * The empty-string defaults let the isEmpty checks run before any arguments are read.
     */
    private String groupId = "";
    private String seasonId = "";
    private int tabType = 0;
    private String tabName = "";
    private int sportType = 0;
    /**
     * Filter type handed to the score adapter in showScores; it starts at 1 and changeFilter
     * updates it.
     */
    private int floatTabType=1;

    /**
     * These keys must match the ones getIntentData reads.
     */
    public static MatchLibIntegralFragmentNewSub newInstance(String groupId, String seasonId, int tabType, String tabName, int sportType) {
        Bundle bundle = new Bundle();
        bundle.putString("MATCH_LIB_INTEGRAL_TAB_GroupId", groupId);
        bundle.putString("MATCH_LIB_INTEGRAL_TAB_seasonId", seasonId);
        bundle.putInt("MATCH_LIB_INTEGRAL_TAB_Type", tabType);
        bundle.putString("MATCH_LIB_INTEGRAL_TAB_TabName", tabName);
        bundle.putInt("MATCH_LIB_INTEGRAL_TAB_sportType", sportType);
        MatchLibIntegralFragmentNewSub fragment = new MatchLibIntegralFragmentNewSub();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The heading above the promotions comes from a value kept in SpUtil, not from the score
     * response.
     */
    private void showPromotions(List<Promotion> promotions) {
        bottomAdapter.setNewData(promotions);

        String matchName = SpUtil.getString("ZI_LIAO_KU_FOOTBALL_MATCH_NAME");
        promotionText.setText(matchName);
    }

    private void showScores(List<ScoreData> scoreDatas) {
        // The filter type is set before the data, so the new rows bind with the current filter.
        scoreAdapter.setFloatTabType(floatTabType);
        scoreAdapter.setNewData(scoreDatas);
    }

    @Override
    protected void onRefresh() {
        // Refresh requests with tabType, which changeFilter keeps in step with the filter. A
        // seasonId that is not a number falls back to 0, as in initData.
        if (!groupId.isEmpty() && !seasonId.isEmpty()) {
            showPageLoading();
            viewModel.requestScoreList(groupId, parseSeasonId(), tabType);
        } else {
            // With no group or season, nothing is requested and the empty page is shown.
            contentLayout.setVisibility(View.GONE);
            showPageEmpty();
        }
    }

    /**
     * Turns "123" into 123; a null or non-numeric id logs the exception and gives 0, which is then
     * sent as the season.
     */
    private long parseSeasonId() {
        try {
            return Long.parseLong(seasonId);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Only stores the new target; the caller must call initData to load it. tabName is left
     * unchanged.
     */
    void setTabParams(String groupId, String seasonId, int tabType, int sportType) {
        this.groupId = groupId;
        this.seasonId = seasonId;
        this.tabType = tabType;
        this.sportType = sportType;
    }

    /**
     * The filter is kept so showScores can pass it to the adapter. tabType follows it so a
     * refresh requests the same filter.
     */
    public void changeFilter(int type){
        floatTabType=type;
        tabType=type;
        if (!groupId.isEmpty() && !seasonId.isEmpty()) {
            showPageLoading();
            // Unlike initData, only the score list is requested again; the ranking rule text stays
            // as it was.
            viewModel.requestScoreList(groupId, parseSeasonId(), type);
        } else {
            contentLayout.setVisibility(View.GONE);
            showPageEmpty();
        }
    }

    @Override
    protected void bindEvent() {
        // Every result hides the loading states here and in the parent. Two entries A and B become
        // [header(A), A, header(B), B]: headers use index type 1 and data rows type 2. Promotions
        // are read from the first entry only, and an empty list or missing data shows the empty
        // page.
        viewModel.scoreListData.observe(this, new Observer<LiveDataResult<List<ScoreData>>>() {
            @Override
            public void onChanged(LiveDataResult<List<ScoreData>> result) {
                hidePageLoading();
                contentLayout.setVisibility(View.VISIBLE);
                LiveEventBus.get("KEY_HIDE_LAST_PAGE_LOADING", HidePageLoading.class).post(new HidePageLoading());
                if (result != null && result.getData() != null) {
                    List<ScoreData> scoreDatas = result.getData();
                    List<ScoreData> newScoreDatas = new ArrayList<>();
                    if (scoreDatas.size() > 0) {
                        for (int i = 0; i < scoreDatas.size(); i++) {
                            ScoreData scoreData = scoreDatas.get(i);
                            scoreData.setIndexType(2);

                            newScoreDatas.add(new ScoreData(scoreData.groupName, 1));
                            newScoreDatas.add(scoreData);
                        }
                        showScores(newScoreDatas);

                        List<Promotion> promotions = scoreDatas.get(0).getPromotions();
                        if (promotions != null)
                            showPromotions(promotions);
                    } else {
                        contentLayout.setVisibility(View.GONE);
                        showPageEmpty();
                    }
                } else {
                    contentLayout.setVisibility(View.GONE);
                    showPageEmpty();
                }
            }
        });

        // The Chinese ranking rule is preferred and the English one is used when it is empty; if
        // both are empty, the text already shown stays.
        viewModel.appendInfoData.observe(this, new Observer<LiveDataResult<IntegralAppendInfo>>() {
            @Override
            public void onChanged(LiveDataResult<IntegralAppendInfo> result) {
                if (result != null && result.getData() != null) {
                    if (!result.getData().cnRankingRule.isEmpty()) {
                        rankingRuleText.setText(result.getData().cnRankingRule);
                    } else if (!result.getData().enRankingRule.isEmpty()) {
                        rankingRuleText.setText(result.getData().enRankingRule);
                    }
                    Log.d("赛事规则", result.getData().cnRankingRule);
                }
            }
        });
    }

    @Override
    protected void getIntentData() {
        // Without arguments, the defaults stay and initData shows the empty page.
        if (getArguments() == null)
            return;
        groupId = getArguments().getString("MATCH_LIB_INTEGRAL_TAB_GroupId");
        seasonId = getArguments().getString("MATCH_LIB_INTEGRAL_TAB_seasonId");
        // getInt gives 0 when a key is missing.
        tabType = getArguments().getInt("MATCH_LIB_INTEGRAL_TAB_Type");
        tabName = getArguments().getString("MATCH_LIB_INTEGRAL_TAB_TabName");
        sportType = getArguments().getInt("MATCH_LIB_INTEGRAL_TAB_sportType");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.oau;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return this.placeholderView;
    }

    @Override
    protected void initData() {
        if (!groupId.isEmpty() && !seasonId.isEmpty()) {
            showPageLoading();
            // A seasonId that cannot be parsed falls back to 0, just as in parseSeasonId.
            long seasonIdInt = 0;
            try {
                seasonIdInt = Long.parseLong(seasonId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewModel.requestScoreList(groupId, seasonIdInt, tabType);
            // The extra info depends only on the season, so the group and filter are not sent.
            viewModel.requestAppendInfo(seasonIdInt);
        } else {
            contentLayout.setVisibility(View.GONE);
            showPageEmpty();
        }
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    public void initVM() {
        viewModel = getViewModel(MatchLibIntegralVM.class);
    }

    @Override
    protected void initView() {
        placeholderView = findViewById(R.id.lM);
        recyclerView = findViewById(R.id.q74);
        contentLayout = findViewById(R.id.j2);

        // Generated row params fill the list width and wrap their height, so rows without their
        // own params span the full table width.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        scoreAdapter = new IntegralScoreAdapter(new ArrayList<>());
        recyclerView.setAdapter(scoreAdapter);

        bottomRecyclerView = findViewById(R.id.qG5);
        bottomAdapter = new IntegralScoreBottomAdapter(new ArrayList<>());
        bottomRecyclerView.setAdapter(bottomAdapter);
        promotionText = findViewById(R.id.qOy);
        rankingRuleText = findViewById(R.id.qOu);

        // Standings arrive in a single response, so paging is turned off.
        setLoadMoreEnabled(false);
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }
}
