/*
 * Shows a season statistics table: a row of stat-category tabs, all/host/away filter buttons, and
 * a two-part table whose left and right lists scroll together. Loading starts in initData, which
 * asks the view model for the tab list. The tab observer builds the tabs and calls refreshHeader,
 * which requests the rows for the current tab and sets the update-time label. The row observer
 * then calls buildTable, which parses the chosen column into a numeric order, sorts the rows and
 * gives the same list to both adapters. Tab clicks, filter clicks and season events all go back
 * through refreshHeader, while column header clicks in the right adapter go straight to buildTable
 * with a sort state.
 */
package com.meltetor.sports.sdty.ui.match.score.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.api.data.MatchLibData;
import com.meltetor.sports.baselib.api.data.MatchLibDataTab;
import com.meltetor.sports.baselib.api.data.MatchLibDataTab2;
import com.meltetor.sports.baselib.api.data.MatchLibSeason;
import com.meltetor.sports.baselib.data.MatchEnum;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.BaseRefreshIntervalFragment;
import com.meltetor.sports.common.base.LifecycleHandler;
import com.meltetor.sports.common.utils.OnMultiClickListener;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.match.score.activity.StreamQualityActivity;
import com.meltetor.sports.sdty.ui.match.score.adapter.DataTabIndicatorAdapter;
import com.meltetor.sports.sdty.ui.match.score.adapter.MatchDataLeftAdapter;
import com.meltetor.sports.sdty.ui.match.score.adapter.MatchDataRightAdapter;
import com.meltetor.sports.sdty.ui.match.score.presenter.MatchLibDataVM;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class MatchLibDataFragment extends BaseRefreshIntervalFragment {

    /**
     * Arrow hint that slides right once per view after resume; buildTable shows it only when the
     * current tab has more than five columns.
     */
    private ImageView arrowIcon;
    /**
     * Hint row that is hidden while either table list is dragged and shown again when the touch
     * ends.
     */
    private LinearLayout hintLayout;

    private Button allButton;
    private Button hostButton;
    private Button awayButton;

    /**
     * Left and right halves of the table; buildTable gives both the same row list, and each
     * mirrors the other's scroll.
     */
    RecyclerView leftRecycler;
    RecyclerView rightRecycler;
    private RecyclerView tabRecycler;
    private PlaceholderView placeholderView;
    private LinearLayout tabContainer;
    MatchLibDataVM matchLibVM;
    MatchDataLeftAdapter leftAdapter;
    /**
     * Stat names of the loaded tabs, cleared and refilled on each tab result.
     */
    private List<String> statNames = new ArrayList<>();
    MatchDataRightAdapter rightAdapter;
    /**
     * Position of the selected stat tab; it also sets the row request code (tabIndex + 3) and the
     * time label prefix.
     */
    int tabIndex = 0;
    /**
     * Column whose cells decide row order in buildTable; refreshHeader resets it to 0 and header
     * clicks in the right adapter set it.
     */
    int columnIndex = 0;
    LifecycleHandler lifecycleHandler = new LifecycleHandler(this);


    // 赛季id
    private String seasonId;

    /**
     * The sport type is stored in the arguments under the MATCH_LIB_SPORT_TYPE key.
     */
    public static Fragment newInstance(int sportType){
        Bundle bundle = new Bundle();
        bundle.putInt("MATCH_LIB_SPORT_TYPE",sportType);
        MatchLibDataFragment fragment = new MatchLibDataFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.occ;
    }


    @Override
    protected void initView() {
        tabRecycler = findViewById(R.id.qVw);
        placeholderView = findViewById(R.id.hM);
        tabContainer = findViewById(R.id.qV2);
        allButton = findViewById(R.id.mBy);
        // All starts highlighted, matching filter value 1, which is what the All button and
        // initData pass to setSeasonFilter.
        allButton.setSelected(true);
        allButton.setTextColor(Color.parseColor("#ffffff"));
        hostButton = findViewById(R.id.mBu);
        awayButton = findViewById(R.id.mB7);
        leftRecycler = findView(R.id.qV);
        rightRecycler = findView(R.id.qVq);
        leftAdapter = new MatchDataLeftAdapter();
        leftRecycler.setAdapter(leftAdapter);
        arrowIcon = findView(R.id.mMy);
        // A header click in the right list reports a sort state and a column. The column is stored
        // first because buildTable reads columnIndex to pick which cells to parse and which header
        // cell carries the state.
        rightAdapter = new MatchDataRightAdapter(((state, integer) -> {
            columnIndex = integer;
            buildTable(state);
            return null;
        }));
        rightRecycler.setAdapter(rightAdapter);
        // Each list forwards its scroll to the other only while it is itself scrolling. The list
        // moved by scrollBy stays idle, so it does not send the movement back, and the two lists
        // never loop.
        leftRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (leftRecycler.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    rightRecycler.scrollBy(dx, dy);
                }
            }
        });

        rightRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (rightRecycler.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    leftRecycler.scrollBy(dx, dy);
                }
            }
        });

        hintLayout = findView(R.id.mIu);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void bindEvent() {
        // Returning false leaves the touch to the RecyclerView, so this listener only toggles the
        // hint: hidden on move, shown again on up or cancel, left as is on down.
        leftRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        hintLayout.setVisibility(View.INVISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                        hintLayout.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        hintLayout.setVisibility(View.VISIBLE);
                        break;
                }
                return false;
            }
        });
        rightRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        hintLayout.setVisibility(View.INVISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                        hintLayout.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        hintLayout.setVisibility(View.VISIBLE);
                        break;
                }
                return false;
            }
        });
        // Retry reruns the whole load, starting again from the tab list.
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogLoading();
                initData();
            }
        });
        // Each filter button passes its filter value (1 all, 2 host, 3 away) and the current
        // season to the view model. It then highlights itself using the football codes and reloads
        // the current tab through refreshHeader.
        allButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                VibratorManager.INSTANCE.vibrate();
                matchLibVM.setSeasonFilter(seasonId,1);
                updateFilterButtons(MatchEnum.MATCH_FOOTBALL_ALL.code);
                refreshHeader();
            }
        });
        hostButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                VibratorManager.INSTANCE.vibrate();
                matchLibVM.setSeasonFilter(seasonId,2);
                updateFilterButtons(MatchEnum.MATCH_FOOTBALL_HOST.code);
                refreshHeader();
            }
        });
        awayButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                VibratorManager.INSTANCE.vibrate();
                matchLibVM.setSeasonFilter(seasonId,3);
                updateFilterButtons(MatchEnum.MATCH_FOOTBALL_AWAY.code);
                refreshHeader();
            }
        });
        // Season choices come through the event bus, observed for this fragment's lifecycle. An
        // event that is null or has an empty season id is ignored. Otherwise the season is stored
        // here and in the view model, and the current tab is reloaded.
        LiveEventBus.get("KEY_MATCH_LIB_SEASON_SELECT", MatchLibSeason.class).observe(this, matchRefreshEvent -> {
            Log.d("打印赛季选择器消息分发","收到消息12");
            if (matchRefreshEvent != null && !TextUtils.isEmpty(matchRefreshEvent.getSeasonId())) {
                seasonId = matchRefreshEvent.getSeasonId();
                matchLibVM.setSeasonId(seasonId);
                refreshHeader();
            }
        });
    }

    /**
     * Reloads the current tab. The sort column goes back to the first, and the loading dialog
     * stays until the row observer hides it. The request code is tabIndex + 3, so tab 0 asks for 3
     * and tab 2 for 5. The label is set at once, so it shows the current time if the rank
     * extension has not loaded yet.
     */
    void refreshHeader() {
        columnIndex = 0;
        showDialogLoading();
        matchLibVM.loadMatchData(tabIndex + 2 + 1);
        String timeV = buildTimeLabel(tabIndex);
        TextView time = findView(R.id.qV0);
        time.setText(timeV);
    }

    @Override
    protected void initData() {
        // The season is taken from the host only when no season is set yet and the host is a
        // StreamQualityActivity; otherwise seasonId and the filter stay as they were.
        if(seasonId == null && getActivity() != null && getActivity() instanceof StreamQualityActivity){
            seasonId = ((StreamQualityActivity)getActivity()).getSeasonId();
            matchLibVM.setSeasonFilter(seasonId,1);
        }
        // Tabs load with argument 1, and their observer then starts the row load. The rank
        // extension loads alongside and feeds the time label.
        showDialogLoading();
        matchLibVM.loadMatchDataTabs(1);
        matchLibVM.loadRankExtend();
    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    public void initVM() {
        // Other methods call matchLibVM without a null check, so it has to be assigned before they
        // run.
        matchLibVM = getViewModel(MatchLibDataVM.class);
        matchLibVM.matchDataTabs.observe(this,listLiveDataResult -> {
            hideDialogLoading();
            statNames.clear();
            for(int i = 0; i < listLiveDataResult.getData().size(); i ++){
                MatchLibDataTab libDataTab = listLiveDataResult.getData().get(i);
                statNames.add(listLiveDataResult.getData().get(i).getStatName());
            }
            // Tabs are rebuilt even for an empty list, which clears the tab row. An empty list
            // then shows the empty page and skips the row request.
            setupIndicatorTabs(statNames);
            if (statNames.isEmpty()) {
                showPageEmpty("暂无数据");
                return;
            }
            // 设置标题
            refreshHeader();
        });
        // Each row result is drawn with state 2, so a fresh load shows rows in descending order of
        // the current column, which refreshHeader has reset to the first.
        matchLibVM.matchDataList.observe(this,listLiveDataResult -> {
            hideDialogLoading();
            buildTable(2);
        });
    }

    /**
     * The tab at tabIndex is marked selected, or the first when tabIndex is out of range. A new adapter and click
     * listener are created each time the tabs load.
     */
    private void setupIndicatorTabs(List<String> data) {
        List<DataTabIndicatorAdapter.IndicatorBean> adapterData = new ArrayList<>();
        for(int i = 0; i < data.size(); i ++){
            DataTabIndicatorAdapter.IndicatorBean bean = new DataTabIndicatorAdapter.IndicatorBean(data.get(i),false);
            adapterData.add(bean);
        }
        // A tab index left over from a longer list falls back to the first tab; for example,
        // tabIndex 4 with three tabs becomes 0. With no tabs, nothing is selected.
        if (tabIndex >= adapterData.size()) {
            tabIndex = 0;
        }
        if (!adapterData.isEmpty()) {
            adapterData.get(tabIndex).isSelect = true;
        }
        DataTabIndicatorAdapter adapter = new DataTabIndicatorAdapter();
        tabRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,false));
        tabRecycler.setAdapter(adapter);
        adapter.setNewData(adapterData);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The clicked position becomes the tab index before refreshHeader runs, which uses
                // it for the request code and the time label.
                VibratorManager.INSTANCE.vibrate();
                ((DataTabIndicatorAdapter)adapter).select(position);
                tabIndex = position;
                refreshHeader();
            }
        });
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    /**
     * Higher order comes first. Equal orders return 0, and Collections.sort is stable, so tied
     * rows keep their relative order.
     */
    private static int compareByOrderDesc(MatchLibData o1, MatchLibData o2) {
        if (o1.getOrder() > o2.getOrder()) {
            return -1;
        } else if (o1.getOrder() < o2.getOrder()) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Lower order comes first, with the same tie handling as the descending comparator.
     */
    private static int compareByOrderAsc(MatchLibData o1, MatchLibData o2) {
        if (o1.getOrder() > o2.getOrder()) {
            return 1;
        } else if (o1.getOrder() < o2.getOrder()) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * The time is the rank extension's update time once that has loaded, otherwise the current
     * time, formatted as yyyy-MM-dd HH:mm:ss. The prefix depends on the riskFlag preference, which
     * defaults to true. When it is true, tabs 0 to 4 take the third to seventh prefixes; when
     * false, tabs 0 to 6 take the first to seventh. Any other index returns an empty string.
     */
    String buildTimeLabel(int tabIndex) {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        String dataUpdateTime = formatter.format(date);
        if (matchLibVM.rankExtend.getValue() != null && matchLibVM.rankExtend.getValue().getData() != null) {
            // The Date constructor reads getDataUpdateTime as epoch milliseconds.
            Date dateUp = new Date(matchLibVM.rankExtend.getValue().getData().getDataUpdateTime());
            dataUpdateTime = formatter.format(dateUp);
        }
        if(SpUtil.getBoolean("riskFlag",true)){            if (tabIndex == 0) {
                return StringChartEncrypt.TIME_PREFIX_THIRD + dataUpdateTime;
            } else if (tabIndex == 1) {
                return StringChartEncrypt.TIME_PREFIX_FOURTH + dataUpdateTime;
            } else if (tabIndex == 2) {
                return StringChartEncrypt.TIME_PREFIX_FIFTH + dataUpdateTime;
            } else if (tabIndex == 3) {
                return StringChartEncrypt.TIME_PREFIX_SIXTH+ dataUpdateTime;
            } else if (tabIndex == 4) {
                return StringChartEncrypt.TIME_PREFIX_SEVENTH + dataUpdateTime;
            }
        }else{
            if (tabIndex == 0) {
                return StringChartEncrypt.TIME_PREFIX_FIRST + dataUpdateTime;
            } else if (tabIndex == 1) {
                return StringChartEncrypt.TIME_PREFIX_SECOND + dataUpdateTime;
            } else if (tabIndex == 2) {
                return StringChartEncrypt.TIME_PREFIX_THIRD + dataUpdateTime;
            } else if (tabIndex == 3) {
                return StringChartEncrypt.TIME_PREFIX_FOURTH + dataUpdateTime;
            } else if (tabIndex == 4) {
                return StringChartEncrypt.TIME_PREFIX_FIFTH + dataUpdateTime;
            } else if (tabIndex == 5) {
                return StringChartEncrypt.TIME_PREFIX_SIXTH + dataUpdateTime;
            } else if (tabIndex == 6) {
                return StringChartEncrypt.TIME_PREFIX_SEVENTH + dataUpdateTime;
            }
        }
        return "";
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tag records that the animation has been scheduled, so later resumes of the same view
        // skip it.
        if(arrowIcon != null && arrowIcon.getTag() == null){
            arrowIcon.postDelayed(new Runnable() {
                @Override
                public void run() {
                    arrowIcon.setTag("1");
                    // Slides the arrow 300 px right over two seconds. A repeat count of 2 plays it
                    // three times, leaving the arrow offset by 300 px at the end.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(arrowIcon, "translationX", 0, 300);
                    animator.setDuration(2000);
                    animator.setRepeatCount(2);
                    animator.start();
                }
            },1000);
        }
    }

    /**
     * Builds the rows shared by both lists: a header row (item type 1) with one cell per column of
     * the current tab, then every data row (item type 2), each with its order parsed from the cell
     * at columnIndex. The type is the sort state: 2 sorts descending, 3 sorts ascending, and any
     * other value keeps the current row order. Both the tab result and the row result must already
     * be set, because their values are read without checks.
     */
    void buildTable(int type) {
        List<MatchLibData> datas = matchLibVM.matchDataList.getValue().getData();
        List<MatchLibDataTab> tabList = matchLibVM.matchDataTabs.getValue().getData();
        if(datas.size() == 0 || tabList.size() == 0){
            findView(R.id.qV0).setVisibility(View.GONE);
        }else{
            findView(R.id.qV0).setVisibility(View.VISIBLE);
        }
        // Tabs with more than five columns show the arrow hint; five or fewer hide it but keep its
        // space.
        if(tabList.get(tabIndex).getColumnName().size() > 5){
            arrowIcon.setVisibility(View.VISIBLE);
        }else{
            arrowIcon.setVisibility(View.INVISIBLE);
        }
        List<MatchLibData> tableData = new LinkedList<>();
        MatchLibData header = new MatchLibData();
        header.setItemType(1);
        List<MatchLibDataTab2> list = new LinkedList<>();
        for (int j = 0; j < tabList.get(tabIndex).getColumnName().size(); j++) {
            MatchLibDataTab2 data = new MatchLibDataTab2();
            data.setStatName(tabList.get(tabIndex).getColumnName().get(j));
            // Only the selected column's header cell carries the sort state; every other column
            // gets state 1.
            if (columnIndex == j) {
                data.setState(type);
            } else {
                data.setState(1);
            }
            list.add(data);
        }
        header.setList(list);

        for (int i = 0; i < datas.size(); i++) {
            try {
                datas.get(i).setItemType(2);
                String orderStr = datas.get(i).getTotal().get(columnIndex);
                // Empty or dash cells sort as zero (negative zero compares equal to 0 in the
                // comparators) and are shown as a dash.
                if (TextUtils.isEmpty(orderStr) || orderStr.equals("-")) {
                    datas.get(i).setOrder(-0.00f);
                    datas.get(i).getTotal().set(columnIndex, "-");
                } else {
                    // A pair such as "3:2" sorts by its sum, 5; a plain number such as "12.5"
                    // sorts by its value.
                    if (orderStr.contains(":")) {
                        String[] sum = orderStr.split(":");
                        datas.get(i).setOrder(Float.parseFloat(sum[0]) + Float.parseFloat(sum[1]));
                    } else {
                        datas.get(i).setOrder(Float.parseFloat(orderStr));
                    }
                }
            } catch (Exception e) {
                // A cell that cannot be read, such as a non-numeric value or a total list shorter
                // than the column index, is logged, and the row keeps the order it held before.
                e.printStackTrace();
            }

        }
        // 让列表根据不同的状态排序
        if (type == 2) {
            // Sorting reorders the list returned by getData, so rows that failed to parse are
            // placed by their earlier order.
            Collections.sort(datas, (o1, o2) -> compareByOrderDesc(o1, o2));
        } else if (type == 3) {
            Collections.sort(datas, (o1, o2) -> compareByOrderAsc(o1, o2));
        }
        tableData.add(header);
        tableData.addAll(datas);
        leftAdapter.setNewData(tableData);
        rightAdapter.setNewData(tableData);
        // The list always holds the header, so fewer than two entries means there are no data
        // rows.
        if (tableData.size() < 2) {
            showPageEmpty("暂无数据");
        } else {
            hidePage();
        }
    }
    /**
     * A button is highlighted in white when the code matches its football or basketball value,
     * otherwise it is grey; a code that matches none leaves all three grey.
     */
    private void updateFilterButtons(int type) {
        allButton.setSelected(type == MatchEnum.MATCH_FOOTBALL_ALL.code || type == MatchEnum.MATCH_BASKETBALL_ALL.code);
        allButton.setTextColor(type == MatchEnum.MATCH_FOOTBALL_ALL.code || type == MatchEnum.MATCH_BASKETBALL_ALL.code ? Color.parseColor("#ffffff"):Color.parseColor("#959db0"));
        hostButton.setSelected(type == MatchEnum.MATCH_FOOTBALL_HOST.code || type == MatchEnum.MATCH_BASKETBALL_HOST.code);
        hostButton.setTextColor(type == MatchEnum.MATCH_FOOTBALL_HOST.code || type == MatchEnum.MATCH_BASKETBALL_HOST.code ? Color.parseColor("#ffffff"):Color.parseColor("#959db0"));
        awayButton.setSelected(type == MatchEnum.MATCH_FOOTBALL_AWAY.code || type == MatchEnum.MATCH_BASKETBALL_AWAY.code);
        awayButton.setTextColor(type == MatchEnum.MATCH_FOOTBALL_AWAY.code || type == MatchEnum.MATCH_BASKETBALL_AWAY.code ? Color.parseColor("#ffffff"):Color.parseColor("#959db0"));
    }

}
