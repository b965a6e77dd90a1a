/*
 * Shows the search landing page: the user's search history as a flowing chip list and up to ten
 * hot searches in a two-column grid. initData asks MatchHotVM for both lists, and their results
 * decide which list and title are visible. Tapping any chip posts a HotSearch with that name on
 * the KEY_MATCH_SEARCH_EVENT bus, and this fragment listens on the same key to save each posted
 * search to history. The page placeholder shows empty or error only when both lists are hidden;
 * clearing history goes through a confirm dialog.
 */
package com.meltetor.sports.sdty.ui.home.ui;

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
import com.meltetor.sports.base.ScreenUtils;
import com.meltetor.sports.baselib.api.data.HotSearch;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.common.dialog.CommonDialog;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.match.score.adapter.MatchSearchHistoryAdapter;
import com.meltetor.sports.sdty.ui.match.score.adapter.MatchSearchHotAdapter;
import com.meltetor.sports.sdty2.widget.GridSpaceItemDecoration;

import java.util.List;

public class HotSearchHistoryFragment extends BaseFragment {
    private PlaceholderView placeholderView;
    private LinearLayout historyLayout;
    private LinearLayout clearLayout;
    private TextView hotTitle;
    private RecyclerView historyList;
    private RecyclerView hotList;
    private MatchHotVM viewModel;

    private MatchSearchHistoryAdapter historyAdapter;
    private MatchSearchHotAdapter hotAdapter;
    private CommonDialog confirmDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.o38;
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(MatchHotVM.class);
    }

    @Override
    protected void initView() {
        placeholderView = findView(R.id.hM);
        historyLayout = findView(R.id.oIo);
        clearLayout = findView(R.id.oI4);
        hotTitle = findView(R.id.oI9);
        historyList = findView(R.id.oIp);
        hotList = findView(R.id.oIt);
        hotTitle.setText("热门搜索");

        // FlexboxLayoutManager wraps history chips onto new lines according to their text width.
        historyList.setLayoutManager(new FlexboxLayoutManager(mContext));
        historyAdapter = new MatchSearchHistoryAdapter();
        historyList.setAdapter(historyAdapter);

        int spacing = (int) AppUtils.getDimension2(R.dimen.dp_10);
        // Half of what is left after removing dp_24 and two dp_80 widths from the screen; if those
        // resolve to 1080, 24 and 80 px, the width is (1080 - 24 - 160) / 2 = 448.
        float itemWidth = (ScreenUtils.getScreenWidth() - AppUtils.getDimension2(R.dimen.dp_24) - AppUtils.getDimension2(R.dimen.dp_80) * 2) / 2;
        hotList.setLayoutManager(new GridLayoutManager(mContext, 2));
        hotList.addItemDecoration(new GridSpaceItemDecoration(2, spacing, (int) itemWidth));
        hotAdapter = new MatchSearchHotAdapter();
        hotList.setAdapter(hotAdapter);

        // Created once here, and bindEvent dereferences it when it attaches the confirm and cancel
        // handlers.
        confirmDialog = new CommonDialog(mContext, "", "你确定要删除历史记录吗？", false);
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void bindEvent() {

        confirmDialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void sure() {
                confirmDialog.dismiss();
                viewModel.clearHistory();
            }
        });

        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry reloads both lists because either one failing can leave the page in its
                // error state.
                showPageLoading();
                viewModel.getHistory();
                viewModel.getHot();
            }
        });

        clearLayout.setOnClickListener(this::showClearDialog);

        viewModel.historyResult.observe(this, this::onHistoryChanged);

        // Every search event, including the ones this fragment posts from chip taps, is saved to
        // history; null events are ignored.
        LiveEventBus.get("KEY_MATCH_SEARCH_EVENT", HotSearch.class).observe(this, new Observer<HotSearch>() {
            @Override
            public void onChanged(HotSearch hotSearch) {
                if (hotSearch == null) return;
                viewModel.saveHistory(hotSearch);
            }
        });

        historyAdapter.setOnItemClickListener((adapter, view, position) -> HotSearchHistoryFragment.this.onHistoryItemClick(adapter, view, position));
        hotAdapter.setOnItemClickListener((adapter, view, position) -> HotSearchHistoryFragment.this.onHotItemClick(adapter, view, position));
        viewModel.hotSearchResult.observe(this, new Observer<LiveDataResult<List<HotSearch>>>() {
            @Override
            public void onChanged(LiveDataResult<List<HotSearch>> result) {
                // Loading is shown first and then cleared by updateEmptyState whenever at least
                // one list stays visible.
                showPageLoading();
                if (result.isSuccess()) {
                    if (result.getData() == null || result.getData().isEmpty()) {
                        hotList.setVisibility(View.GONE);
                        hotTitle.setVisibility(View.GONE);
                        updateEmptyState(1, "暂无数据");
                    } else {
                        hotList.setVisibility(View.VISIBLE);
                        hotTitle.setVisibility(View.VISIBLE);
                        List<HotSearch> list = result.getData();
                        // Trims the result to its first ten entries by clearing the tail of the
                        // same list object, so the data held in the LiveData result shrinks too.
                        if (list.size() > 10) {
                            list.subList(10, list.size()).clear();
                        }
                        hotAdapter.setNewData(list);
                        updateEmptyState(0, "暂无数据");
                    }
                } else {
                    hotList.setVisibility(View.GONE);
                    hotTitle.setVisibility(View.GONE);
                    // Falls back to a fixed network error text when the result carries no message.
                    updateEmptyState(2, TextUtils.isEmpty(result.getMessage()) ? "网络异常" : result.getMessage());
                }
            }
        });
    }

    private void showClearDialog(View view) {
        confirmDialog.show();
        // The confirm button label is reapplied on every opening, after show().
        confirmDialog.setSureText("确定");
    }


    private void onHistoryChanged(LiveDataResult<List<HotSearch>> result) {
        // Any failed history load hides the history section; the empty page then appears only if
        // the hot list is also hidden.
        if (result.isSuccess()) {
            historyLayout.setVisibility(View.VISIBLE);
            historyList.setVisibility(View.VISIBLE);
            historyAdapter.setNewData(result.getData());
            updateEmptyState(0, "暂无数据");
        } else {
            historyLayout.setVisibility(View.GONE);
            historyList.setVisibility(View.GONE);
            updateEmptyState(1, "暂无数据");
        }
    }

    private void onHistoryItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Guards against a stale position past the end of the current data.
        if (historyAdapter.getData() == null || historyAdapter.getData().size() <= position) return;

        HotSearch item = historyAdapter.getData().get(position);
        if (item == null || TextUtils.isEmpty(item.getName())) return;

        // Posts a fresh HotSearch holding only the name; this fragment's own bus observer then
        // saves it to history.
        LiveEventBus.get("KEY_MATCH_SEARCH_EVENT", HotSearch.class).post(new HotSearch(item.getName()));
    }

    private void onHotItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (hotAdapter.getData() == null || hotAdapter.getData().size() <= position)
            return;

        HotSearch item = hotAdapter.getData().get(position);
        if (item == null || TextUtils.isEmpty(item.getName())) return;

        LiveEventBus.get("KEY_MATCH_SEARCH_EVENT", HotSearch.class).post(new HotSearch(item.getName()));
    }


    @Override
    protected void initData() {
        viewModel.getHistory();
        viewModel.getHot();
    }

    /**
     * type 1 shows the empty page and type 2 the error page with msg, but only while both lists
     * are GONE; otherwise loading is hidden and the lists show. type 0 leaves the placeholder
     * unchanged when both are gone.
     */
    private void updateEmptyState(int type, String msg) {
        if (hotList.getVisibility() == View.GONE && historyList.getVisibility() == View.GONE) {
            if (type == 1) {
                showPageEmpty(msg);
            } else if (type == 2) {
                showPageError(msg);
            }
        } else {
            hidePageLoading();
        }
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }


    public static HotSearchHistoryFragment newInstance() {
        return new HotSearchHistoryFragment();
    }
}
