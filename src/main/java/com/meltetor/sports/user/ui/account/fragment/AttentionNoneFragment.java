/*
 * Shows a paged, refreshable list of followed users for one list type and user id. getIntentData
 * reads the newInstance arguments, and initData hands them to AttentionVM.setFocusFilter before
 * the first refresh. Pages arrive through the refreshData and loadMoreData LiveData, which
 * onListResult applies to the adapter. A row tap calls updateFollow, and on success flips that
 * row's state and posts a follow-change event.
 */
package com.meltetor.sports.user.ui.account.fragment;

import android.os.Bundle;
import android.view.View;

import com.bfw.util.ToastUtils;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.base.BaseRefreshListFragment;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.data.bean.FollowState;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.adapter.AttentionNoneAdapter;
import com.meltetor.sports.user.data.AttentionItemData;
import com.meltetor.sports.user.ui.presenter.AttentionVM;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab page listing followed users of one kind (list type) with their post or article count; the
 * follow button on a row unfollows or follows again.
 */
public class AttentionNoneFragment extends BaseRefreshListFragment {
    /**
     * Starts with an empty list; setupList attaches it, and onListResult later replaces or extends
     * its data.
     */
    private AttentionNoneAdapter adapter = new AttentionNoneAdapter(new ArrayList<>());
    private AttentionVM viewModel;
    private int listType;
    private String userId;

    public AttentionNoneFragment() {
        // Hands the base class the layout id and the ids of the refresh, placeholder and list
        // views inside it.
        super(R.layout.user_fragment_attention_none, R.id.user_attention_none_refresh, R.id.user_attention_none_placeholder, R.id.user_attention_none_list);
    }

    public static AttentionNoneFragment newInstance(int listType, String userId) {
        AttentionNoneFragment fragment = new AttentionNoneFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("listType", listType);
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getArguments() != null) {
            // listType falls back to 1 when the key is absent. With no arguments at all, listType
            // stays 0 and userId stays null.
            listType = getArguments().getInt("listType", 1);
            userId = getArguments().getString("userId");
        }
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(AttentionVM.class);
    }

    @Override
    protected void initView() {
        setupList(adapter);
    }

    @Override
    protected void initData() {
        showPageLoading();
        // The filter must be set before refresh, or the first page would be requested without this
        // list type and user.
        viewModel.setFocusFilter(listType, userId);
        viewModel.refresh();
    }

    @Override
    protected void bindEvent() {
        // Passing true replaces the adapter data with the page, while false appends it.
        viewModel.refreshData.observe(this, result -> onListResult(result, true));
        viewModel.loadMoreData.observe(this, result -> onListResult(result, false));
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            // Only taps on the child with id x1 are handled, and only while logged in; any other
            // tap does nothing.
            if (view.getId() == R.id.x1 && LoginManager.isLogin()) {
                toggleFollow(adapter.getData().get(position), position);
            }
        });
    }

    private void onListResult(LiveDataResult<List<AttentionItemData>> result, boolean refresh) {
        // When endPageLoading returns false, the adapter is left unchanged.
        if (!endPageLoading(result, refresh, adapter)) {
            return;
        }
        if (refresh) {
            adapter.setNewData(result.getData());
            // Checked after setNewData, so an empty first page shows the empty-page text.
            if (adapter.getData().isEmpty()) {
                showPageEmpty(AppUtils.getStringById(R.string.pb));
            }
        } else if (result.getData() != null) {
            adapter.addData(result.getData());
        }
    }

    private void toggleFollow(AttentionItemData item, int position) {
        // The state is captured once before the request, and on success the row takes its
        // opposite, so true becomes false.
        boolean isFollow = item.isIsAttention();
        showDialogLoading();
        // hideDialogLoading runs on both the success and the failure path, so the loading dialog
        // is dismissed either way.
        viewModel.updateFollow(item.getUserId(), isFollow, new LifecycleCallback(this) {
            @Override
            public void onSuccess(Object value) {
                hideDialogLoading();
                item.setIsAttention(!isFollow);
                // Only the tapped row is redrawn instead of the whole list.
                adapter.notifyItemChanged(position);
                // The event carries the new state, the user id and this fragment's hashCode.
                FollowState.postFollowChangeEvent(!isFollow, item.getUserId(), AttentionNoneFragment.this.hashCode());
            }

            @Override
            public void onFailed(int errCode, String message) {
                hideDialogLoading();
                ToastUtils.show(message);
            }
        });
    }

    @Override
    protected void onRefresh() {
        // A pull-to-refresh reloads the first page through the same filter set in initData.
        viewModel.refresh();
    }

    @Override
    protected void onLoadMore() {
        viewModel.loadMore();
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }
}
