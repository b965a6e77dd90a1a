/*
 * Shows one circle's posts in a CommunityHotAdapter list and keeps that list in step with events
 * from the hosting screen. requestData copies the current CircleSortBean into CircleVM and
 * refreshes. The view model's refreshData and loadMoreData results come back through
 * onRefreshResult and onLoadMoreResult, which stamp every post with view type 2 before the adapter
 * gets it. Event-bus observers reload on sort changes, insert a newly replied post, switch pulling
 * on the app bar state, and scroll up and refresh when the sort tab is reselected.
 */
package com.meltetor.sports.circle.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.circle.model.entity.CircleSortBean;
import com.meltetor.sports.circle.model.entity.Constants;
import com.meltetor.sports.circle.model.presenter.CircleVM;
import com.meltetor.sports.circle.ui.widget.AppBarStateChangeListener;
import com.meltetor.sports.common.baserx.OnRxMainListener;
import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.utils.NetWorkUtils;
import com.meltetor.sports.sdty1.data.CommunityPost;
import com.meltetor.sports.sdty1.ui.community.CommunityHotAdapter;
import com.meltetor.sports.sdty1.ui.community.view.CommunityBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CircleDetailFragment extends CommunityBaseFragment {


    private CircleVM viewModel;
    private boolean isFirstLoad = true;
    /**
     * Sort settings copied into CircleVM's load parameters on each requestData; sort events
     * overwrite its fields in place.
     */
    private CircleSortBean sortBean;

    public CircleDetailFragment() {
        // Fallback until initData reads the arguments: circle id -1, all posts, ordered by
        // replies.
        sortBean = new CircleSortBean(-1, Constants.RecommendStatus.ALL, Constants.Sort.RESP);
    }

    private void onReplyPosted(CommunityPost post) {
        // 跟帖成功后, 自动刷新到当前列表
        if (post == null || adapter == null) {
            return;
        }
        // The post goes through CommunityPost.clone, and only the post handed to the main-thread
        // listener is added.
        CommunityPost.clone(post, new OnRxMainListener<CommunityPost>() {
            @Override
            public void onMainThread(@Nullable CommunityPost post) {
                if (post != null) {
                    // Type 2 matches the view type given to every post on the refresh and
                    // load-more paths.
                    post.setItemViewType(2);
                    int insertPos = -1;
                    // 获取帖子数量
                    if (adapter.getData() != null && adapter.getData().size() > 0) {
                        insertPos = 0;
                    }
                    if (insertPos > -1) {
                        // 列表已有帖子时, 插入到顶部
                        adapter.addData(insertPos, post);
                        adapter.notifyDataSetChanged();
                    } else {
                        // With nothing listed yet, the page-loading state is hidden and the post
                        // is appended as the only item.
                        hidePageLoading();
                        adapter.addData(post);
                    }
                }
            }
        });
    }

    private void onSortChanged(CircleSortBean sortBean) {
        // Fields are copied rather than the reference replaced, and requestData then sends them to
        // the view model.
        this.sortBean.setCircleId(sortBean.getCircleId());
        this.sortBean.setRecommendStatus(sortBean.getRecommendStatus());
        this.sortBean.setSort(sortBean.getSort());
        requestData();
    }

    /**
     * Pull-to-refresh is allowed only while the app bar is fully expanded; any other state
     * disables it. (CommunityBaseFragment's setRefreshEnabled is the layout's load-more switch, which
     * a collapsed bar turned off: setLoadMoreAllowed is its pull switch.)
     */
    private void onAppBarStateChanged(AppBarStateChangeListener.State state) {
        if (state == AppBarStateChangeListener.State.EXPANDED) {
            setLoadMoreAllowed(true);
        } else {
            setLoadMoreAllowed(false);
        }
    }

    private void onRefreshResult(LiveDataResult<List<CommunityPost>> result) {
        // Loading is finished before the null check, so the indicator stops even when the result
        // is null.
        finishLoading();
        if (result == null) {
            return;
        }
        if (result.isSuccess()) {
            List<CommunityPost> list = result.getData();
            // A null page is handled as an empty one and reaches the empty-page branch below.
            if (list == null) {
                list = new ArrayList<>();
            }
            // ifShowCircleJc receives the page before the view types are set.
            viewModel.ifShowCircleJc(list);
            int size = list.size();
            for (int i = 0; i < size; i++) {
                list.get(i).setItemViewType(2);
            }
            adapter.replaceData(list);
            // Load-more is enabled only when the replaced list is non-empty; a page of 0 posts
            // turns load-more off and shows the empty page.
            boolean hasMore = (adapter.getData() != null && adapter.getData().size() > 0);
            setLoadMoreEnabled(hasMore);
            if (!hasMore) {
                showPageEmpty();
            }
        } else if (result.getCode() == Integer.MIN_VALUE) {
            // A failure code of Integer.MIN_VALUE clears the list and shows the empty page without
            // checking the network.
            adapter.setNewData(new ArrayList<>());
            setLoadMoreEnabled(false);
            showPageEmpty();
        } else {
            // 有网络时显示空页面, 否则显示错误页面
            if (NetWorkUtils.isNetworkAvailable(AppContext.getAppContext())) {
                adapter.setNewData(new ArrayList<>());
                setLoadMoreEnabled(false);
                showPageEmpty();
            } else {
                // Only a failure while offline shows the error page, with the returned message.
                showPageError(result.getMsg());
            }
        }
    }

    private void onLoadMoreResult(LiveDataResult<List<CommunityPost>> result) {
        finishLoading();
        if (result == null) {
            return;
        }
        if (result.isSuccess()) {
            List<CommunityPost> list = result.getData();
            // An empty or null page leaves the shown list unchanged.
            if (list != null && list.size() > 0) {
                viewModel.ifShowCircleJc(list);
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    list.get(i).setItemViewType(2);
                }
                if (adapter.getData() == null) {
                    adapter.replaceData(list);
                } else {
                    // The page is appended to the adapter's own list and the whole list is
                    // rebound; 20 shown plus 10 loaded gives 30.
                    adapter.getData().addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (result.getCode() == Integer.MAX_VALUE) {
            // A failure with code Integer.MAX_VALUE ends load-more in the no-data state; any other
            // failure only finishes loading.
            finishLoadMoreWithNoData();
        }
    }


    public static CircleDetailFragment newInstance(CircleSortBean sortBean) {
        CircleDetailFragment fragment = new CircleDetailFragment();
        Bundle args = new Bundle();
        // Stored under "circleSortBean", the same key initData reads back.
        args.putSerializable("circleSortBean", sortBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CommunityHotAdapter createAdapter() {
        return new CommunityHotAdapter(new ArrayList<>());
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The argument replaces the constructor's default before the base class's initData
            // runs.
            sortBean = (CircleSortBean) bundle.getSerializable("circleSortBean");
        }
        super.initData();
    }

    @Override
    protected void initVM() {
        super.initVM();
        // initEvents and requestData use viewModel, so they depend on this having run.
        viewModel = getViewModel(CircleVM.class);
    }

    @Override
    protected void observeEvents() {
        super.observeEvents();
        /* 监听指定Tag的 LiveData */
        LiveEventBus.get("key_author_replay_tie", CommunityPost.class).observe(this, this::onReplyPosted);
        // 监听圈子排序事件
        LiveEventBus.get("KEY_COMMUNITY_CIRCLE_SORT", CircleSortBean.class).observe(this, this::onSortChanged);
        // 监听, 圈子页面滑动事件
        LiveEventBus.get("KEY_CIRCLE_ACTIVITY_APP_BAR_STATE", AppBarStateChangeListener.State.class).observe(this, this::onAppBarStateChanged);
        LiveEventBus.get("KEY_CIRCLE_TAB_SELECT_EVENT", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Ignored unless this fragment is visible and its list exists; the scroll to the
                // top comes before autoRefresh, and any exception is only printed.
                if(visible && recyclerView != null){
                    try {
                        recyclerView.scrollToPosition(0);
                        refreshLayout.autoRefresh();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void initEvents() {
        // Refresh results replace the list, and load-more results append to it.
        viewModel.refreshData.observe(this, result -> onRefreshResult((LiveDataResult) result));
        viewModel.loadMoreData.observe(this, result -> onLoadMoreResult((LiveDataResult) result));
    }



    @Override
    public void requestMoreData() {
        // Cache use is switched off before every load, both here and in requestData.
        viewModel.setFromCache(false);
        viewModel.loadMore();
    }

    @Override
    public void requestData() {
        // Load parameters are set before refresh, so the request carries circleId, recommendStatus
        // and sort from sortBean.
        viewModel.setLoadParams(sortBean);
        viewModel.setFromCache(false);
        viewModel.refresh();
        if (isFirstLoad) {
            isFirstLoad = false;
        }
    }

}
