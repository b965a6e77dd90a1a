/*
 * Shows a paged list of records filtered by a day range picked in a selector and by which of two
 * tabs is selected, fetched through GsRecordVM. Tab changes, range changes, pull refresh and error
 * retry all reload page one with refreshRecords, and load-more asks for further pages with
 * loadMoreRecords. Results come back on three LiveData streams observed in bindEvent. The first
 * tab maps to the request code "2" and the second to "1", and both initData and onLoadMore read
 * that choice from firstSelectorView. Cancel clicks raised by the adapter go to cancelRecord, and
 * the outcome is shown inside the loading dialog.
 */
package com.meltetor.sports.main.ui.fragment;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.data.live.data.entity.BtingInfo;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.utils.OnMultiClickListener;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.databinding.OtgBinding;
import com.meltetor.sports.main.ui.adapter.GsRecordAdapter;
import com.meltetor.sports.main.vm.GsRecordVM;

import java.util.List;

import rxhttp.wrapper.entity.PageList;

public class GsRecordFragment extends BaseRefreshFragment {
    /**
     * These labels are both the selector items and the case keys in getSelectedDays, so changing
     * the text of one changes what the other matches.
     */
    private final String last3DaysLabel = "近3天";
    private final String last7DaysLabel = "近7天";
    private final String lastMonthLabel = "近一月";
    private OtgBinding binding;
    private GsRecordVM viewModel;
    private GsRecordAdapter adapter;

    /**
     * Stops every loading indicator at once (page, dialog, load-more footer and pull refresh), so
     * callers need not track which one was showing.
     */
    private void finishLoading() {
        hidePageLoading();
        hideDialogLoading();
        getRefreshLayout().finishLoadMore();
        getRefreshLayout().finishRefresh();
    }

    public GsRecordFragment() {
    }

    public static GsRecordFragment newInstance() {
        return new GsRecordFragment();
    }

    /**
     * Maps the selector's current label to a day count; for example last7DaysLabel gives 7. Any
     * name that matches none of the three labels falls back to 3, the same as the first item.
     */
    private int getSelectedDays() {
        String selectedName = binding.selector.getCurrentSelectedName();
        switch (selectedName) {
            case last3DaysLabel:
                return 3;
            case last7DaysLabel:
                return 7;
            case lastMonthLabel:
                return 30;
        }

        return 3;
    }

    /**
     * Handles a page-one result: indicators stop and the no-more-data flag is reset so load-more
     * works again after a new range or tab. A failure shows the full-page error only when the list
     * has no rows; otherwise the existing rows stay and the message appears as a toast.
     */
    private void onRecordsLoaded(LiveDataResult result) {
        finishLoading();
        getRefreshLayout().resetNoMoreData();

        if (result.isSuccess()) {
            // The refresh stream must carry a PageList of BtingInfo, or this cast throws.
            PageList<BtingInfo> pageList = (PageList<BtingInfo>) result.getData();
            List<BtingInfo> list = pageList.getList();

            if (list == null || list.isEmpty()) {
                showPageEmpty("暂无数据");
            } else {
                adapter.setNewData(list);
            }
        } else {
            if (adapter.getData().isEmpty()) {
                showPageError(result.getMessage());
            } else {
                showToast(result.getMessage());
            }
        }
    }

    /**
     * Next page. finishLoading runs when rows arrive or the request fails, and an empty page hands
     * over to the refresh layout instead.
     */
    private void onMoreRecordsLoaded(LiveDataResult result) {
        if (result.isSuccess()) {
            PageList<BtingInfo> pageList = (PageList<BtingInfo>) result.getData();
            List<BtingInfo> list = pageList.getList();

            if (list == null || list.isEmpty()) {
                getRefreshLayout().finishLoadMoreWithNoMoreData();
            } else {
                finishLoading();
                adapter.addData(list);
            }
        } else {
            finishLoading();
            showToast(result.getMessage());
        }
    }

    /**
     * Shows the cancel outcome in the dialog opened by onCancelOrderClick: it switches the dialog
     * to its result state, sets the icon and text, and after 1000 ms calls finishLoading to close
     * it. The list is not reloaded here, and any exception while touching the dialog is logged
     * instead of thrown.
     */
    private void onCancelResult(LiveDataResult result) {
        try {
            // Both the holder and the dialog it wraps are checked before use.
            if (getLoadingDialog() == null || getLoadingDialog().get() == null)
                return;

            getLoadingDialog().get().showResultState();

            if (result.isSuccess()) {
                getLoadingDialog().get().getIconView().setImageResource(R.drawable.ic_cancel_success);
                getLoadingDialog().get().getMessageView().setText("取消成功");
                // Posting on the message view keeps the result visible for one second before the
                // dialog closes.
                getLoadingDialog().get().getMessageView().postDelayed(this::finishLoading, 1000);
            } else {
                getLoadingDialog().get().getIconView().setImageResource(R.drawable.ic_cancel_failed);
                getLoadingDialog().get().getMessageView().setText("取消失败");
                getLoadingDialog().get().getMessageView().postDelayed(this::finishLoading, 1000);
            }

        } catch (Exception e) {
            Log.e("GsRecord", "bindEvent: ", e);
        }
    }

    /**
     * The index is ignored; onRefresh reads the range again through getSelectedDays, so the
     * clicked label must already be current when this runs.
     */
    private void onRangeSelected(int index) {
        showDialogLoading();
        onRefresh();
    }

    /**
     * A false value is ignored, so only the newly selected tab sends a request; it first clears
     * the other tab so exactly one stays selected.
     */
    private void onSettledTabChanged(boolean selected) {
        if (selected) {
            binding.secondSelectorView.setSelected(false);
            showDialogLoading();
            viewModel.refreshRecords(getSelectedDays(), "2");
        }
    }

    private void onUnsettledTabChanged(boolean selected) {
        if (selected) {
            binding.firstSelectorView.setSelected(false);
            showDialogLoading();
            viewModel.refreshRecords(getSelectedDays(), "1");
        }
    }

    /**
     * The adapter stores the row's BtingInfo under R.id.tag_first; a click on a view without that
     * tag does nothing.
     */
    private void onCancelOrderClick(View view) {
        Object tag = view.getTag(R.id.tag_first);

        if (tag instanceof BtingInfo) {
            showDialogLoading("取消订单中");
            BtingInfo info = (BtingInfo) tag;
            viewModel.cancelRecord(info.getBttingNo());
        }
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return binding.refreshLayout;
    }

    /**
     * Uses the same tab-to-code mapping as initData. A false return from loadMoreRecords counts as
     * no more data and closes the footer at once; otherwise the page arrives in
     * onMoreRecordsLoaded.
     */
    @Override
    protected void onLoadMore() {
        super.onLoadMore();

        boolean noMoreData;

        if (binding.firstSelectorView.isSelected()) {
            noMoreData = !viewModel.loadMoreRecords(getSelectedDays(), "2");
        } else {
            noMoreData = !viewModel.loadMoreRecords(getSelectedDays(), "1");
        }

        if (noMoreData) {
            getRefreshLayout().finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        initData();
    }

    /**
     * Observing with the fragment as lifecycle owner delivers results only while it is active and
     * drops the observers when it is destroyed.
     */
    @Override
    protected void bindEvent() {
        viewModel.refreshResult.observe(this, this::onRecordsLoaded);
        viewModel.moreResult.observe(this, this::onMoreRecordsLoaded);
        viewModel.actionResult.observe(this, this::onCancelResult);
    }

    /**
     * The background is set to transparent each time the placeholder is fetched, so the page
     * behind it shows through.
     */
    @Override
    public PlaceholderView getPlaceholderView() {
        binding.placeholderView.setBackgroundResource(R.color.transparent);
        return binding.placeholderView;
    }

    @Override
    protected void initData() {
        if (binding.firstSelectorView.isSelected()) {
            viewModel.refreshRecords(getSelectedDays(), "2");
        } else {
            viewModel.refreshRecords(getSelectedDays(), "1");
        }
    }

    @Override
    protected void initVM() {
        super.initVM();
        viewModel = getViewModel(GsRecordVM.class);
        viewModel.setOwner(this);
    }

    /**
     * Pull refresh is turned off and only load-more is on, so range and tab changes are what drive
     * reloads; page loading shows until the first result reaches onRecordsLoaded.
     */
    @Override
    protected void initView() {

        binding.firstSelectorView.setTabText("已" + StringChartEncrypt.chartString106);
        binding.secondSelectorView.setTabText("未" + StringChartEncrypt.chartString106);

        setupRefresh();
        setLoadMoreEnabled(true);
        setRefreshEnabled(false);

        showPageLoading();

        binding.selector.setItems(last3DaysLabel, last7DaysLabel, lastMonthLabel);
        binding.selector.setOnItemClickListener(this::onRangeSelected);

        binding.firstSelectorView.addSelectedListener(this::onSettledTabChanged);
        binding.secondSelectorView.addSelectedListener(this::onUnsettledTabChanged);

        // Index 0 is last3DaysLabel, which matches the fallback in getSelectedDays.
        binding.selector.setSelectItemNoAction(0);
        binding.firstSelectorView.setSelected(true);

        binding.listView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new GsRecordAdapter();
        adapter.setOnCanOrderListener(this::onCancelOrderClick);

        // Adds a blank footer 1 px wide and dp_34 tall, padding the end of the list.
        View view = new View(binding.listView.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(1, getResources().getDimensionPixelSize(R.dimen.dp_34)));
        adapter.addFooterView(view);

        binding.listView.setAdapter(adapter);

        binding.placeholderView.setPageErrorRetryListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showPageLoading();
                initData();
            }
        });
    }

    /**
     * Returns 0 because the view is inflated through OtgBinding in viewBindRootView.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Assigns binding, which every other method reads, so this must run before them.
     */
    @Override
    public android.view.View viewBindRootView() {
        binding = OtgBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
