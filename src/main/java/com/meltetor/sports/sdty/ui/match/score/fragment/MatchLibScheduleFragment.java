/*
 * Shows one round of a season's match schedule at a time, letting the user step through groups and
 * rounds with prev/next buttons or choose one from a dialog. Loading runs in two stages:
 * loadRoundInfo fills the group/round tree in roundInfos, and its observer picks a starting group
 * and round and then calls loadSchedule, whose observer refills matches for the list. groupId and
 * round are the keys sent to the view model, while groupIndex and roundIndex point into
 * roundInfos; locateSelection keeps the two in step after each response. A season posted on the
 * event bus restarts the round-info stage.
 */
package com.meltetor.sports.sdty.ui.match.score.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.api.data.MatchLibSeason;
import com.meltetor.sports.baselib.api.data.RoundInfo;
import com.meltetor.sports.baselib.api.data.RoundInfoResponse;
import com.meltetor.sports.baselib.api.data.RoundItem;
import com.meltetor.sports.baselib.api.data.ScheduleMatch;
import com.meltetor.sports.baselib.api.data.ScheduleMatchResponse;
import com.meltetor.sports.baselib.constant.RouterIntent;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.BaseRefreshIntervalFragment;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.utils.TimeUtil;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.match.dialog.RoundSelectDialog;
import com.meltetor.sports.sdty.ui.match.score.activity.StreamQualityActivity;
import com.meltetor.sports.sdty.ui.match.score.adapter.ScheduleMatchRcvAdapter;
import com.meltetor.sports.sdty.ui.match.score.presenter.MatchLibDetailVM;
import com.meltetor.sports.sdty.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 赛程列表
 */
public class MatchLibScheduleFragment extends BaseRefreshIntervalFragment {

    private MatchLibDetailVM viewModel;
    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;
    private RecyclerView recyclerView;
    private View headerView;
    private TextView prevButton;
    private TextView nextButton;
    private TextView titleText;
    private FrameLayout roundSelectLayout;
    private FrameLayout navLayout;

    private ScheduleMatchRcvAdapter adapter;
    /**
     * Shared with the adapter, which is built on this list, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<ScheduleMatch> matches = new ArrayList<>();
    /**
     * Group tree from the round-info response; updateTitle, the dialog and the navigation handlers
     * all index into it, so it must be non-empty before they run.
     */
    private List<RoundInfo> roundInfos = new ArrayList<>();
    /**
     * Depth of the last dialog pick (1 group, 2 round, 3 match); onRoundPicked uses it to decide
     * which of round and boName it rewrites.
     */
    private int selectLevel = 3;//选择层级
    private String seasonId = "";
    /**
     * Sent with every loadSchedule call; it is only rewritten by a level-3 pick, and whenever it
     * is non-empty it also replaces round there.
     */
    private String boName = "";//第几场
    private ScheduleMatchResponse scheduleMatchResponse;

    private RoundInfoResponse roundInfoResponse;
    /**
     * These three indices are passed back to the dialog as its initial selection.
     */
    private int groupIndex = 0;//第几组
    private int roundIndex = 0;//第几轮
    private int boIndex = 0;//第几场
    /**
     * Comes from the fragment arguments; initView builds a different header for 1 and for other
     * values, and the adapter and match screen also receive it.
     */
    private int sportType = 1;
    /**
     * Query keys for loadSchedule; the schedule response sends back its current group and round,
     * which overwrite these.
     */
    private String groupId = "";
    private String round = "";

    /**
     * 根据groupId、roundName确定groupIndex、roundIndex
     */
    private void locateSelection() {
        // Linear scan; when no group matches, groupIndex keeps its previous value, and the same
        // holds for roundIndex below.
        for (int i = 0; i < roundInfos.size(); i++) {
            if (TextUtils.equals(groupId, roundInfos.get(i).getGroupId())) {
                this.groupIndex = i;
                break;
            }
        }
        // Needs a non-empty roundInfos; e.g. groupId matching the second entry gives groupIndex 1,
        // and round equal to the third item of that group gives roundIndex 2.
        List<RoundItem> roundList = roundInfos.get(groupIndex).getRoundList();
        for (int i = 0; i < roundList.size(); i++) {
            if (TextUtils.equals(round, roundList.get(i).round)) {
                roundIndex = i;
                break;
            }
        }
    }

    private void initAdapter() {
        adapter = new ScheduleMatchRcvAdapter(matches);
        adapter.setSportType(sportType);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // headerView must already be inflated, which initView does before calling this method.
        adapter.addHeaderView(headerView);
        adapter.setOnMatchItemClickListener(this::onMatchClick);
    }

    private void onPrevClick(View view) {
        // The button is re-enabled only by the schedule observer, so it stays disabled until some
        // schedule result arrives.
        prevButton.setEnabled(false);
        if (roundInfos == null || roundInfos.isEmpty()) {
            return;
        }

        //当前选中的组轮次
        RoundInfo selectRoundInfo = roundInfos.get(groupIndex);
        if (null == selectRoundInfo) {
            return;
        }

        //本组轮次列表
        List<RoundItem> roundItems = selectRoundInfo.getRoundList();
        // Steps back inside the current group while roundIndex is above 0; e.g. roundIndex 2
        // becomes 1 and round takes that item's name, with groupId unchanged.
        if (roundItems != null && !roundItems.isEmpty() && roundIndex > 0 && roundItems.size() > roundIndex - 1) {
            roundIndex--;
            round = roundItems.get(roundIndex).round;
            //显示遮罩层
            showDialogLoading();
            viewModel.loadSchedule(seasonId, groupId, round, boName, sportType);
        } else if (groupIndex > 0) {
            groupIndex--;
            if (roundInfos.size() > groupIndex) {
                //选择的组轮次
                RoundInfo nextGroup = roundInfos.get(groupIndex);

                if (null != nextGroup && nextGroup.getRoundList() != null && !nextGroup.getRoundList().isEmpty()) {
                    groupId = nextGroup.getGroupId();
                    roundIndex = nextGroup.getRoundList().size() - 1;
                    round = nextGroup.getRoundList().get(roundIndex).round;
                    //显示遮罩层
                    showDialogLoading();
                    viewModel.loadSchedule(seasonId, groupId, round, boName, sportType);
                }
            }
        }
        //刷新标题
        updateTitle();
    }

    private void onNextClick(View view) {
        nextButton.setEnabled(false);
        if (roundInfos == null || roundInfos.isEmpty()) {
            return;
        }

        //当前选中的组轮次
        RoundInfo selectRoundInfo = roundInfos.get(groupIndex);
        if (null == selectRoundInfo) {
            return;
        }

        //本组轮次列表
        List<RoundItem> roundItems = selectRoundInfo.getRoundList();
        if (roundItems != null && !roundItems.isEmpty() && roundIndex < roundItems.size() - 1) {
            roundIndex++;
            round = roundItems.get(roundIndex).round;
            //显示遮罩层
            showDialogLoading();
            viewModel.loadSchedule(seasonId, groupId, round, boName, sportType);
        } else if (groupIndex < roundInfos.size() - 1) {
            //若本组轮次已经刷到最后，则刷新为下一组的第一轮
            groupIndex++;
            //选择的组轮次
            RoundInfo nextGroup = roundInfos.get(groupIndex);

            // Moves to the next group's first round; if that group has no rounds, groupIndex still
            // advances but no schedule is requested.
            if (null != nextGroup && nextGroup.getRoundList() != null && !nextGroup.getRoundList().isEmpty()) {
                groupId = nextGroup.getGroupId();
                roundIndex = 0;
                round = nextGroup.getRoundList().get(roundIndex).round;
                //显示遮罩层
                showDialogLoading();
                viewModel.loadSchedule(seasonId, groupId, round, boName, sportType);
            }
        }
        //刷新标题
        updateTitle();
    }

    private void onRoundSelectClick(View view) {
        showRoundDialog();
    }

    private void onRetryClick(View view) {
        // Retries only the stage that is needed: with a loaded tree just the schedule is reloaded,
        // otherwise the whole two-stage load restarts.
        showPageLoading();
        if (roundInfos != null && !roundInfos.isEmpty()) {
            viewModel.loadSchedule(seasonId, groupId, round, boName, sportType);
        } else {
            viewModel.loadRoundInfo(seasonId, sportType);
        }
    }

    private void onMatchClick(int pos) {
        // A position outside matches is ignored; the string match id is parsed to an int for the
        // router.
        if (matches.size() > pos) {
            ScheduleMatch match = matches.get(pos);
            int matchId = StringParser.toInt(match.getMatchId());
            RouterIntent.startMatchActivity(getActivity(), matchId, sportType);
        }
    }

    /**
     * Dialog callback with its three chosen indices. For example, with level 1 round becomes the
     * group name, with level 2 it becomes the round's name, and with level 3 boName is taken from
     * that round's boList and then copied into round.
     */
    private void onRoundPicked(RoundSelectDialog dlg, int groupIndex, int roundIndex, int boIndex) {
        this.groupIndex = groupIndex;
        this.roundIndex = roundIndex;
        this.boIndex = boIndex;
        selectLevel = dlg.getLevelCount();
        groupId = roundInfos.get(groupIndex).getGroupId();
        //选择一级：刷新为组名
        if (selectLevel == 1) {
            round = roundInfos.get(this.groupIndex).getGroupName();
        }

        // The >= check means a level-3 pick also sets round first, before boName may replace it.
        if (selectLevel >= 2) {
            //选择二级：刷新为 组名-轮次
            if (roundInfos.get(this.groupIndex).getRoundList().size() > 0) {
                round = roundInfos.get(this.groupIndex).getRoundList().get(this.roundIndex).round;
            } else {
                round = "";
            }
        }

        if (selectLevel > 2) {
            //选择三级：取第几场
            if (roundInfos.get(this.groupIndex).getRoundList().size() > 0
                    && roundInfos.get(this.groupIndex).getRoundList().get(this.roundIndex).boList.size() > 0) {
                boName = roundInfos.get(this.groupIndex).getRoundList().get(this.roundIndex).boList.get(this.boIndex);
            } else {
                boName = "";
            }
        }

        // Any non-empty boName wins here, including one kept from an earlier level-3 pick, because
        // only level 3 rewrites boName.
        if (!TextUtils.isEmpty(boName)) {
            round = boName;
        }
        //刷新标题
        updateTitle();
        viewModel.loadSchedule(seasonId, groupId, round, boName, sportType);
    }

    /**
     * getIntentData reads only the sport type from these arguments; seasonId is taken from the
     * host activity instead.
     */
    public static MatchLibScheduleFragment newInstance(String seasonId, int sportType) {
        Bundle args = new Bundle();
        args.putString("MATCH_LIB_LEAGUE_ID", seasonId);
        args.putInt("MATCH_LIB_SPORT_TYPE", sportType);
        MatchLibScheduleFragment fragment = new MatchLibScheduleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showRoundDialog() {
        // Nothing opens until a round tree has loaded.
        if (this.roundInfos == null || roundInfos.isEmpty()) {
            return;
        }
        RoundSelectDialog roundSelectDialog = new RoundSelectDialog();
        roundSelectDialog.setRoundInfos(this.roundInfos).setSelection(this.groupIndex, this.roundIndex, this.boIndex)
            .setOnRoundSelectListener((group, round, third) -> onRoundPicked(roundSelectDialog, group, round, third));
        // Shown through the child fragment manager, so the dialog belongs to this fragment.
        roundSelectDialog.show(getChildFragmentManager());
    }

    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds "group-round", e.g. group "A" and round "R2" give "A-R2"; with a single group only
     * "R2" is shown. The selector row is hidden when there is one group holding exactly one round.
     * roundIndex must be in range for the current group.
     */
    void updateTitle() {
        roundSelectLayout.setVisibility(View.VISIBLE);
        String title = StringUtils.emptyIfNull(roundInfos.get(groupIndex).getGroupName());
        if (roundInfos.get(groupIndex).getRoundList().size() > 0) {
            title += "-" + roundInfos.get(groupIndex).getRoundList().get(roundIndex).round;
        }
        if (roundInfos.size() == 1 && title.contains("-")) {
            title = roundInfos.get(groupIndex).getRoundList().get(roundIndex).round;
        }

        {
            //仅有一组且只有一个轮次可选, 不显示轮次弹窗
            if (roundInfos.size() == 1 && roundInfos.get(0).getRoundList().size() == 1) {
                roundSelectLayout.setVisibility(View.GONE);
            }
        }

        titleText.setText(title);
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void onRefresh() {
        // Pull-to-refresh reloads the round tree when the group index is unusable; if the group
        // exists but roundIndex is past its list, nothing is loaded.
        if (roundInfos == null || roundInfos.size() <= groupIndex) {
            viewModel.loadRoundInfo(seasonId, sportType);
            return;
        }
        List<RoundItem> roundList = roundInfos.get(groupIndex).getRoundList();
        if (roundList == null || roundList.size() <= roundIndex) {
            return;
        }
        viewModel.loadSchedule(seasonId, groupId, round, boName, sportType);
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected void bindEvent() {
        prevButton.setOnClickListener(this::onPrevClick);
        nextButton.setOnClickListener(this::onNextClick);
        roundSelectLayout.setOnClickListener(this::onRoundSelectClick);
        placeholderView.setPageErrorRetryListener(this::onRetryClick);
        // Every result first clears all loading indicators, since either a page loader or a dialog
        // loader may have started the request.
        viewModel.roundInfoLiveData.observe(this, new Observer<LiveDataResult<RoundInfoResponse>>() {
            @Override
            public void onChanged(LiveDataResult<RoundInfoResponse> result) {
                hidePageLoading();
                hideDialogLoading();
                finishLoadingMore();
                if (result.isSuccess()) {
                    roundInfoResponse = result.getData();
                    // An empty or missing group list shows the empty page and leaves roundInfos as
                    // it was.
                    if (roundInfoResponse == null || roundInfoResponse.getGroupRoundBo() == null || roundInfoResponse.getGroupRoundBo().size() == 0) {
                        navLayout.setVisibility(View.GONE);
                        showPageEmpty();
                        return;
                    }
                    roundInfos.clear();
                    roundInfos.addAll(result.getData().getGroupRoundBo());

                    {
                        if (roundInfos.isEmpty()) {
                            showPageEmpty("");
                            navLayout.setVisibility(View.GONE);
                            return;
                        }
                    }

                    groupId = roundInfoResponse.getGroupId();
                    round = roundInfoResponse.getRound();
                    selectLevel = roundInfoResponse.getSelectLevel();

                    // Without a server default, the last group's last round is chosen; e.g. three
                    // groups with the last holding 5 rounds gives groupId of index 2 and round of
                    // index 4.
                    if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(round)) {
                        //groupId 和 round为空 无默认选定赛事阶段、赛事轮次
                        int last = roundInfos.size() - 1;
                        List<RoundItem> roundList = roundInfos.get(last).getRoundList();
                        groupId = roundInfos.get(last).getGroupId();
                        round = roundList.isEmpty() ? "" : roundList.get(roundList.size() - 1).round;
                    }

                    String groupName = roundInfoResponse.getGroupName();
                    String sign = round;

                    // Reset before locating, so an id that matches nothing falls back to the first
                    // group and round.
                    groupIndex = 0;
                    roundIndex = 0;
                    //根据groupId、roundName确定groupIndex、roundIndex
                    locateSelection();
                    //刷新标题
                    updateTitle();

                    // Navigation visibility depends only on the first group: it shows when that
                    // group has more than one round.
                    if (roundInfoResponse.getGroupRoundBo().size() > 0 && roundInfoResponse.getGroupRoundBo().get(0).getRoundList().size() > 1) {
                        navLayout.setVisibility(View.VISIBLE);
                    } else {
                        navLayout.setVisibility(View.GONE);
                    }
                    //获取数据
                    viewModel.loadSchedule(seasonId, groupId, round, boName, sportType);
                } else {
                    showPageError(result.getErrorMsg());
                    navLayout.setVisibility(View.GONE);
                }
            }
        });

        viewModel.scheduleLiveData.observe(this, new Observer<LiveDataResult<ScheduleMatchResponse>>() {
            @Override
            public void onChanged(LiveDataResult<ScheduleMatchResponse> result) {
                // Re-enables the buttons that onPrevClick and onNextClick disabled, on success and
                // on failure alike.
                prevButton.setEnabled(true);
                nextButton.setEnabled(true);
                finishLoadingMore();
                hidePageLoading();
                hideDialogLoading();
                if (result.isSuccess()) {
                    matches.clear();
                    scheduleMatchResponse = result.getData();

                    if (scheduleMatchResponse != null) {
                        // The server's current group and round overwrite the local ones; indices
                        // are not reset here, so an unmatched id keeps the previous indices.
                        groupId = scheduleMatchResponse.getCurrGroupId();
                        round = scheduleMatchResponse.getCurrRound();
                        //根据groupId、roundName确定groupIndex、roundIndex
                        locateSelection();
                        //刷新标题
                        updateTitle();
                        List<ScheduleMatch> list = scheduleMatchResponse.getMatches();
                        // matches was already cleared, so refreshAdapter below still rebinds an
                        // empty list behind the empty page.
                        if (list == null || list.isEmpty()) {
                            showPageEmpty("");
                        } else {
                            for (ScheduleMatch match : list) {
                                // Each match time is formatted twice, into a month-day date and an
                                // hour-minute time for the row.
                                match.setStartDate(TimeUtil.formatTime(match.getMatchTime(), "MM-dd"));
                                match.setStartTime(TimeUtil.formatTime(match.getMatchTime(), "HH:mm"));
                            }
                            matches.addAll(scheduleMatchResponse.getMatches());
                        }
                    }
                    refreshAdapter();
                } else {
                    showPageError(result.getErrorMsg());
                }
            }
        });

        //赛事选择完毕后，刷新数据
        LiveEventBus.get("KEY_MATCH_LIB_SEASON_SELECT", MatchLibSeason.class).observe(this,
            new Observer<MatchLibSeason>() {
                @Override
                public void onChanged(MatchLibSeason res) {
                    // A null event is ignored; a new season reloads the round tree, whose observer
                    // then chooses the selection afresh.
                    if (null == res) {
                        return;
                    }

                    seasonId = res.getSeasonId();
                    showDialogLoading();
                    viewModel.loadRoundInfo(seasonId, sportType);
                }
            });
    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    protected void getIntentData() {
        // seasonId is only set when the host is StreamQualityActivity; otherwise it keeps its
        // initial empty value.
        if (getActivity() instanceof StreamQualityActivity) {
            seasonId =
                ((StreamQualityActivity) getActivity()).getSeasonId();
        }
        if (getArguments() != null) {
            // Bundle.getInt returns 0 when the key is missing, so sportType then becomes 0 rather
            // than keeping its default of 1.
            sportType = getArguments().getInt("MATCH_LIB_SPORT_TYPE");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.oa9;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        // The first load uses the full-page loader, while later season changes use the dialog
        // loader.
        showPageLoading();
        viewModel.loadRoundInfo(seasonId, sportType);
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(MatchLibDetailVM.class);
    }

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findView(R.id.mWf);
        placeholderView = (PlaceholderView) findView(R.id.g7y);
        recyclerView = (RecyclerView) findView(R.id.m05);
        // Sport type 2 gets its own header layout; every other value uses the default header.
        if (sportType == 2) {
            headerView = View.inflate(getContext(), R.layout.oax, null);
        } else {
            headerView = View.inflate(getContext(), R.layout.oa8, null);
        }

        prevButton = (TextView) findView(R.id.q4u);
        nextButton = (TextView) findView(R.id.q4g);
        titleText = (TextView) findView(R.id.q4v);
        roundSelectLayout = (FrameLayout) findView(R.id.gBv);
        navLayout = (FrameLayout) findView(R.id.gBv);

        TextView headerFirstText = headerView.findViewById(R.id.gPm);
        TextView headerSecondText = headerView.findViewById(R.id.gPh);
        TextView headerThirdText = headerView.findViewById(R.id.q4n);

        TextView headerFourthText = headerView.findViewById(R.id.gPb);
        TextView headerFifthText = headerView.findViewById(R.id.gPw);
        TextView headerLayout = headerView.findViewById(R.id.gPs);

        setupRefresh();
        // Load-more is turned off, so the empty onLoadMore below is not reached through the list.
        setLoadMoreEnabled(false);
        initAdapter();

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerLayout.getLayoutParams();
        // riskFlag defaults to true, so when it was never stored the first two header columns are
        // hidden.
        if (sportType == 1) {
            if (!SpUtil.getBoolean("riskFlag", true)) {

                headerFirstText.setText(StringChartEncrypt.chartString009);
                headerSecondText.setText(StringChartEncrypt.chartString019);
            } else {
                headerFirstText.setText("--");
                headerSecondText.setText("--");
                headerFirstText.setVisibility(View.GONE);
                headerSecondText.setVisibility(View.GONE);
            }
            headerThirdText.setText("角球");
            headerThirdText.setVisibility(View.VISIBLE);
            headerFourthText.setText("主队");
            headerFifthText.setText("客队");
            // Weight 1 here and 1.4 for other sports, where the third column is hidden.
            layoutParams.weight = 1;
        } else {
            if (!SpUtil.getBoolean("riskFlag", true)) {

                headerFirstText.setText(StringChartEncrypt.chartString018);
                headerSecondText.setText("总分");
            } else {
                headerFirstText.setText("--");
                headerSecondText.setText("--");
                headerSecondText.setVisibility(View.GONE);
                headerFirstText.setVisibility(View.GONE);
            }

            headerThirdText.setVisibility(View.GONE);
            headerFourthText.setText("主队");
            headerFifthText.setText("客队");
            layoutParams.weight = 1.4f;
        }
        // The edited params are set back on the view so the new weight takes effect.
        headerLayout.setLayoutParams(layoutParams);
    }

    @Override
    protected void onLoadMore() {
        //do nothing
    }
}
