/*
 * Loads the hot community feed page by page and publishes the results through refreshData and
 * loadMoreData, both inherited from LoadMoreVM. refresh resets the shared page counter and fetches
 * page 1. It then chains the hot-circle request and the best-post request one after the other, and
 * only after both does it post one merged list. loadMore advances the counter and hands the next
 * page to load, which posts just the new posts. Every request is passed to onScopeStart. The page
 * and fromCache fields are read afresh by pageParams on each request. loadUserState separately
 * fills userFrozenState, and only for a logged-in user.
 */
package com.meltetor.sports.sdty1.ui.community.presenter;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meltetor.sports.circle.model.entity.CircleHotItemBean;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.sdty1.data.CommunityPost;
import com.meltetor.sports.sdty1.ui.community.CommunityBestPost;
import com.meltetor.sports.sdty1.ui.community.CommunityHttpApi;
import com.meltetor.sports.sdty1.ui.community.data.CommunityBestPostList;
import com.meltetor.sports.sdty1.ui.community.data.CommunityHotCircle;
import com.meltetor.sports.sdty1.ui.community.view.CommunityHotFragmentNew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The hot community feed. The first page leads with the hot circles (type 0) and the best posts
 * (type 1) when there are any, then the posts (type 2). A later page that brings nothing fails
 * with code Integer.MAX_VALUE, which ends loading.
 */
public class CommunityHotVM extends CommunityBaseVM {
    /**
     * Sent as pageSize with every page request.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Filled by loadUserState through a LiveResultCallback; it stays unset while logged out,
     * because no request is made then.
     */
    public MutableLiveData<LiveDataResult<Boolean>> userFrozenState = new MutableLiveData<>();

    private final CommunityHttpApi httpApi = new CommunityHttpApi();
    private CommunityHotFragmentNew fragment;
    /**
     * Sent as the string "true" or "false" with every page request, so it must be set before
     * refresh or loadMore to take effect.
     */
    private boolean fromCache;
    /**
     * The 1-based number of the page last asked for; refresh sets it to 1 and loadMore raises it
     * before load reads it.
     */
    private int page = 1;

    public CommunityHotVM(@NonNull Application application) {
        super(application);
    }

    public void attach(CommunityHotFragmentNew fragment) {
        this.fragment = fragment;
        setOwner(fragment);
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    /** Asks whether the logged-in user is barred from posting; nothing is asked when logged out. */
    public void loadUserState() {
        if (!LoginManager.isLogin()) {
            return;
        }
        onScopeStart(httpApi.getUserFrozenState(new com.meltetor.sports.sdty2.model.vm.LiveResultCallback<>(userFrozenState)));
    }

    @Override
    public void refresh() {
        page = 1;
        // Nothing reaches refreshData until both header requests have answered; a failure here
        // skips the headers and posts the error straight away.
        onScopeStart(httpApi.getHotPosts(pageParams(), new ApiCallback<List<CommunityPost>>() {
            @Override
            public void onSuccess(List<CommunityPost> posts) {
                // A null post list becomes empty, so a feed with no posts can still show its
                // headers.
                loadHeaders(posts == null ? new ArrayList<>() : posts);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                LiveDataResult<List<MultiItemEntity>> result = new LiveDataResult<>();
                result.setError(errorCode, errorMsg);
                refreshData.setValue(result);
            }
        }));
    }

    @Override
    public void loadMore() {
        // Incremented before load so pageParams sends the new number; for example, after page 1
        // this asks for page 2.
        page++;
        load();
    }

    @Override
    protected void load() {
        onScopeStart(httpApi.getHotPosts(pageParams(), new ApiCallback<List<CommunityPost>>() {
            @Override
            public void onSuccess(List<CommunityPost> posts) {
                LiveDataResult<List<MultiItemEntity>> result = new LiveDataResult<>();
                if (posts == null || posts.isEmpty()) {
                    // The message is left empty; the class comment says this code ends loading.
                    result.setError(Integer.MAX_VALUE, "");
                } else {
                    result.setSuccess(true);
                    // Copying into a new ArrayList lets the List<CommunityPost> be stored as a
                    // List<MultiItemEntity>.
                    result.setData(new ArrayList<>(posts));
                }
                loadMoreData.setValue(result);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // Steps back so the next loadMore asks for the same page again; if page 3 fails,
                // page returns to 2 and a retry asks for 3.
                page--;
                LiveDataResult<List<MultiItemEntity>> result = new LiveDataResult<>();
                result.setError(errorCode, errorMsg);
                loadMoreData.setValue(result);
            }
        }));
    }

    private Map<String, String> pageParams() {
        // A fresh map on each call; on page 2 it holds pageNum "2", pageSize "20" and fromCache
        // "false" by default.
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        params.put("fromCache", String.valueOf(fromCache));
        return params;
    }

    /** Adds the hot circles and best posts in front of the first page; either may fail alone. */
    private void loadHeaders(List<CommunityPost> posts) {
        // One list is shared through both callbacks. Because the requests run in sequence, the
        // circles always come before the best posts, and both come before the posts.
        List<MultiItemEntity> items = new ArrayList<>();
        onScopeStart(httpApi.getHotCircles(new ApiCallback<List<CircleHotItemBean>>() {
            @Override
            public void onSuccess(List<CircleHotItemBean> circles) {
                if (circles != null && !circles.isEmpty()) {
                    CommunityHotCircle hotCircle = new CommunityHotCircle();
                    hotCircle.setHotCircleList(circles);
                    items.add(hotCircle);
                }
                loadBestPosts(items, posts);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // A failed circle request leaves the list without that header and still goes on to
                // the best posts.
                loadBestPosts(items, posts);
            }
        }));
    }

    private void loadBestPosts(List<MultiItemEntity> items, List<CommunityPost> posts) {
        onScopeStart(httpApi.getBestPosts(new ApiCallback<List<CommunityBestPost>>() {
            @Override
            public void onSuccess(List<CommunityBestPost> bestPosts) {
                if (bestPosts != null && !bestPosts.isEmpty()) {
                    CommunityBestPostList bestPostList = new CommunityBestPostList();
                    bestPostList.setBestPosts(bestPosts);
                    items.add(bestPostList);
                }
                postRefresh(items, posts);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // A failed best-post request likewise only drops its header.
                postRefresh(items, posts);
            }
        }));
    }

    private void postRefresh(List<MultiItemEntity> items, List<CommunityPost> posts) {
        for (CommunityPost post : posts) {
            // Each first-page post is tagged view type 2, after the header items.
            post.setItemViewType(2);
            items.add(post);
        }
        LiveDataResult<List<MultiItemEntity>> result = new LiveDataResult<>();
        result.setSuccess(true);
        result.setData(items);
        refreshData.setValue(result);
    }
}
