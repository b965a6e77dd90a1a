/*
 * Shows a paged list of matches for one sport type, grouped under date headers, and lets the user
 * pick up to two matches to publish material about. initVM reads a serialized MaterialParams from
 * the arguments and sets up the view model. initView then builds the list, the sticky headers and
 * a filter view chosen by sport type, and bindEvent connects the view-model LiveData, the click
 * handlers and the bus events. Every change of filter goes through applyFilter, which hands the
 * filter to the view model, refreshes the list and empties the selection. The number of selected
 * matches is posted to the host activity as a Point of (tab index, count).
 */
package com.meltetor.sports.sdty2.view.ui.fragemnt;

import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.widget.sticky.PowerfulStickyDecoration;
import com.meltetor.sports.common.widget.sticky.listener.PowerGroupListener;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.MaterialParams;
import com.meltetor.sports.sdty1.ui.home.utils.NavigateToDetailUtil;
import com.meltetor.sports.sdty2.entity.MaterialMatch;
import com.meltetor.sports.sdty2.model.entity.MaterialFilterGroup;
import com.meltetor.sports.sdty2.model.entity.MaterialPublishMatch;
import com.meltetor.sports.sdty2.model.entity.MaterialPublishParams;
import com.meltetor.sports.sdty2.model.entity.MaterialPublishSuccessEvent;
import com.meltetor.sports.sdty2.model.entity.SelectorFilter;
import com.meltetor.sports.sdty2.model.vm.MaterialFootballSelectVM;
import com.meltetor.sports.sdty2.view.ui.activity.AppVersionActivity;
import com.meltetor.sports.sdty2.view.ui.activity.ThBiPhActivity;
import com.meltetor.sports.sdty2.view.ui.adapter.MaterialMatchSelectAdapter;
import com.meltetor.sports.sdty2.view.widget.BaseFilterView;
import com.meltetor.sports.sdty2.view.widget.MaterialAllView;
import com.meltetor.sports.sdty2.view.widget.MaterialBasketballView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 足球选资料
 */
public class MaterialFootBallSelectFragment extends MaterialBaseSelectFragment{
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PowerfulStickyDecoration stickyDecoration;
    private MaterialMatchSelectAdapter adapter;
    private PlaceholderView placeholderView;
    //赛事过滤
    private MaterialAllView filterView;
    private MaterialFootballSelectVM viewModel;
    /**
     * Not null once initVM has run, because initVM falls back to a default instance; initView and
     * initData read its sport type without checking for null.
     */
    private MaterialParams params;
    //选择的容器
    private ViewGroup filterContainer;
    private ViewGroup bottomContainer;
    //已选择的赛事列表
    private final List<MaterialMatch> selectedMatches = new ArrayList<>();
    /**
     * Enabled only while at least one match is selected; refreshIfNeeded reads this state to
     * decide whether to reset the filter view.
     */
    private Button submitButton;

    /**
     * Each group is named by the item's date hint, and a header view is inflated for it at 44dp
     * high. Caching is disabled, and the cache is also cleared whenever the data changes, because
     * positions shift when the list is replaced or extended.
     */
    private PowerfulStickyDecoration createStickyDecoration(){
        return PowerfulStickyDecoration.Builder.init(new PowerGroupListener() {
            @Override
            public String getGroupName(int position) {
                // A bad position or a null item falls back to an empty group name, so drawing the
                // headers never throws.
                String stamp = "";
                try {
                    stamp = adapter.getData().get(position).getDateHint();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return stamp;
            }

            @Override
            public View getGroupView(int position) {
                // The view is inflated against recyclerView without attaching it, so its layout
                // params come from the list while the decoration still draws it.
                View view = getLayoutInflater().inflate(R.layout.item_material_date_header, recyclerView, false);
                try{
                    String stamp = adapter.getData().get(position).getDateHint();
                    TextView textView = view.findViewById(R.id.tv_date);
                    textView.setText(stamp);
                }catch (Exception e){
                    e.printStackTrace();
                }
                return view;
            }
        }).setGroupHeight((int)getResources().getDimension(R.dimen.dp_44)).setCacheEnable(false).build();

    }

    /**
     * The "params" key must match the one that initVM reads back.
     */
    public static MaterialFootBallSelectFragment newInstance(MaterialParams params){
        MaterialFootBallSelectFragment fragment = new MaterialFootBallSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVM() {
        // Missing arguments, or a value of another type, leave params null here; the default below
        // then fills it in.
        Bundle bundle = getArguments();
        if(bundle != null){
            Serializable serializable = bundle.getSerializable("params");
            if(serializable instanceof MaterialParams){
                params = (MaterialParams)serializable;
            }
        }
        if(params == null){
            params = new MaterialParams();
        }
        viewModel = getViewModel(MaterialFootballSelectVM.class);
        // The sport type has to be on the view model before initData triggers getMatchFilter and
        // refresh.
        viewModel.setSportType(params.getSportType());
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        viewModel.loadMore();
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        initData();
        if(getActivity() != null && getActivity() instanceof AppVersionActivity){
            ((AppVersionActivity)getActivity()).reloadData();
        }
    }

    @Override
    public void refreshIfNeeded() {
        //过滤器数据未加载时重新请求
        try {
            if(filterView != null && !filterView.isFilterLoaded() && viewModel != null && params != null){
                viewModel.getMatchFilter(params.getSportType());
            }
            if(submitButton != null && !submitButton.isEnabled()){
                if(filterView != null){
                    filterView.reset();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_material_select;
    }

    @Override
    protected void bindEvent() {
        viewModel.refreshData.observe(this, new Observer<LiveDataResult<List<MaterialMatch>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MaterialMatch>> listLiveDataResult) {
                // The loading page and both spinners are closed before the null check, so even a
                // null result does not leave an indicator running.
                hidePageLoading();
                getRefreshLayout().finishLoadMore();
                getRefreshLayout().finishRefresh();
                // Clears any earlier end-of-data state, so a fresh list can page again.
                getRefreshLayout().resetNoMoreData();
                if(listLiveDataResult == null){
                    return;
                }
                if(listLiveDataResult.isSuccess()){
                    if(stickyDecoration != null){
                        stickyDecoration.clearCache();
                    }
                    // fixData runs on the raw list before the list reaches the adapter.
                    viewModel.fixData(listLiveDataResult.getData());
                    List<MaterialMatch> matches = listLiveDataResult.getData();
                    if(matches == null){
                        matches = new ArrayList<>();
                    }
                    // A successful but empty result shows the empty page and leaves the adapter's
                    // current items as they are. Load more stays enabled only if something came
                    // back.
                    if(!matches.isEmpty()) {
                        adapter.setNewData(matches);
                    }else{
                        showPageEmpty(AppUtils.getString(R.string.empty_data));
                    }
                    getRefreshLayout().setEnableLoadMore(!matches.isEmpty());
                }else{
                    // On failure the list is cleared. A code of Integer.MIN_VALUE is shown as the
                    // empty page and any other code as a load error.
                    adapter.setNewData(new ArrayList<>());
                    getRefreshLayout().setEnableLoadMore(false);
                    if(listLiveDataResult.getCode() == Integer.MIN_VALUE){
                        showPageEmpty(AppUtils.getString(R.string.empty_data));
                    }else {
                        showPageError(AppUtils.getString(R.string.load_failed));
                    }
                }
            }
        });

        viewModel.loadMoreData.observe(this, new Observer<LiveDataResult<List<MaterialMatch>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MaterialMatch>> listLiveDataResult) {
                hidePageLoading();
                getRefreshLayout().finishLoadMore();
                getRefreshLayout().finishRefresh();
                if(listLiveDataResult == null){
                    return;
                }
                if(listLiveDataResult.isSuccess()){
                    if(stickyDecoration != null){
                        stickyDecoration.clearCache();
                    }
                    viewModel.fixData(listLiveDataResult.getData());
                    // Appends the new page in place and then redraws everything. The header cache
                    // was cleared above so that headers for the new items are built.
                    adapter.getData().addAll(listLiveDataResult.getData());
                    adapter.notifyDataSetChanged();
                }else{
                    // Integer.MAX_VALUE marks the end of paging and switches the footer to
                    // no-more-data. Other failures only stop the load spinner.
                    if(listLiveDataResult.getCode() == Integer.MAX_VALUE){
                        getRefreshLayout().finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the row body opens the match detail. A bad position leaves match null
                // and does nothing.
                MaterialMatch match = null;
                try{
                    match = (MaterialMatch) adapter.getData().get(position);
                }catch (Exception e){
                    e.printStackTrace();
                }
                if(match != null){
                    NavigateToDetailUtil.toMatchDetail(getActivity(), match.getMatchId(), match.getSportType());
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MaterialMatch match = null;
                try{
                    match = (MaterialMatch) adapter.getData().get(position);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Only the R.id.fIg child toggles selection, and at most two matches can be
                // selected. With two already selected, tapping a third unselected match returns
                // before anything changes, while deselecting is always allowed.
                if(view.getId() == R.id.fIg && match != null){
                    if(!match.isSelected() && selectedMatches.size() >= 2){
                        //已经选满了
                        return;
                    }
                    match.setSelected(!match.isSelected());
                    if(match.isSelected()){
                        // The contains check keeps the same match from being added twice.
                        if(!selectedMatches.contains(match)){
                            selectedMatches.add(match);
                        }
                    }else{
                        selectedMatches.remove(match);
                    }
                    // The whole list is redrawn so the check state updates. The new count then
                    // goes to the button and to the host activity.
                    adapter.notifyDataSetChanged();
                    updateSubmitButton(selectedMatches.size());
                }
            }
        });
        filterView.setListener(new BaseFilterView.OnDismissListener() {
            @Override
            public void onDismiss(boolean show) {
                filterView.dismiss();
            }
        });

        // Retry repeats the same steps as the first lazy load, behind a loading page.
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPageLoading();
                initData();
                if(getActivity() != null && getActivity() instanceof AppVersionActivity){
                    ((AppVersionActivity)getActivity()).reloadData();
                }
            }
        });

        viewModel.filterData.observe(this, new Observer<LiveDataResult<MaterialFilterGroup>>() {
            @Override
            public void onChanged(LiveDataResult<MaterialFilterGroup> materialFilterGroupLiveDataResult) {
                // Only a successful result reaches the filter view; failures are ignored here, and
                // refreshIfNeeded asks again later.
                if(materialFilterGroupLiveDataResult.isSuccess()) {
                    MaterialFilterGroup materialFilterGroup = materialFilterGroupLiveDataResult.getData();
                    if(MaterialFootBallSelectFragment.this.filterView != null) {
                        MaterialFootBallSelectFragment.this.filterView.setSubFilter(materialFilterGroup);
                    }
                }
            }
        });

        // Dismissing with show set to true applies the current choices behind a loading page. With
        // false the filter only closes.
        filterView.setListener(new BaseFilterView.OnDismissListener() {
            @Override
            public void onDismiss(boolean show) {
                if(show){
                    showPageLoading();
                    applyFilter();
                }
                filterView.dismiss();
            }
        });

        // After a publish succeeds, the list reloads and the selection empties through
        // applyFilter.
        LiveEventBus.get("KEY_MATERIAL_PUBLISH_SUCCESS", MaterialPublishSuccessEvent.class).observe(this, new Observer<MaterialPublishSuccessEvent>() {
            @Override
            public void onChanged(MaterialPublishSuccessEvent materialPublishSuccessEvent) {
                applyFilter();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSelectedMatches();
            }
        });
        // Hooks the submit button into VibratorManager.
        VibratorManager.instance.hookViews(submitButton);
    }

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        filterContainer = (ViewGroup) findViewById(R.id.fl_filter);
        submitButton = (Button) findViewById(R.id.btn_publish);
        bottomContainer = (ViewGroup) findViewById(R.id.layout_bottom);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        stickyDecoration = createStickyDecoration();
        recyclerView.addItemDecoration(stickyDecoration);
        adapter = new MaterialMatchSelectAdapter();
        recyclerView.setAdapter(adapter);
        // Rows start without check boxes; updateBottomBar turns them on once the host reports that
        // material is published.
        adapter.setCheckable(false);
        placeholderView = (PlaceholderView) findViewById(R.id.placeholder_view);
        // Relies on params having been set by initVM. Sport type "2" gets MaterialBasketballView,
        // and every other value gets MaterialAllView.
        if(params.getSportType().equals("2")){
            filterView = new MaterialBasketballView(getActivity());
        }else {
            filterView = new MaterialAllView(getActivity());
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The filter view fills its container and starts hidden.
        filterContainer.addView(filterView, layoutParams);
        filterView.dismiss();
        initRefreshLayout();
        setRefreshEnabled(true);
        // Load more stays off until the first non-empty refresh turns it on.
        setLoadMoreEnabled(false);
        setFooterEmptyText("已经到底了");
        showPageLoading();
        updateBottomBar();
    }

    /**
     * With select 2, the button is fully opaque, enabled and reads "发布有料 2场". With 0, it drops to
     * 0.7 alpha, is disabled and loses the count.
     */
    private void updateSubmitButton(int select){
        if(submitButton == null){
            return;
        }
        if(select > 0){
            submitButton.setAlpha(1);
            submitButton.setEnabled(true);
            submitButton.setText("发布有料 " + select + "场");
        }else{
            submitButton.setAlpha(0.7f);
            submitButton.setEnabled(false);
            submitButton.setText("发布有料 ");
        }
        if(this.getActivity() != null && params != null){
            // The key ends with the host activity's hash code, so only observers in the same
            // activity receive it. x carries this tab's index and y the selected count.
            LiveEventBus.get("KEY_MATERIAL_MATCH_ON_SELECT__"+this.getActivity().hashCode(), Point.class)
                    .post(new Point(params.getIndex(), select));
        }
    }

    /**
     * When the host activity reports material as published, rows become checkable, the bottom bar
     * appears and the list gets an 85dp bottom margin so the bar does not cover the last rows. A
     * different host, or any exception (for example, a parent that is not a FrameLayout), leaves
     * the layout unchanged.
     */
    public void updateBottomBar(){
        try {
            if(adapter != null && getActivity() != null && getActivity() instanceof AppVersionActivity){
                AppVersionActivity activity = (AppVersionActivity)getActivity();
                boolean published = activity.isMaterialPublished();
                adapter.setCheckable(published);
                if(published){
                    bottomContainer.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) refreshLayout.getLayoutParams();
                    if(layoutParams != null){
                        layoutParams.bottomMargin = (int)AppUtils.getDimension(R.dimen.dp_85);
                        refreshLayout.setLayoutParams(layoutParams);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyFilter(){
        SelectorFilter filter = new SelectorFilter();
        // Both the multi-select choices and the single play type are read from the filter view
        // each time, so the filter always reflects what the view currently shows.
        filter.setFilters(filterView.getCurrentSelects());
        filter.setPlayType(filterView.getCurrentSelect());
        viewModel.setFilter(filter);
        viewModel.refresh();
        // Previous picks are dropped because the list is reloaded. A count of 0 is posted, and the
        // button is disabled.
        selectedMatches.clear();
        updateSubmitButton(selectedMatches.size());
        if(filterView.isShowing()) {
            filterView.dismiss();
        }
    }

    /**
     * Does nothing when nothing is selected. Otherwise it copies each selected match's id, sport
     * type and both team ranks into a publish entry, skipping null entries. Ids become strings by
     * concatenation, so a match id of 123 becomes "123".
     */
    private void submitSelectedMatches(){
        if(selectedMatches == null || selectedMatches.isEmpty()){
            return;
        }
        MaterialPublishParams publishParams = new MaterialPublishParams();
        for(MaterialMatch match : selectedMatches){
            if(match != null){
                MaterialPublishMatch publishMatch = new MaterialPublishMatch();
                publishMatch.setMatchId(""+match.getMatchId());
                publishMatch.setSportId(""+match.getSportType());
                publishMatch.setHostTeamRank(match.getHostTeamRank());
                publishMatch.setGuestTeamRank(match.getGuestTeamRank());
                publishParams.addMatch(publishMatch);
            }
        }
        //前去发布
        ThBiPhActivity.start(this, publishParams.setFromMatchSelect(true));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser && this.getActivity() != null && params != null){
            LiveEventBus.get("KEY_MATERIAL_MATCH_ON_SELECT__"+this.getActivity().hashCode(), Point.class)
                    .post(new Point(params.getIndex(), selectedMatches.size()));
        }
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void initData() {
        // Requests the filter options and loads the first page through applyFilter, which also
        // empties the selection.
        viewModel.getMatchFilter(params.getSportType());
        applyFilter();
    }

    @Override
    public boolean enableLazyData() {
        // Turns on the lazy first load handled by onLazyLoad.
        return true;
    }
}
