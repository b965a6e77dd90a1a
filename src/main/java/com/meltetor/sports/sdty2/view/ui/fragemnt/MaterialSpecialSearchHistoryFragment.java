/*
 * Shows two three-column grids, backed by history and hot. Each is refilled wholesale from its
 * LiveData in MaterialSpecialSearchHistoryVM. initData requests both, and the clear button calls
 * clearHistory. A tap in either grid goes through search, which records the entry through the view
 * model and posts it on KEY_MATERIAL_SPECIAL_SEARCH_EVENT, the key that
 * MaterialSpecialSearchResultFragment observes stickily.
 */
package com.meltetor.sports.sdty2.view.ui.fragemnt;

import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty2.model.entity.MaterialSpecialSearch;
import com.meltetor.sports.sdty2.model.vm.MaterialSpecialSearchHistoryVM;
import com.meltetor.sports.sdty2.view.ui.adapter.MaterialSpecialSearchHistoryAdapter;
import com.meltetor.sports.sdty2.view.ui.adapter.MaterialSpecialSearchHotAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Search page before a search: the user's past searches (clearable) and the hot experts. A tap
 * searches for that expert.
 */
public class MaterialSpecialSearchHistoryFragment extends BaseFragment {
    private MaterialSpecialSearchHistoryVM viewModel;
    private final List<MaterialSpecialSearch> history = new ArrayList<>();
    private final List<MaterialSpecialSearch> hot = new ArrayList<>();
    private MaterialSpecialSearchHistoryAdapter historyAdapter;
    private MaterialSpecialSearchHotAdapter hotAdapter;

    public static MaterialSpecialSearchHistoryFragment newInstance() {
        return new MaterialSpecialSearchHistoryFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sdty2_fragment_search_history;
    }

    @Override
    protected void initVM() {
        viewModel = new ViewModelProvider(this).get(MaterialSpecialSearchHistoryVM.class);
    }

    @Override
    protected void initView() {
        RecyclerView historyList = findView(R.id.sdty2_history_list);
        // Three columns per row, the same as the hot grid below.
        historyList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        historyAdapter = new MaterialSpecialSearchHistoryAdapter(history);
        historyAdapter.setOnItemClickListener((a, v, position) -> search(history.get(position)));
        historyList.setAdapter(historyAdapter);
        RecyclerView hotList = findView(R.id.sdty2_hot_list);
        hotList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        hotAdapter = new MaterialSpecialSearchHotAdapter(hot);
        hotAdapter.setOnItemClickListener((a, v, position) -> search(hot.get(position)));
        hotList.setAdapter(hotAdapter);
        TextView clear = findView(R.id.sdty2_history_clear);
        // Only asks the view model; the grid changes when historyData emits.
        clear.setOnClickListener(v -> viewModel.clearHistory());
    }

    @Override
    protected void bindEvent() {
        // Cleared first, so a failed or null result empties the grid instead of keeping old
        // entries.
        viewModel.historyData.observe(this, result -> {
            history.clear();
            if (result != null && result.isSuccess() && result.getData() != null) {
                history.addAll(result.getData());
            }
            historyAdapter.notifyDataSetChanged();
        });
        // Same rule as history: a failed or null result leaves the hot grid empty.
        viewModel.hotData.observe(this, result -> {
            hot.clear();
            if (result != null && result.isSuccess() && result.getData() != null) {
                hot.addAll(result.getData());
            }
            hotAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void initData() {
        // Both requests are independent, so either grid may fill first.
        viewModel.getHistory();
        viewModel.getHot();
    }

    private void search(MaterialSpecialSearch search) {
        // The history update is requested before the event is posted; the history grid itself
        // changes only if historyData emits again.
        viewModel.updateHistory(search);
        // Posts the tapped entry itself, so the result page searches by that entry's nickname.
        LiveEventBus.get("KEY_MATERIAL_SPECIAL_SEARCH_EVENT", MaterialSpecialSearch.class).post(search);
    }
}
