/*
 * Builds the football analysis page as plain text rows in one LinearLayout body, from five
 * LiveData answers of FBProAnaVM. initVM hands the view model the team info read from the
 * arguments, and initData and onRefresh send the same four requests. Each LiveData has its own
 * Section observer, which owns and replaces only the rows it added. cells turns each kind of row
 * object into text fields, picking the team name by the row's index or team id, and text puts "-"
 * for missing values.
 */
package com.meltetor.sports.sdty.ui.detail.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltetor.sports.baselib.api.data.HotScoreBottomData;
import com.meltetor.sports.baselib.api.entity.BaseGoalInfo;
import com.meltetor.sports.baselib.api.entity.Bdan;
import com.meltetor.sports.baselib.api.entity.Distribution;
import com.meltetor.sports.baselib.api.entity.GoalInfo;
import com.meltetor.sports.baselib.api.entity.MatchTeamInfo;
import com.meltetor.sports.baselib.api.entity.Trend;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.data.MatchItemBean;
import com.meltetor.sports.sdty.ui.detail.vm.FBProAnaVM;

import java.util.ArrayList;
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
        // Reuses the basketball tab's Gson conversion, so both tabs read the same MatchTeamInfo
        // fields.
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
        // A blank info lets names and ids be read without null checks; missing names then print as
        // "-".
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
        // Rows made before body is found are not attached, because line skips addView while body
        // is null.
        super.initView();
        body = findView(R.id.sdty_analysis_body);
    }

    @Override
    protected void bindEvent() {
        // Observed with the view's lifecycle, so a rebuilt view registers fresh Sections with
        // empty row lists.
        viewModel.goalInfo.observe(getViewLifecycleOwner(), new Section<>("Goals"));
        viewModel.distributions.observe(getViewLifecycleOwner(), new Section<>("Goal distribution"));
        viewModel.trends.observe(getViewLifecycleOwner(), new Section<>("Trends"));
        viewModel.hotScores.observe(getViewLifecycleOwner(), new Section<>("Scores"));
        viewModel.bdans.observe(getViewLifecycleOwner(), new Section<>("Same odds"));
    }

    @Override
    protected void initData() {
        // Each call passes "10" with both flags false; onRefresh repeats these same four calls.
        viewModel.loadGoalInfo("10", false, false);
        viewModel.loadDistributions("10", false, false);
        viewModel.loadTrends("10", false, false);
        viewModel.loadAll("10", false, false);
    }

    @Override
    protected void onRefresh() {
        initData();
    }

    /**
     * Adds a titled block of rows for one answer; a failure shows its message. A later answer (the detail
     * rebuilds its tabs, which makes the page's view anew and loads again) replaces the block.
     */
    private class Section<T> extends LiveDataObserver<T> {
        private final String title;
        private final List<TextView> lines = new ArrayList<>();

        Section(String title) {
            this.title = title;
        }

        @Override
        public void onSuccess(T data) {
            // The loading indicator ends on every answer, whether it succeeds or fails.
            finishLoadingMore();
            // Only this section's own rows are removed, so a section that answers again is
            // appended after the others and the on-screen order follows the order of answers.
            clear();
            TextView head = add(title);
            // 15 is in sp, the default unit of setTextSize.
            head.setTextSize(15);
            // The goal statistics come as the rows of one answer.
            Object rows = data instanceof BaseGoalInfo ? ((BaseGoalInfo) data).getGoalStatRateVOS() : data;
            // An answer that is not a list shows only the title.
            if (rows instanceof List) {
                List<?> list = (List<?>) rows;
                for (int i = 0; i < list.size(); i++) {
                    // Fields are joined by two spaces, for example a goal row as "Shots  12  9".
                    add(String.join("  ", cells(list.get(i), i)));
                }
            }
        }

        @Override
        public void onError(int code, String message) {
            finishLoadingMore();
            clear();
            // A null message still leaves the title and colon, as "Goals: ".
            add(title + ": " + (message == null ? "" : message));
        }

        private TextView add(String text) {
            // line already attaches the view to body; it is also kept here so clear can remove it
            // later.
            TextView tv = line(text);
            lines.add(tv);
            return tv;
        }

        private void clear() {
            for (TextView tv : lines) {
                body.removeView(tv);
            }
            lines.clear();
        }
    }

    /**
     * A row's fields as its section shows them: a goal statistic with both teams' values; a team's
     * trend (host first) as played, won/drawn/lost, win rate, over/under and over rate; a team's goals
     * scored and conceded by 15-minute period; a frequent score with its count and share; a team's
     * results with the same odds (host first), each score with its count.
     */
    private String[] cells(Object row, int index) {
        // Same-odds answers are a list of lists: row 0 is the host's and any other row the
        // guest's, each element read as a Bdan, giving for example "Host  1-0 (3)  2-1 (2)".
        if (row instanceof List) {
            List<String> dans = new ArrayList<>();
            dans.add(text(index == 0 ? teamInfo.getHostTeamName() : teamInfo.getGuestTeamName()));
            for (Object dan : (List<?>) row) {
                dans.add(text(((Bdan) dan).getScores()) + " (" + text(((Bdan) dan).getTimes()) + ")");
            }
            return dans.toArray(new String[0]);
        }
        if (row instanceof GoalInfo) {
            GoalInfo goal = (GoalInfo) row;
            return new String[]{text(goal.getName()), text(goal.getHostRate()), text(goal.getGuestRate())};
        }
        if (row instanceof Trend) {
            Trend trend = (Trend) row;
            // The row index picks the team: index 0 is the host, every other index the guest.
            return new String[]{text(index == 0 ? teamInfo.getHostTeamName() : teamInfo.getGuestTeamName()), text(trend.getTotal()),
                    text(trend.getWin()) + "/" + text(trend.getDraw()) + "/" + text(trend.getLose()), text(trend.getWinRate()),
                    text(trend.getBig()) + "/" + text(trend.getSmall()), text(trend.getBigRate())};
        }
        if (row instanceof Distribution) {
            Distribution goals = (Distribution) row;
            // Distribution rows pick the team by id instead of position; a null or unmatched id
            // falls to the guest's name. Each side then lists six period counts up to 90 minutes,
            // as 1/0/2/1/0/3.
            boolean host = goals.getTeamId() != null && goals.getTeamId().equals(teamInfo.getHostTeamId());
            return new String[]{text(host ? teamInfo.getHostTeamName() : teamInfo.getGuestTeamName()),
                    text(goals.getHostRange15()) + "/" + text(goals.getHostRange30()) + "/" + text(goals.getHostRange45()) + "/"
                            + text(goals.getHostRange60()) + "/" + text(goals.getHostRange75()) + "/" + text(goals.getHostRange90()),
                    text(goals.getGuestRange15()) + "/" + text(goals.getGuestRange30()) + "/" + text(goals.getGuestRange45()) + "/"
                            + text(goals.getGuestRange60()) + "/" + text(goals.getGuestRange75()) + "/" + text(goals.getGuestRange90())};
        }
        // Any row of none of the types above is read as a hot score.
        HotScoreBottomData score = (HotScoreBottomData) row;
        return new String[]{text(score.getScore()), text(score.getTimes()), text(score.getRate())};
    }

    private static String text(String value) {
        return value == null ? "-" : value;
    }

    private TextView line(String text) {
        TextView tv = new TextView(getContext());
        // Padding is in pixels: 16 left and right, 8 top and bottom.
        tv.setPadding(16, 8, 16, 8);
        tv.setText(text);
        if (body != null) {
            body.addView(tv);
        }
        return tv;
    }
}
