/*
 * Fills the match data tab with battle rows (head-to-head, then recent) in the base list and
 * record bars in a second RecyclerView. loadMatch picks the CS or MOBA view models by match type.
 * Every observer writes into one of three shared lists and then calls showAll, which rebuilds both
 * adapters from those lists. Each answer therefore redraws the whole tab with whatever has arrived
 * so far. CS loads request no record bars.
 */
package com.meltetor.sports.sdty3.ui.fragment.dota;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.baselib.data.MatchEnum;
import com.meltetor.sports.common.data.bean.MatchInfo;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.sdty3.R;
import com.meltetor.sports.sdty3.model.HistoryPercent;
import com.meltetor.sports.sdty3.model.dota.CsDataBattle;
import com.meltetor.sports.sdty3.model.dota.CsDataBattleRes;
import com.meltetor.sports.sdty3.ui.adapter.RecentPercentRcvAdapter;
import com.meltetor.sports.sdty3.ui.fragment.BaseMatchListESportsFragment;
import com.meltetor.sports.sdty3.vm.cs.CsDataHistoryVM;
import com.meltetor.sports.sdty3.vm.cs.CsDataRecentVM;
import com.meltetor.sports.sdty3.vm.dota.DotaDataHistoryVM;
import com.meltetor.sports.sdty3.vm.dota.DotaDataRecentVM;

import java.util.ArrayList;
import java.util.List;

/**
 * The data tab of an e-sports match: the head-to-head and recent battles of both teams and, for
 * MOBA games, the record comparison bars. CS matches use the CS view models.
 */
public class DotaDataESportsFragment extends BaseMatchListESportsFragment<CsDataBattle> {
    /**
     * All four view models are created and observed; only loadMatch decides which pair gets
     * requests.
     */
    private CsDataHistoryVM csHistoryVM;
    private CsDataRecentVM csRecentVM;
    private DotaDataHistoryVM historyVM;
    private DotaDataRecentVM recentVM;
    private RecentPercentRcvAdapter recordAdapter;
    /**
     * Battle rows are kept per source so that an answer replaces only its own part; showAll puts
     * history rows before recent rows.
     */
    private final List<CsDataBattle> historyBattles = new ArrayList<>();
    private final List<CsDataBattle> recentBattles = new ArrayList<>();
    /**
     * Record bars from both record requests are appended here rather than replaced, so they must
     * be cleared before each new load or retry.
     */
    private final List<HistoryPercent> records = new ArrayList<>();

    public static DotaDataESportsFragment newInstance(MatchInfo info) {
        DotaDataESportsFragment fragment = new DotaDataESportsFragment();
        fragment.setArguments(buildArgs(info));
        return fragment;
    }

    private boolean isCs() {
        MatchInfo info = getMatchInfo();
        // With no match info this is false, and the MOBA requests are used.
        return info != null && info.getMatchType() == MatchEnum.CS.code;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.esports_fragment_match_data;
    }

    @Override
    protected void initVM() {
        csHistoryVM = getViewModel(CsDataHistoryVM.class);
        csRecentVM = getViewModel(CsDataRecentVM.class);
        historyVM = getViewModel(DotaDataHistoryVM.class);
        recentVM = getViewModel(DotaDataRecentVM.class);
    }

    @Override
    protected String[] columns(CsDataBattle item) {
        // A non-zero item type gets three columns: host, "VS", away. Type 0 gets four columns:
        // time, left name, score and right name.
        if (item.getItemType() != 0) {
            return new String[]{item.getHostName(), "VS", item.getAwayName()};
        }
        // Left and right values win over host and away values when they are present. For example,
        // a null left name with host name "A" gives "A". Each score falls back the same way.
        String left = item.getLeftName() == null ? item.getHostName() : item.getLeftName();
        String right = item.getRightName() == null ? item.getAwayName() : item.getRightName();
        String leftScore = item.getLeftScore() == null ? item.getHostScore() : item.getLeftScore();
        String rightScore = item.getRightScore() == null ? item.getAwayScore() : item.getRightScore();
        return new String[]{item.getMatchTimeStr(), left, leftScore + " - " + rightScore, right};
    }

    @Override
    protected void initView() {
        super.initView();
        // super.initView runs first so the base view setup is done before the record list is
        // attached. The LinearLayoutManager uses its default vertical orientation.
        RecyclerView recordView = findView(R.id.esports_data_records);
        recordView.setLayoutManager(new LinearLayoutManager(getContext()));
        recordAdapter = new RecentPercentRcvAdapter();
        recordView.setAdapter(recordAdapter);
    }

    @Override
    protected void loadMatch(MatchInfo info) {
        // Each load answers the records anew; kept ones would show twice.
        records.clear();
        // CS matches request battle lists only. MOBA matches also request the history and recent
        // record bars, both of which feed the same records list.
        if (isCs()) {
            csHistoryVM.loadHistoryBattle(info);
            csRecentVM.loadRecentBattle(info);
        } else {
            historyVM.loadHistoryBattle(info);
            historyVM.loadHistoryRecord(info);
            recentVM.loadRecentBattle(info);
            recentVM.loadRecentRecord(info);
        }
    }

    private void showAll() {
        // showAll runs after every answer, so it may run several times per load with partial data.
        // Copies are handed to the adapters so they never hold the fragment's own lists.
        dismissLoading();
        List<CsDataBattle> battles = new ArrayList<>(historyBattles);
        battles.addAll(recentBattles);
        adapter.setNewData(battles);
        recordAdapter.setNewData(new ArrayList<>(records));
        // The empty page shows only when both battles and records are empty at the time of this
        // answer.
        if (battles.isEmpty() && records.isEmpty()) {
            showPageEmpty();
        }
    }

    /**
     * total picks the total host and away lists, which the CS observers use, or the plain lists,
     * which the MOBA observers use. Host rows come before away rows. A null result gives an empty
     * list, and a null side adds nothing.
     */
    private static List<CsDataBattle> rows(CsDataBattleRes res, boolean total) {
        List<CsDataBattle> list = new ArrayList<>();
        if (res == null) {
            return list;
        }
        List<CsDataBattle> host = total ? res.getTotalHostBattleList() : res.getHostBattleList();
        List<CsDataBattle> away = total ? res.getTotalAwayBattleList() : res.getAwayBattleList();
        if (host != null) list.addAll(host);
        if (away != null) list.addAll(away);
        return list;
    }

    /**
     * Each observer owns one target list and replaces its contents, so repeated answers for one
     * source do not duplicate rows. An error goes to showError and leaves the lists as they are.
     */
    private LiveDataObserver<CsDataBattleRes> battleObserver(List<CsDataBattle> target, boolean total) {
        return new LiveDataObserver<CsDataBattleRes>() {
            @Override
            public void onSuccess(CsDataBattleRes res) {
                target.clear();
                target.addAll(rows(res, total));
                showAll();
            }

            @Override
            public void onError(int code, @Nullable String msg) {
                showError(msg);
            }
        };
    }

    @Override
    protected void observeData() {
        // The CS and MOBA observers write into the same two target lists. Only the one whose view
        // model was asked in loadMatch is expected to answer.
        csHistoryVM.battleLiveData.observe(this, battleObserver(historyBattles, true));
        csRecentVM.battleLiveData.observe(this, battleObserver(recentBattles, true));
        historyVM.battleLiveData.observe(this, battleObserver(historyBattles, false));
        recentVM.battleLiveData.observe(this, battleObserver(recentBattles, false));
        // One observer serves both record sources and appends, so history and recent bars end up
        // together in arrival order. A failed record request still redraws with what is there
        // instead of showing an error.
        LiveDataObserver<List<HistoryPercent>> recordObserver = new LiveDataObserver<List<HistoryPercent>>() {
            @Override
            public void onSuccess(List<HistoryPercent> data) {
                if (data != null) {
                    records.addAll(data);
                }
                showAll();
            }

            @Override
            public void onError(int code, @Nullable String msg) {
                showAll();
            }
        };
        historyVM.recordLiveData.observe(this, recordObserver);
        recentVM.recordLiveData.observe(this, recordObserver);
    }

    @Override
    protected void setRetryListener() {
        // Records are cleared before initData runs again. The battle lists need no clearing
        // because their observers replace them on the next answer.
        getPlaceholderView().setPageErrorRetryListener(v -> {
            records.clear();
            initData();
        });
    }
}
