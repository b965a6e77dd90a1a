/*
 * Shows one user's analysis page: a win/draw/loss summary, three ranking cards, a four-page graph
 * and a pager holding the user's publish list. initVM reads the user from the arguments and gets
 * the view model, initView finds the views and builds the child page, and bindEvent wires
 * listeners and view-model observers. initData asks the view model for weekly analysis and recent
 * results, and the analysisData observer turns each result into the graph's four data sets. The
 * tab selector, zone filter and refresh send tab positions on a LiveEventBus key suffixed with
 * this instance's hashCode(), which is also passed to the child list so events reach only this
 * fragment's child.
 */
package com.meltetor.sports.sdty2.view.ui.fragemnt;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.utils.DefaultV;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.baselib.utils.SubStringUtil;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.BaseFragmentStateAdapter;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.utils.TimeUtil;
import com.meltetor.sports.common.widget.Selector;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.MaterialParams;
import com.meltetor.sports.sdty1.data.PersonalInfo;
import com.meltetor.sports.sdty2.entity.MaterialLineChatViewData;
import com.meltetor.sports.sdty2.entity.MaterialPlayBar;
import com.meltetor.sports.sdty2.model.entity.SpaceAnalysisBean;
import com.meltetor.sports.sdty2.model.vm.MaterialAnaVM;
import com.meltetor.sports.sdty2.view.ui.home.MaterialPublishListFragment;
import com.meltetor.sports.sdty2.view.widget.MaterialFilterDialog;
import com.meltetor.sports.sdty2.view.widget.MaterialZoneFilterView;
import com.meltetor.sports.sdty2.widget.MaterialGraphView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Route(path = "/INFORMATION/MaterialPublishFragment")
public class MaterialPublishFragment extends BaseRefreshFragment {
    /**
     * Caption above the graph, kept in step with the graph's selected page in onPageSelected.
     */
    private TextView pageTitleText;
    /**
     * Hosts the pages from createPageFragments; all of them are kept alive because the offscreen
     * limit equals the page count.
     */
    protected ViewPager viewPager;
    /**
     * Two-item switch between the win-rate view and the response-rate view; its current index goes
     * to graphView.setData and switchSelection.
     */
    private Selector dimensionSelector;
    private TextView matchResultText;
    private TextView trendText;
    /**
     * Each of the three rank groups holds a value TextView (R.id.iP) and a caption TextView
     * (R.id.hSg); showRankInfo fills both.
     */
    private ViewGroup winRankGroup;
    private ViewGroup responseRankGroup;
    private ViewGroup streakGroup;
    private SmartRefreshLayout refreshLayout;
    /**
     * Created in code rather than found in the layout, and placed inside filterDialog, so its
     * dismiss callback also closes the dialog.
     */
    private MaterialZoneFilterView zoneFilterView;
    private MaterialFilterDialog filterDialog;
    /**
     * Gets four data sets in a fixed order (trend, play type, match, odds) that lines up with the
     * page titles chosen in onPageSelected.
     */
    private MaterialGraphView<Object> graphView;
    private Selector tabSelector;
    /**
     * Never null once initVM has run: a missing argument is replaced by an empty PersonalInfo.
     */
    private PersonalInfo personalInfo;
    private MaterialAnaVM analysisVM;
    private ViewGroup filterEntry;
    /**
     * Index of the graph page now showing, starting at 0; passed back to the graph on every data
     * update and dimension switch so they apply to the visible page.
     */
    private int currentPage;

    /**
     * Returns null until initView has found the layout.
     */
    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected void onRefresh() {
        // Reloads the analysis, then sends tab position 0 on the same channel the tab selector
        // uses, so this fragment's child list reacts as if the first tab were picked. The spinner
        // stops only when the refresh-end event for this instance arrives.
        initData();
        LiveEventBus.get("KEY_MATERIAL_ZONE_MATCH_TAB_SWITCH" + hashCode(), Integer.class).post(0);
    }

    /**
     * Returns -1 until initView has built the filter view; otherwise the filter's current choice.
     */
    public int getZoneFilterSelect() {
        if (zoneFilterView == null) {
            return -1;
        }
        return zoneFilterView.getCurrentSelect();
    }

    /**
     * Returns -1 before initView has found the selector, so callers can tell "not ready" from a
     * real index.
     */
    public int getTabSelected() {
        if (tabSelector == null) {
            return -1;
        }
        return tabSelector.getCurrentSelected();
    }

    /**
     * Needs initView and initVM to have run first: it calls methods on the views and on analysisVM
     * without null checks.
     */
    @Override
    protected void bindEvent() {
        tabSelector.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The key carries this instance's hashCode(), matching the parent hash given to
                // the child in createPageFragments, so another copy of this page does not get the
                // event.
                LiveEventBus.get("KEY_MATERIAL_ZONE_MATCH_TAB_SWITCH" + MaterialPublishFragment.this.hashCode(), Integer.class).post(position);
            }
        });
        zoneFilterView.setListener(new MaterialZoneFilterView.OnDismissListener() {
            @Override
            public void onDismiss(boolean select) {
                // The filter view sits inside this dialog, so whichever way the filter closes, the
                // dialog goes too; position 0 is sent only when a choice was confirmed.
                if (filterDialog != null)
                    filterDialog.dismiss();
                if (select) {
                    LiveEventBus.get("KEY_MATERIAL_ZONE_MATCH_TAB_SWITCH" + MaterialPublishFragment.this.hashCode(), Integer.class).post(0);
                }
            }
        });
        filterEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterDialog != null) {
                    filterDialog.show();
                }
            }
        });
        LiveEventBus.get("KEY_EVENT_MATERIAL_TAB_INDEXKEY_EVENT_MATERIAL_TAB_INDEX_", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {

            }
        });
        // The child list posts on this hash-suffixed key when its load ends; only then does the
        // pull-to-refresh spinner stop.
        LiveEventBus.get("KEY_ANCHOR_REFRESH_END____" + hashCode(), Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                refreshLayout.finishRefresh();
            }
        });
        // A result with no data is replaced by an empty bean, so every card and chart falls back
        // to its zero or "-" defaults instead of keeping stale values. The list order here is the
        // graph's page order and must match the titles in onPageSelected.
        analysisVM.analysisData.observe(this, new Observer<LiveDataResult<SpaceAnalysisBean>>() {
            @Override
            public void onChanged(LiveDataResult<SpaceAnalysisBean> spaceAnalysisBeanLiveDataResult) {
                SpaceAnalysisBean analysisBean = spaceAnalysisBeanLiveDataResult.getData();
                if (analysisBean == null)
                    analysisBean = new SpaceAnalysisBean();
                showMatchResult(analysisBean);
                showRankInfo(analysisBean);
                List<Object> datas = new ArrayList<>();
                datas.add(buildTrendChartData(analysisBean));
                datas.add(buildPlayBars(analysisBean));
                datas.add(buildMatchBars(analysisBean));
                datas.add(buildOdsBars(analysisBean));
                graphView.setData(datas, dimensionSelector.getCurrentSelected(), currentPage);
            }
        });
        dimensionSelector.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Re-renders only the visible graph page under the chosen dimension (0 win rate, 1
                // response rate).
                graphView.switchSelection(position, currentPage);
            }
        });
        // Starting title for page 0, before any page change fires.
        pageTitleText.setText(getString(R.string.nt));
        graphView.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored so later data updates and dimension switches go to this page; positions
                // beyond 3 leave the caption empty.
                currentPage = position;
                String title = "";
                if (position == 0) {
                    title = getString(R.string.nt);
                } else if (position == 1) {
                    title = StringChartEncrypt.chartString080 + "分布";
                } else if (position == 2) {
                    title = getString(R.string.n8);
                } else if (position == 3) {
                    title = StringChartEncrypt.chartString024;
                }
                pageTitleText.setText(title);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        analysisVM.trendData.observe(this, new Observer<LiveDataResult<SpannableStringBuilder>>() {
            @Override
            public void onChanged(LiveDataResult<SpannableStringBuilder> spannableStringBuilderLiveDataResult) {
                // Null results or empty data are ignored, so the last trend text stays on screen.
                if (spannableStringBuilderLiveDataResult != null && spannableStringBuilderLiveDataResult.getData() != null) {
                    trendText.setText(spannableStringBuilderLiveDataResult.getData());
                }
            }
        });
    }

    /**
     * Builds the line chart from the trend list, one point per entry in server order. With no
     * entries it makes seven zero points for the last seven days: i runs 0 to 6 counting back from
     * now, so the list is built newest first and then reversed to put today last. The chart type
     * is always "win".
     */
    private MaterialLineChatViewData buildTrendChartData(SpaceAnalysisBean analysisBean) {
        List<SpaceAnalysisBean.TrendStatistics> trendList = analysisBean.getTrendStatistics();
        MaterialLineChatViewData lineChatViewData = new MaterialLineChatViewData();
        if (trendList == null || trendList.isEmpty()) {
            List<String> dateList = new ArrayList<>();
            List<String> wList = new ArrayList<>();
            List<String> responseList = new ArrayList<>();
            long currentTime = System.currentTimeMillis();
            for (int i = 0; i < 7; i++) {
                // The day offset is formed in int math before the long multiply; at most 6 × 86400
                // = 518400, well inside int range.
                long time = currentTime - i * 24 * 3600 * 1000L;
                dateList.add(TimeUtil.formatTime(time, "MM-dd"));
                wList.add("0");
                responseList.add("0");
            }
            Collections.reverse(dateList);
            lineChatViewData.setType("win");
            lineChatViewData.setDateList(dateList);
            lineChatViewData.setWinList(wList);
            lineChatViewData.setResponseList(responseList);

            return lineChatViewData;
        }
        List<String> dateList = new ArrayList<>();
        List<String> wList = new ArrayList<>();
        List<String> responseList = new ArrayList<>();
        int max = trendList.size();
        for (int i = 0; i < max; i++) {
            SpaceAnalysisBean.TrendStatistics trendStatistics = trendList.get(i);
            dateList.add(trendStatistics.getDate());

            String wRate = trendStatistics.getWRate();
            // Empty or negative win rates plot as "0"; other values are kept as the original
            // string, so a rate of "62.5" stays "62.5".
            if (TextUtils.isEmpty(wRate)) {
                wList.add("0");
            } else if (StringParser.parseInt(wRate) < 0) {
                wList.add("0");
            } else {
                wList.add(wRate);
            }

            String responseRate = trendStatistics.getResponseRate();
            // Only the negative check applies here: a negative response rate plots as "0" and
            // anything else is passed through.
            if (StringParser.parseInt(responseRate) < 0) {
                responseList.add("0");
            } else {
                responseList.add(responseRate);
            }
        }
        lineChatViewData.setType("win");
        lineChatViewData.setDateList(dateList);
        lineChatViewData.setWinList(wList);
        lineChatViewData.setResponseList(responseList);

        return lineChatViewData;
    }

    /**
     * Returns the first non-null entry whose play type equals playType, or null when the list is
     * null, empty or has no match; later duplicates are ignored.
     */
    private SpaceAnalysisBean.PlayStatistics findPlayStatistics(int playType, List<SpaceAnalysisBean.PlayStatistics> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return null;
        }
        for (SpaceAnalysisBean.PlayStatistics play : dataList) {
            if (play == null) {
                continue;
            }
            if (playType == play.getPlayType()) {
                return play;
            }
        }
        return null;
    }

    /**
     * Always returns five bars, one per fixed play-type slot, whether or not the server sent that
     * type. Slot order is types 5, 1, 2, 3, 4, each matched by type. A slot with no match keeps
     * the bar's default rates and counts. The win bar length is the rate as a fraction of 100; the
     * response bar length is the rate as a fraction of the largest response rate among the five.
     */
    private List<MaterialPlayBar> buildPlayBars(SpaceAnalysisBean analysisBean) {
        List<MaterialPlayBar> playBars = new ArrayList<>();
        List<SpaceAnalysisBean.PlayStatistics> playStatistics = analysisBean.getPlayStatistics();
        if (playStatistics == null)
            playStatistics = new ArrayList<>();
        int maxSize = 5;
        String[] playName = new String[maxSize];
        playName[0] = StringChartEncrypt.getChartString112();
        playName[1] = StringChartEncrypt.playTypeName1;
        playName[2] = StringChartEncrypt.playTypeName2;
        playName[3] = StringChartEncrypt.playTypeName3;
        playName[4] = StringChartEncrypt.playTypeName4;
        int[] playTypes = new int[maxSize];
        // Slot 0 shows play type 5 under its own label; slots 1 to 4 map straight to types 1 to 4.
        playTypes[0] = 5;
        playTypes[1] = 1;
        playTypes[2] = 2;
        playTypes[3] = 3;
        playTypes[4] = 4;
        float[] winRates = new float[maxSize];
        float[] responseRates = new float[maxSize];
        float maxResponseRate = 0f;
        for (int i = 0; i < maxSize; i++) {
            MaterialPlayBar playBar = new MaterialPlayBar();
            playBar.setWinName(playName[i]);
            playBar.setResponseName(playName[i]);
            playBar.setContentColor(Color.parseColor("#ffffff"));
            playBar.setContentBGColor(new Point(Color.parseColor("#76ACFF"), Color.parseColor("#96BFFF")));
            SpaceAnalysisBean.PlayStatistics playStatistic = findPlayStatistics(playTypes[i], playStatistics);
            if (playStatistic != null) {
                playBar.setWRate(playStatistic.getWRate());
                playBar.setResponseRate(playStatistic.getResponseRate());
                playBar.setWinCount(playStatistic.getCount());
                playBar.setResponseCount(playStatistic.getCount());
            }
            float winRate = StringParser.parseFloat(playBar.getWRate());
            float responseRate = StringParser.parseFloat(playBar.getResponseRate());
            // Negative rates count as 0, so they neither draw a bar nor raise the response
            // maximum.
            if (winRate < 0f) {
                winRate = 0f;
            }
            winRates[i] = winRate;
            if (responseRate < 0f) {
                responseRate = 0f;
            }
            responseRates[i] = responseRate;
            maxResponseRate = Math.max(maxResponseRate, responseRate);
            playBars.add(playBar);
        }

        // Second pass, because the response scaling needs the maximum over all five bars first.
        // Example: response rates 120, 60, 30, 0, 0 give lengths 1.0, 0.5, 0.25, 0, 0, and a win
        // rate of 65 gives 0.65.
        for (int i = 0; i < maxSize; i++) {
            MaterialPlayBar playBar = playBars.get(i);
            playBar.setWinPercent(winRates[i] / 100f);
            float responseRate = 0f;
            // When all five response rates are 0 the maximum stays 0, so every response bar is set
            // to 0 rather than divided by zero.
            if (maxResponseRate > 0f) {
                responseRate = responseRates[i] / maxResponseRate;
            }
            playBar.setResponsePercent(responseRate);
        }

        return playBars;
    }

    /**
     * Builds five bars by list position: bar i takes entry i of the win-rate list for its win side
     * and entry i of the response-rate list for its response side. The two lists are read on their
     * own, so one bar can name two different matches. Missing entries leave that side named "-"
     * with default rates. Each slot has its own gradient, and bar lengths are scaled as in
     * buildPlayBars.
     */
    private List<MaterialPlayBar> buildMatchBars(SpaceAnalysisBean analysisBean) {
        List<MaterialPlayBar> playBars = new ArrayList<>();
        List<SpaceAnalysisBean.MatchStatistics> wRateStatistics = analysisBean.getMatchWRateStatistics();
        List<SpaceAnalysisBean.MatchStatistics> responseStatistics = analysisBean.getMatchResponseRateStatistics();
        wRateStatistics = DefaultV.nonNullList(wRateStatistics);
        responseStatistics = DefaultV.nonNullList(responseStatistics);
        float maxResponseRate = 0f;
        int maxSize = 5;
        float[] winRates = new float[maxSize];
        float[] responseRates = new float[maxSize];
        Point[] bgColors = new Point[maxSize];
        // Each Point carries a pair of colours (x first, y second) for a slot's background, not a
        // screen position.
        bgColors[0] = new Point(Color.parseColor("#76ACFF"), Color.parseColor("#96BFFF"));
        bgColors[1] = new Point(Color.parseColor("#FF7D7D"), Color.parseColor("#EC6868"));
        bgColors[2] = new Point(Color.parseColor("#8F95FF"), Color.parseColor("#6E75E5"));
        bgColors[3] = new Point(Color.parseColor("#D778FF"), Color.parseColor("#9B59E0"));
        bgColors[4] = new Point(Color.parseColor("#90BDFF"), Color.parseColor("#54A3FF"));
        int[] contentColors = new int[maxSize];
        int c = Color.parseColor("#ffffff");
        contentColors[0] = c;
        contentColors[1] = c;
        contentColors[2] = c;
        contentColors[3] = c;
        contentColors[4] = c;
        for (int i = 0; i < maxSize; i++) {
            MaterialPlayBar playBar = new MaterialPlayBar();
            SpaceAnalysisBean.MatchStatistics wRateStatistic = getMatchStatistics(wRateStatistics, i);
            SpaceAnalysisBean.MatchStatistics responseStatistic = getMatchStatistics(responseStatistics, i);
            if (wRateStatistic != null) {
                String winName = "";
                if (!TextUtils.isEmpty(wRateStatistic.getName())) {
                    winName = wRateStatistic.getName();
                }
                // Names longer than four characters are cut to four through SubStringUtil and end
                // in "...", so a seven-character name shows its first four characters and then the
                // ellipsis.
                if (winName.length() > 4) {
                    winName = SubStringUtil.subString(winName, 4) + "...";
                }
                playBar.setWinName(winName);
                playBar.setWRate(wRateStatistic.getWRate());
                playBar.setWinCount(wRateStatistic.getCount());
            }
            if (responseStatistic != null) {
                String responseName = "";
                if (!TextUtils.isEmpty(responseStatistic.getName())) {
                    responseName = responseStatistic.getName();
                }
                if (responseName.length() > 4) {
                    responseName = SubStringUtil.subString(responseName, 4) + "...";
                }
                playBar.setResponseName(responseName);
                playBar.setResponseRate(responseStatistic.getResponseRate());
                playBar.setResponseCount(responseStatistic.getCount());
            }
            // Checked after both sides are filled, so a side with no entry or an empty name still
            // shows a "-" placeholder.
            if (TextUtils.isEmpty(playBar.getWinName())) {
                playBar.setWinName("-");
            }
            if (TextUtils.isEmpty(playBar.getResponseName())) {
                playBar.setResponseName("-");
            }
            playBar.setContentColor(contentColors[i]);
            playBar.setContentBGColor(bgColors[i]);
            float winRate = StringParser.parseFloat(playBar.getWRate());
            float responseRate = StringParser.parseFloat(playBar.getResponseRate());
            if (winRate < 0f) {
                winRate = 0f;
            }
            winRates[i] = winRate;
            if (responseRate < 0f) {
                responseRate = 0f;
            }
            responseRates[i] = responseRate;
            maxResponseRate = Math.max(maxResponseRate, responseRate);
            playBars.add(playBar);
        }

        // Same scaling as the play bars: win rate over 100, response rate over the largest of the
        // five, all zero when that largest value is 0.
        for (int i = 0; i < maxSize; i++) {
            MaterialPlayBar playBar = playBars.get(i);
            playBar.setWinPercent(winRates[i] / 100f);
            float responseRate = 0f;
            if (maxResponseRate > 0f) {
                responseRate = responseRates[i] / maxResponseRate;
            }
            playBar.setResponsePercent(responseRate);
        }

        return playBars;
    }

    /**
     * Reads by position without throwing: a null list, negative index or index past the end gives
     * null. A null stored at that index is also returned as null.
     */
    private SpaceAnalysisBean.MatchStatistics getMatchStatistics(List<SpaceAnalysisBean.MatchStatistics> dataList, int index) {
        if (dataList == null || index < 0 || dataList.size() <= index) {
            return null;
        }

        return dataList.get(index);
    }

    /**
     * Matches by exact string equality between the fixed range label and the entry's name, so a
     * server name written differently (other spacing or symbols) never matches and that range
     * stays at defaults. Null entries are skipped and the first match wins.
     */
    private SpaceAnalysisBean.OdsDistributions findOdsDistribution(List<SpaceAnalysisBean.OdsDistributions> dataList, String name) {
        if (dataList == null || dataList.isEmpty()) {
            return null;
        }

        for (SpaceAnalysisBean.OdsDistributions analysis : dataList) {
            if (analysis == null) {
                continue;
            }
            if (name.equals(analysis.getName())) {
                return analysis;
            }
        }

        return null;
    }

    /**
     * Always five bars for fixed odds ranges, each found by its label text through
     * findOdsDistribution. The labels double as bar names and as lookup keys, so changing their
     * text changes which server entries match. Unmatched ranges keep defaults, and lengths are
     * scaled as in the other bar builders.
     */
    private List<MaterialPlayBar> buildOdsBars(SpaceAnalysisBean analysisBean) {
        List<MaterialPlayBar> playBars = new ArrayList<>();
        List<SpaceAnalysisBean.OdsDistributions> odsStatistics = analysisBean.getOdsStatistics();
        if (odsStatistics == null) {
            odsStatistics = new ArrayList<>();
        }
        int maxSize = 5;
        String[] odsRanges = new String[maxSize];
        odsRanges[0] = "≤1.50";
        odsRanges[1] = "1.51~1.80";
        odsRanges[2] = "1.81~2.00";
        odsRanges[3] = "2.01~2.20";
        odsRanges[4] = "≥2.21";
        float[] winRates = new float[maxSize];
        float[] responseRates = new float[maxSize];
        float maxResponseRate = 0f;
        for (int i = 0; i < maxSize; i++) {
            MaterialPlayBar playBar = new MaterialPlayBar();
            playBar.setWinName("" + odsRanges[i]);
            playBar.setResponseName("" + odsRanges[i]);
            playBar.setContentColor(Color.parseColor("#ffffff"));
            playBar.setContentBGColor(new Point(Color.parseColor("#76ACFF"), Color.parseColor("#96BFFF")));
            SpaceAnalysisBean.OdsDistributions odsDistributions = findOdsDistribution(odsStatistics, odsRanges[i]);
            if (odsDistributions != null) {
                playBar.setWRate(odsDistributions.getWRate());
                playBar.setResponseRate(odsDistributions.getResponseRate());
                playBar.setWinCount(odsDistributions.getCount());
                playBar.setResponseCount(odsDistributions.getCount());
            }
            float winRate = StringParser.parseFloat(playBar.getWRate());
            float responseRate = StringParser.parseFloat(playBar.getResponseRate());
            if (winRate < 0f) {
                winRate = 0f;
            }
            winRates[i] = winRate;
            if (responseRate < 0f) {
                responseRate = 0f;
            }
            responseRates[i] = responseRate;
            maxResponseRate = Math.max(maxResponseRate, responseRate);
            playBars.add(playBar);
        }

        // Second pass once the largest response rate over all five ranges is known; win lengths
        // are rate / 100.
        for (int i = 0; i < maxSize; i++) {
            MaterialPlayBar playBar = playBars.get(i);
            playBar.setWinPercent(winRates[i] / 100f);
            float responseRate = 0f;
            if (maxResponseRate > 0f) {
                responseRate = responseRates[i] / maxResponseRate;
            }
            playBar.setResponsePercent(responseRate);
        }

        return playBars;
    }

    @Override
    protected void initData() {
        // Uses personalInfo, which initVM must set first. The period is fixed at "WEEK", and the
        // trend answer comes back through trendData.
        analysisVM.getAnalysisData(DefaultV.nonNullString(String.valueOf(personalInfo.getUserId())), "WEEK");
        analysisVM.getRecentResult(String.valueOf(personalInfo.getUserId()));
    }

    /**
     * Stores the user under "personalInfo", the key initVM reads back; without it the page runs
     * with an empty PersonalInfo.
     */
    public static MaterialPublishFragment newInstance(PersonalInfo personalInfo) {
        MaterialPublishFragment fragment = new MaterialPublishFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("personalInfo", personalInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.om0;
    }

    @Override
    public void initVM() {
        // Runs before createPageFragments and initData need personalInfo. Missing arguments or a
        // missing user both lead to defaults rather than a crash.
        analysisVM = getViewModel(MaterialAnaVM.class);
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        personalInfo = (PersonalInfo) bundle.getSerializable("personalInfo");
        if (personalInfo == null) {
            personalInfo = new PersonalInfo();
        }
    }

    /**
     * Fills the three cards. Empty rates show "0%" and empty streaks "0", while a present rate
     * gets "%" appended to the raw string. Each caption is the metric label, "榜[", the rank (or
     * "-" when empty) and the R.string.nj resource.
     */
    private void showRankInfo(SpaceAnalysisBean analysisBean) {
        //胜率
        String wRate = TextUtils.isEmpty(analysisBean.getWRate()) ? "0%" : analysisBean.getWRate() + "%";
        String wRateRank = TextUtils.isEmpty(analysisBean.getWinRank()) ? "-" : analysisBean.getWinRank();
        ((TextView) winRankGroup.findViewById(R.id.iP)).setText(wRate);
        ((TextView) winRankGroup.findViewById(R.id.hSg)).setText(StringChartEncrypt.chartString110 + "榜[" + wRateRank + getString(R.string.nj));

        //回收率
        String responseRate = TextUtils.isEmpty(analysisBean.getResponseRate()) ? "0%" : analysisBean.getResponseRate() + "%";
        String responseRateRank = TextUtils.isEmpty(analysisBean.getResponseRank()) ? "-" : analysisBean.getResponseRank();
        ((TextView) responseRankGroup.findViewById(R.id.iP)).setText(responseRate);
        ((TextView) responseRankGroup.findViewById(R.id.hSg)).setText(StringChartEncrypt.chartString152 + "榜[" + responseRateRank + getString(R.string.nj));

        //连中
        String maxStreakRed = TextUtils.isEmpty(analysisBean.getContinuousRed()) ? "0" : analysisBean.getContinuousRed();
        String maxStreakRedRank = TextUtils.isEmpty(analysisBean.getMaxStreakRank()) ? "-" : analysisBean.getMaxStreakRank();
        ((TextView) streakGroup.findViewById(R.id.iP)).setText(maxStreakRed);
        ((TextView) streakGroup.findViewById(R.id.hSg)).setText(StringChartEncrypt.chartString151 + "榜[" + maxStreakRedRank + getString(R.string.nj));
    }

    /**
     * Formatting of the win, draw and loss counts is left to the view model; this only shows the
     * styled text it returns.
     */
    private void showMatchResult(SpaceAnalysisBean analysisBean) {
        SpannableStringBuilder s = analysisVM.setMatchchReuslt(analysisBean.getWinCount(), analysisBean.getDrawCount(), analysisBean.getLostCount());
        matchResultText.setText(s);
    }

    @Override
    protected void initView() {
        // Every view is found here, and bindEvent uses them without null checks, so this must run
        // before bindEvent.
        viewPager = findView(R.id.zO);
        matchResultText = findView(R.id.e2u);
        trendText = findView(R.id.e27);
        pageTitleText = findView(R.id.q4);
        dimensionSelector = findView(R.id.e2g);
        winRankGroup = findView(R.id.eHi);
        responseRankGroup = findView(R.id.eH5);
        zoneFilterView = new MaterialZoneFilterView(getActivity());
        filterDialog = new MaterialFilterDialog(getActivity(), zoneFilterView);
        streakGroup = findView(R.id.e2y);
        // Only the streak card turns on this extra child view; the two rate cards keep the
        // layout's default.
        streakGroup.findViewById(R.id.fF9).setVisibility(View.VISIBLE);

        refreshLayout = findView(R.id.hS);
        tabSelector = findViewById(R.id.e24);
        filterEntry = findViewById(R.id.eYu);

        setupRefresh();
        setAutoLoadMoreEnabled(true);
        setLoadMoreEnabled(false);

        // The item order gives the graph its dimension index: 0 is by win rate, 1 is by response
        // rate.
        dimensionSelector.setItems("按" + StringChartEncrypt.chartString110, "按" + StringChartEncrypt.chartString152);
        dimensionSelector.setSelectItemNoAction(0);

        tabSelector.setItems(getString(R.string.vz), getString(R.string.vc));
        tabSelector.setSelectItemNoAction(0);
        VibratorManager.INSTANCE.hookViews(tabSelector);

        graphView = findViewById(R.id.e2o);

        // The child list gets this fragment's hashCode() so it can listen on the same suffixed bus
        // keys; getChildFragmentManager ties its life to this fragment.
        List<Fragment> pageFragments = createPageFragments();
        final BaseFragmentStateAdapter pageAdapter = new BaseFragmentStateAdapter(getChildFragmentManager(), pageFragments);
        viewPager.setAdapter(pageAdapter);
        viewPager.setOffscreenPageLimit(pageAdapter.getCount());
    }

    /**
     * Builds the pager pages: one publish list for this user. It reads personalInfo, so initVM
     * must have run.
     */
    protected List<Fragment> createPageFragments() {
        List<Fragment> pageFragments = new ArrayList<>();
        MaterialParams params = new MaterialParams();
        params.setUserId(String.valueOf(personalInfo.getUserId()));
        params.setParentHashCode(hashCode());
        MaterialPublishListFragment publishListFragment = MaterialPublishListFragment.newInstance(params);
        pageFragments.add(publishListFragment);
        return pageFragments;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the host goes away would keep its window after the host is
        // destroyed, so it is closed here.
        if (filterDialog != null && filterDialog.isShowing()) {
            filterDialog.dismiss();
        }
    }
}
