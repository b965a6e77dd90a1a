/*
 * Shows the anchors a user follows in a pull-to-refresh vertical list, with a horizontal strip of
 * anchors who are live, and each part is fed by its own view model. attentionVM and anchorVM are
 * set in initVM and used by initData, bindEvent and the refresh hooks, so initVM must have run
 * first. Refresh and load-more results arrive through observed LiveData and either replace or
 * extend the adapter's rows, while followCount holds the total shown in the header label. A follow
 * toggle goes through toggleFollow, which patches the row in place, reloads the live strip and
 * posts a FollowState event. Events from other pages are applied by the observer registered in
 * bindEvent, and events from this page are skipped by comparing hash codes.
 */
package com.meltetor.sports.user.ui.account.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.skin.support.content.res.SkinCompatResources;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.data.bean.FollowState;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.OnMultiClickListener;
import com.meltetor.sports.launcher.LiveLauncher;
import com.meltetor.sports.launcher.entity.LiveParams;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.adapter.MyAnchorAttentionListAdapter;
import com.meltetor.sports.user.adapter.MyAnchorsHorAdapter;
import com.meltetor.sports.user.data.AttentionItemData;
import com.meltetor.sports.user.ui.login.CompMatchHonorActivity;
import com.meltetor.sports.user.ui.presenter.AttentionVM;
import com.meltetor.sports.user.ui.presenter.MyAnchorVM;

import java.util.ArrayList;
import java.util.List;

public class MyAnchorAttentionListFragment extends BaseRefreshFragment {

    private PlaceholderView placeholderView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RecyclerView horRecyclerView;
    private MyAnchorAttentionListAdapter adapter;
    private MyAnchorsHorAdapter horAdapter;
    private AttentionVM attentionVM;
    private MyAnchorVM anchorVM;

    private int listType;
    private String userId;

    private TextView attentionCountView;
    private TextView emptyHint;
    /**
     * Number shown in the header label: on each successful refresh it takes
     * attentionVM.getTotalCount, an empty or failed refresh sets it to 0, and each follow toggle
     * moves it by one without going below 0.
     */
    private int followCount = 0;


    /**
     * getIntentData reads these arguments back; listType falls back to 1 if its key is missing,
     * and userId may be null.
     */
    public static MyAnchorAttentionListFragment newInstance(int type, String userId) {
        MyAnchorAttentionListFragment fragment = new MyAnchorAttentionListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("listType", type);
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * The adapter exists from construction, so clearData, the observers and bindEvent can use it
     * before initView attaches it to recyclerView.
     */
    public MyAnchorAttentionListFragment() {
        adapter = new MyAnchorAttentionListAdapter(new ArrayList<>());
    }

    /**
     * isFollow is the row's current attention state, so true sends an unfollow and false sends a
     * follow, and the row's new state becomes !isFollow. The loading dialog stays up until the
     * callback hides it, whichever way the request ends.
     */
    private void toggleFollow(boolean isFollow, AttentionItemData item, final int position) {
        showDialogLoading();
        attentionVM.updateFollow(item.getUserId(), isFollow, new LifecycleCallback(this) {

            @Override
            public void onSuccess(Object o) {
                hideDialogLoading();
                List<AttentionItemData> list = adapter.getData();
                // The list may have been refreshed or cleared while the request was running, so
                // the row is patched only if position still holds the same user id. Otherwise the
                // success is dropped with no UI change and no event.
                if (list.isEmpty() || position >= list.size() || !TextUtils.equals(list.get(position).getUserId(), item.getUserId())) {
                    return;
                }
                AttentionItemData itemData = list.get(position);

                itemData.setIsAttention(!isFollow);
                // Fans count is stored as a string. An unfollow lowers it by one but not below 0
                // ("0" stays "0"), and a follow raises it by one ("12" becomes "13").
                int comment = StringParser.toInt(itemData.getFansCount());

                if (isFollow) {
                    comment -= 1;
                    if (comment < 0) {
                        comment = 0;
                    }
                    itemData.setFansCount("" + comment);
                    ToastUtils.show(AppUtils.getStringById(R.string.unfollow_success));

                    // Mirrors the fans-count clamp: an unfollow at 0 leaves the total at 0 and
                    // does not make it negative.
                    if (followCount <= 0) {
                        followCount = 0;
                    } else {
                        followCount -= 1;
                    }
                } else {
                    comment += 1;
                    itemData.setFansCount(String.valueOf(comment));
                    ToastUtils.show(AppUtils.getStringById(R.string.follow_success));

                    followCount += 1;
                }
                attentionCountView.setText("我的关注(" + followCount + ")");

                //更新直播区域
                anchorVM.loadLiving();

                adapter.notifyItemChanged(position);
                //分发事件
                FollowState.postFollowChangeEvent(!isFollow, item.getUserId() + "",
                        MyAnchorAttentionListFragment.this.hashCode());
            }

            // On failure the row and followCount stay as they were, and the toast only reports
            // which direction failed.
            @Override
            public void onFailed(int code, String msg) {
                hideDialogLoading();
                if (isFollow) {
                    ToastUtils.show(AppUtils.getStringById(R.string.unfollow_failed));
                } else {
                    ToastUtils.show(AppUtils.getStringById(R.string.follow_failed));
                }
            }
        });
    }

    /**
     * This empties the backing list and notifies the adapter. The refresh observer redraws
     * once the new data arrives.
     */
    private void clearData() {
        // Does nothing when there are no rows, so an empty or null list causes no redraw.
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Called from initView after horRecyclerView is found. horAdapter starts empty and is filled
     * by the livingState observer.
     */
    private void setupHorList() {
        LinearLayoutManager hor = new LinearLayoutManager(mContext);
        hor.setOrientation(RecyclerView.HORIZONTAL);
        horRecyclerView.setLayoutManager(hor);
        // The background comes from SkinCompatResources, so it follows the active skin.
        horRecyclerView.setBackground(SkinCompatResources.getDrawable(getActivity(), R.drawable.bg_living_anchor_list));
        horAdapter = new MyAnchorsHorAdapter(new ArrayList<>(), getActivity());
        horRecyclerView.setAdapter(horAdapter);
    }

    /**
     * Handles taps on a row's child views. The cast and lookup are wrapped in a try, so a bad
     * position or a different item type leaves data null and the handler stops. A logged-out user
     * is sent to CompMatchHonorActivity instead of getting an action. Only the view with id oTt
     * starts a follow toggle, and it vibrates first.
     */
    private void onChildItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        AttentionItemData data = null;
        try {
            data = (AttentionItemData) adapter.getData().get(position);
        } catch (Exception e) {
        }
        if (data == null) {
            return;
        }
        if (!LoginManager.isLogin()) {
            Intent intent = new Intent(getContext(), CompMatchHonorActivity.class);
            startActivity(intent);
            return;
        }
        if (view.getId() == R.id.oTt) {
            VibratorManager.instance.vibrate();
            handleFollowClick(data, position);
        }
    }


    /**
     * A row the user does not yet follow is blocked with a toast if its userId equals the
     * logged-in user's id; unfollowing is never blocked. Any other row passes its current state to
     * toggleFollow, which inverts it.
     */
    private void handleFollowClick(AttentionItemData data, int position) {
        boolean isAttention = data.isIsAttention();
        if (!isAttention && data.getUserId().equals(String.valueOf(LoginManager.getUserId()))) {
            ToastUtils.show(AppUtils.getStringById(R.string.cannot_follow_self));
        } else {
            toggleFollow(isAttention, data, position);
        }
    }



    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }


    @Override
    protected void onLoadMore() {
        attentionVM.loadMore();
    }

    @Override
    protected void onRefresh() {
        // The list is cleared first so old rows are not shown during the reload. Load more is
        // turned on here, and the refreshData observer turns it off again if the page comes back
        // empty or failed.
        clearData();
        attentionVM.refresh();
        anchorVM.loadLiving();
        refreshLayout.setEnableLoadMore(true);
    }

    @Override
    protected void bindEvent() {
        // The strip and its title view are shown only when the live list has at least one entry. A
        // null result, or any exception while reading it such as a null data or list, hides both
        // and empties horAdapter.
        anchorVM.livingState.observe(this, result -> {
            try {
                if (result != null) {

                    if (result.getData().getList().size() > 0) {
                        emptyHint.setVisibility(View.VISIBLE);
                        horRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        emptyHint.setVisibility(View.GONE);
                        horRecyclerView.setVisibility(View.GONE);
                    }
                    horAdapter.setNewData(result.getData().getList());
                } else {
                    horAdapter.setNewData(null);
                    emptyHint.setVisibility(View.GONE);
                    horRecyclerView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                horAdapter.setNewData(null);
                emptyHint.setVisibility(View.GONE);
                horRecyclerView.setVisibility(View.GONE);
            }
        });

        attentionVM.refreshData.observe(this, result -> {
            // A result that arrives after the activity has begun finishing is dropped before any
            // view is touched.
            if (getActivity().isFinishing()) {
                return;
            }
            hidePageLoading();
            // Both spinners are stopped on every result, because this observer ends whichever
            // gesture started the request.
            getRefreshLayout().finishLoadMore();
            getRefreshLayout().finishRefresh();
            if (result == null) {
                return;
            }
            if (result.isSuccess()) {
                if (adapter.getData() != null) {
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                }
                adapter.setNewData(result.getData());
                followCount = result.getData().size();
                // The header shows the view model's total count rather than the number of rows in
                // this page. For example, 20 loaded rows out of a total of 57 shows 57.
                followCount = attentionVM.getTotalCount();
                attentionCountView.setText("我的关注(" + followCount + ")");
                boolean enable;
                if (adapter.getData() != null && adapter.getData().size() > 0) {
                    enable = true;
                } else {
                    enable = false;
                }
                // Load more is enabled only when the first page has rows. An empty page shows the
                // no_attention placeholder and resets followCount to 0.
                getRefreshLayout().setEnableLoadMore(enable);
                if (!enable) {
                    showPageEmpty(getString(R.string.no_attention));
                    followCount = 0;
                }
            } else {
                followCount = 0;
                adapter.setNewData(new ArrayList<>());
                getRefreshLayout().setEnableLoadMore(false);
                // A failure whose message equals the no_data string is shown as the empty state.
                // Any other message is shown as the error page, whose retry listener is set below.
                if (result.getMessage().equals(AppUtils.getStringById(R.string.no_data))) {
                    showPageEmpty(result.getMessage());
                } else {
                    showPageError(result.getMessage());
                }
            }
        });

        // Each successful page is appended to the current rows. A failure with code
        // Integer.MAX_VALUE marks the end of the data, so the footer switches to no more data. Any
        // other failure only stops the spinners.
        attentionVM.loadMoreData.observe(this, result -> {
            hidePageLoading();
            getRefreshLayout().finishLoadMore();
            getRefreshLayout().finishRefresh();
            if (result == null) {
                return;
            }
            if (result.isSuccess()) {
                if (adapter.getData() == null) {
                    adapter.setNewData(result.getData());
                } else {
                    adapter.getData().addAll(result.getData());
                    adapter.notifyDataSetChanged();
                }
            } else {
                if (result.getCode() == Integer.MAX_VALUE) {
                    getRefreshLayout().finishLoadMoreWithNoMoreData();
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AttentionItemData data = null;
                try {
                    data = (AttentionItemData) adapter.getData().get(position);
                } catch (Exception e) {
                }
                if (data == null) {
                    return;
                }
                //进入主播
                if (!TextUtils.isEmpty(data.getAnchorId())) {
                    String from = "主播";
                    if ("1".equals(data.getLiveStatus())) {
                        from = "聊天";
                    }

                    LiveLauncher.launch(getActivity(), new LiveParams(data.getAnchorId(), from));
                } else {
                    showToastMsgShort(AppUtils.getStringById(R.string.anchor_not_exist));
                }
            }
        });

        adapter.setOnItemChildClickListener(this::onChildItemClick);

        // Retry sets the filter again before refreshing, the same order initData uses, but it does
        // not reload the live strip.
        placeholderView.setPageErrorRetryListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showPageLoading();
                attentionVM.setFocusFilter(listType, userId);
                attentionVM.refresh();
            }
        });

        // Applies follow changes made on other pages to the matching row. An event is ignored when
        // it is null, carries this fragment's hash code, has an empty user id, or arrives while
        // the list is empty.
        FollowState.registerFollowChangeEvent(this, new Observer<FollowState>() {
            @Override
            public void onChanged(FollowState followState) {
                if (followState == null) {
                    return;
                }
                if (followState.getPageHashCode() == MyAnchorAttentionListFragment.this.hashCode()) {
                    return;
                }
                List<AttentionItemData> items = adapter.getData();
                String userId = followState.getUserId();
                if (TextUtils.isEmpty(userId) || items == null || items.isEmpty()) {
                    return;
                }
                // Only the first row with the event's user id and a different attention state is
                // changed, after which the loop breaks.
                for (int i = 0; i < items.size(); i++) {
                    AttentionItemData item = items.get(i);
                    if (item == null) {
                        continue;
                    }
                    // Appending "" lets a null item id be compared as text without a
                    // NullPointerException.
                    if (!userId.equals(item.getUserId() + "")) {
                        continue;
                    }
                    // A row already in the event's state is skipped, so a repeated event cannot
                    // change the fans count twice.
                    if (item.isIsAttention() == followState.isFollow()) {
                        continue;
                    }
                    // Uses the same rule as toggleFollow: an unfollow takes one off but not below
                    // 0, and a follow adds one.
                    int comment = StringParser.toInt(item.getFansCount());
                    if (!followState.isFollow()) {
                        comment -= 1;
                        if (comment < 0) {
                            comment = 0;
                        }
                        item.setFansCount("" + comment);
                    } else {
                        comment += 1;
                        item.setFansCount(String.valueOf(comment));
                    }
                    item.setIsAttention(followState.isFollow());
                    adapter.notifyItemChanged(i);
                    break;

                }
            }
        });
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Without arguments the block is skipped, leaving listType at 0 and userId null.
        if (getArguments() != null) {
            this.listType = getArguments().getInt("listType", 1);
            this.userId = getArguments().getString("userId");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_anchor_attention_list;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        // The filter is set from the arguments before refresh, the same order the retry listener
        // uses, and then the live strip is loaded as well.
        showPageLoading();
        attentionVM.setFocusFilter(listType, userId);
        attentionVM.refresh();
        anchorVM.loadLiving();
    }

    @Override
    public void initVM() {
        attentionVM = getViewModel(AttentionVM.class);
        anchorVM = getViewModel(MyAnchorVM.class);
    }

    @Override
    protected void initView() {
        this.placeholderView = findViewById(R.id.placeholder_view);
        // The placeholder is made transparent so the fragment's own background shows through.
        placeholderView.setBgColor(Color.TRANSPARENT);
        this.refreshLayout = findViewById(R.id.refresh_layout);
        this.recyclerView = findViewById(R.id.recycler_view);
        this.recyclerView.setNestedScrollingEnabled(false);

        this.horRecyclerView = findViewById(R.id.rv_living_anchors);

        this.attentionCountView = findViewById(R.id.tv_attention_count);
        this.emptyHint = findViewById(R.id.tv_living_title);

        setupRefresh();
        setupHorList();
        // Auto load more is on, but load more itself starts off. The refreshData observer turns it
        // on once a page with rows arrives, and onRefresh turns it on before each pull.
        setAutoLoadMoreEnabled(true);
        setLoadMoreEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

}
