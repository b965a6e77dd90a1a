/*
 * Shows the filter title groups loaded by MatchOdsRqFilterVM in a RecyclerView that a SideIndexBar
 * can scroll, and reports selection counts to other screens over LiveEventBus. The order of setup
 * is: initVM builds the view model, initView moves the arguments into it and builds an adapter of
 * type 5, and initData shows a loading page and starts the request. The oddsData observer turns
 * each response into title beans; a non-empty list goes to showFilterTitles, which fills the
 * adapter and posts a MatchFilterEvent. Selections change through bus events with refresh type 5
 * and through selectAll, clearSelection and confirmSelection, each delegating to the view model
 * with the adapter's data list.
 */
package com.meltetor.sports.sdty.ui.match.filter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scorenet.sncomponent.loglib.Logan;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.data.match.MatchFilterConfig;
import com.meltetor.sports.baselib.utils.TimeUtils;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.common.MatchFilterConstants;
import com.meltetor.sports.sdty.common.event.MatchFilterEvent;
import com.meltetor.sports.sdty.common.event.MatchFilterSingleEvent;
import com.meltetor.sports.sdty.common.event.MatchSettingEvent;
import com.meltetor.sports.sdty.component.widget.sideBar.SideIndexBar;
import com.meltetor.sports.sdty.data.FilterOdsAllBean;
import com.meltetor.sports.sdty.data.MatchEventFilterLeagueConfig;
import com.meltetor.sports.sdty.data.MatchFilterOdsTitleListBean;
import com.meltetor.sports.sdty.ui.match.filter.adapter.MatchFilterOdsAdapter;
import com.meltetor.sports.sdty.ui.match.filter.vm.MatchOdsRqFilterVM;
import com.meltetor.sports.sdty.ui.match.score.football.SettingsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * <p>
 * Rq筛选
 * <p>
 */
public class MatchOdsRqFilterFragment extends BaseMatchFilterFragment {

    /**
     * Carries date, filter type, status and the selection counts; it is read by nearly every
     * method here, so initVM has to run first.
     */
    private MatchOdsRqFilterVM viewModel;
    /**
     * Assigned in initView with type 5; while it is null, the bulk selection methods return
     * without doing anything.
     */
    private MatchFilterOdsAdapter adapter;
    /**
     * Cleared and refilled in showFilterTitles with one label per bean, in adapter order.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private boolean dataLoaded = false;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView settingTipView;
    private SideIndexBar sideIndexBar;
    private TextView hintView;
    private PlaceholderView placeholderView;

    /**
     * initView reads back date, filterType and status; wordType is also stored in the arguments.
     */
    public static MatchOdsRqFilterFragment newInstance(int filterType, int status, String date, boolean wordType) {
        MatchOdsRqFilterFragment baseOddsFragment = new MatchOdsRqFilterFragment();
        Bundle args = new Bundle();
        args.putString("date", date);
        args.putInt("filterType", filterType);
        args.putInt("status", status);
        args.putBoolean("wordType", wordType);
        baseOddsFragment.setArguments(args);
        return baseOddsFragment;
    }

    @Override
    protected void bindEvent() {
        // Depends on the views found in initView; if initView has not run first, the null fields
        // throw here.
        super.bindEvent();
        sideIndexBar.setOverlayTextView(hintView).setOnIndexChangedListener(this::onIndexSelected);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView scrolledView, int dx, int dy) {
                // Assumes the LinearLayoutManager set in initView, and requireNonNull throws if
                // none is attached; passing the first visible position keeps the side bar's
                // selected index in step with the list.
                int position = ((LinearLayoutManager) Objects.requireNonNull(scrolledView.getLayoutManager())).findFirstVisibleItemPosition();
                sideIndexBar.setScrollPosition(position);
            }
        });
        // Tied to this fragment's lifecycle, so setting events arrive only while it is alive.
        LiveEventBus.get("key_setting_event_football", MatchSettingEvent.class)
                .observe(this, this::onSettingChanged);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.o37;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        // showFilterTitles and onError both hide this loading page.
        showPageLoading();
        // The same request is sent again from onSettingChanged.
        viewModel.requestData(true);
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(MatchOdsRqFilterVM.class);
    }

    @Override
    protected void initView() {
        // Defaults are today's date, filter type 1 and status 0 when a key is absent; a null
        // bundle skips all three setters.
        Bundle arguments = getArguments();
        if (arguments != null) {
            viewModel.setDate(arguments.getString("date", TimeUtils.getCurrentDate()));
            viewModel.setFilterType(arguments.getInt("filterType", 1));
            viewModel.setStatus(arguments.getInt("status", 0));
        }

        refreshLayout = (SmartRefreshLayout) findView(R.id.hS);
        placeholderView = (PlaceholderView) findView(R.id.hM);
        recyclerView = (RecyclerView) findView(R.id.x0);
        sideIndexBar = (SideIndexBar) findView(R.id.tU8);
        hintView = (TextView) findView(R.id.tUx);
        settingTipView = (TextView) findView(R.id.tU4);
        ViewGroup view = (ViewGroup) findView(R.id.tUo);
        // Falls back to chartString053 if no company name is stored under "f_odd_company_name_rq";
        // onSettingChanged repeats this text.
        String oddCompanyName = SpUtil.getString("f_odd_company_name_rq", StringChartEncrypt.chartString053);
        settingTipView.setText("根据您的设置，" + StringChartEncrypt.chartString020 + "以" + oddCompanyName + StringChartEncrypt.chartString049 + "为准");
        view.setVisibility(View.VISIBLE);
        // Sends the preference key this fragment reads as oddType, together with setOdd = true, to
        // SettingsActivity.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context activity = getActivity();
                if (activity != null) {
                    Intent intent = new Intent(activity, SettingsActivity.class);
                    intent.putExtra("oddType", "f_odd_company_name_rq");
                    intent.putExtra("setOdd", true);
                    activity.startActivity(intent);
                }
            }
        });


        initBaseView();
        if (getRecyclerView() != null) {
            getRecyclerView().setVerticalScrollBarEnabled(true);
            getRecyclerView().setHorizontalScrollBarEnabled(false);
            getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
            getRecyclerView().setHasFixedSize(true);
        }
        setupRefreshLayout();
        // Type 5 is the same value onFilterSingleEvent filters on.
        adapter = new MatchFilterOdsAdapter(getContext(), 5);
        recyclerView.setAdapter(adapter);
    }


    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Only the position matters; the word argument is unused.
     */
    private void onIndexSelected(String word, int position) {
        scrollToPosition(position);
    }

    /**
     * Runs only for key "f_odd_company_id"; it then refreshes the tip from "f_odd_company_name_rq"
     * and reloads the list.
     */
    private void onSettingChanged(MatchSettingEvent event) {
        if ("f_odd_company_id".equals(event.getKey())) {
            String oddCompanyName = SpUtil.getString("f_odd_company_name_rq", StringChartEncrypt.chartString053);
            settingTipView.setText("根据您的设置，" + StringChartEncrypt.chartString020 + "以" + oddCompanyName + StringChartEncrypt.chartString049 + "为准");

            viewModel.requestData(true);
        }
    }

    @Override
    protected void observeEvent() {
        super.observeEvent();
        viewModel.oddsData.observe(this, new LiveDataObserver<FilterOdsAllBean>() {

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // Unlike the success path, an error always hides the loading page and shows the
                // error view; the extra flag only decides whether counts are also posted.
                hidePageLoading();
                boolean cache = false;
                // The flag is true only for a Boolean true extra; a null or other extra leaves it
                // false.
                if (getExtra() != null && getExtra() instanceof Boolean) {
                    cache = (boolean) getExtra();
                }
                if (cache) {
                    showErrorView();
                    postFilterEvent();
                } else {
                    showErrorView();
                }
            }

            @Override
            public void onSuccess(FilterOdsAllBean filterOdsAllBean) {
                // A null or empty list shows the empty view only when the extra flag is true;
                // otherwise the screen is left as it was.
                List<MatchFilterOdsTitleListBean> bean = viewModel.parseTitleList(filterOdsAllBean);
                if (bean != null && !bean.isEmpty()) {
                    showFilterTitles(bean);
                } else {
                    boolean cache = false;
                    if (getExtra() != null && getExtra() instanceof Boolean) {
                        cache = (boolean) getExtra();
                    }
                    if (cache) {
                        showEmptyView();
                        postFilterEvent();
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Attached in onCreate; the event key is shared, so events meant for other lists are
        // dropped by the refresh type check.
        LiveEventBus
                .get("MatchEventFilterRxBusEvent", MatchFilterSingleEvent.class)
                .observe(this, this::onFilterSingleEvent);
    }

    @Override
    protected void processClick(View v) {

    }

    private void onFilterSingleEvent(MatchFilterSingleEvent event) {
        // Refresh type 5 marks events for this list; the Dx list uses 4.
        if (event.getRefreshType() == 5) {
            viewModel.updateSelection(event.isSelected(), event.getId(), event.getSize());
            // A full redraw keeps each row's checked state in line with the view model before the
            // counts are posted.
            adapter.notifyDataSetChanged();
            postFilterEvent();
        }
    }

    protected boolean isRefreshEnabled() {
        return false;
    }

    protected boolean isLoadMoreEnabled() {
        return false;
    }

    protected boolean isHeaderFollowEnabled() {
        return false;
    }

    protected boolean isOverScrollEnabled() {
        return false;
    }

    /**
     * Every flag method returns false, which turns off refresh, load-more, overscroll drag and
     * bounce; the trailing branch applies only when a subclass makes isHeaderFollowEnabled return
     * true.
     */
    private void setupRefreshLayout() {
        refreshLayout.setEnableRefresh(isRefreshEnabled());
        setPullRefreshEnabled(false);
        setLoadMoreEnabled(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(isLoadMoreEnabled());
        refreshLayout.setEnableOverScrollDrag(isOverScrollEnabled());
        refreshLayout.setEnableOverScrollBounce(isHeaderFollowEnabled());
        refreshLayout.setRefreshHeader(getRefreshHeader());
        refreshLayout.setRefreshFooter(getRefreshFooter());
        if (isHeaderFollowEnabled()) {
            refreshLayout.setEnableOverScrollDrag(true);
        }
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }


    @Override
    public void selectAll() {
        // Marks every item currently in the adapter, redraws, and posts the new counts.
        if (adapter != null) {
            viewModel.selectAll(adapter.getDataList());
            adapter.notifyDataSetChanged();
            postFilterEvent();
        }
    }

    @Override
    public void onRefreshFilter() {
        postFilterEvent();
    }

    @Override
    public void clearSelection() {
        if (adapter != null) {
            viewModel.clearSelection(adapter.getDataList());
            adapter.notifyDataSetChanged();
            postFilterEvent();
        }
    }

    @Override
    public void confirmSelection() {
        if (adapter != null) {
            // If buildFilterConfig returns null, nothing is posted.
            MatchFilterConfig config = viewModel.buildFilterConfig(adapter.getDataList());
            if (config != null) {
                // Sends the config with the filter type converted by MatchFilterConstants on the
                // same key the Dx list uses.
                LiveEventBus.get("key_MatchEventFilterLeagueConfigOds", MatchEventFilterLeagueConfig.class)
                        .post(new MatchEventFilterLeagueConfig(config, MatchFilterConstants.convertFilterType(viewModel.getFilterType())));
            }
        }
    }

    /**
     * Offset 0 aligns the row with the top edge of the list.
     */
    protected void scrollToPosition(int position) {
        if (recyclerView != null) {
            ((LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager())).scrollToPositionWithOffset(position, 0);
        }
    }

    public void onDataUpdated() {

    }

    /**
     * The log line starts with chartString009 followed by the selected count.
     */
    public void postFilterEvent() {
        Logan.log(StringChartEncrypt.chartString009 + "数量 = " + viewModel.getSelectedCount());
        // Posts selected count, total count, a fixed 1 (the Dx list posts 2), a 0, and hashCode as
        // sender identity; for example, 5 of 12 selected gives MatchFilterEvent(5, 12, 1, 0,
        // hashCode()).
        LiveEventBus.get("KEY_MATCH_FILTER", MatchFilterEvent.class)
                .post(new MatchFilterEvent(viewModel.getSelectedCount(), viewModel.getTotalCount(), 1, 0, hashCode()));
    }

    public void showFilterTitles(List<MatchFilterOdsTitleListBean> titleBeans) {
        hidePageLoading();
        // Clearing first means that each reload replaces rows instead of adding duplicates.
        adapter.clear();
        titles.clear();
        if (titleBeans != null) {
            for (MatchFilterOdsTitleListBean titleBean : titleBeans) {
                // "热门" is stored as "热" and any other title is kept as is; for example, ["热门",
                // "B"] yields ["热", "B"].
                if ("热门".equals(titleBean.getTitle())) {
                    titles.add("热");
                } else {
                    titles.add(titleBean.getTitle());
                }
            }
        }
        adapter.addDataList(titleBeans);
        onDataUpdated();

        dataLoaded = true;
        postFilterEvent();
    }
}
