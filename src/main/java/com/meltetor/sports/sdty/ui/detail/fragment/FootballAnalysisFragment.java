package com.meltetor.sports.sdty.ui.detail.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltetor.sports.baselib.api.entity.BaseGoalInfo;
import com.meltetor.sports.baselib.api.entity.MatchTeamInfo;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.data.MatchItemBean;
import com.meltetor.sports.sdty.ui.detail.adapter.RowCells;
import com.meltetor.sports.sdty.ui.detail.vm.FBProAnaVM;

import java.util.List;

/**
 * The football analysis tab: goal statistics, goal distribution by period, handicap trends and
 * the results with the same odds, of the match's two teams over their last 10 games.
 */
public class FootballAnalysisFragment extends BaseAnaSubFragment {

    private FBProAnaVM viewModel;
    private MatchTeamInfo teamInfo;
    private LinearLayout body;

    public static FootballAnalysisFragment newInstance(MatchItemBean match) {
        FootballAnalysisFragment fragment = new FootballAnalysisFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", BasketballAnalysisFragment.toTeamInfo(match));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getBodyLayoutId() {
        return R.layout.sdty_analysis_body;
    }

    @Override
    protected void getIntentData() {
        teamInfo = getArguments() == null ? null : (MatchTeamInfo) getArguments().getSerializable("data");
        if (teamInfo == null) {
            teamInfo = new MatchTeamInfo();
        }
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(FBProAnaVM.class);
        viewModel.setMatchInfo(teamInfo);
    }

    @Override
    protected void initView() {
        super.initView();
        body = findView(R.id.sdty_analysis_body);
    }

    @Override
    protected void bindEvent() {
        viewModel.goalInfo.observe(this, new Section<>("Goals"));
        viewModel.distributions.observe(this, new Section<>("Goal distribution"));
        viewModel.trends.observe(this, new Section<>("Trends"));
        viewModel.hotScores.observe(this, new Section<>("Scores"));
    }

    @Override
    protected void initData() {
        viewModel.loadGoalInfo("10", false, false);
        viewModel.loadDistributions("10", false, false);
        viewModel.loadTrends("10", false, false);
        viewModel.loadAll("10", false, false);
    }

    @Override
    protected void onRefresh() {
        initData();
    }

    /** Adds a titled block of rows for one answer; a failure shows its message. */
    private class Section<T> extends LiveDataObserver<T> {
        private final String title;

        Section(String title) {
            this.title = title;
        }

        @Override
        public void onSuccess(T data) {
            TextView head = line(title);
            head.setTextSize(15);
            // The goal statistics come as the rows of one answer.
            Object rows = data instanceof BaseGoalInfo ? ((BaseGoalInfo) data).getGoalStatRateVOS() : data;
            if (rows instanceof List) {
                for (Object row : (List<?>) rows) {
                    line(String.join("  ", RowCells.of(row)));
                }
            } else if (data != null) {
                line(String.join("  ", RowCells.of(data)));
            }
        }

        @Override
        public void onError(int code, String message) {
            line(title + ": " + (message == null ? "" : message));
        }
    }

    private TextView line(String text) {
        TextView tv = new TextView(getContext());
        tv.setPadding(16, 8, 16, 8);
        tv.setText(text);
        if (body != null) {
            body.addView(tv);
        }
        return tv;
    }
}
