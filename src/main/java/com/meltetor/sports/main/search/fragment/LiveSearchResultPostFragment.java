/*
 * Shows the post results of a live search in a list. The keyword arrives through the "search"
 * argument set by newInstance, and initVM hands it to LiveSearchResultPostVM; search can replace
 * it and reload later. bindEvent passes every refreshData value to showSearchResult, which strips
 * blocked posts, fills the adapter and chooses the content, empty or error page. Tapping a post,
 * or any of its child views, opens the post route with the post id. initVM must have run before
 * bindEvent, onRefresh, search or loadMoreData, because they all use the view model it assigns.
 */
package com.meltetor.sports.main.search.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltetor.sports.base.constant.LiveConstant;
import com.meltetor.sports.common.base.BaseRcvFragment;
import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.utils.NetWorkUtils;
import com.meltetor.sports.config.index.IndexCommunityConfig;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.anchor.adapter.AnchorSearchPostAdapter;
import com.meltetor.sports.main.search.vm.LiveSearchResultPostVM;
import com.meltetor.sports.sdty1.data.CommunityPost;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LiveSearchResultPostFragment extends BaseRcvFragment {
    /**
     * Created in the constructor, so getAdapter can give the base class an adapter before any
     * result arrives.
     */
    private AnchorSearchPostAdapter postAdapter;
    private LiveSearchResultPostVM viewModel;

    public LiveSearchResultPostFragment() {
        postAdapter = new AnchorSearchPostAdapter(new ArrayList<>());
    }

    /**
     * finishRefresh runs before the null check, so the refresh indicator stops on every callback.
     * A failure while the network is connected shows the empty page, not an error. Only a failure
     * with no connection shows the error page with the result message. Both failure branches clear
     * the adapter first.
     */
    private void showSearchResult(LiveDataResult liveDataResult) {
        finishRefresh();

        if (liveDataResult == null) {
            return;
        }

        if (liveDataResult.isSuccess()) {
            List<CommunityPost> dataList = (List<CommunityPost>) liveDataResult.getData();
            if (dataList != null && dataList.size() > 0) {
                // Posts are filtered in place before the list reaches the adapter. If every post
                // is filtered out, the adapter gets an empty list and the empty page is shown.
                removeBlockedPosts(dataList);
                postAdapter.setNewData(dataList);
                if (dataList.isEmpty()) {
                    showPageEmpty("暂无相关帖子");
                } else {
                    hidePageLoading();
                }
            } else {
                showPageEmpty("暂无相关帖子");
            }
        } else {
            if (NetWorkUtils.isNetworkConnected(AppContext.getAppContext())) {
                postAdapter.setNewData(new ArrayList<>());
                showPageEmpty("暂无相关帖子");
            } else {
                postAdapter.setNewData(new ArrayList<>());
                showPageError(liveDataResult.getMessage());
            }
        }
    }

    /**
     * Stores the keyword under "search", the key initVM reads back. A null keyword is stored as it
     * is and later passed to the view model.
     */
    public static LiveSearchResultPostFragment newInstance(String keyword) {
        Bundle args = new Bundle();
        args.putString("search", keyword);

        LiveSearchResultPostFragment fragment = new LiveSearchResultPostFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return postAdapter;
    }

    @Override
    protected void handleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        List<CommunityPost> dataList = postAdapter.getData();
        // Positions at or past the end of the adapter data are ignored, and so are null entries.
        if (dataList != null && position < dataList.size()) {
            CommunityPost post = dataList.get(position);
            if (post != null) {
                ARouter.getInstance()
                        .build("/INFORMATION/MatRActivityDialog")
                        .withString("topicId", post.id)
                        .withBoolean("isToFirst",true)
                        .navigation(getContext());
            }
        }
    }

    @Override
    protected void onRefresh() {
        viewModel.refresh();
    }

    @Override
    protected void handleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // A click on a child view navigates exactly like a click on the whole row.
        handleItemClick(baseQuickAdapter, view, position);
    }

    // Unless the community config flag is set, drops posts whose circle name contains LiveConstant.liveTextK.
    public void removeBlockedPosts(List<CommunityPost> list) {
        if (IndexCommunityConfig.isCommunityFlag2()) {
            return;
        }

        // Removal goes through the iterator, which is what allows deleting while walking the list.
        // Any exception, such as one from a list that does not support removal, is printed, and
        // the list stays only partly filtered.
        try {
            Iterator<CommunityPost> it = list.iterator();
            while (it.hasNext()) {
                CommunityPost post = it.next();
                if (post != null && !TextUtils.isEmpty(post.circleName)
                        && post.circleName.contains(LiveConstant.liveTextK)) {
                    it.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        // Each value this fragment sees on refreshData replaces the whole adapter content through
        // showSearchResult.
        viewModel.refreshData.observe(this, liveDataResult -> showSearchResult(liveDataResult));
    }

    /**
     * Overwrites the keyword that initVM set from the arguments, then reloads at once.
     */
    public void search(String keyword) {
        viewModel.setKeyword(keyword);
        viewModel.refresh();
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(LiveSearchResultPostVM.class);

        Bundle args = getArguments();
        if (args != null) {
            String keyword = args.getString("search");
            viewModel.setKeyword(keyword);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        statusView.setEmptyImage(R.drawable.ic_search_empty);
        // Pull-to-refresh and load-more are both switched off, so the user cannot trigger a reload
        // by gesture; results change through search.
        setRefreshEnabled(false);
        setLoadMoreEnabled(false);
    }

    @Override
    protected void loadMoreData() {
        viewModel.loadMore();
    }
}
