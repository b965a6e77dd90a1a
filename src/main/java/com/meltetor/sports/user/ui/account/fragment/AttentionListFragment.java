/*
 * Shows a pull-to-refresh list of followed users with their fan counts, loaded through AttentionVM
 * using the list type and user id from the arguments. The refreshData observer replaces the
 * adapter's list and loadMoreData appends to it. A follow tap sends updateFollow with the row's
 * current flag; on success the flag is flipped, the row's fans count moves by one, and a
 * FollowState event tagged with this instance's hash code is posted. Other pages apply the same
 * flag and count change when they receive the event, while this instance ignores its own events.
 */
package com.meltetor.sports.user.ui.account.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.data.bean.FollowState;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.OnMultiClickListener;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.adapter.AttentionListAdapter;
import com.meltetor.sports.user.data.AttentionItemData;
import com.meltetor.sports.user.ui.login.CompMatchHonorActivity;
import com.meltetor.sports.user.ui.presenter.AttentionVM;

import java.util.ArrayList;
import java.util.List;

public class AttentionListFragment extends BaseRefreshFragment {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PlaceholderView placeholderView;
    /**
     * Starts with an empty list so the view and listeners can be wired before data arrives; later
     * refresh results replace its contents.
     */
    private AttentionListAdapter adapter = new AttentionListAdapter(new ArrayList<>());
    private AttentionVM viewModel;
    /**
     * Set in getIntentData and passed with userId to setFocusFilter before the refresh in initData
     * and in the retry handler.
     */
    private int listType;
    private String userId;

    /**
     * Stores listType and userId under the keys that getIntentData reads back from the fragment's
     * arguments.
     */
    public static AttentionListFragment newInstance(int listType, String userId) {
        AttentionListFragment fragment = new AttentionListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("listType", listType);
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     *  关注/未关注
     */
    private void changeFollowState(boolean isFollow, AttentionItemData data, int currPosition) {
        // isFollow is the row's attention flag at tap time and goes unchanged to updateFollow;
        // success flips it. The loading dialog is hidden on both outcomes, and a failure only
        // shows a toast chosen by isFollow.
        showDialogLoading();
        viewModel.updateFollow(data.getUserId(), isFollow, new LifecycleCallback(this) {
            @Override
            public void onSuccess(Object value) {
                hideDialogLoading();
                List<AttentionItemData> currData = adapter.getData();
                // The position was captured at tap time, and a refresh may have replaced the list
                // since. Positions that are out of range or now hold a different user skip the
                // update, toast and event.
                if (!currData.isEmpty() && currPosition < currData.size()
                        && TextUtils.equals(data.getUserId(), currData.get(currPosition).getUserId())) {
                    AttentionItemData item = currData.get(currPosition);
                    item.setIsAttention(!isFollow);
                    // The fans count is held as a string, so it is parsed, adjusted and written
                    // back as text.
                    int fensCount =StringParser.parseInt(item.getFansCount());
                    if (isFollow) {
                        // Unfollowing lowers the count by one but never below zero: "5" becomes
                        // "4", and "0" stays "0".
                        item.setFansCount(fensCount - 1 < 0 ? "0" : (fensCount - 1) + "");
                        ToastUtils.show(AppUtils.getStringById(R.string.ru));
                    } else
                    {
                        // Following raises the count by one, so "5" becomes "6".
                        item.setFansCount(fensCount+1+"");
                        ToastUtils.show(AppUtils.getStringById(R.string.rv));
                    }

                    adapter.notifyItemChanged(currPosition);

                    // The event carries the new state and this fragment's hash code, so only other
                    // pages apply it.
                    FollowState.postFollowChangeEvent(!isFollow,data.getUserId()+"",AttentionListFragment.this.hashCode());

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
        AttentionItemData itemData = null;
        // Any exception from the lookup, such as a position outside the list, leaves itemData
        // null, and the click is dropped.
        try {
            itemData = (AttentionItemData) adapter.getData().get(itemPosition);
        }catch (Exception e){}
        if (itemData == null)
            return;
        // A logged-out user is sent to CompMatchHonorActivity before any vibration or follow
        // request.
        if (!LoginManager.isLogin()) {
            startActivity(new Intent(getContext(), CompMatchHonorActivity.class));
            return;
        }
        // Only the child view with id oTt changes the follow state.
        if (view.getId() == R.id.oTt) {
            VibratorManager.instance.vibrate();
            handleAttentionClick(itemData, itemPosition);
        }

    }

    /**
     * 关注||未关注
     */
    private void handleAttentionClick(AttentionItemData itemData, int itemPosition) {
        boolean isFollow = itemData.isIsAttention();
        // A row that is not yet followed and belongs to the logged-in user, compared as strings,
        // shows the rt toast and sends no request.
        if (!isFollow && itemData.getUserId().equals(String.valueOf(LoginManager.getUserId()))) {
            ToastUtils.show(AppUtils.getStringById(R.string.rt));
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
        // Clears the shown rows before the request; the refresh result decides again whether
        // load-more stays enabled.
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
                // A result that arrives while the host activity is finishing is dropped before any
                // view or the refresh layout is touched.
                if (getActivity().isFinishing())
                    return;
                hidePageLoading();
                getRefreshLayout().finishLoadMore();
                getRefreshLayout().finishRefresh();
                if (result == null)
                    return;
                if (result.isSuccess()) {
                    // The list is cleared and the adapter notified before setNewData, so the new
                    // page replaces the old rows completely.
                    if (adapter.getData() != null) {
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                    }
                    adapter.setNewData(result.getData());
                    // Load-more is enabled only when the first page has items; an empty page
                    // disables it and shows the empty placeholder.
                    boolean hasData = adapter.getData() != null && adapter.getData().size() > 0;
                    getRefreshLayout().setEnableLoadMore(hasData);
                    if (!hasData) {
                        showPageEmpty(AppUtils.getStringById(R.string.pb));
                    }
                } else {
                    // A failure empties the list and disables load-more. A message equal to the pb
                    // string is shown as the empty page, and any other message as the error page
                    // with retry.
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
                // A success appends the page and redraws the whole list. A failure with code
                // Integer.MAX_VALUE marks the end of the data, and any other failure changes
                // nothing.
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
                AttentionItemData itemData = null;

                // A failed lookup leaves itemData null, and the tap is ignored.
                try {
                    itemData = (AttentionItemData) adapter.getData().get(position);
                }catch (Exception e){}
                if (itemData == null)
                    return;

                // A row without an anchor id shows the pf string as a short toast.
                if (!TextUtils.isEmpty(itemData.getAnchorId())) {
                    boolean enable = "1".equals(itemData.getLiveStatus());
                } else
                    showToastMsgShort(AppUtils.getStringById(R.string.pf));
            }
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            onChildItemClick(adapter, view, position);
        });
        placeholderView.setPageErrorRetryListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Retry sets the filter again before refreshing, just as initData does.
                showPageLoading();
                viewModel.setFocusFilter(listType, userId);
                viewModel.refresh();
            }
        });

        // Other pages' follow events update the first matching row whose flag differs from the
        // event, and the row is then redrawn. Events tagged with this instance's hash code are
        // skipped, because changeFollowState already updated the row.
        FollowState.registerFollowChangeEvent(this, new Observer<FollowState>() {
            @Override
            public void onChanged(FollowState followState) {
                if (null==followState) return;
                if(followState.getPageHashCode()==AttentionListFragment.this.hashCode()) return;
                List<AttentionItemData> currData = adapter.getData();
                String userId = followState.getUserId();
                if (TextUtils.isEmpty(userId) || currData == null || currData.isEmpty())
                    return;
                for (int i = 0; i < currData.size(); i++) {
                    AttentionItemData item = currData.get(i);
                    if (null != item && userId.equals(item.getUserId() + "") && item.isIsAttention() != followState.isFollow()) {
                        // Applies the same count rule as changeFollowState: an unfollow lowers the
                        // count, clamped at 0, and a follow raises it by one, so the lists stay in
                        // step. The flag is set after the count.
                        int fensCount = StringParser.parseInt(item.getFansCount());
                        if (!followState.isFollow()) {
                            item.setFansCount(fensCount - 1 < 0 ? "0" : (fensCount - 1) + "");
                        } else {
                            item.setFansCount(fensCount + 1 + "");
                        }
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
            // listType defaults to 1 when the key is absent, and userId is then null.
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
        // The filter must be set before refresh so the first request uses this page's list type
        // and user.
        viewModel.setFocusFilter(listType, userId);
        viewModel.refresh();
    }

    @Override
    protected void initView() {
        placeholderView = (PlaceholderView) findViewById(R.id.hM);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.xB0);
        recyclerView = (RecyclerView) findViewById(R.id.xSu);
        setupRefresh();
        setAutoLoadMoreEnabled(true);
        // Load-more begins disabled; the refresh observer turns it on only once a first page with
        // items arrives.
        setLoadMoreEnabled(false);
        recyclerView.setAdapter(adapter);
    }

}
