/*
 * Shows a basketball match's live detail: a per-period score table, a play-by-play list filtered
 * by period, a statistics list and a web trend animation. initData reads the match from the
 * arguments and asks BasketballMatchOutsVM for score, phrases and statistics. The observers set up
 * in bindEvent bind the results into the header views, and refreshListView hands either
 * displayItems or statisticsItems to the adapter, depending on the checked tab. Push events for
 * this match and a 10-second timer bus key trigger throttled score requests and incremental
 * loading of newer phrases, which are merged at the front of phrases. bindEvent and initData use
 * viewModel, placeholderView, tabGroup and headerView, so initVM and initView must have run first.
 */
package com.meltetor.sports.sdty.ui.detail.fragment.basketball;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.github.skin.support.content.res.SkinCompatResources;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scorenet.sncomponent.loglib.Logan;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.base.event.TimeToRefreshScoreDataEvent;
import com.meltetor.sports.baselib.api.data.BasketballMatchStatistics;
import com.meltetor.sports.baselib.api.data.MatchPhraseBean;
import com.meltetor.sports.baselib.data.match.MatchScheduleTodayPeriodItemBean;
import com.meltetor.sports.baselib.data.match.MatchScheduleTodayPeriodItemScoreBean;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.base.LifecycleHandler;
import com.meltetor.sports.common.im.ImPsParser;
import com.meltetor.sports.common.im.entity.BasketballScore;
import com.meltetor.sports.common.im.entity.BasketballStatic;
import com.meltetor.sports.common.im.entity.EventPhraseBean;
import com.meltetor.sports.common.im.entity.PsScore;
import com.meltetor.sports.common.im.entity.PsStatus;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.widget.MultTextView;
import com.meltetor.sports.common.widget.StyleString;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.data.DispatchMatchBean;
import com.meltetor.sports.sdty.data.MatchItemBean;
import com.meltetor.sports.sdty.ui.detail.activity.FansListActivity;
import com.meltetor.sports.sdty.ui.detail.adapter.BasketballMatchPhraseAdapter;
import com.meltetor.sports.sdty.ui.detail.vm.BasketballMatchOutsVM;
import com.meltetor.sports.sdty.ui.detail.widget.FootballMatchArcView;
import com.meltetor.sports.sdty.ui.detail.widget.LeftRightProgressView;
import com.meltetor.sports.skin.SkinUpdateManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public class BasketballMatchOutsLiveFragment extends BaseRefreshFragment
{
    /**
     * Minimum gap in milliseconds between two score requests made through refreshScoreThrottled.
     */
    private static final long REFRESH_THROTTLE_MS = 2000;
    private RecyclerView recyclerView;
    private PlaceholderView placeholderView;
    private SmartRefreshLayout refreshLayout;
    private BasketballMatchPhraseAdapter adapter;
    /**
     * Read from the "matchItem" argument and left at 0 when it is absent; every push event is
     * compared against it before it is applied.
     */
    private int matchId;
    private BasketballMatchOutsVM viewModel;
    /**
     * In initData, 0 means the match has not started, so only the basic load runs; any other value
     * also loads details, and it counts as live unless it is 100 or 40 to 43.
     */
    private int matchStatusCode;

    private String hostTeamName;
    private String guestTeamName;
    private String hostTeamLogo;
    private String guestTeamLogo;

    private TextView guestNameView,hostNameView;
    private MultTextView periodTitlesView, guestPeriodScores, hostPeriodScores;
    private FootballMatchArcView firstArcView, secondArcView, thirdArcView;

    private RadioGroup tabGroup;
    private View headerView, footerView, headerEmptyView, footerEmptyView;
    /**
     * Makes the full load triggered by a status push run at most once; initData sets it up front
     * for matches that have already started.
     */
    private boolean statusLoaded = false;

    /**
     * Every loaded phrase, newest first; selectPeriod filters it into displayItems, and
     * mergePhrases puts newer entries at its front.
     */
    private List<MatchPhraseBean> phrases = new ArrayList<>();
    /**
     * The selected period's phrases, with a type-1 period selector item at index 0 whenever any
     * phrase matches.
     */
    private List<MultiItemEntity> displayItems = new ArrayList<>();
    private int selectedPeriod = 0;
    private boolean isLive = false;
    /**
     * Become true on the first non-empty result and are never reset; refreshListView uses them to
     * decide the header empty view.
     */
    private boolean hasPhrases, hasStatistics;
    /**
     * Rows for the statistics tab; refreshListView keeps exactly one type-4 team header entity at
     * index 0.
     */
    private List<MultiItemEntity> statisticsItems = new ArrayList<>();
    /**
     * Checked radio id: R.id.q4 is the phrase tab and R.id.qP is the statistics tab;
     * refreshListView leaves the adapter alone for any other id.
     */
    private int selectedTabId = R.id.q4;

    /**
     * Created in initVM; while it is null, the web view error callbacks schedule no retry.
     */
    private LifecycleHandler handler = null;
    private long lastRefreshTime = 0;
    private long refreshIntervalMs = REFRESH_THROTTLE_MS;

    /**
     * Drops the request when the last one went out less than refreshIntervalMs ago, e.g. last at
     * 10,000 ms: a call at 11,500 is skipped (1,500 < 2,000) and one at 12,000 goes through.
     * lastRefreshTime starts at 0, so the first call always passes.
     */
    private void refreshScoreThrottled() {
        if (System.currentTimeMillis() - lastRefreshTime < refreshIntervalMs) {
            return;
        }
        lastRefreshTime = System.currentTimeMillis();
        viewModel.requestScore(matchId);
    }
    /**
     * A value of 1 keeps the trend web view hidden.
     */
    private int matchStatus;
    private WebView trendWebView;
    private String trendAnimUrl;
    /**
     * Counts the delayed reloads after web errors; reloads stop once it reaches 2.
     */
    private int webRetryCount = 0;
    /**
     * Set by onPageFinished; once true, errors no longer schedule reloads.
     */
    private boolean webPageLoaded = false;

    /**
     * Colours a score row: the last entry (the total) in color_ff4343, "-" placeholders in the
     * dimmed skin colour and other scores in the normal skin colour. For ["25","-","50"], 25 is
     * normal, - is dimmed and 50 is red. An empty list gives an empty result.
     */
    private @NotNull List<StyleString> buildStyledStrings(List<String> scoreList) {
        List<StyleString> styledList = new ArrayList<>();
        for (int i = 0; i < scoreList.size(); i++) {
            String score = scoreList.get(i);
            if (i == scoreList.size() - 1) {
                styledList.add(new StyleString(score, getResources().getColor(R.color.color_ff4343)));
            } else if ("-".equals(score)) {
                styledList.add(new StyleString(score, SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_959db0_66ffffff)));
            } else {
                styledList.add(new StyleString(score, SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_333333_e6ffffff)));
            }
        }
        return styledList;
    }

    private void hideLoading() {
        hidePageLoading();
        finishLoadingMore();
    }

    /**
     * Walks the current list backwards, dropping type-1 selector items and collecting the rest. It
     * then reverses them back into their original order, prepends the fresh phrases and rebuilds
     * the selection. E.g. phrases [A,B] and fresh [C] give [C,A,B].
     */
    private void mergePhrases(List<MatchPhraseBean> freshPhrases) {
        List<MatchPhraseBean> merged = new ArrayList<>();
        for (int i = phrases.size() - 1; i >= 0; i--) {
            MultiItemEntity item = phrases.get(i);
            if (item instanceof MatchPhraseBean) {
                MatchPhraseBean phrase = (MatchPhraseBean) item;
                if (phrase.getItemType() == 1) {
                    phrases.remove(i);
                } else {
                    merged.add(phrase);
                }
            }
        }
        Collections.reverse(merged);
        merged.addAll(0, freshPhrases);
        this.phrases = merged;
        selectPeriod(selectedPeriod);
        refreshListView();
    }

    /**
     * Asks for statistics and a throttled score even when no phrases exist yet. The first
     * non-selector phrase is the newest, because merged phrases go to the front, so its id is the
     * anchor for requesting only newer phrases; the loop stops after that one request.
     */
    private void loadMatchDetails() {
        if (viewModel == null) return;
        viewModel.requestStatistics(matchId);
        refreshScoreThrottled();
        if (phrases == null || phrases.isEmpty()) return;
        for (MultiItemEntity item : phrases) {
            if (item instanceof MatchPhraseBean) {
                MatchPhraseBean phrase = (MatchPhraseBean) item;
                if (phrase.getItemType() != 1) {
                    int phraseId = phrase.getId();
                    viewModel.requestNewPhrases(matchId, phraseId);
                    break;
                }
            }
        }
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * A pull-to-refresh reloads score, the first phrase page and statistics.
     */
    @Override
    protected void onRefresh() {
        requestAllData();
    }

    /**
     * Retry from the placeholder's error page: show the loading state again before reloading
     * everything.
     */
    private void onRetryClicked(View view) {
        showPageLoading();
        requestAllData();
    }

    /**
     * The score bus is shared, so pushes for other matches are ignored; a matching push only
     * triggers a throttled score request, not a rebind from the push itself.
     */
    private void onScoreChanged(PsScore score) {
        if (score == null || score.getMatchId() != matchId) return;
        refreshScoreThrottled();
    }

    /**
     * Wraps the dispatch event in a PsStatus so that both push paths share the rules in
     * applyMatchStatus.
     */
    private void onDispatchMatch(DispatchMatchBean event) {
        if (event == null) return;
        PsStatus status = new PsStatus();
        status.setStatus(event.getMatchStatus());
        status.setMatchId(event.getMatchId());
        applyMatchStatus(status);
    }

    private void onStatusChanged(PsStatus status) {
        if (status == null) return;
        applyMatchStatus(status);
    }

    /**
     * One of two observers on the same 10-second key: this one requests the score directly,
     * bypassing the throttle and leaving lastRefreshTime unchanged.
     */
    private void refreshScoreOnTimer(TimeToRefreshScoreDataEvent event) {
        if (viewModel != null) viewModel.requestScore(matchId);
    }

    /**
     * Second observer on the 10-second key: throttled score, statistics and phrases newer than the
     * newest one held.
     */
    private void refreshDetailsOnTimer(TimeToRefreshScoreDataEvent event) {
        loadMatchDetails();
    }

    /**
     * Loads page 1 with 20 phrases; newer phrases later come through loadMatchDetails instead of
     * further pages.
     */
    private void requestAllData() {
        viewModel.requestScore(matchId);
        viewModel.requestPhrases(matchId, 1, 20);
        viewModel.requestStatistics(matchId);
    }

    /**
     * Only statuses for this match count. 4 clears isLive. 2 or 3 runs the full load and detail
     * request the first time only, then sets isLive for 2 and clears it for 3. E.g. a first 3
     * loads once with isLive false; a later 2 sets isLive true without reloading. Other values
     * change nothing.
     */
    private void applyMatchStatus(PsStatus status) {
        if (matchId == status.getMatchId() && status.getStatus() == 4) {
            isLive = false;
        } else if (matchId == status.getMatchId() && (status.getStatus() == 2 || status.getStatus() == 3)) {
            isLive = false;
            if (!statusLoaded) {
                statusLoaded = true;
                requestAllData();
                loadMatchDetails();
            }
            if (2 == status.getStatus()) {
                isLive = true;
            }
        }
    }

    /**
     * The "matchItem" key must match the one initData reads back.
     */
    public static BasketballMatchOutsLiveFragment newInstance(MatchItemBean matchItemBean) {
        BasketballMatchOutsLiveFragment fragment = new BasketballMatchOutsLiveFragment();
        Bundle args = new Bundle();
        args.putParcelable("matchItem", matchItemBean);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Removes the first element only when it is the type-4 team header made by addHeaderEntity, so
     * that refreshListView can re-add it without stacking duplicates.
     */
    private void removeLeadingHeaderEntity(List<MultiItemEntity> list) {
        if (!list.isEmpty()) {
            MultiItemEntity first = list.get(0);
            if (first instanceof EventPhraseBean && 4 == ((EventPhraseBean) first).getItemType()) {
                list.remove(0);
            }
        }
    }

    /**
     * Inflates a fresh footer, attaches it to the adapter and keeps its empty-state view.
     * refreshListView returns early until footerEmptyView has been set here.
     */
    private void initFooterView(RecyclerView recyclerView) {
        if (footerView != null) recyclerView.removeView(footerView);
        footerView = LayoutInflater.from(getContext())
                .inflate(R.layout.orm, recyclerView, false);
        if (footerView != null) adapter.removeFooterView(footerView);
        adapter.setFooterView(footerView);
        footerEmptyView = footerView.findViewById(R.id.q2p);
    }

    /**
     * Inflates the header, which holds team names, per-period score rows, the tab group, arc
     * views, an empty-state view and the trend web view. bindScoreTable, bindEvent,
     * refreshListView and initTrendWebView all use the fields filled here.
     */
    private void initHeaderView(RecyclerView recyclerView) {
        if (headerView != null) recyclerView.removeView(headerView);
        headerView = LayoutInflater.from(getContext())
                .inflate(R.layout.orh, recyclerView, false);
        if (headerView != null) adapter.removeHeaderView(headerView);
        adapter.setHeaderView(headerView);
        guestNameView = headerView.findViewById(R.id.q2w);
        hostNameView = headerView.findViewById(R.id.q2f);
        periodTitlesView = headerView.findViewById(R.id.q2j);
        guestPeriodScores = headerView.findViewById(R.id.q2m);
        hostPeriodScores = headerView.findViewById(R.id.q2b);
        tabGroup = headerView.findViewById(R.id.qO);
        firstArcView = headerView.findViewById(R.id.q22);
        secondArcView = headerView.findViewById(R.id.q2h);
        thirdArcView = headerView.findViewById(R.id.q2);
        headerEmptyView = headerView.findViewById(R.id.qG);
    }

    /**
     * Pushes the checked tab's data to the adapter and sets the empty views.
     */
    private void refreshListView() {
        if (footerEmptyView == null) return;

        // The phrase tab's emptiness is judged on all phrases, while the adapter gets only the
        // selected period's displayItems.
        if (R.id.q4 == selectedTabId) {
            footerEmptyView.setVisibility(phrases.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.setNewData(displayItems);
        } else if (R.id.qP == selectedTabId) {
            footerEmptyView.setVisibility(statisticsItems.isEmpty() ? View.VISIBLE : View.GONE);
            // Remove-then-add keeps one team header row at the top, carrying the current team
            // names and logos.
            if (!statisticsItems.isEmpty()) {
                removeLeadingHeaderEntity(statisticsItems);
                addHeaderEntity(statisticsItems);
            }
            adapter.setNewData(statisticsItems);
        }

        // The header's empty view is hidden only while neither phrases nor statistics have ever
        // arrived; in that case the footer's empty view is forced visible on either tab.
        headerEmptyView.setVisibility((!hasPhrases && !hasStatistics) ? View.GONE : View.VISIBLE);
        if (headerEmptyView.getVisibility() == View.GONE) {
            footerEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills foul and remaining-pause counters ("-" when a value is null) and four left/right bars:
     * three-point points (made × 3), two-point points (made × 2), free-throw points and free-throw
     * percentage. Any exception ends binding silently, leaving later fields as they were.
     */
    private void bindStatic(BasketballStatic bs) {
        try {
            ((TextView) findView(R.id.i1)).setText(bs.getHostThisFoul() == null ? "-" : bs.getHostThisFoul() + "");
            ((TextView) findView(R.id.iW)).setText(bs.getGuestThisFoul() == null ? "-" : bs.getGuestThisFoul() + "");
            ((TextView) findView(R.id.qY)).setText(bs.getHostRemainingPause() == null ? "-" : bs.getHostRemainingPause() + "");
            ((TextView) findView(R.id.qV)).setText(bs.getGuestRemainingPause() == null ? "-" : bs.getGuestRemainingPause() + "");

            View view1 = findView(R.id.q20);
            // The first bar's current width is reused for all four bars; it is 0 if the view has
            // not been laid out yet.
            int width = ((LeftRightProgressView) view1).getWidth();
            ((LeftRightProgressView) view1).setData(width, "3分得分", bs.getHostThrPntMade() * 3, bs.getGuestThrPntMade() * 3);

            View view2 = findView(R.id.q2i);
            ((LeftRightProgressView) view2).setData(width, "2分得分", bs.getHostTwoPointMade() * 2, bs.getGuestTwoPointMade() * 2);

            View view3 = findView(R.id.qU);
            ((LeftRightProgressView) view3).setData(width, "罚球得分", bs.getHostPnltyPoint(), bs.getGuestPnltyPoint());

            View view4 = findView(R.id.q7);
            // With no attempts on either side, both bars get 0 and no percentage text.
            if (bs.getGuestPnlty() == 0 && bs.getHostPnlty() == 0) {
                ((LeftRightProgressView) view4).setData(width, "罚球命中%", 0, 0);
            } else {
                // The percentage is kept in tenths with truncating integer division, e.g. 7 points
                // from 9 attempts gives 7000 / 9 = 777, shown as "77.7"; a side with no attempts
                // gets 0.
                int hostPct = bs.getHostPnlty() == 0 ? 0 : bs.getHostPnltyPoint() * 1000 / bs.getHostPnlty();
                int guestPct = bs.getGuestPnlty() == 0 ? 0 : bs.getGuestPnltyPoint() * 1000 / bs.getGuestPnlty();
                ((LeftRightProgressView) view4).setDataWithText(width, "罚球命中%", hostPct, guestPct, hostPct / 10.0f + "", guestPct / 10.0f + "");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds host (team1) and guest (team2) rows of equal length. Periods 1 and 2 are always
     * present, periods 3 and 4 only when the period type is 4, overtime only when it exists, and
     * the current total is always last. Missing values become "-". The rows therefore have 3 or 4
     * entries for two-period matches and 5 or 6 for four-period ones.
     */
    private void bindScore(BasketballScore score) {
        List<String> hostScores = new ArrayList<>();
        List<String> guestScores = new ArrayList<>();

        MatchScheduleTodayPeriodItemBean q1 = score.getPeriod1();
        String hostOne, guestOne;
        if (q1 != null) {
            hostOne = q1.getTeam1() + "";
            guestOne = q1.getTeam2() + "";
            hostScores.add(hostOne);
            guestScores.add(guestOne);
        } else {
            hostScores.add("-");
            guestScores.add("-");
        }

        MatchScheduleTodayPeriodItemBean q2 = score.getPeriod2();
        if (q2 != null) {
            String hostTwo = q2.getTeam1() + "";
            String guestTwo = q2.getTeam2() + "";
            hostScores.add(hostTwo);
            guestScores.add(guestTwo);
        } else {
            hostScores.add("-");
            guestScores.add("-");
        }

        // 若是四节制
        if (4 == score.getPeriodType()) {
            // 第三节
            MatchScheduleTodayPeriodItemBean q3 = score.getPeriod3();
            if (q3 != null) {
                String hostThree = q3.getTeam1() + "";
                String guestThree = q3.getTeam2() + "";
                hostScores.add(hostThree);
                guestScores.add(guestThree);
            } else {
                hostScores.add("-");
                guestScores.add("-");
            }
            // 第四节
            MatchScheduleTodayPeriodItemBean q4 = score.getPeriod4();
            if (q4 != null) {
                String hostFour = q4.getTeam1() + "";
                String guestFour = q4.getTeam2() + "";
                hostScores.add(hostFour);
                guestScores.add(guestFour);
            } else {
                hostScores.add("-");
                guestScores.add("-");
            }
        }

        // 加时赛
        MatchScheduleTodayPeriodItemScoreBean tw = score.getOvertime();
        // Overtime adds one combined entry, not one per overtime period.
        if (tw != null) {
            String hostOtAll = tw.getTeam1() + "";
            String guestOtAll = tw.getTeam2() + "";
            hostScores.add(hostOtAll);
            guestScores.add(guestOtAll);
        }
        // 总比分
        MatchScheduleTodayPeriodItemScoreBean finished = score.getCurrent();
        if (finished != null) {
            String hostSum = finished.getTeam1() + "";
            String guestSum = finished.getTeam2() + "";
            hostScores.add(hostSum);
            guestScores.add(guestSum);
        } else {
            hostScores.add("-");
            guestScores.add("-");
        }
        if (hostScores.size() > 0 || guestScores.size() > 0) {
            bindScoreTable(hostScores, guestScores, hostTeamName, guestTeamName);
        }
    }

    /**
     * Row length picks the column titles: 6 means four periods plus overtime and total, 5 four
     * periods and total, 4 two periods plus overtime and total, and anything else two periods and
     * total. The number of real periods before the chart appears is 2 for four-period layouts and
     * 1 for two-period ones.
     */
    private void bindScoreTable(List<String> hostScores, List<String> guestScores, String hostName, String guestName) {
        List<StyleString> styledHostScores = buildStyledStrings(hostScores);
        List<StyleString> styledGuestScores = buildStyledStrings(guestScores);
        if (hostScores.size() == 6) {// 前四节,加时赛,总比分
            periodTitlesView.setTexts(AppUtils.getString(R.string.i2),
                    AppUtils.getString(R.string.i_),
                    AppUtils.getString(R.string.iq),
                    AppUtils.getString(R.string.i0),
                    AppUtils.getString(R.string.i5),
                    AppUtils.getString(R.string.ii)
            );
            updateTabVisibility(hostScores, 2);
        } else if (hostScores.size() == 5) {// 只有前四节,总比分
            periodTitlesView.setTexts(AppUtils.getString(R.string.i2),
                    AppUtils.getString(R.string.i_),
                    AppUtils.getString(R.string.iq),
                    AppUtils.getString(R.string.i0),
                    AppUtils.getString(R.string.ii)
            );
            updateTabVisibility(hostScores, 2);
        } else if (hostScores.size() == 4) {// 只有前两节,加时赛,总比分
            periodTitlesView.setTexts(AppUtils.getString(R.string.ik),
                    AppUtils.getString(R.string.i6),
                    AppUtils.getString(R.string.i5),
                    AppUtils.getString(R.string.ii)
            );
            updateTabVisibility(hostScores, 1);
        } else {//只有前两节,总比分
            periodTitlesView.setTexts(AppUtils.getString(R.string.ik),
                    AppUtils.getString(R.string.i6),
                    AppUtils.getString(R.string.ii)
            );
            updateTabVisibility(hostScores, 1);
        }
        guestPeriodScores.setTexts(styledGuestScores);
        hostPeriodScores.setTexts(styledHostScores);
        guestNameView.setText(guestName);
        // The host name gets the "[主]" marker appended.
        hostNameView.setText(hostName + "[主]");
    }

    private void registerLiveEvents() {
        // Registers push interest for this match; the bus observers below are tied to the
        // fragment's lifecycle.
        ImPsParser.subscribeMatch(2, matchId);
        LiveEventBus.get("status_basketball_single", PsStatus.class).observe(this, statusObserver);
        LiveEventBus.get("KEY_DISPATCH_MATCH_PUSH_EVENT", DispatchMatchBean.class).observe(this, dispatchObserver);
        LiveEventBus.get("score_basketball_single", PsScore.class).observe(this, scoreObserver);
    }

    /**
     * Inserts a type-4 item carrying both team names and logos at index 0, for the adapter to show
     * as the statistics header row.
     */
    private void addHeaderEntity(List<MultiItemEntity> list) {
        EventPhraseBean headerItem = new EventPhraseBean();
        headerItem.setItemType(4);
        headerItem.setHostTeamName(hostTeamName);
        headerItem.setHostTeamLogo(hostTeamLogo);
        headerItem.setGuestTeamName(guestTeamName);
        headerItem.setGuestTeamLogo(guestTeamLogo);
        list.add(0, headerItem);
    }

    /**
     * Rebuilds displayItems from the phrases whose period matches and collects the distinct
     * periods in first-seen order, then reversed. E.g. periods [4,4,3,2,1] with period 3 give
     * [selector, the one period-3 phrase] and selector items [1,2,3,4]. With no matches there is
     * no selector item. It always returns null.
     */
    Integer selectPeriod(Integer period) {
        selectedPeriod = period;

        displayItems = new LinkedList<>();
        List<Integer> periodList = new LinkedList<>();
        for (int i = 0; i < phrases.size(); i++) {
            if (phrases.get(i).getPeriod() == period) {
                displayItems.add(phrases.get(i));
            }
            if (!periodList.contains(phrases.get(i).getPeriod())) {
                periodList.add(phrases.get(i).getPeriod());
            }
        }
        Collections.reverse(periodList);

        if (displayItems.size() > 0) {
            MatchPhraseBean selectItem = new MatchPhraseBean();
            selectItem.setSelectIndex(period);
            selectItem.setSelectItems(periodList);
            selectItem.setItemType(1);
            displayItems.add(0, selectItem);
        }

        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.o3y;
    }

    /**
     * Both observers listen to the same 10-second key, so each tick runs both refresh paths.
     */
    @Override
    protected void observeEvent() {
        super.observeEvent();
        LiveEventBus.get("KEY_REFRESH_RATE_10S",
                        TimeToRefreshScoreDataEvent.class)
                .observe(this, this::refreshScoreOnTimer);

        LiveEventBus.get("KEY_REFRESH_RATE_10S",
                        TimeToRefreshScoreDataEvent.class)
                .observe(this, this::refreshDetailsOnTimer);
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected void processClick(View view) {

    }

    /**
     * 根据已有比分的节数控制图表区域的显隐
     */
    void updateTabVisibility(List<String> scores, int realPeriodNum) {
        int visibleLineNum = 1;
        for (int i = 0; i < scores.size(); i++) {
            if (scores.get(i).equals("-")) {
                break;
            } else {
                visibleLineNum++;
            }
        }
        boolean visible = visibleLineNum <= realPeriodNum ? false : true;
        if (getActivity() instanceof FansListActivity) {
            ((FansListActivity) getActivity()).chartLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    protected void bindEvent() {
        placeholderView.setPageErrorRetryListener(this::onRetryClicked);

        // A score result rebinds the score table; a score error is the only one that replaces the
        // page with the error view.
        viewModel.getScoreLiveData().observe(this, new LiveDataObserver<BasketballScore>() {
            @Override
            public void onSuccess(BasketballScore score) {
                hideLoading();
                if (score != null) bindScore(score);
                refreshListView();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                hideLoading();
                showPageError("");
            }
        });

        viewModel.getPhraseLiveData().observe(this, new LiveDataObserver<List<MatchPhraseBean>>() {
            @Override
            public void onSuccess(List<MatchPhraseBean> phraseBean) {
                hideLoading();
                // Assigned even when the list is empty, and a null list becomes an empty one;
                // selectedPeriod and displayItems change only when it has entries. The first
                // entry's period becomes the selected one.
                phrases = phraseBean != null ? phraseBean : new ArrayList<>();

                // hasPhrases stays true after a later empty result, so the header empty view does
                // not go back to GONE.
                if (phraseBean != null && !phraseBean.isEmpty()) {
                    hasPhrases = true;
                    selectedPeriod = phraseBean.get(0).getPeriod();
                    selectPeriod(selectedPeriod);
                }

                // The list is not touched once the host activity is finishing or gone.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    refreshListView();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                hideLoading();
            }
        });

        // Newer-phrase results have no error handler; empty results, or a null phrases list, leave
        // everything unchanged.
        viewModel.newPhraseLiveData.observe(this, new LiveDataObserver<List<MatchPhraseBean>>() {
            @Override
            public void onSuccess(List<MatchPhraseBean> freshList) {
                if (freshList == null || freshList.isEmpty() || phrases == null) return;
                mergePhrases(freshList);

                if (getActivity() != null && !getActivity().isFinishing()) {
                    refreshListView();
                }
            }
        });

        viewModel.statisticsLiveData.observe(this, new LiveDataObserver<List<BasketballMatchStatistics>>() {
            @Override
            public void onSuccess(List<BasketballMatchStatistics> statsList) {
                hideLoading();
                // Contents are replaced in place only for a non-empty result; an empty or null
                // result keeps the previous statistics.
                if (statsList != null && !statsList.isEmpty()) {
                    hasStatistics = true;
                    if (statisticsItems != null && !statisticsItems.isEmpty()) {
                        statisticsItems.clear();
                    }
                    statisticsItems.addAll(statsList);
                }
                refreshListView();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                hideLoading();
            }
        });

        // Match counters and the shooting bars are bound by bindStatic.
        viewModel.getStaticLiveData().observe(this, new LiveDataObserver<BasketballStatic>() {
            @Override
            public void onSuccess(BasketballStatic basketball) {
                hideLoading();
                if (basketball != null) bindStatic(basketball);
                refreshListView();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                hideLoading();
            }
        });

        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The checked radio id alone decides which list refreshListView shows.
                selectedTabId = i;
                refreshListView();
            }
        });
    }

    @Override
    protected void initData() {
        // The loading state shows until the first LiveData result calls hideLoading.
        placeholderView.showLoading();
        Bundle args = getArguments();
        if (args != null) {
            MatchItemBean item = args.getParcelable("matchItem");
            if (null != item) {
                matchId = item.getMatchId();
                matchStatusCode = item.getMatchStatusCode();
                hostTeamName = item.getHostTeamName();
                guestTeamName = item.getGuestTeamName();
                hostTeamLogo = item.getHostTeamLogo();
                guestTeamLogo = item.getGuestTeamLogo();
                trendAnimUrl = item.getTrendAnim();
                matchStatus = item.getMatchStatus();
                Logan.log(" 进入详情页面传入数据 ==>> " + item.toString());
            }
        }
        // A not-started match waits with statusLoaded false, so the first status push with 2 or 3
        // performs the full load.
        if (matchStatusCode == 0) {
            //未开赛
            requestAllData();
        } else {
            statusLoaded = true;
            requestAllData();
            // phrases is still empty here, so this only adds a statistics request and the first
            // throttled score request.
            loadMatchDetails();
            if (matchStatusCode != 100
                    && matchStatusCode != 40
                    && matchStatusCode != 41
                    && matchStatusCode != 42
                    && matchStatusCode != 43) {
                isLive = true;
            }
        }
        // Runs after matchId is set, because the push subscription and observers use it.
        registerLiveEvents();
        initTrendWebView();
    }

    /**
     * The push observers are held in fields, so registerLiveEvents always passes the same
     * instances.
     */
    private Observer<PsScore> scoreObserver = score -> onScoreChanged(score);

    private Observer<DispatchMatchBean> dispatchObserver = event -> onDispatchMatch(event);

    private Observer<PsStatus> statusObserver = status -> onStatusChanged(status);

    /**
     * Does nothing without a trend URL. The web view is taken from headerView, so this needs
     * initView to have run. JavaScript and DOM storage are enabled for the animation page, and the
     * background is transparent, or a fixed dark colour in night mode.
     */
    void initTrendWebView() {
        if (TextUtils.isEmpty(trendAnimUrl)) {
            return;
        }
        trendWebView = headerView.findViewById(R.id.q28);
        WebSettings webSettings = trendWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        //设置背景 透明
        trendWebView.setBackgroundColor(Color.TRANSPARENT);
        webSettings.setUseWideViewPort(true);
        //夜间模式下使用深色背景
        if (SkinUpdateManager.getInstance().isNightMode()) {
            if (trendWebView != null) {
                trendWebView.setBackgroundColor(Color.parseColor("#2D2E30"));
            }
        }
        trendWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webPageLoaded = true;
                //如果是夜间模式，需要处理背景颜色和字体颜色
                if (SkinUpdateManager.getInstance().isNightMode() && view != null) {
                    String js = "javascript:document.body.style.background='#2D2E30';" +
                            "document.body.style.color='#FFFFFF';" +
                            "var boxs = document.getElementsByClassName('box');" +
                            "for(var i=0;i<boxs.length;i++){ boxs[i].style.background='#2D2E30';" +
                            "boxs[i].style.color='#FFFFFF';}";
                    view.evaluateJavascript(js, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                        }
                    });
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Visibility is reapplied at every page start, so a view hidden by an error shows
                // again on a retry unless matchStatus is 1.
                if (trendWebView != null && getActivity() != null
                        && !getActivity().isFinishing()) {
                    trendWebView.setVisibility(matchStatus == 1 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failed sub-resources are ignored; only a main-frame failure hides the view and
                // may retry.
                if (request == null || !request.isForMainFrame()) {
                    return;
                }
                if (trendWebView != null && getActivity() != null
                        && !getActivity().isFinishing()) {
                    //隐藏视图
                    trendWebView.setVisibility(View.GONE);
                    //最多重新请求2次
                    if (handler != null && !webPageLoaded && webRetryCount < 2) {
                        // Reloads the same URL after 500 ms. The count rises when the reload runs,
                        // so the first and second failures retry and a third does not.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                webRetryCount++;
                                trendWebView.loadUrl(trendAnimUrl);
                            }
                        }, 500);
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // Every SSL error cancels the load, then gets the same hide-and-retry handling as
                // a main-frame error. The handler parameter shadows the fragment field, hence the
                // qualified this.handler below.
                handler.cancel();
                if (trendWebView != null && getActivity() != null
                        && !getActivity().isFinishing()) {
                    //隐藏视图
                    trendWebView.setVisibility(View.GONE);
                    //最多重新请求2次
                    if (BasketballMatchOutsLiveFragment.this.handler != null && !webPageLoaded && webRetryCount < 2) {
                        BasketballMatchOutsLiveFragment.this.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                webRetryCount++;
                                trendWebView.loadUrl(trendAnimUrl);
                            }
                        }, 500);
                    }
                }
            }
        });
        // Initial visibility follows the same matchStatus rule as onPageStarted before the first
        // load starts.
        trendWebView.setVisibility(matchStatus == 1 ? View.GONE : View.VISIBLE);
        trendWebView.loadUrl(trendAnimUrl);
    }

    @Override
    public void initVM() {
        // The handler is bound to this fragment's lifecycle and is used only for delayed web
        // reloads.
        handler = new LifecycleHandler(this);
        viewModel = getViewModel(BasketballMatchOutsVM.class);
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findView(R.id.tY5);
        placeholderView = (PlaceholderView) findView(R.id.hM);
        refreshLayout = (SmartRefreshLayout) findView(R.id.lVb);

        // Pull-to-refresh is on and load-more is off, since new phrases arrive through the timer
        // and pushes rather than paging.
        setupRefresh();
        this.setAutoLoadMoreEnabled(true);
        this.setLoadMoreEnabled(false);

        adapter = new BasketballMatchPhraseAdapter(new LinkedList<>());
        recyclerView.setAdapter(adapter);
        // Choosing a period in the selector rebuilds displayItems and hands them straight to the
        // adapter, without refreshListView, so the empty views are not re-evaluated.
        adapter.setOnPeriodSelectListener(new Function1<Integer, Integer>() {
            @Override
            public Integer invoke(Integer selectedPeriod) {
                selectPeriod(selectedPeriod);
                adapter.setNewData(displayItems);
                return null;
            }
        });

        // Header and footer are created after the adapter, because both are attached to it.
        initHeaderView(recyclerView);
        initFooterView(recyclerView);
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }
}
