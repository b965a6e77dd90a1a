/*
 * Shows search history and hot searches, and turns taps on them into search keywords. initData
 * requests both lists. showHistory and the hotResult observer switch each list's visibility, then
 * call updateEmptyState, which shows a page-level placeholder only when both lists are hidden.
 * Tapping an entry in either list posts a new HotSearch with that name on
 * "KEY_MATCH_SEARCH_EVENT". This fragment observes the same key and saves each posted keyword
 * through the view model, while MatchSearchFragment runs the search.
 */
package com.meltetor.sports.sdty.ui.match.score.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.api.data.HotSearch;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.match.score.adapter.MatchSearchHistoryAdapter;
import com.meltetor.sports.sdty.ui.match.score.adapter.MatchSearchHotAdapter;
import com.meltetor.sports.sdty.ui.match.score.presenter.MatchSearchHistoryVM;
import com.meltetor.sports.sdty2.widget.GridSpaceItemDecoration;

import java.util.List;

public class MatchSearchHistoryFragment
        extends BaseRefreshFragment {

    private PlaceholderView placeholderView;
    private LinearLayout historySection;
    private LinearLayout clearButton;
    private TextView hotTitle;
    private RecyclerView historyList;
    private RecyclerView hotList;

    private MatchSearchHistoryAdapter historyAdapter;
    private MatchSearchHotAdapter hotAdapter;
    private MatchSearchHistoryVM viewModel;

    /**
     * Only asks the view model to clear; this fragment changes its views only when historyResult
     * emits to showHistory.
     */
    private void onClearClick(View view) {
        viewModel.clearHistory();
    }

    /**
     * A success shows the history section even when the list is empty and passes code 0, which
     * only ends loading. A failure hides it and passes code 1, which shows the empty page only if
     * the hot list is also hidden.
     */
    private void showHistory(LiveDataResult<List<HotSearch>> result) {
        if (result.isSuccess()) {
            historySection.setVisibility(View.VISIBLE);
            historyList.setVisibility(View.VISIBLE);
            historyAdapter.setNewData(result.getData());
            updateEmptyState(0, "暂无数据");
        } else {
            historySection.setVisibility(View.GONE);
            historyList.setVisibility(View.GONE);
            updateEmptyState(1, "暂无数据");
        }
    }

    private void onHistoryItemClick(BaseQuickAdapter adapter, View view,
                                    int pos) {
        // The bounds check ignores stale positions. A new HotSearch that carries only the name is
        // posted, not the tapped object.
        if (historyAdapter.getData() != null
                && historyAdapter.getData().size() > pos) {
            HotSearch data = historyAdapter.getData().get(pos);
            if (data == null || TextUtils.isEmpty(data.getName())) {
                return;
            }
            // One post reaches both this fragment's observer, which saves history, and
            // MatchSearchFragment's observer, which runs the search.
            LiveEventBus.get("KEY_MATCH_SEARCH_EVENT", HotSearch.class)
                    .post(new HotSearch(data.getName()));
        }
    }

    private void onHotItemClick(BaseQuickAdapter adapter, View view, int pos) {
        if (hotAdapter.getData() != null && hotAdapter.getData().size() > pos) {
            HotSearch data = hotAdapter.getData().get(pos);
            if (data == null || TextUtils.isEmpty(data.getName())) {
                return;
            }
            LiveEventBus.get("KEY_MATCH_SEARCH_EVENT", HotSearch.class)
                    .post(new HotSearch(data.getName()));
        }
    }

    public static MatchSearchHistoryFragment newInstance() {
        return new MatchSearchHistoryFragment();
    }

    // code: 1 shows the empty page, 2 the error page; only when both lists are hidden
    private void updateEmptyState(int code, String msg) {
        // Code 0, or either list still visible, only ends loading. For example, code 2 with the
        // history list visible shows no error.
        if (hotList.getVisibility() == View.GONE && historyList.getVisibility() == View.GONE) {
            if (code == 1) {
                showPageEmpty(msg);
            } else if (code == 2) {
                showPageError(msg);
            }
        } else {
            hidePageLoading();
        }
    }

    @Override
    protected void bindEvent() {
        // Retry shows the loading page and requests both lists again.
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPageLoading();
                viewModel.getHistory();
                viewModel.getHot();
            }
        });
        clearButton.setOnClickListener(this::onClearClick);
        viewModel.historyResult.observe(this, this::showHistory);
        LiveEventBus.get("KEY_MATCH_SEARCH_EVENT", HotSearch.class)
                .observe(this, new Observer<HotSearch>() {
                    @Override
                    public void onChanged(HotSearch hotSearch) {
                        if (hotSearch == null) {
                            return;
                        }
                        viewModel.saveHistory(hotSearch);
                    }
                });
        historyAdapter.setOnItemClickListener(this::onHistoryItemClick);
        hotAdapter.setOnItemClickListener(this::onHotItemClick);
        viewModel.hotResult.observe(this, new Observer<LiveDataResult<List<HotSearch>>>() {
            @Override
            public void onChanged(LiveDataResult<List<HotSearch>> result) {
                // Each hot result first shows the loading page. updateEmptyState then replaces it
                // with the empty or error page, or hides it when a list is visible.
                showPageLoading();
                if (result.isSuccess()) {
                    if (result.getData() == null || result.getData().isEmpty()) {
                        hotList.setVisibility(View.GONE);
                        hotTitle.setVisibility(View.GONE);
                        updateEmptyState(1, "暂无数据");
                        return;
                    }
                    hotList.setVisibility(View.VISIBLE);
                    hotTitle.setVisibility(View.VISIBLE);
                    hotAdapter.setNewData(result.getData());
                    updateEmptyState(0, "暂无数据");
                } else {
                    hotList.setVisibility(View.GONE);
                    hotTitle.setVisibility(View.GONE);
                    // An empty error message falls back to "网络异常".
                    updateEmptyState(2, TextUtils.isEmpty(result.getErrorMsg())
                            ? "网络异常" : result.getErrorMsg());
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.o38;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void processClick(View view) {
    }

    @Override
    protected void initData() {
        viewModel.getHistory();
        viewModel.getHot();
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(MatchSearchHistoryVM.class);
    }

    @Override
    protected void initView() {
        placeholderView = (PlaceholderView) findView(R.id.hM);
        historySection = (LinearLayout) findView(R.id.oIo);
        clearButton = (LinearLayout) findView(R.id.oI4);
        hotTitle = (TextView) findView(R.id.oI9);
        historyList = (RecyclerView) findView(R.id.oIp);
        hotList = (RecyclerView) findView(R.id.oIt);
        // History uses a flexbox layout. The hot list uses a two-column grid with dp_10 spacing in
        // both directions; the cast to int truncates the dimension.
        historyList.setLayoutManager(new FlexboxLayoutManager(mContext));
        historyAdapter = new MatchSearchHistoryAdapter();
        historyList.setAdapter(historyAdapter);
        int spacing = (int) AppUtils.getDimension2(R.dimen.dp_10);
        hotList.setLayoutManager(new GridLayoutManager(mContext, 2));
        hotList.addItemDecoration(new GridSpaceItemDecoration(2, spacing, spacing));
        hotAdapter = new MatchSearchHotAdapter();
        hotList.setAdapter(hotAdapter);
    }
}
