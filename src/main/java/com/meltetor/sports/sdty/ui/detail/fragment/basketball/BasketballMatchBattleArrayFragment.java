/*
 * Shows a basketball match's player statistics: a panel of points, rebounds and assists leaders,
 * and one box-score table per team, with a radio group choosing which table is visible. The match
 * comes in through newInstance's arguments and is unpacked in initData. initData either shows an
 * empty page (status code 0) or requests both data sets from MatchBattleArrayVM and subscribes to
 * a periodic refresh event. A LiveEventBus status stream can later start that first load, and the
 * dataLoaded flag keeps onStatusChanged from starting it a second time. bindEvent observes the
 * view model's two LiveData results: leader data goes to bindBestPlayers, while the per-team map
 * passes through addTotalRow into LockTableViews that are built once and then refilled.
 */
package com.meltetor.sports.sdty.ui.detail.fragment.basketball;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.base.ScreenUtils;
import com.meltetor.sports.base.event.TimeToRefreshScoreDataEvent;
import com.meltetor.sports.baselib.api.data.BasketballPlayerStatBean;
import com.meltetor.sports.baselib.api.data.BasketballStatDetail;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.im.ImPsParser;
import com.meltetor.sports.common.im.entity.PsStatus;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.widget.locktableview2.TableCell;
import com.meltetor.sports.common.widget.locktableview3.LockTableView;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.component.widget.BestPlayerView;
import com.meltetor.sports.sdty.data.MatchItemBean;
import com.meltetor.sports.sdty.ui.detail.vm.MatchBattleArrayVM;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BasketballMatchBattleArrayFragment extends BaseRefreshFragment {
    /**
     * Kept as a field so one observer instance is registered with the bus; it forwards each
     * PsStatus to onStatusChanged.
     */
    private Observer<PsStatus> statusObserver = status -> onStatusChanged(status);

    /**
     * Starts as the radio id that shows the guest table; onCheckedChanged overwrites it with each
     * new selection.
     */
    private int checkedId = R.id.tY2;// 选中的Id
    private MatchBattleArrayVM viewModel;

    private int matchId;// 比赛Id

    private int matchStatusCode;// 比赛状态

    private String hostTeamId;// 主队ID

    private String guestTeamId;// 客队ID

    private String hostTeamLogo;// 主队Logo

    private String guestTeamLogo;// 客队Logo

    private String hostTeamName;// 主队名称

    private String guestTeamName;// 客队名称

    private PlaceholderView placeholderView;

    /**
     * Set when the first data request and the refresh subscription start, in initData or
     * onStatusChanged; onStatusChanged checks it so it does not start them again.
     */
    private boolean dataLoaded = false;

    private RadioGroup teamSwitchGroup;// 切换球队的布局
    private SmartRefreshLayout refreshLayout;
    private ImageView hostLogoView;

    private ImageView guestLogoView;

    private TextView hostNameView;

    private TextView guestNameView;

    private BestPlayerView pointsLeaderView;// 得分王

    private BestPlayerView reboundLeaderView;// 篮板王

    private BestPlayerView assistLeaderView;// 助攻王

    private LinearLayout bestPlayersLayout;// 三王的布局

    private LinearLayout hostTableLayout;// 主队的首发统计

    private LinearLayout guestTableLayout;// 客队的首发统计

    private LockTableView hostLockTableView;// 主队的首发统计

    private LockTableView guestLockTableView;// 客队的首发统计

    /**
     * Built in initView with 13 cells whose order matches the 13 cells each row builder adds; the
     * same list instance is row 0 of both teams' tables on every bind.
     */
    private ArrayList<TableCell> headerCells;// 球员数据表格表头数据

    /**
     * Read in initView and used to size the non-first columns of both tables.
     */
    private int screenWidth;// 屏幕宽度

    private void subscribeStatus() {
        // Registers matchId with ImPsParser, then observes the "status_basketball_single" key with
        // this fragment as lifecycle owner, so delivery follows the fragment's lifecycle.
        ImPsParser.setCodeRange(2, matchId);
        LiveEventBus.get("status_basketball_single", PsStatus.class).observe(this, statusObserver);
    }

    /**
     * 主队客队的数据要添加总计的数据
     *
     * @param statsBean
     */
    private List<BasketballStatDetail.PlayerStatsBean> addTotalRow(BasketballStatDetail statsBean) {
        // The total row is appended to the list returned by getPlayerStats, and that same list is
        // returned, so the bean's list also ends with the extra entry.
        List<BasketballStatDetail.PlayerStatsBean> playerStats = statsBean.getPlayerStats();
        // Only play time is summed over the players; every other total is copied from the
        // team-level fields of statsBean. Example: players with 30, 25 and 12 minutes give a total
        // row time of 67.
        int sumTime = 0;
        for (BasketballStatDetail.PlayerStatsBean player : playerStats) {
            sumTime += player.getPlayTime();
        }
        BasketballStatDetail.PlayerStatsBean sumStat = new BasketballStatDetail.PlayerStatsBean();
        // A blank shirt number and a string-resource name make this row read as the totals line at
        // the bottom of the table.
        sumStat.setName(AppUtils.getStringById(R.string.ih));
        sumStat.setShirtNumber("");
        sumStat.setPlayTime(sumTime);
        sumStat.setPoint(statsBean.getPoint());
        sumStat.setRebound(statsBean.getRebound());
        sumStat.setAssist(statsBean.getAssist());
        sumStat.setFieldGoalMade(statsBean.getFieldGoalMade());
        sumStat.setFieldGoalAttempted(statsBean.getFieldGoalAttempted());
        sumStat.setThreePointMade(statsBean.getThreePointMade());
        sumStat.setThreePointAttempted(statsBean.getThreePointAttempted());
        sumStat.setFreeThrowMade(statsBean.getFreeThrowMade());
        sumStat.setFreeThrowAttempted(statsBean.getFreeThrowAttempted());
        sumStat.setSteal(statsBean.getSteal());
        sumStat.setBlock(statsBean.getBlock());
        sumStat.setFoul(statsBean.getFoul());
        sumStat.setTurnover(statsBean.getTurnover());
        playerStats.add(sumStat);
        return playerStats;
    }

    /**
     * 重置加载的状态
     */
    private void finishLoading() {
        // Both LiveData observers call this on success and on failure, so the loading states end
        // whichever response arrives first.
        hidePageLoading();
        finishLoadingMore();
    }

    /**
     * 订阅刷新事件
     */
    private void subscribeRefreshEvent() {
        // Each event on this key reloads both data sets; callers set dataLoaded before subscribing
        // so the handler is added once from initData or onStatusChanged.
        LiveEventBus.get("KEY_REFRESH_RATE_60S", TimeToRefreshScoreDataEvent.class).observe(this, this::onRefreshEvent);
    }

    /**
     * 重试按钮点击事件
     */
    private void onRetryClick(View view) {
        // Reloads both data sets from the error page's retry button.
        requestData();
    }

    /**
     * 定时刷新事件
     */
    private void onRefreshEvent(TimeToRefreshScoreDataEvent event) {
        requestData();
    }

    /**
     * 比赛状态的监听
     */
    private void onStatusChanged(PsStatus status) {
        // A null status from the bus is ignored.
        if (status == null) {
            return;
        }

        // Status 1 for this match shows the empty text instead of loading. Any other status,
        // including one for another match id, starts the first load if none has started. Example:
        // a match opened with status code 0 shows empty in initData; the first status that is not
        // (this id, 1) then calls requestData and subscribes to refreshes.
        if (status.getMatchId() == matchId && status.getStatus() == 1) {
            showPageEmpty(AppUtils.getStringById(R.string.ko));

        } else if (!dataLoaded) {
            dataLoaded = true;
            requestData();
            subscribeRefreshEvent();

        }
    }


    /**
     * 请求数据
     */
    private void requestData() {
        // Two independent loads; each result arrives on its own LiveData in bindEvent, so the
        // leaders panel and the tables update or fail separately.
        viewModel.loadPlayerStat(matchId);
        viewModel.loadStatDetail(matchId,null, true);
    }

    /**
     * 创建实例对象
     *
     * @param matchItem 比赛实体类
     */
    public static BasketballMatchBattleArrayFragment newInstance(MatchItemBean matchItem) {
        // initData reads the match back from this "matchItem" key; keeping it in the arguments
        // bundle lets it survive fragment recreation.
        Bundle arguments = new Bundle();
        arguments.putParcelable("matchItem", matchItem);
        BasketballMatchBattleArrayFragment fragment = new BasketballMatchBattleArrayFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * 绑定客队首发阵容数据
     *
     * @param guestTableLayout 客队首发阵容的父布局
     * @param playersData      客队球员数据
     */
    private void bindGuestStatsTable(LinearLayout guestTableLayout, List<BasketballStatDetail.PlayerStatsBean> playersData) {
        // Row 0 is the shared header; player rows follow in list order.
        ArrayList<ArrayList<TableCell>> cellTables = new ArrayList<>();

        // 添加表头
        cellTables.add(headerCells);

        // 添加球员数据
        if (playersData != null && !playersData.isEmpty()) {
            int dataSize = playersData.size();
            // i counts list positions, null entries included, so the starter flag and the
            // total-row check use positions, not rendered rows.
            for (int i = 0; i < dataSize; i++) {
                BasketballStatDetail.PlayerStatsBean statsBean = playersData.get(i);
                if (statsBean == null) {
                    continue;
                }


                ArrayList<TableCell> cellRows = new ArrayList<>();

                String shirtNumber = statsBean.getShirtNumber();
                String name = statsBean.getName();
                int playTime = statsBean.getPlayTime();
                int point = statsBean.getPoint();
                int rebound = statsBean.getRebound();
                int assist = statsBean.getAssist();
                int steal = statsBean.getSteal();
                int block = statsBean.getBlock();
                int turnover = statsBean.getTurnover();
                int foul = statsBean.getFoul();

                int fieldGoalMade = statsBean.getFieldGoalMade();
                int fieldGoalAttempted = statsBean.getFieldGoalAttempted();
                int threePointMade = statsBean.getThreePointMade();
                int threePointAttempted = statsBean.getThreePointAttempted();
                int freeThrowMade = statsBean.getFreeThrowMade();
                int freeThrowAttempted = statsBean.getFreeThrowAttempted();

                cellRows.add(new TableCell(shirtNumber, name));

                // 因为最后一条数据加入了总的数据
                if (i == dataSize - 1) {
                    cellRows.add(new TableCell(""));
                } else {
                    // Positions 0 to 4 are marked as starters ("是") and later ones as not ("否").
                    // With 8 players plus the total row, positions 0–4 read 是, 5–7 read 否, and
                    // position 8 stays blank.
                    cellRows.add(new TableCell(i < 5 ? "是" : "否"));
                }

                // Minutes get an apostrophe suffix, e.g. 67 becomes 67'.
                cellRows.add(new TableCell(playTime + "'"));

                cellRows.add(new TableCell(point + ""));
                cellRows.add(new TableCell(rebound + ""));
                cellRows.add(new TableCell(assist + ""));
                // Made/attempted pairs render as e.g. "5/12"; the same form is used for
                // three-pointers and free throws.
                cellRows.add(new TableCell(fieldGoalMade + "/" + fieldGoalAttempted));
                cellRows.add(new TableCell(threePointMade + "/" + threePointAttempted));
                cellRows.add(new TableCell(freeThrowMade + "/" + freeThrowAttempted));
                cellRows.add(new TableCell(steal + ""));
                cellRows.add(new TableCell(block + ""));
                cellRows.add(new TableCell(foul + ""));
                cellRows.add(new TableCell(turnover + ""));

                cellTables.add(cellRows);
            }
        }
        // The table view is created on the first bind, with the first row and first column locked.
        // Other columns are sized from the screen width: with a 1080px screen and dp_120 resolving
        // to 360px, each gets at least (1080 − 360) / 5 = 144px, so about five stat columns fit
        // beside the 120dp name column.
        if (guestLockTableView == null) {
            // 固定第一列的宽度为 firstColumnWidth
            int firstColumnWidth = (int) AppUtils.getDimension2(R.dimen.dp_120);
            // 固定列宽
            int minColumnWidth = (int) ((screenWidth - AppUtils.getDimension2(R.dimen.dp_120)) / 5f);

            (guestLockTableView = new LockTableView(getActivity(), guestTableLayout, cellTables))
                    .setLockFirstColumn(true)
                    .setLockFirstRow(true)
                    .setMaxColumnWidth(firstColumnWidth)
                    .setMinColumnWidth(minColumnWidth)
                    .setMinRowHeight((int) AppUtils.getDimension2(R.dimen.dp_40))
                    .setMaxRowHeight((int) AppUtils.getDimension2(R.dimen.dp_40))
                    .setColumnWidth(0, (int) AppUtils.getDimension2(R.dimen.dp_120))
                    .setTextSize(11)
                    .setHeadTextColor(R.color.skin_959db0_66ffffff)
                    .setContentTextColor(R.color.skin_505B71_CCFFFFFF)
                    .setHeadBackgroundColor(R.color.skin_F6F7F9_66121212)
                    .setCellPadding(0)
                    .setNullableString("")
                    .setContentBackgroundColor(R.color.transparent)
                    .show();
        } else {
            // Later binds reuse the existing view and only replace its rows, keeping the
            // configuration set above.
            guestLockTableView.setTableData(cellTables);
        }
    }

    /**
     * 绑定主队首发阵容数据
     *
     * @param hostTableLayout 主队首发阵容的父布局
     * @param playersData     主队球员数据
     */
    private void bindHostStatsTable(LinearLayout hostTableLayout, List<BasketballStatDetail.PlayerStatsBean> playersData) {
        // Builds rows the same way as the guest builder, but fills hostLockTableView and uses a
        // different header background colour.
        ArrayList<ArrayList<TableCell>> cellTables = new ArrayList<>();

        // 添加表头
        cellTables.add(headerCells);

        // 添加球员数据
        if (playersData != null && !playersData.isEmpty()) {
            int dataSize = playersData.size();
            for (int i = 0; i < dataSize; i++) {
                BasketballStatDetail.PlayerStatsBean statsBean = playersData.get(i);
                if (statsBean == null) {
                    continue;
                }

                ArrayList<TableCell> cellRows = new ArrayList<>();

                String shirtNumber = statsBean.getShirtNumber();
                String name = statsBean.getName();
                int playTime = statsBean.getPlayTime();
                int point = statsBean.getPoint();
                int rebound = statsBean.getRebound();
                int assist = statsBean.getAssist();
                int steal = statsBean.getSteal();
                int block = statsBean.getBlock();
                int turnover = statsBean.getTurnover();
                int foul = statsBean.getFoul();

                int fieldGoalMade = statsBean.getFieldGoalMade();
                int fieldGoalAttempted = statsBean.getFieldGoalAttempted();
                int threePointMade = statsBean.getThreePointMade();
                int threePointAttempted = statsBean.getThreePointAttempted();
                int freeThrowMade = statsBean.getFreeThrowMade();
                int freeThrowAttempted = statsBean.getFreeThrowAttempted();

                cellRows.add(new TableCell(shirtNumber, name));
                // As in the guest table, the last position is the total row and gets a blank
                // starter cell; positions 0–4 are starters.
                if (i == dataSize - 1) {
                    cellRows.add(new TableCell(""));
                } else {
                    cellRows.add(new TableCell(i < 5 ? "是" : "否"));
                }
                cellRows.add(new TableCell(playTime + "'"));

                cellRows.add(new TableCell(point + ""));
                cellRows.add(new TableCell(rebound + ""));
                cellRows.add(new TableCell(assist + ""));
                cellRows.add(new TableCell(fieldGoalMade + "/" + fieldGoalAttempted));
                cellRows.add(new TableCell(threePointMade + "/" + threePointAttempted));
                cellRows.add(new TableCell(freeThrowMade + "/" + freeThrowAttempted));
                cellRows.add(new TableCell(steal + ""));
                cellRows.add(new TableCell(block + ""));
                cellRows.add(new TableCell(foul + ""));
                cellRows.add(new TableCell(turnover + ""));

                cellTables.add(cellRows);
            }
        }
        // Created once with the same locked-row, locked-column sizing as the guest table; the
        // width example there applies here too.
        if (hostLockTableView == null) {
            // 固定第一列的宽度为 firstColumnWidth
            int firstColumnWidth = (int) AppUtils.getDimension2(R.dimen.dp_120);
            // 固定列宽
            int minColumnWidth = (int) ((screenWidth - AppUtils.getDimension2(R.dimen.dp_120)) / 5f);

            (hostLockTableView = new LockTableView(getActivity(), hostTableLayout, cellTables))
                    .setLockFirstColumn(true)
                    .setLockFirstRow(true)
                    .setMaxColumnWidth(firstColumnWidth)
                    .setMinColumnWidth(minColumnWidth)
                    .setMinRowHeight((int) AppUtils.getDimension2(R.dimen.dp_40))
                    .setMaxRowHeight((int) AppUtils.getDimension2(R.dimen.dp_40))
                    .setColumnWidth(0, (int) AppUtils.getDimension2(R.dimen.dp_120))
                    .setTextSize(11)
                    .setHeadTextColor(R.color.skin_959db0_66ffffff)
                    .setContentTextColor(R.color.skin_505B71_CCFFFFFF)
                    .setHeadBackgroundColor(R.color.skin_F6F7F9_05ffffff)
                    .setCellPadding(0)
                    .setNullableString("")
                    .setContentBackgroundColor(R.color.transparent)
                    .show();
        } else {
            // Refills the existing host table on every later bind.
            hostLockTableView.setTableData(cellTables);
        }

    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    /**
     * 绑定得分王、篮板王、助攻王的控件上面的值
     *
     * @param statBean 三王的实体类
     */
    private void bindBestPlayers(BasketballPlayerStatBean statBean) {
        // hostNameView shows the guest team's name and guestNameView the host's; the two logo
        // loads below cross over in the same way.
        hostNameView.setText(guestTeamName);
        guestNameView.setText(hostTeamName);

        ImgLoadUtil.loadWithMipmapPlaceholder(mContext, guestTeamLogo, hostLogoView);
        ImgLoadUtil.loadWithMipmapPlaceholder(mContext, hostTeamLogo, guestLogoView);

        String hostScrPic = statBean.getHostScrPic();
        String hostScrName = statBean.getHostScrName();
        Integer hostScr = statBean.getHostScr();
        String guestScrPic = statBean.getGuestScrPic();
        String guestScrName = statBean.getGuestScrName();
        Integer guestScr = statBean.getGuestScr();
        // Each Model gets the guest leader's picture, name and value before the host's; a null
        // value is shown as 0.
        pointsLeaderView.setData(new BestPlayerView.Model(AppUtils.getStringById(R.string.iu), guestScrPic, guestScrName, guestScr == null ? 0 : guestScr, hostScrPic, hostScrName, hostScr == null ? 0 : hostScr));

        String hostRbndPic = statBean.getHostRbndPic();
        String hostRbndName = statBean.getHostRbndName();
        Integer hostRbnd = statBean.getHostRbnd();
        String guestRbndPic = statBean.getGuestRbndPic();
        String guestRbndName = statBean.getGuestRbndName();
        Integer guestRbnd = statBean.getGuestRbnd();
        reboundLeaderView.setData(new BestPlayerView.Model(AppUtils.getStringById(R.string.i7), guestRbndPic, guestRbndName, guestRbnd == null ? 0 : guestRbnd, hostRbndPic, hostRbndName, hostRbnd == null ? 0 : hostRbnd));

        String hostAssistPic = statBean.getHostAssistPic();
        String hostAssistName = statBean.getHostAssistName();
        Integer hostAssist = statBean.getHostAssist();
        String guestAssistPic = statBean.getGuestAssistPic();
        String guestAssistName = statBean.getGuestAssistName();
        Integer guestAssist = statBean.getGuestAssist();
        assistLeaderView.setData(new BestPlayerView.Model(AppUtils.getStringById(R.string.io), guestAssistPic, guestAssistName, guestAssist == null ? 0 : guestAssist, hostAssistPic, hostAssistName, hostAssist == null ? 0 : hostAssist));

        // The panel is hidden and an empty page with blank text is shown only when all six leader
        // values are null; one non-null value keeps the panel visible.
        if (hostScr == null && guestScr == null && hostRbnd == null && guestRbnd == null && hostAssist == null && guestAssist == null) {
            bestPlayersLayout.setVisibility(View.GONE);
            showPageEmpty("");

        } else {
            bestPlayersLayout.setVisibility(View.VISIBLE);
        }


    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void onRefresh() {
        // Pull-to-refresh reloads both data sets.
        requestData();
    }

    @Override
    protected void bindEvent() {
        // The placeholder's retry button calls requestData.
        placeholderView.setPageErrorRetryListener(view -> onRetryClick(view));

        // A leader-data failure shows the error page with its message; a null success payload
        // hides the panel and shows the empty-data text.
        viewModel.getPlayerStatData().observe(this, new LiveDataObserver<BasketballPlayerStatBean>() {
            @Override
            public void onFailure(int code, String msg) {
                finishLoading();
                showPageError(msg);
            }

            @Override
            public void onSuccess(BasketballPlayerStatBean data) {
                finishLoading();
                if (data != null) {
                    bindBestPlayers(data);

                } else {
                    bestPlayersLayout.setVisibility(View.GONE);
                    showPageEmpty(AppUtils.getStringById(R.string.ye));
                }

            }
        });
        // The result map is keyed by team id string and looked up with hostTeamId and guestTeamId
        // from the arguments.
        viewModel.getStatDetailData().observe(this, new LiveDataObserver<Map<String, BasketballStatDetail>>() {
            @Override
            public void onFailure(int code, String msg) {
                finishLoading();
                showPageError(msg);
            }

            @Override
            public void onSuccess(Map<String, BasketballStatDetail> data) {
                finishLoading();
                if (data != null) {
                    BasketballStatDetail hostStatsBean = data.get(hostTeamId);
                    BasketballStatDetail guestStatsBean = data.get(guestTeamId);
                    boolean hostEmpty = true;
                    boolean guestEmpty = true;
                    List<BasketballStatDetail.PlayerStatsBean> playerStats;
                    // 客队首发阵容
                    if (guestStatsBean != null && (playerStats = guestStatsBean.getPlayerStats()) != null && playerStats.size() > 0) {
                        guestEmpty = false;
                        List<BasketballStatDetail.PlayerStatsBean> data1 = addTotalRow(guestStatsBean);
                        bindGuestStatsTable(guestTableLayout, data1);
                    }

                    // 主队首发阵容
                    if (hostStatsBean != null && (playerStats = hostStatsBean.getPlayerStats()) != null && playerStats.size() > 0) {
                        hostEmpty = false;
                        List<BasketballStatDetail.PlayerStatsBean> data1 = addTotalRow(hostStatsBean);
                        bindHostStatsTable(hostTableLayout, data1);
                    }

                    // The empty page appears only if neither team has player rows; data for one
                    // team is enough to keep the tables.
                    if (guestEmpty && hostEmpty) {
                        showPageEmpty(AppUtils.getStringById(R.string.ye));
                    }

                } else {
                    showPageEmpty(AppUtils.getStringById(R.string.ye));
                }

            }
        });
        teamSwitchGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Stores the selection; tY2 shows only the guest table and tYh only the host
                // table, and any other id changes nothing.
                BasketballMatchBattleArrayFragment.this.checkedId = checkedId;
                if (R.id.tY2 == checkedId) {
                    guestTableLayout.setVisibility(View.VISIBLE);
                    hostTableLayout.setVisibility(View.GONE);

                } else if (R.id.tYh == checkedId) {
                    guestTableLayout.setVisibility(View.GONE);
                    hostTableLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.o6r;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // If matchItem is missing, the fields keep their defaults: matchId 0 and
            // matchStatusCode 0, so the empty branch below runs.
            MatchItemBean matchItem = arguments.getParcelable("matchItem");
            if (matchItem != null) {
                matchId = matchItem.getMatchId();
                matchStatusCode = matchItem.getMatchStatusCode();
                hostTeamId = matchItem.getHostTeamId();
                guestTeamId = matchItem.getGuestTeamId();
                hostTeamLogo = matchItem.getHostTeamLogo();
                guestTeamLogo = matchItem.getGuestTeamLogo();
                hostTeamName = matchItem.getHostTeamName();
                guestTeamName = matchItem.getGuestTeamName();
            }

            // 状态码为0时不请求数据
            if (matchStatusCode == 0) {
                showPageEmpty(AppUtils.getStringById(R.string.ko));

            }
            else {
                // A non-zero status shows the loading view, requests both data sets and starts
                // timed refresh; setting dataLoaded first stops onStatusChanged from repeating
                // this.
                dataLoaded = true;
                showPageLoading();
                requestData();
                subscribeRefreshEvent();
            }
            // Runs in both branches, so a match that started with status 0 can still begin loading
            // when a status event arrives.
            subscribeStatus();

        }
    }

    @Override
    protected void initVM() {
        super.initVM();
        // requestData uses viewModel, so it must be assigned before any load is triggered.
        viewModel = getViewModel(MatchBattleArrayVM.class);
    }

    @Override
    protected void initView() {
        placeholderView = findView(R.id.hM);
        refreshLayout = findView(R.id.lVb);
        setupRefresh();
        setLoadMoreEnabled(false);
        setAutoLoadMoreEnabled(true);

        bestPlayersLayout = findView(R.id.tY8);
        hostLogoView = findView(R.id.gJj);
        guestLogoView = findView(R.id.gJ1);
        hostNameView = findView(R.id.f0p);
        guestNameView = findView(R.id.f09);

        pointsLeaderView = findView(R.id.tYf);// 得分王
        reboundLeaderView = findView(R.id.tYb);// 篮板王
        assistLeaderView = findView(R.id.tYs);// 助攻王
        hostTableLayout = findView(R.id.tYq);// 主队的首发统计
        guestTableLayout = findView(R.id.tY);// 客队的首发统计
        teamSwitchGroup = findView(R.id.tYm);// 切换球队的布局
        // Captured once here; later rotation or resizing does not change the table column widths.
        screenWidth = ScreenUtils.getScreenWidth() ;

        headerCells = new ArrayList<>();
        // The first header cell pairs "#" with a name label, matching each player row's
        // shirt-number-and-name cell.
        headerCells.add(new TableCell("#", AppUtils.getStringById(R.string.ua)));
        headerCells.add(new TableCell(AppUtils.getStringById(R.string.ur)));//首发
        headerCells.add(new TableCell(AppUtils.getStringById(R.string.iy)));//时间
        headerCells.add(new TableCell(AppUtils.getStringById(R.string.iu)));//得分
        headerCells.add(new TableCell(AppUtils.getStringById(R.string.i7)));//篮板
        headerCells.add(new TableCell(AppUtils.getStringById(R.string.io)));//助攻
        headerCells.add(new TableCell(AppUtils.getStringById(R.string.i4)));//投篮命中
        headerCells.add(new TableCell(AppUtils.getStringById(R.string.i9)));//三分命中
        headerCells.add(new TableCell(AppUtils.getStringById(R.string.ix)));//罚球命中
        headerCells.add(new TableCell(AppUtils.getStringById(R.string.i1)));//抢断
        headerCells.add(new TableCell(AppUtils.getStringById(R.string.ib)));//盖帽
        headerCells.add(new TableCell(AppUtils.getStringById(R.string.iw)));//犯规
        headerCells.add(new TableCell(AppUtils.getStringById(R.string.im)));//失误

    }

}
