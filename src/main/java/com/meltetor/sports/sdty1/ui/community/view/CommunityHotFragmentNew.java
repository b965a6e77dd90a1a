/*
 * Shows a paged list of community posts supplied by CommunityHotVM, dropping posts whose circle
 * name contains the keyword from StringChartEncrypt unless IndexCommunityConfig reports all
 * circles as shown. requestData refreshes the list, reading from cache only on its first call, and
 * reloads the user's frozen state; requestMoreData fetches the next page without cache.
 * observeEvent sends the view model's refreshData and loadMoreData results to the handlers that
 * fill the adapter and set the empty, error or load-more state. Posts arriving on the
 * "key_author_replay_tie" event bus channel are cloned and inserted ahead of the first type-2
 * item. The frozen flag decides what a click on the eYo view does.
 */
package com.meltetor.sports.sdty1.ui.community.view;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports.common.baserx.OnRxMainListener;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.NetWorkUtils;
import com.meltetor.sports.config.index.IndexCommunityConfig;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.CommunityPost;
import com.meltetor.sports.sdty1.ui.community.CommunityHotAdapter;
import com.meltetor.sports.sdty1.ui.community.presenter.CommunityHotVM;
import com.meltetor.sports.sdty1.ui.home.utils.NavigateToDetailUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Route(path = "/INFORMATION/CommunityHotFragmentNew")
public class CommunityHotFragmentNew extends CommunityBaseFragment {

    /**
     * Set in initVM; observeEvent, requestData and requestMoreData all dereference it, so initVM
     * has to run before them.
     */
    private CommunityHotVM hotViewModel;
    /**
     * Stays true until the first requestData, so only the first refresh may be served from cache.
     */
    private boolean firstLoad = true;
    /**
     * Holds the last successful userFrozenState value; until one arrives it is false and the eYo
     * click goes ahead.
     */
    private boolean userFrozen = false;

    /**
     * Filters the list in place through its iterator, so the caller's list is what reaches the
     * adapter. Nulls, items that are not CommunityPost and posts with an empty circleName are
     * kept. A null list or any other exception is caught and printed, and posts already removed
     * stay removed.
     */
    private void removeBlockedPosts(List list){
        if (!IndexCommunityConfig.isAllCirclesShown()) {
            try {
                Iterator itemIterator = list.iterator();
                while (itemIterator.hasNext()){
                    Object obj = itemIterator.next();
                    if (obj != null) {
                        if (obj instanceof CommunityPost) {
                            CommunityPost communityPost = (CommunityPost) obj;
                            if (!TextUtils.isEmpty(communityPost.circleName) && communityPost.circleName
                                    .contains(StringChartEncrypt.getBlockedCircleKeyword())) {
                                itemIterator.remove();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The clone is delivered on the main thread; there it is marked type 2 and placed at the first
     * existing type-2 position, so it sits above the older posts of that type. For item types [1,
     * 1, 2, 2] the index is 2 and the new post becomes the third row. With no type-2 item it is
     * appended. Nothing happens if bean or adapter is null.
     */
    private void addReplayPost(CommunityPost bean) {
        if (bean == null || null == adapter) {
            return;
        }

        CommunityPost.clone(bean, new OnRxMainListener<CommunityPost>() {
            @Override
            public void onMainThread(@Nullable CommunityPost bean) {
                if (bean != null) {
                    bean.setItemViewType(2);
                    int index = -1;
                    if (adapter.getData() != null && adapter.getData().size() > 0) {
                        int size = adapter.getData().size();
                        for (int i = 0; i < size; i++) {
                            MultiItemEntity curItem = adapter.getData().get(i);
                            if (2 == curItem.getItemType()) {
                                index = i;
                                break;
                            }
                        }
                    }

                    if (index > -1) {
                        adapter.addData(index, bean);
                    } else {
                        adapter.addData(bean);
                    }
                }

            }
        });
    }


    /**
     * Ends any load-more animation first. On success the filtered list replaces the adapter data,
     * and load-more is enabled only if something is left. On failure, code Integer.MIN_VALUE or a
     * connected network clears the list and shows the empty page. Only when the device is offline
     * and the code is different does the error page show the message, and the old data stays.
     */
    private void handleRefreshResult(LiveDataResult result) {
        finishLoadingMore();
        if (result == null) {
            return;
        }
        if (result.isSuccess()) {
            removeBlockedPosts((List) result.getData());
            adapter.setNewData((List) result.getData());
            hidePageLoading();
            boolean refreshResult = adapter.getData() != null && adapter.getData().size() > 0;
            setLoadMoreEnabled(refreshResult);

            if (!refreshResult){
                showPageEmpty();
            }
        } else {
            if (result.getCode() == Integer.MIN_VALUE) {
                adapter.setNewData(new ArrayList());
                setLoadMoreEnabled(false);
                showPageEmpty();
            } else if (NetWorkUtils.isNetworkConnected(AppContext.getContext())) {
                adapter.setNewData(new ArrayList());
                setLoadMoreEnabled(false);
                showPageEmpty();
            } else {
                showPageError(result.getMessage());
            }
        }
    }

    /**
     * Each surviving post is marked type 2 before it is appended, matching the type addReplayPost
     * looks for. The page is added straight into the adapter's list and then a full
     * notifyDataSetChanged follows. A page left empty after filtering changes nothing. A failure
     * with code Integer.MAX_VALUE marks the end of data; other failure codes leave the list as it
     * is.
     */
    private void handleLoadMoreResult(LiveDataResult result) {
        finishRefreshing();
        if (result == null) {
            return;
        }
        if (result.isSuccess()) {
            List<CommunityPost> data = (List<CommunityPost>) result.getData();
            removeBlockedPosts(data);
            if (data != null && data.size() > 0) {
                int len = data.size();
                for (int i = 0; i < len; i++) {
                    data.get(i).setItemViewType(2);
                }
                if (adapter.getData() == null) {
                    adapter.replaceData(data);
                } else {
                    adapter.getData().addAll(data);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            if (result.getCode() == Integer.MAX_VALUE) {
                finishLoadMoreWithNoData();
            }
        }
    }

    public static CommunityHotFragmentNew newInstance() {
        return new CommunityHotFragmentNew();
    }

    @Override
    public String getEmptyText() {
        return getString(R.string.lh);
    }

    @Override
    public CommunityHotAdapter createAdapter() {
        return new CommunityHotAdapter(new ArrayList<>());
    }

    @Override
    protected void initVM() {
        super.initVM();
        hotViewModel = getViewModel(CommunityHotVM.class);
        // Hands this fragment to the view model.
        hotViewModel.attach(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // Starts hidden; the scroll listener below hides it again whenever scrolling goes idle or
        // starts dragging.
        coverImage.setVisibility(View.GONE);
    }

    @Override
    public void initEvents() {
        // Delivery is bound to this fragment's lifecycle.
        LiveEventBus.get("key_author_replay_tie", CommunityPost.class)
                .observe(this, bean -> addReplayPost(bean));

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        coverImage.setOnClickListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        coverImage.setVisibility(View.GONE);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        coverImage.setVisibility(View.GONE);
                        break;
                    // A settling scroll leaves the cover image's visibility unchanged.
                    case RecyclerView.SCROLL_STATE_SETTLING:
                    default:
                        break;
                }
            }
        });
        VibratorManager.instance.hookViews(coverImage);
    }

    @Override
    public void observeEvent() {
        // onFailed is empty, so a failed state query keeps the previous userFrozen value.
        hotViewModel.userFrozenState.observe(this, new LiveDataObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean liveDataResult) {
                userFrozen = liveDataResult;
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {

            }
        });
        hotViewModel.refreshData.observe(this, result -> {
            handleRefreshResult(result);
        });
        hotViewModel.loadMoreData.observe(this, result -> {
            handleLoadMoreResult(result);
        });

    }

    @Override
    public void onClick(@NonNull View v) {
        int i = v.getId();
        // When no user is logged in, this path opens login and returns before super.onClick. Every
        // other click, including the one that opens AccSetNActivity or shows the frozen toast,
        // falls through to super.onClick.
        if (R.id.eYo == i) {
            if (LoginManager.getLoginUser() == null) {
                if(getActivity() != null){
                    NavigateToDetailUtil.toLogin(getActivity());
                }

                return;
            } else {
                if (!userFrozen) {
                    AccSetNActivity.start(getContext());
                }else{
                    ToastUtils.show("用户已冻结");
                }
            }
        }
        super.onClick(v);
    }

    @Override
    public void requestMoreData() {
        // Paging never reads from cache; only the first refresh can.
        hotViewModel.setFromCache(false);
        hotViewModel.loadMore();
    }

    @Override
    public void requestData() {
        hotViewModel.setFromCache(firstLoad);
        hotViewModel.refresh();
        if (firstLoad) {
            firstLoad = false;
        }
        // Runs on every refresh, so userFrozen is re-read each time the list reloads.
        hotViewModel.loadUserState();
    }

}
