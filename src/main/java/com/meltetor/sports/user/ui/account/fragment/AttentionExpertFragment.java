/*
 * Shows a pull-to-refresh list of followed users, loaded through AttentionVM. initData sets the
 * list type and user id as the view model's filter and refreshes, and the refreshData and
 * loadMoreData observers replace or extend the adapter's list. Tapping a row's follow control
 * sends updateFollow with the row's current attention flag; on success the row's flag is flipped
 * and a FollowState event is posted, tagged with this instance's hash code. Other pages listening
 * to FollowState update the matching row in their own lists, while this instance skips events
 * carrying its own hash code.
 */
package com.meltetor.sports.user.ui.account.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.data.bean.FollowState;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.OnMultiClickListener;
import com.meltetor.sports.config.zone.ZoneConfig;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.adapter.AttentionExpertAdapter;
import com.meltetor.sports.user.data.AttentionItemData;
import com.meltetor.sports.user.ui.login.CompMatchHonorActivity;
import com.meltetor.sports.user.ui.presenter.AttentionVM;

import java.util.ArrayList;
import java.util.List;

public class AttentionExpertFragment extends BaseRefreshFragment {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PlaceholderView placeholderView;
    /**
     * Created with an empty list so the RecyclerView and listeners can be wired before any data
     * arrives; refresh results later replace its contents.
     */
    private AttentionExpertAdapter adapter = new AttentionExpertAdapter(new ArrayList<>());
    private AttentionVM viewModel;
    /**
     * Read from the arguments in getIntentData and passed with userId to setFocusFilter before
     * each refresh that initData or the retry button starts.
     */
    private int listType;
    private String userId;

    /**
     * Writes listType and userId under the keys that getIntentData reads back, so the values stay
     * with the fragment's arguments when it is recreated.
     */
    public static AttentionExpertFragment newInstance(int listType, String userId) {
        AttentionExpertFragment fragment = new AttentionExpertFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("listType", listType);
        bundle.putString("userId",userId);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     *  关注/未关注
     */
    private void changeFollowState(boolean isFollow, AttentionItemData data, int currPosition) {
        // isFollow is the row's attention flag at tap time and goes unchanged to updateFollow; on
        // success the row takes the opposite value, so a followed row (true) becomes unfollowed
        // (false). The loading dialog is hidden on both outcomes, and a failure only shows a toast
        // chosen by isFollow and leaves the row as it was.
        showDialogLoading();
        viewModel.updateFollow(data.getUserId(), isFollow, new LifecycleCallback(this) {
            @Override
            public void onSuccess(Object value) {
                hideDialogLoading();
                List<AttentionItemData> currData = adapter.getData();
                // The position was captured at tap time, and a refresh can clear or replace the
                // list while the request is pending. If the position is no longer inside the list,
                // the flag, toast and event are all skipped, as they are when that position no
                // longer holds the tapped user.
                if (!currData.isEmpty() && currPosition < currData.size() && TextUtils.equals(currData.get(currPosition).getUserId(), data.getUserId())) {
                    AttentionItemData item = currData.get(currPosition);
                    // Flips the flag on the item that is now at that position, and
                    // notifyItemChanged redraws only that row.
                    item.setIsAttention(!isFollow);
                    adapter.notifyItemChanged(currPosition);
                    if (isFollow)
                        ToastUtils.show(AppUtils.getStringById(R.string.ru));
                    else
                        ToastUtils.show(AppUtils.getStringById(R.string.rv));
                    // The event carries the new state and this fragment's hash code, so this
                    // instance's own FollowState observer ignores it while other pages update
                    // their rows.
                    FollowState.postFollowChangeEvent(!isFollow,data.getUserId()+"",AttentionExpertFragment.this.hashCode());
                }
            }

            @Override
            public void onFailed(int errCode, String message) {
                hideDialogLoading();
                if (isFollow) {
                    ToastUtils.show(AppUtils.getStringById(R.string.r7));
                } else
                    ToastUtils.show(AppUtils.getStringById(R.string.rg));
            }
        });
    }

    /**
     *  列表清除
     */
    private void clearAdapterData() {
        // Clears the backing list and notifies the adapter; the refresh result that follows
        // calls setNewData and redraws.
        if (adapter != null && adapter.getData() != null &&
                adapter.getData().size() > 0) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 列表子控件点击
     */
    private void onChildItemClick(BaseQuickAdapter adapter, View view, int itemPosition) {
        // The row is looked up in the adapter's list at the clicked position, and a null entry
        // ends the click.
        AttentionItemData itemData = (AttentionItemData) adapter.getData().get(itemPosition);
        if (itemData == null)
            return;

        // A logged-out user is sent to CompMatchHonorActivity, and no vibration or follow change
        // happens.
        if (!LoginManager.isLogin()) {
            startActivity(new Intent(getContext(), CompMatchHonorActivity.class));
            return;
        }
        // Only the child view with id fV changes the follow state; other child clicks stop after
        // the login check.
        if (view.getId() == R.id.fV) {//列表二级点击, 关注
            VibratorManager.instance.vibrate();
            handleAttentionClick(itemData, itemPosition);
        }
    }

    /**
     * 关注未关注
     */
    private void handleAttentionClick(AttentionItemData itemData, int itemPosition) {
        // A row that is not yet followed (false) and whose userId equals the logged-in user's id,
        // compared as strings, is rejected with a toast. Unfollowing is not blocked by this check.
        boolean isFollow = itemData.isIsAttention();
        if (!isFollow && itemData.getUserId().equals(String.valueOf(LoginManager.getUserId()))) {
            ToastUtils.show("不能关注自己");
            return;
        }
        changeFollowState(isFollow, itemData, itemPosition);
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void onLoadMore() {
        viewModel.loadMore();
    }

    @Override
    protected void onRefresh() {
        // Old rows are cleared before the request so they are not shown while it runs. Load-more
        // is re-enabled here, and the refresh result then sets it again according to whether any
        // items came back.
        clearAdapterData();
        viewModel.refresh();
        refreshLayout.setEnableLoadMore(true);
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(AttentionVM.class);
    }

    @Override
    protected void bindEvent() {
        viewModel.refreshData.observe(this, new Observer<LiveDataResult<List<AttentionItemData>>>() {
            @Override
            public void onChanged(LiveDataResult<List<AttentionItemData>> result) {
                // The page loader and both refresh-layout animations are stopped before the null
                // check, so even a null result ends the loading state.
                hidePageLoading();
                getRefreshLayout().finishLoadMore();
                getRefreshLayout().finishRefresh();
                if (result == null)
                    return;
                if (result.isSuccess()) {
                    // The list is cleared and the adapter notified before setNewData, so the
                    // adapter redraws from an empty state first.
                    if (adapter.getData() != null) {
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                    }
                    adapter.setNewData(result.getData());
                    // Load-more stays enabled only when the first page has items. For example, an
                    // empty list disables it and shows the empty page.
                    boolean hasData = adapter.getData() != null && adapter.getData().size() > 0;
                    getRefreshLayout().setEnableLoadMore(hasData);
                    if (!hasData) {
                        showPageEmpty(AppUtils.getStringById(R.string.pb));
                    }
                }
                else {
                    // A failure empties the list and disables load-more. A message equal to the pb
                    // string is shown as the empty page, and any other message as the error page
                    // with its retry button.
                    adapter.setNewData(new ArrayList<>());
                    getRefreshLayout().setEnableLoadMore(false);
                    if (result.getMessage().equals(AppUtils.getStringById(R.string.pb))) {
                        showPageEmpty(result.getMessage());
                    } else
                        showPageError(result.getMessage());
                }
            }
        });
        viewModel.loadMoreData.observe(this, new Observer<LiveDataResult<List<AttentionItemData>>>() {
            @Override
            public void onChanged(LiveDataResult<List<AttentionItemData>> result) {
                hidePageLoading();
                getRefreshLayout().finishLoadMore();
                getRefreshLayout().finishRefresh();
                if (result == null)
                    return;

                // Successful pages are appended to the current list and the whole list is redrawn.
                // A failure with code Integer.MAX_VALUE marks the end of the data, and any other
                // failure leaves the list and the footer as they are.
                if (result.isSuccess()) {
                    if (adapter.getData() == null)
                        adapter.setNewData(result.getData());
                    else {
                        adapter.getData().addAll(result.getData());
                        adapter.notifyDataSetChanged();
                    }
                } else if (result.getCode() == Integer.MAX_VALUE) {
                    getRefreshLayout().finishLoadMoreWithNoMoreData();
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AttentionItemData itemData = (AttentionItemData) adapter.getData().get(position);
                if (itemData == null)
                    return;

                // Item taps do nothing unless ZoneConfig reports the zone as enabled. When it is
                // enabled, the tap routes to the path "/USER/ForgotPasswordActivity" with the
                // row's userId and type 3, launched from the activity with request code 0.
                if (!ZoneConfig.isZoneEnabled()) {
                    return;
                }
                ARouter.getInstance().build("/USER/ForgotPasswordActivity")
                            .withString("userId", itemData.getUserId())
                        .withInt("type", 3)
                            .navigation(getActivity(), 0);

            }
        });

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            onChildItemClick(adapter, view, position);
        });
        placeholderView.setPageErrorRetryListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Retry repeats the initData sequence: show the page loader, set the filter again,
                // then refresh.
                showPageLoading();
                viewModel.setFocusFilter(listType,userId);
                viewModel.refresh();
            }
        });

        // Handles follow changes posted by other pages. It skips events tagged with this
        // instance's hash code, then updates only the first row whose userId matches and whose
        // flag differs from the event. For example, an event for user 42 with follow true changes
        // a row for 42 only if that row is currently false.
        FollowState.registerFollowChangeEvent(this, new Observer<FollowState>() {
            @Override
            public void onChanged(FollowState followState) {
                if (null == followState) return;
                if (followState.getPageHashCode()==AttentionExpertFragment.this.hashCode()) return;
                List<AttentionItemData> currData = adapter.getData();
                String userId = followState.getUserId();
                if (TextUtils.isEmpty(userId) || currData == null || currData.isEmpty())
                    return;
                for (int i = 0; i < currData.size(); i++) {
                    AttentionItemData item = currData.get(i);
                    // Appending "" compares the item's id as text, so a null id becomes "null" and
                    // does not match a non-empty event id.
                    if (null!=item && userId.equals(item.getUserId()+"") && item.isIsAttention() != followState.isFollow()) {
                        item.setIsAttention(followState.isFollow());
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        });

    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getArguments() != null) {
            // listType falls back to 1 when the key is missing, and userId is then null.
            listType = getArguments().getInt("listType", 1);
            userId = getArguments().getString("userId");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lvy;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        showPageLoading();
        // setFocusFilter runs before refresh so the request uses this fragment's list type and
        // user.
        viewModel.setFocusFilter(listType,userId);
        viewModel.refresh();
    }

    @Override
    protected void initView() {
        placeholderView = (PlaceholderView) findViewById(R.id.hM);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.xB0);
        recyclerView = (RecyclerView) findViewById(R.id.xSu);
        setupRefresh();
        setAutoLoadMoreEnabled(true);
        // Load-more starts disabled here. The refresh observer turns it on through the refresh
        // layout only after a first page with items arrives.
        setLoadMoreEnabled(false);
        recyclerView.setAdapter(adapter);
    }
}
