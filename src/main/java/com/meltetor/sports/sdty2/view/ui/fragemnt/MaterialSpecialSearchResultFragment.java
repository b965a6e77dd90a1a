/*
 * The search event bus drives the searches. Each MaterialSpecialSearch with a nickname starts a
 * request through MaterialSpecialSearchResultVM, and searchData replaces experts, the list shared
 * with the adapter. Row and child taps behave as in the expert lists, with follow handled by
 * ExpertCelebrityFragment.onExpertChildClick and this view model's attentionAction.
 */
package com.meltetor.sports.sdty2.view.ui.fragemnt;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.ui.personal.view.AccResetPwActivity;
import com.meltetor.sports.sdty2.model.entity.FocusListBean;
import com.meltetor.sports.sdty2.model.entity.MaterialSpecialSearch;
import com.meltetor.sports.sdty2.model.vm.MaterialSpecialSearchResultVM;
import com.meltetor.sports.sdty2.view.ui.adapter.MaterialSpecialSearchResultAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Experts found for the searched name; a tap opens the expert's page.
 */
public class MaterialSpecialSearchResultFragment extends BaseFragment {
    private MaterialSpecialSearchResultVM viewModel;
    private final List<FocusListBean.FocusBean> experts = new ArrayList<>();
    private MaterialSpecialSearchResultAdapter adapter;

    public static MaterialSpecialSearchResultFragment newInstance() {
        return new MaterialSpecialSearchResultFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sdty1_fragment_list;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        // The placeholder from the shared list layout is where page loading, error and empty
        // states appear.
        return findView(R.id.sdty1_placeholder);
    }

    @Override
    protected void initVM() {
        viewModel = new ViewModelProvider(this).get(MaterialSpecialSearchResultVM.class);
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findView(R.id.sdty1_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MaterialSpecialSearchResultAdapter(experts);
        adapter.setOnItemClickListener((a, view, position) ->
                AccResetPwActivity.launch(getContext(), String.valueOf(experts.get(position).userId), 3));
        adapter.setOnItemChildClickListener((a, view, position) -> onItemChildClick(view, position));
        recyclerView.setAdapter(adapter);
    }

    private void onItemChildClick(View view, int position) {
        ExpertCelebrityFragment.onExpertChildClick(this, experts.get(position), view, adapter, viewModel::attentionAction);
    }

    @Override
    protected void bindEvent() {
        // observeSticky also delivers the last event posted before this fragment subscribed, such
        // as a tap on the history page. A null search or nickname is ignored and shows no spinner.
        LiveEventBus.get("KEY_MATERIAL_SPECIAL_SEARCH_EVENT", MaterialSpecialSearch.class).observeSticky(this, search -> {
            if (search != null && search.getNickname() != null) {
                showPageLoading();
                viewModel.search(search.getNickname());
            }
        });
        viewModel.searchData.observe(this, result -> {
            hidePageLoading();
            // Replaced on every result; any data present is shown even if the result is not a
            // success.
            experts.clear();
            if (result != null && result.getData() != null) {
                experts.addAll(result.getData());
            }
            adapter.notifyDataSetChanged();
            // An error appears only for a failure with no data. Otherwise an empty list shows the
            // empty page; for example, a success with null data shows empty.
            if (result != null && result.getData() == null && !result.isSuccess()) {
                showPageError(result.getMessage());
            } else if (experts.isEmpty()) {
                showPageEmpty();
            }
        });
    }
}
