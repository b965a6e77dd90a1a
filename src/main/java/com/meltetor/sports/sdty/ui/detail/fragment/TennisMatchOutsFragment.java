/*
 * Shows a tennis match's set-by-set scores, the serving side, serve and break statistics, and
 * per-set event lists chosen through tabs. Data comes by two routes. View-model loads for score,
 * stats and events are observed in bindEvent and drawn by updateScore, updateStat and
 * updatePeriodTabs. Bus pushes are registered in initData: status and dispatch pushes for this
 * match trigger a full reload through refreshIfNeeded, and non-empty score and stat pushes end the
 * loading state. Every handler reads matchItem, which getIntentData must fill from the arguments
 * before initView and initData run.
 */
package com.meltetor.sports.sdty.ui.detail.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.skin.support.content.res.SkinCompatResources;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.api.data.TennisMatchEventBean;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.im.ImPsParser;
import com.meltetor.sports.common.im.entity.PsStatus;
import com.meltetor.sports.common.im.entity.TennisMatchScore;
import com.meltetor.sports.common.im.entity.TennisStat;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.data.DispatchMatchBean;
import com.meltetor.sports.sdty.data.MatchItemBean;
import com.meltetor.sports.sdty.ui.detail.adapter.TennisMatchOutsAdapter;
import com.meltetor.sports.sdty.ui.detail.vm.TennisMatchOutsVM;
import com.meltetor.sports.sdty.ui.detail.widget.FootballMatchArcView;
import com.meltetor.sports.sdty.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TennisMatchOutsFragment extends BaseRefreshFragment {
    private TennisMatchOutsVM viewModel;
    private SmartRefreshLayout refreshLayout;

    private SlidingTabLayout tabLayout;
    /**
     * Reused on every events update; cleared and refilled so the tab count matches the latest map
     * size.
     */
    private List<String> tabTitles = new ArrayList<>();
    /**
     * Last non-null events map, keyed by set number as a string ("1", "2", ...). It stays null
     * until the first result and is read by the tab listener.
     */
    private Map<String, List<TennisMatchEventBean>> periodData = null;

    MatchItemBean matchItem;

    private PlaceholderView placeholderView;

    RecyclerView recyclerView;

    /**
     * Created with the fragment and attached in initView; its contents are replaced by
     * updatePeriodTabs and by tab selection.
     */
    TennisMatchOutsAdapter adapter = new TennisMatchOutsAdapter();

    public TennisMatchOutsFragment() {
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }


    /**
     * Dereferences matchItem, so this must run after getIntentData. Every observer is tied to this
     * fragment's lifecycle and is detached when the fragment is destroyed.
     */
    private void registerLiveEvents() {
        ImPsParser.setCodeRange(5, matchItem.getMatchId());
        LiveEventBus.get("matchScoreTennis", TennisMatchScore.class).observe(this, scoreObserver);
        LiveEventBus.get("tennisStat_single", TennisStat.class).observe(this, statObserver);
        LiveEventBus.get("status_tennisball_single", PsStatus.class).observe(this, statusObserver);
        LiveEventBus.get("KEY_DISPATCH_MATCH_PUSH_EVENT", DispatchMatchBean.class).observe(this, dispatchObserver);
    }

    /**
     * Kept as fields so registerLiveEvents passes these same instances to observe. Each forwards
     * to a named handler.
     */
    private Observer dispatchObserver = (Observer<DispatchMatchBean>) bean -> onDispatchMatch(bean);
    private Observer<PsStatus> statusObserver = status -> onStatusChanged(status);
    private Observer<TennisMatchScore> scoreObserver = score -> onScoreReceived(score);
    private Observer<TennisStat> statObserver = stat -> onStatReceived(stat);

    /**
     * Treats a push as empty when set one is missing or stands at 0:0. Later sets are not
     * examined, so such a push is ignored even if set two has points.
     */
    private boolean isScoreEmpty(TennisMatchScore score) {
        TennisMatchScore.PeriodBean period = score.getPeriod1();
        if (period == null) {
            return true;
        }
        int team1 = period.getTeam1();
        int team2 = period.getTeam2();
        return team1 == 0 && team2 == 0;
    }

    /**
     * Only these eight values are checked, so a push whose nonzero values are only in other fields
     * (serve catch, direct score, break count) still counts as empty.
     */
    private boolean isStatEmpty(TennisStat stat) {
        int hostServeScore = stat.getHostServeScore();
        int guestServeScore = stat.getGuestServeScore();
        int hostFirstServeRate = stat.getHostFirstServeRate();
        int guestFirstServeRate = stat.getGuestFirstServeRate();
        int hostDoubleHairMistake = stat.getHostDoubleHairMistake();
        int guestDoubleHairMistake = stat.getGuestDoubleHairMistake();
        int hostBreakSuccessRate = stat.getHostBreakSuccessRate();
        int guestBreakSuccessRate = stat.getGuestBreakSuccessRate();
        return hostServeScore == 0 &&
                guestServeScore == 0 &&
                hostFirstServeRate == 0 &&
                guestFirstServeRate == 0 &&
                hostDoubleHairMistake == 0 &&
                guestDoubleHairMistake == 0 &&
                hostBreakSuccessRate == 0 &&
                guestBreakSuccessRate == 0;
    }

    private void updateScore(LiveDataResult<TennisMatchScore> result) {
        // Without data or a current-state block the whole update is skipped, including the serve
        // markers.
        if (result.getData() == null || result.getData().getCurrent() == null) {
            return;
        }
        // Stays 0 unless the match status is 2, so no column is highlighted in any other state.
        // Otherwise the highest non-null set wins: with sets 1–3 present and 4–5 null,
        // currentPeriod becomes 3.
        int currentPeriod = 0;
        if (matchItem.getMatchStatus() == 2) {
            if (result.getData().getPeriod1() != null) {
                currentPeriod = 1;
            }
            if (result.getData().getPeriod2() != null) {
                currentPeriod = 2;
            }
            if (result.getData().getPeriod3() != null) {
                currentPeriod = 3;
            }
            if (result.getData().getPeriod4() != null) {
                currentPeriod = 4;
            }

            if (result.getData().getPeriod5() != null) {
                currentPeriod = 5;
            }
        }

        // All five columns are refreshed on each update. Missing sets either get a 0:0 placeholder
        // or collapse inside updatePeriodScore.
        updatePeriodScore(result.getData().getPeriod1(), result.getData().getPeriod1TieBreak(), 1, currentPeriod);
        updatePeriodScore(result.getData().getPeriod2(), result.getData().getPeriod2TieBreak(), 2, currentPeriod);
        updatePeriodScore(result.getData().getPeriod3(), result.getData().getPeriod3TieBreak(), 3, currentPeriod);
        updatePeriodScore(result.getData().getPeriod4(), result.getData().getPeriod4TieBreak(), 4, currentPeriod);
        updatePeriodScore(result.getData().getPeriod5(), result.getData().getPeriod5TieBreak(), 5, currentPeriod);


        if (result.getData().getCurrent() != null) {

            // Status 3 or above hides both serve markers. Otherwise side 1 shows t4j and any other
            // side value shows t4w.
            if (matchItem.getMatchStatus() >= 3) {
                findView(R.id.t4w).setVisibility(View.INVISIBLE);
                findView(R.id.t4j).setVisibility(View.INVISIBLE);
            } else {
                if (result.getData().getCurrent().getSide() == 1) {
                    findView(R.id.t4w).setVisibility(View.INVISIBLE);
                    findView(R.id.t4j).setVisibility(View.VISIBLE);
                } else {
                    findView(R.id.t4w).setVisibility(View.VISIBLE);
                    findView(R.id.t4j).setVisibility(View.INVISIBLE);
                }
            }


        } else {
            findView(R.id.t4w).setVisibility(View.INVISIBLE);
            findView(R.id.t4j).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * index (1–5) picks the child at that position in the host row t4x and the guest row t4s, so
     * child 0 of each row is never touched here. In each picked child, view 0 holds the set score
     * and view 1 the tie-break score.
     */
    void updatePeriodScore(TennisMatchScore.PeriodBean score, TennisMatchScore.PeriodBean tiebreak, int index, int current) {
        if (score == null) {
            // a set that has just started has no score yet, show it as 0:0
            switch (matchItem.getMatchStatus()) {
                case 2:
                    // Only the set whose number matches the status code is filled, e.g. code 503
                    // fills index 3. Other null sets stay null.
                    if (index == 1 && matchItem.getMatchStatusCode() == 501) {
                        score = new TennisMatchScore.PeriodBean();
                        score.setTeam1(0);
                        score.setTeam2(0);
                    }
                    if (index == 2 && matchItem.getMatchStatusCode() == 502) {
                        score = new TennisMatchScore.PeriodBean();
                        score.setTeam1(0);
                        score.setTeam2(0);
                    }
                    if (index == 3 && matchItem.getMatchStatusCode() == 503) {
                        score = new TennisMatchScore.PeriodBean();
                        score.setTeam1(0);
                        score.setTeam2(0);
                    }
                    if (index == 4 && matchItem.getMatchStatusCode() == 504) {
                        score = new TennisMatchScore.PeriodBean();
                        score.setTeam1(0);
                        score.setTeam2(0);
                    }
                    if (index == 5 && matchItem.getMatchStatusCode() == 505) {
                        score = new TennisMatchScore.PeriodBean();
                        score.setTeam1(0);
                        score.setTeam2(0);
                    }
                    break;
            }
        }
        if (score != null) {
            RelativeLayout host_t4x = (RelativeLayout) ((LinearLayout) findView(R.id.t4x)).getChildAt(index);
            ((TextView) host_t4x.getChildAt(0)).setText(score.getTeam1() + "");
            RelativeLayout guest_t4x = (RelativeLayout) ((LinearLayout) findView(R.id.t4s)).getChildAt(index);
            ((TextView) guest_t4x.getChildAt(0)).setText(score.getTeam2() + "");

            // The set in progress is shown red in both rows, whoever leads.
            if (index == current) {
                ((TextView) host_t4x.getChildAt(0)).setTextColor(Color.parseColor("#ff4343"));
                ((TextView) guest_t4x.getChildAt(0)).setTextColor(Color.parseColor("#ff4343"));
            } else {
                // For finished sets a tie styles both sides as primary; otherwise the leader is
                // primary and the trailer muted, e.g. 6:4 keeps the host primary and mutes the
                // guest.
                if (score.getTeam1() == score.getTeam2()) {
                    SkinCompatResources.setTextStyleAndColor((TextView) host_t4x.getChildAt(0), R.style.skin_text_333333_e6ffffff, R.color.skin_333333_e6ffffff);
                    SkinCompatResources.setTextStyleAndColor((TextView) guest_t4x.getChildAt(0), R.style.skin_text_333333_e6ffffff, R.color.skin_333333_e6ffffff);
                } else if (score.getTeam1() > score.getTeam2()) {
                    SkinCompatResources.setTextStyleAndColor((TextView) host_t4x.getChildAt(0), R.style.skin_text_333333_e6ffffff, R.color.skin_333333_e6ffffff);
                    SkinCompatResources.setTextStyleAndColor((TextView) guest_t4x.getChildAt(0), R.style.skin_text_9BA7BD_66ffffff, R.color.skin_959db0_66ffffff);
                } else {
                    SkinCompatResources.setTextStyleAndColor((TextView) host_t4x.getChildAt(0), R.style.skin_text_9BA7BD_66ffffff, R.color.skin_959db0_66ffffff);
                    SkinCompatResources.setTextStyleAndColor((TextView) guest_t4x.getChildAt(0), R.style.skin_text_333333_e6ffffff, R.color.skin_333333_e6ffffff);
                }
            }


            // INVISIBLE rather than GONE, so a set without a tie-break keeps the same cell layout
            // as one with it.
            if (tiebreak == null) {
                host_t4x.getChildAt(1).setVisibility(View.INVISIBLE);
                guest_t4x.getChildAt(1).setVisibility(View.INVISIBLE);
            } else {
                ((TextView) host_t4x.getChildAt(1)).setText(tiebreak.getTeam1() + "");
                ((TextView) guest_t4x.getChildAt(1)).setText(tiebreak.getTeam2() + "");
                host_t4x.getChildAt(1).setVisibility(View.VISIBLE);
                guest_t4x.getChildAt(1).setVisibility(View.VISIBLE);
            }
            ((LinearLayout) findView(R.id.t4x)).getChildAt(index).setVisibility(View.VISIBLE);
            ((LinearLayout) findView(R.id.t4s)).getChildAt(index).setVisibility(View.VISIBLE);
        } else {
            // A set with no score collapses only for sets 4 and 5, together with the header views
            // t4o and t44. Columns 1–3 keep whatever they last showed.
            if (index == 4) {
                findView(R.id.t4o).setVisibility(View.GONE);
                ((LinearLayout) findView(R.id.t4x)).getChildAt(index).setVisibility(View.GONE);
                ((LinearLayout) findView(R.id.t4s)).getChildAt(index).setVisibility(View.GONE);
            }
            if (index == 5) {
                findView(R.id.t44).setVisibility(View.GONE);
                ((LinearLayout) findView(R.id.t4x)).getChildAt(index).setVisibility(View.GONE);
                ((LinearLayout) findView(R.id.t4s)).getChildAt(index).setVisibility(View.GONE);
            }
        }
    }

    private void updateStat(LiveDataResult<TennisStat> result) {
        // A null stats result leaves every stat view as it was.
        TennisStat stat = result.getData();
        if (stat == null) {
            return;
        }
        ((FootballMatchArcView) findViewById(R.id.t42)).setValues(stat.getHostServeScore(), stat.getGuestServeScore());
        ((FootballMatchArcView) findViewById(R.id.t4)).setValues(stat.getHostServeCatchScore(), stat.getGuestServeCatchScore());
        ((FootballMatchArcView) findViewById(R.id.t4q)).setValues(stat.getHostDoubleHairMistake(), stat.getGuestDoubleHairMistake());
        ((TextView) findView(R.id.t40)).setText(stat.getHostServeDirectScore() + "");
        ((TextView) findView(R.id.tP7)).setText(stat.getGuestServeDirectScore() + "");

        ((TextView) findView(R.id.t4i)).setText(stat.getHostFirstServeRate() + "%");
        ((TextView) findView(R.id.t45)).setText(stat.getGuestFirstServeRate() + "%");
        // The bar width is the host's share of the sum of both rates, multiplied before dividing
        // to keep integer precision. With a base width of 300, host 60 and guest 40: 300*60/100 =
        // 180. Equal rates leave the bar unchanged.
        if (stat.getHostFirstServeRate() > stat.getGuestFirstServeRate()) {
            int baseWidth = findView(R.id.tPy).getWidth();
            int host_mW = baseWidth * stat.getHostFirstServeRate() / (stat.getHostFirstServeRate() + stat.getGuestFirstServeRate());
            // New LayoutParams drop earlier rules, so the host bar sits at the default left edge.
            // Its height is copied from the bar's current height.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(host_mW, findView(R.id.tPu).getHeight());
            findView(R.id.tPu).setLayoutParams(layoutParams);
            findView(R.id.tPu).setBackgroundColor(Color.parseColor("#ff4343"));
        } else if (stat.getHostFirstServeRate() < stat.getGuestFirstServeRate()) {
            int baseWidth = findView(R.id.tPy).getWidth();
            int guest_mW = baseWidth * stat.getGuestFirstServeRate() / (stat.getHostFirstServeRate() + stat.getGuestFirstServeRate());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(guest_mW, findView(R.id.tPu).getHeight());
            // The guest's bar is anchored to the right edge and colored blue, so the larger side
            // is marked by both direction and color.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            findView(R.id.tPu).setLayoutParams(layoutParams);
            findView(R.id.tPu).setBackgroundColor(Color.parseColor("#647aef"));
        }

        ((TextView) findView(R.id.tPv)).setText(stat.getHostBreakScore() + "");
        ((TextView) findView(R.id.tP9)).setText(stat.getGuestBreakCount() + "");

        ((TextView) findView(R.id.tPg)).setText(stat.getHostBreakSuccessRate() + "%");
        ((TextView) findView(R.id.tPo)).setText(stat.getGuestBreakSuccessRate() + "%");
        if (stat.getHostBreakSuccessRate() > stat.getGuestBreakSuccessRate()) {
            int baseWidth = findView(R.id.tPy).getWidth();
            // The zero-sum guard yields a 0 width when both rates are 0, instead of dividing by
            // zero.
            int host_mW = stat.getHostBreakSuccessRate() + stat.getGuestBreakSuccessRate() == 0 ? 0 : baseWidth * stat.getHostBreakSuccessRate() / (stat.getHostBreakSuccessRate() + stat.getGuestBreakSuccessRate());
            // Sizes the break bar tPp using the first-serve bar tPu's current height.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(host_mW, findView(R.id.tPu).getHeight());
            findView(R.id.tPp).setLayoutParams(layoutParams);
            findView(R.id.tPp).setBackgroundColor(Color.parseColor("#ff4343"));
        } else if (stat.getHostBreakSuccessRate() < stat.getGuestBreakSuccessRate()) {
            int baseWidth = findView(R.id.tPy).getWidth();
            int guest_mW = stat.getHostBreakSuccessRate() + stat.getGuestBreakSuccessRate() == 0 ? 0 : baseWidth * stat.getGuestBreakSuccessRate() / (stat.getHostBreakSuccessRate() + stat.getGuestBreakSuccessRate());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(guest_mW, findView(R.id.tPu).getHeight());
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            findView(R.id.tPp).setLayoutParams(layoutParams);
            findView(R.id.tPp).setBackgroundColor(Color.parseColor("#647aef"));
        }
    }

    private void updatePeriodTabs(LiveDataResult<Map<String, List<TennisMatchEventBean>>> onChanged) {
        // A null map is ignored, and periodData and the tabs keep the previous state.
        if (onChanged.getData() != null) {
            Map<String, List<TennisMatchEventBean>> result = onChanged.getData();
            periodData = onChanged.getData();
            int size = result.size();
            // An empty map hides the tab strip and leaves the list and periodData as they are.
            if (0 == size) {
                tabLayout.setVisibility(View.GONE);
                return;
            }
            tabLayout.setVisibility(View.VISIBLE);
            int period = 1;
            boolean first = false;
            // Clears any placeholder state before the list is filled.
            hidePage();

            tabTitles.clear();
            // Builds one tab per map entry, numbered from 1. The flag loads only key "1" into the
            // adapter, matching the first tab. If the keys are not "1" to "n", the adapter
            // receives the value of a missing key.
            for (; period <= size; ++period) {
                tabTitles.add("第" + NumberUtils.toChineseNumber(period) + "盘");
                if (!first) {
                    adapter.setNewData(result.get("" + period));
                    first = true;
                }
            }
            tabLayout.setTitles(tabTitles);
        }
    }

    /**
     * Converts the dispatch bean into a PsStatus, so both push routes share the reload rule in
     * refreshIfNeeded.
     */
    private void onDispatchMatch(DispatchMatchBean bean) {
        if (bean != null) {
            PsStatus data = new PsStatus();
            data.setStatus(bean.getMatchStatus());
            data.setMatchId(bean.getMatchId());
            refreshIfNeeded(data);
        }
    }

    private void onStatusChanged(PsStatus data) {
        if (data != null) {
            refreshIfNeeded(data);
        }
    }

    /**
     * Pushes that pass the empty check end the loading state and turn auto load-more back on.
     */
    private void onScoreReceived(TennisMatchScore data) {
        if (data != null) {
            if (isScoreEmpty(data)) {
                return;
            }
            hidePageLoading();
            bindScore(data);
            setAutoLoadMoreEnabled(true);
        }
    }

    private void onStatReceived(TennisStat data) {
        if (data != null) {
            if (isStatEmpty(data)) {
                return;
            }
            hidePageLoading();
            setAutoLoadMoreEnabled(true);
            bindStat(data);
        }
    }

    /**
     * Three independent requests. Their results arrive through the live data observed in
     * bindEvent, in whatever order they finish.
     */
    private void requestMatchData() {
        viewModel.loadScore(matchItem.getMatchId());
        viewModel.loadStat(matchItem.getMatchId());
        viewModel.loadEvents(matchItem.getMatchId());
    }

    private void refreshIfNeeded(PsStatus data) {
        // A reload needs the push to be for this match, to carry status 2 or 3, and the locally
        // known match status not to be 0.
        if (matchItem.getMatchId() == data.getMatchId() && (data.getStatus() == 2 || data.getStatus() == 3) && matchItem.getMatchStatus() != 0) {
            requestMatchData();
        }
    }

    /**
     * Use this factory: the match goes into the arguments, which getIntentData reads before initView
     * and initData dereference matchItem, also when the system recreates the fragment.
     */
    public static TennisMatchOutsFragment newInstance(MatchItemBean match) {
        TennisMatchOutsFragment fragment = new TennisMatchOutsFragment();
        Bundle args = new Bundle();
        args.putSerializable("match", match);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        // getArguments is assumed non-null, which holds when the fragment comes from newInstance.
        matchItem = (MatchItemBean) getArguments().getSerializable("match");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.o3j;
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void initData() {
        // Registered before the status check, so status and dispatch pushes are received even when
        // the empty page is shown.
        registerLiveEvents();

        // Status code 0 shows the empty placeholder and skips the initial load.
        if (matchItem.getMatchStatusCode() == 0) {
            showPageEmpty(AppUtils.getStringById(R.string.ad));
        } else {
            requestMatchData();
        }
    }

    @Override
    protected void initVM() {
        super.initVM();
        // bindEvent observes this view model's live data, so it must be set here first.
        viewModel = getViewModel(TennisMatchOutsVM.class);
    }

    @Override
    protected void initView() {
        placeholderView = (PlaceholderView) findView(R.id.hM);
        refreshLayout = (SmartRefreshLayout) findView(R.id.lVb);
        recyclerView = (RecyclerView) findView(R.id.tPx);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        tabLayout = (SlidingTabLayout) findView(R.id.tPt);

        // Host and guest names load their logo and label only when non-empty. The second pair's
        // row is hidden instead when its name is empty.
        if (!TextUtils.isEmpty(matchItem.getHostTeamName())) {
            ImgLoadUtil.loadPlain(getContext(), matchItem.getHostTeamLogo(), (ImageView) findView(R.id.t4p));
            ((TextView) findView(R.id.gJm)).setText(matchItem.getHostTeamName());
        }
        if (!TextUtils.isEmpty(matchItem.getHostTeamName2())) {
            ImgLoadUtil.loadPlain(getContext(), matchItem.getHostTeamLogo2(), (ImageView) findView(R.id.t4t));
            ((TextView) findView(R.id.iN)).setText(matchItem.getHostTeamName2());
        } else {
            ((LinearLayout) findView(R.id.t4t).getParent()).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(matchItem.getGuestTeamName())) {
            ImgLoadUtil.loadPlain(getContext(), matchItem.getGuestTeamLogo(), (ImageView) findView(R.id.t4n));
            ((TextView) findView(R.id.iS)).setText(matchItem.getGuestTeamName());
        }
        if (!TextUtils.isEmpty(matchItem.getGuestTeamName2())) {
            ImgLoadUtil.loadPlain(getContext(), matchItem.getGuestTeamLogo2(), (ImageView) findView(R.id.t4f));
            ((TextView) findView(R.id.t4b)).setText(matchItem.getGuestTeamName2());
        } else {
            ((LinearLayout) findView(R.id.t4b).getParent()).setVisibility(View.GONE);
        }

        // Period type 3 labels BO3. Any other value labels BO5 and shows the set 4 and 5 headers,
        // which updatePeriodScore collapses again when those sets have no score.
        if (matchItem.getPeriodType() == 3) {
            ((TextView) findView(R.id.t4u)).setText("BO3");
        } else {
            ((TextView) findView(R.id.t4u)).setText("BO5");
            findView(R.id.t4o).setVisibility(View.VISIBLE);
            findView(R.id.t44).setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void onRefresh() {
        // Pull-to-refresh reloads score, stats and events together.
        requestMatchData();
    }

    @Override
    protected void bindEvent() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab position 0 maps to key "1". Positions past the map size and a null
                // periodData are ignored.
                if (periodData != null && position < periodData.size()) {
                    adapter.setNewData(periodData.get("" + (position + 1)));
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Needs viewModel from initVM and the views from initView. Every observer is tied to this
        // fragment's lifecycle.
        viewModel.getScoreLiveData().observe(this, result -> updateScore(result));
        viewModel.getStatLiveData().observe(this, result -> updateStat(result));
        viewModel.eventsData.observe(this, result -> updatePeriodTabs(result));

    }

    /**
     * Replaces the match read by every handler, but redraws nothing; getIntentData also assigns
     * this field from the arguments.
     */
    public void setMatchItem(MatchItemBean matchItem) {
        this.matchItem = matchItem;
    }

    private void bindStat(TennisStat data) {

    }

    private void bindScore(TennisMatchScore data) {

    }
}
