/*
 * Shows a team's schedule as a list, with a row of season tabs and three filter buttons (all,
 * host, away). It uses the view model owned by the hosting MatchLibTeamDetailActivity. initData
 * reads the season id from the activity and requests the tabs. showTabs builds one TextView per
 * tab, highlights the first and loads its matches, and a later tab click reloads with that tab's
 * season ids. A filter button changes matchType and reloads with the current seasonId.
 * showSchedule rewrites each match's date and time fields before handing the list to the adapter;
 * seasonId, selectName and matchType carry the current selection between these callbacks, and
 * initVM must run before bindEvent and initData because both use viewModel.
 */
package com.meltetor.sports.sdty.ui.match.score.fragment;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.skin.support.content.res.SkinCompatResources;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.api.data.MatchLibTeamTabSelect;
import com.meltetor.sports.baselib.api.data.ScheduleMatch;
import com.meltetor.sports.baselib.constant.RouterIntent;
import com.meltetor.sports.baselib.data.MatchEnum;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.BaseRefreshIntervalFragment;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.utils.TimeUtil;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.match.score.activity.MatchLibTeamDetailActivity;
import com.meltetor.sports.sdty.ui.match.score.adapter.ScheduleMatchRcvAdapter;
import com.meltetor.sports.sdty.ui.match.score.presenter.MatchLibTeamDetailVM;
import com.meltetor.sports.utils.DpUtil;

import java.util.ArrayList;
import java.util.List;

public class MatchLibTeamDetailScheduleFragment
        extends BaseRefreshIntervalFragment {

    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;
    private RecyclerView recyclerView;

    private View headerView;
    private ScheduleMatchRcvAdapter adapter;
    private MatchLibTeamDetailVM viewModel;

    /**
     * List last handed to the adapter; onMatchClick indexes into it, so showSchedule replaces it
     * whenever a successful result arrives.
     */
    private List<ScheduleMatch> matches = new ArrayList<>();

    private int defaultSize = 3;

    /**
     * Season id sent with every schedule request: first set by newInstance, then overwritten by
     * initData from the activity, then by the first tab and by each tab click.
     */
    private String seasonId = "";
    /**
     * Name of the highlighted season tab; showSchedule compares it with "全部" to choose what the
     * time column shows.
     */
    private String selectName = "";

    private int teamId;
    /**
     * Set to 1, 2 or 3 by the all, host and away click handlers, and reused when a season tab
     * reloads, so the filter survives a season change.
     */
    private int matchType = 1;
    /**
     * initView branches on 1 and 2 for the header; the value is also passed to the adapter and to
     * every request.
     */
    private int sportType = 1;
    private String placeholderText = "";
    private String emptyHint = "";

    /**
     * Builds the adapter over the current matches list. headerView must already be inflated, which
     * is why initView calls this only after inflating it.
     */
    private void setupAdapter() {
        adapter = new ScheduleMatchRcvAdapter(matches);
        adapter.setSportType(sportType);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.addHeaderView(headerView);
        adapter.setOnMatchItemClickListener(this::onMatchClick);
    }

    /**
     * Resets every child of container to the gray text and the unselected drawable, then
     * highlights the clicked tab; the cast to TextView holds because showTabs adds only TextViews.
     */
    private void onTabSelected(LinearLayout container,
                               TextView selected,
                               View view) {
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView item = (TextView) container.getChildAt(i);
            item.setTextColor(Color.parseColor("#959db0"));
            container.getChildAt(i).setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.op5));
        }
        selected.setTextColor(Color.parseColor("#ffffff"));
        selected.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.opi));
        // The tag is split on "&": a tag "101&全部" gives seasonId "101" and selectName "全部".
        seasonId = selected.getTag().toString().split("&")[0];
        selectName = selected.getTag().toString().split("&")[1];
        viewModel.loadScheduleMatches(teamId, seasonId, matchType, sportType);
    }

    private void showTabs(LiveDataResult<List<MatchLibTeamTabSelect>> result) {
        // On failure or null data it returns early and leaves the existing tabs in place.
        if (!result.isSuccess() || result.getData() == null) {
            return;
        }
        LinearLayout typeBg = (LinearLayout) findView(R.id.gBg);
        // Clears the old tabs so that a refresh rebuilds the row instead of appending to it.
        typeBg.removeAllViews();

        // With zero or one tab, the gBv container is hidden. A single tab is still built, and its
        // matches are still loaded.
        if (result.getData().size() <= 1) {
            findView(R.id.gBv).setVisibility(View.GONE);
        } else {
            findView(R.id.gBv).setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < result.getData().size(); i++) {
            MatchLibTeamTabSelect tab = result.getData().get(i);
            TextView textView = new TextView(mContext);
            textView.setText(tab.getSelectName());
            // Tag holds "seasonIds&selectName", read back in onTabSelected
            textView.setTag(tab.getSeasonIdArray() + "&" + tab.getSelectName());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(12);
            // The first tab is selected by default; its season ids start the initial schedule
            // load, using the current matchType.
            if (i == 0) {
                textView.setTextColor(Color.parseColor("#ffffff"));
                textView.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.opi));
                seasonId = tab.getSeasonIdArray();
                viewModel.loadScheduleMatches(teamId, seasonId, matchType, sportType);
                selectName = tab.getSelectName();
            } else {
                textView.setTextColor(Color.parseColor("#959db0"));
                textView.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.op5));
            }
            // Each tab is 80dp by 32dp, with a 5dp margin on every side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DpUtil.dp2px(80.0F),
                    DpUtil.dp2px(32.0F));
            params.setMargins(DpUtil.dp2px(5.0F), DpUtil.dp2px(5.0F), DpUtil.dp2px(5.0F), DpUtil.dp2px(5.0F));
            params.gravity = Gravity.CENTER;
            textView.setOnClickListener(view -> onTabSelected(typeBg, textView, view));

            typeBg.addView(textView, params);
        }
    }

    private void showSchedule(LiveDataResult<List<ScheduleMatch>> result) {
        // Called before the success check, so it runs for every result, successful or failed.
        finishLoadingMore();
        if (result.isSuccess()) {
            matches.clear();
            List<ScheduleMatch> match = result.getData();
            if (match != null && !match.isEmpty()) {
                hidePage();
                // Edits the ScheduleMatch objects in place, so the adapter shows the formatted
                // values. Both branches format the date as MM-dd, for example "08-15". The other
                // branch also formats the time as HH:mm, for example "19:30".
                for (ScheduleMatch scheduleMatch : match) {
                    // With the "all" tab the time column shows the league instead
                    if (selectName.equals("全部")) {
                        scheduleMatch.setStartDate(TimeUtil.formatTime(scheduleMatch.getMatchTime(),
                                "MM-dd"));
                        scheduleMatch.setStartTime(scheduleMatch.getLeagueName());
                    } else {
                        scheduleMatch.setStartDate(TimeUtil.formatTime(scheduleMatch.getMatchTime(),
                                "MM-dd"));
                        scheduleMatch.setStartTime(TimeUtil.formatTime(scheduleMatch.getMatchTime(),
                                "HH:mm"));
                    }
                }
                // Keeps matches pointing at the same list the adapter receives, so the positions
                // in onMatchClick refer to that list.
                this.matches = match;
            } else {
                // An empty or null result shows the empty page and resets matches; the adapter
                // still receives the empty or null list.
                showPageEmpty("");
                this.matches = new ArrayList<>();
            }
            adapter.setNewData(match);
        } else {
            // On failure, matches and the adapter's data are left as they were.
            showPageError(result.getErrorMsg());
        }
    }

    /**
     * The three filter handlers differ only in the type they use (1, 2 or 3) and the MatchEnum
     * code. Each vibrates, stores matchType, reloads with the current seasonId and updates the
     * button highlight.
     */
    private void onAllTabClick(View view) {
        VibratorManager.instance.vibrate();
        matchType = 1;
        viewModel.loadScheduleMatches(teamId, seasonId, 1, sportType);
        updateTabState(MatchEnum.MATCH_FOOTBALL_ALL.code);
    }

    private void onHostTabClick(View view) {
        VibratorManager.instance.vibrate();
        matchType = 2;
        viewModel.loadScheduleMatches(teamId, seasonId, 2, sportType);
        updateTabState(MatchEnum.MATCH_FOOTBALL_HOST.code);
    }

    private void onAwayTabClick(View view) {
        VibratorManager.instance.vibrate();
        matchType = 3;
        viewModel.loadScheduleMatches(teamId, seasonId, 3, sportType);
        updateTabState(MatchEnum.MATCH_FOOTBALL_AWAY.code);
    }

    private void onMatchClick(int pos) {
        // The bounds check skips positions outside the stored list; the match id string is parsed
        // to an int before routing.
        if (this.matches.size() > pos) {
            int id = StringParser.parseInt(this.matches.get(pos).getMatchId());
            RouterIntent.startMatchActivity(getActivity(), id, sportType);
        }
    }

    /**
     * teamId and sportType set here are used for every request and for the choice of header
     * layout; the seasonId set here is replaced when initData runs.
     */
    public static MatchLibTeamDetailScheduleFragment newInstance(int teamId, String
            seasonId, int sportType) {
        MatchLibTeamDetailScheduleFragment fragment = new MatchLibTeamDetailScheduleFragment();
        fragment.teamId = teamId;
        fragment.seasonId = seasonId;
        fragment.sportType = sportType;
        return fragment;
    }

    /**
     * Each button is selected, with white text, only when filterType equals the football or
     * basketball code of its own kind; otherwise its text is gray. This file passes only football
     * codes.
     */
    private void updateTabState(int filterType) {
        ((Button) findView(R.id.mBy)).setSelected(filterType == MatchEnum
                .MATCH_FOOTBALL_ALL.code || filterType == MatchEnum.MATCH_BASKETBALL_ALL.code);
        ((Button) findView(R.id.mBy)).setTextColor((filterType == MatchEnum
                .MATCH_FOOTBALL_ALL.code || filterType == MatchEnum.MATCH_BASKETBALL_ALL.code)
                ? Color.parseColor("#ffffff") : Color.parseColor("#959db0"));
        ((Button) findView(R.id.mBu)).setSelected(filterType == MatchEnum
                .MATCH_FOOTBALL_HOST.code || filterType == MatchEnum.MATCH_BASKETBALL_HOST.code);
        ((Button) findView(R.id.mBu)).setTextColor((filterType == MatchEnum.MATCH_FOOTBALL_HOST
                .code || filterType == MatchEnum.MATCH_BASKETBALL_HOST.code) ? Color.parseColor
                ("#ffffff") : Color.parseColor("#959db0"));
        ((Button) findView(R.id.mB7)).setSelected(filterType == MatchEnum
                .MATCH_FOOTBALL_AWAY.code || filterType == MatchEnum.MATCH_BASKETBALL_AWAY.code);
        ((Button) findView(R.id.mB7)).setTextColor((filterType == MatchEnum.MATCH_FOOTBALL_AWAY
                .code || filterType == MatchEnum.MATCH_BASKETBALL_AWAY.code) ? Color.parseColor
                ("#ffffff") : Color.parseColor("#959db0"));
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void onRefresh() {
        initData();
    }

    @Override
    protected void bindEvent() {
        // Both observers use this fragment as the lifecycle owner of the activity's LiveData.
        viewModel.tabSelects.observe(this, this::showTabs);
        viewModel.scheduleMatches.observe(this, this::showSchedule);
        findView(R.id.mBy).setOnClickListener(this::onAllTabClick);
        findView(R.id.mBu).setOnClickListener(this::onHostTabClick);
        findView(R.id.mB7).setOnClickListener(this::onAwayTabClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.oct;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        seasonId = ((MatchLibTeamDetailActivity) getActivity()).getSeasonId();
        viewModel.loadTeamTabs(this.teamId, seasonId, sportType);
    }

    @Override
    public void initVM() {
        // Takes the activity's view model instead of creating one, so tab and schedule results
        // come from the activity-scoped instance.
        viewModel = ((MatchLibTeamDetailActivity) getActivity()).getViewModel();
    }

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findView(R.id.mWf);
        placeholderView = (PlaceholderView) findView(R.id.g7y);
        recyclerView = (RecyclerView) findView(R.id.m05);
        // sportType 2 inflates one header layout; any other value inflates the other.
        if (sportType == 2) {
            headerView = View.inflate(getContext(), R.layout.oax, null);
        } else {
            headerView = View.inflate(getContext(), R.layout.oa8, null);
        }
        TextView title2 = (TextView) headerView.findViewById(R.id.gPm);
        TextView title3 = (TextView) headerView.findViewById(R.id.gPh);
        TextView title4 = (TextView) headerView.findViewById(R.id.q4n);
        TextView title5 = (TextView) headerView.findViewById(R.id.gPb);
        TextView title6 = (TextView) headerView.findViewById(R.id.gPw);
        TextView title7 = (TextView) headerView.findViewById(R.id.gPs);
        setupRefresh();
        setLoadMoreEnabled(false);
        setupAdapter();
        // For sportType 1, the two header titles depend on the "riskFlag" preference, which
        // defaults to true. Only when the stored value is false do they get the StringChartEncrypt
        // text; otherwise they show "--" and are hidden.
        if (sportType == 1) {
            if(!SpUtil.getBoolean("riskFlag",true)){
                title2.setText(StringChartEncrypt.chartString009);
                title3.setText(StringChartEncrypt.chartString019);
            }else{
                title2.setText("--");
                title3.setText("--");
                title2.setVisibility(View.GONE);
                title3.setVisibility(View.GONE);
            }
            title4.setText("角球");
        } else {
            title2.setText(StringChartEncrypt.chartString018);
            title3.setText("总分");
            title4.setText("");
        }
        // Starts with the all button highlighted, matching matchType's initial value of 1.
        updateTabState(MatchEnum.MATCH_FOOTBALL_ALL.code);
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void onLoadMore() {

    }

    @Override
    public boolean enableLazyData() {
        return true;
    }
}
