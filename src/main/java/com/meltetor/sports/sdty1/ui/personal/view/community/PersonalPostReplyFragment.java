/*
 * Shows a zone's post replies in a pull-to-refresh list, with like and block actions on each item.
 * The fragment reads ZoneParams from its arguments and hands them to PersonalPostReplyPresenter.
 * It then renders the pages the presenter publishes on refreshData and loadMoreData, and every
 * refresh also broadcasts the presenter's total count on an event key built from the parent's hash
 * code. A like is sent through the presenter and applied locally only when likeData reports
 * success. Newly published comments arriving on the event bus are prepended when the zone belongs
 * to the logged-in user. When the community feature is off, posts whose circle name contains the
 * filter keyword are removed from each page before it is shown.
 */
package com.meltetor.sports.sdty1.ui.personal.view.community;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.baselib.utils.ViewUtils;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.NetWorkUtils;
import com.meltetor.sports.config.index.IndexCommunityConfig;
import com.meltetor.sports.micro_video.bean.Count;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.CommunityPost;
import com.meltetor.sports.sdty1.data.ZoneParams;
import com.meltetor.sports.sdty1.ui.community.data.CommunityBlockBean;
import com.meltetor.sports.sdty1.ui.community.view.CommunityBlockProvider;
import com.meltetor.sports.sdty1.ui.personal.adapter.community.PostReplyAdapter;
import com.meltetor.sports.sdty1.ui.personal.vm.community.PersonalPostReplyPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 我的帖子回复
 */
public class PersonalPostReplyFragment extends BaseRefreshFragment {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PlaceholderView placeholderView;


    private LinearLayoutManager layoutManager;
    private PostReplyAdapter adapter;
    /**
     * Initial backing list handed to the adapter in initView; later pages replace or extend the
     * adapter's data rather than this field.
     */
    private List<CommunityPost> posts = new ArrayList<>();

    private CommunityBlockProvider blockProvider;
    /**
     * Set in initVM from the arguments, or to a default ZoneParams when they are absent, so it is
     * non-null once initVM has run; it supplies the zone's user id, the parent hash code and the
     * tab index.
     */
    private ZoneParams params;

    private PersonalPostReplyPresenter presenter;

    /**
     * 社区未开启时，过滤掉圈子名包含屏蔽关键字的帖子
     */
    private void filterBlockedPosts(List list) {
        // Filtering applies only while the community feature is disabled; otherwise the list is
        // left untouched.
        if (!IndexCommunityConfig.isCommunityEnabled()) {
            try {
                // Removal goes through the iterator so deleting while walking the list does not
                // raise ConcurrentModificationException; the list is changed in place, so callers
                // pass the same list they later display.
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    Object object = iterator.next();
                    if (object != null && object instanceof CommunityPost) {
                        CommunityPost bean = (CommunityPost) object;
                        // Posts with an empty or null circle name are always kept.
                        if (!TextUtils.isEmpty(bean.circleName) && bean.circleName.contains(StringChartEncrypt.getFilterKeyword())) {
                            iterator.remove();
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, for example from a list that does not support removal, is printed
                // and the list keeps whatever items had not yet been removed.
                e.printStackTrace();
            }
        }
    }

    private void observeViewModel() {
        // Refresh and load-more results go to separate handlers because a refresh replaces the
        // list while a load-more appends to it.
        presenter.refreshData.observe(this, this::handleRefreshResult);
        presenter.loadMoreData.observe(this, this::handleLoadMoreResult);
    }

    private void bindRetryListener() {
        placeholderView.setPageErrorRetryListener(this::onRetryClick);
    }

    private boolean isCurrentUserZone() {
        // Compares the string forms of both ids, so a numeric id and its text form still match;
        // used so new comments are accepted only in the logged-in user's own zone.
        return String.valueOf(LoginManager.getUserId()).equals(String.valueOf(params.getUserId()));
    }

    /**
     * 处理刷新结果
     */
    private void handleRefreshResult(LiveDataResult result) {
        // Stops both refresh and load-more indicators and hides the loading page before the null
        // check, so a null result does not leave a spinner running.
        finishRefreshAndLoad();
        // The count event is posted even when the result is null or failed, letting the parent
        // update the tab at params.getIndex() with the presenter's current total.
        LiveEventBus.get("KEY_EVENT_COMMUNITY_ZONE_COUNT__" + params.getParentHashCode(), Count.class)
                .post(new Count(presenter.getTotalCount(), params.getIndex()));
        if (result == null) {
            return;
        }
        if (result.isSuccess()) {
            List list = (List) result.getData();
            // A null or empty page leaves the adapter's previous data in place; hasMore below is
            // computed from whatever the adapter then holds.
            if (list != null && list.size() > 0) {
                // Filtering runs on the same list later passed to setNewData, so removed items
                // never reach the adapter; if all three items of a page are filtered out, the
                // adapter holds zero items and the empty page is shown.
                filterBlockedPosts((List) result.getData());
                adapter.setNewData(list);
            }
            // hasMore here means the adapter holds at least one item; it decides whether load-more
            // is enabled, not whether the server has further pages.
            boolean hasMore = adapter.getData() != null && adapter.getData().size() > 0;

            setLoadMoreEnabled(hasMore);
            if (!hasMore) {//没有数据
                showPageEmpty(AppUtils.getStringById(R.string.gy));
            }
        } else {
            // Integer.MIN_VALUE is handled as an empty result: the list is cleared and paging
            // turned off.
            if (result.getCode() == Integer.MIN_VALUE) {//没有数据
                adapter.setNewData(new ArrayList<>());
                setLoadMoreEnabled(false);
                showPageEmpty(AppUtils.getStringById(R.string.gy));
            } else {
                // While connected, any other failure is still shown as an empty page; only an
                // offline failure shows the error page with its retry action.
                if (NetWorkUtils.isConnected(AppContext.getAppContext())) {
                    adapter.setNewData(new ArrayList<>());
                    setLoadMoreEnabled(false);
                    showPageEmpty(AppUtils.getStringById(R.string.gy));
                } else {//请求错误
                    showPageError(result.getMessage());
                }
            }
        }
    }

    private void handleLoadMoreResult(LiveDataResult result) {
        // Indicators are stopped first for the same reason as in handleRefreshResult.
        finishRefreshAndLoad();
        if (result == null) {
            return;
        }
        if (result.isSuccess()) {
            List list = (List) result.getData();
            if (list != null && list.size() > 0) {
                // Filtered before appending; a page whose items are all filtered out appends
                // nothing.
                filterBlockedPosts((List) result.getData());
                // When the adapter has no backing list, replaceData installs this page; otherwise
                // the items are appended and the whole list redrawn.
                if (adapter.getData() == null) {
                    adapter.replaceData(list);
                } else {
                    adapter.getData().addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {//加载失败
            // Integer.MAX_VALUE puts the footer into its no-more-data state; any other failure
            // only stops the spinner.
            if (result.getCode() == Integer.MAX_VALUE) {//没有数据
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * Retry from the error page starts a fresh first-page load through the presenter.
     */
    private void onRetryClick(View view) {
        presenter.refresh();
    }

    /**
     * Stores the params under the "params" key that initVM reads back.
     */
    public static PersonalPostReplyFragment newInstance(ZoneParams mParams) {
        PersonalPostReplyFragment fragment = new PersonalPostReplyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", mParams);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void processClick(View v) {
    }

    /**
     * Shared by both result handlers and called on every result, null included.
     */
    private void finishRefreshAndLoad() {
        hidePageLoading();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        // The next page is requested from the presenter; its result arrives on loadMoreData.
        presenter.loadMore();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        presenter.refresh();
    }

    @Override
    protected void bindEvent() {
        observeViewModel();
        bindRetryListener();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                Object object = adapter1.getItem(position);
                if (object instanceof CommunityPost) {
                    CommunityPost bean = (CommunityPost) object;
                    // Items whose id parses to 0 get a toast and no action, before the like or
                    // block branch is chosen.
                    if (StringParser.toLong(bean.getId()) == 0) {
                        ToastUtils.showText(AppUtils.getStringById(R.string.f2));
                        return;
                    }
                    boolean isLike = bean.isLike();
                    // A like needs a logged-in user (otherwise the login screen opens), an
                    // available network and a click not too close to the previous one; an already
                    // liked post is not sent again, so a second tap does nothing.
                    if (view.getId() == R.id.ePx) {
                        if (LoginManager.getUserInfo() == null) {
                            ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getContext());
                            return;
                        }
                        if (!NetWorkUtils.isAvailable()) {
                            ToastUtils.showTextRes(R.string.oj);
                            return;
                        }
                        if (ViewUtils.INSTANCE.isFastClick()) {
                            return;
                        }
                        // The bean and position travel with the request and come back in
                        // likeData's extra map, where markLiked uses them.
                        if (!isLike)
                            presenter.like(bean, position);
                    } else if (view.getId() == R.id.oNt) {
                        // The block menu is anchored to the on-screen view of the tapped button;
                        // if that row has no view, no menu is shown.
                        View anchorView = adapter1.getViewByPosition(recyclerView, position, R.id.oNt);
                        if (anchorView != null) {
                            CommunityBlockBean blockBean = new CommunityBlockBean();
                            blockBean.setUserId(String.valueOf(bean.getUserId()));
                            blockBean.setNickName(bean.getNickname());
                            // The menu targets the reply id, not the post id.
                            blockBean.setPostId(bean.getReplyId() + "");
                            blockProvider.showBlockMenu(blockBean, anchorView);
                        }
                    }
                }
            }
        });
        // Comments published elsewhere arrive on this event key and are inserted at the top of the
        // list.
        LiveEventBus.get("KEY_TOPIC_LIKE_PUBLIC_COMMENT", CommunityPost.class).observe(this,
                new Observer<CommunityPost>() {
                    @Override
                    public void onChanged(CommunityPost communityPost) {
                        if (communityPost != null) {
                            if (!isCurrentUserZone())
                                return;
                            // Items with a video URL get view type 2 and all others view type 1
                            // before insertion.
                            if (!TextUtils.isEmpty(communityPost.getVideoUrl()))
                                communityPost.setItemViewType(2);
                            else
                                communityPost.setItemViewType(1);
                            adapter.getData().add(0, communityPost);
                            adapter.notifyDataSetChanged();
                            // The local total is raised by one and rebroadcast so the parent's
                            // count stays in step with the inserted item.
                            presenter.setTotalCount(presenter.getTotalCount() + 1);
                            LiveEventBus.get("KEY_EVENT_COMMUNITY_ZONE_COUNT__" + params.getParentHashCode(), Count.class).post(new Count(presenter.getTotalCount(), params.getIndex()));
                        }
                    }
                });
        presenter.likeData.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onError(int code, String msg) {
                showMessage(msg);
            }

            @Override
            public void onSuccess(String msg) {
                // The extra map is the one attached to the like request; the bean and position are
                // used only when both have the expected types.
                if (this.getExtra() instanceof Map) {
                    Map map = (Map) this.getExtra();
                    Object oBean = map.get("KEY_BEAN");
                    Object oPosition = map.get("KEY_POSITION");
                    if (oBean instanceof CommunityPost && oPosition instanceof Integer) {
                        CommunityPost bean = (CommunityPost) oBean;
                        int position = (int) oPosition;
                        markLiked(bean, position);
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.oh1;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        // Shows the loading page and starts the first load; the adapter's own load-more stays off,
        // and paging is switched by setLoadMoreEnabled once a refresh result arrives.
        showPageLoading();
        presenter.refresh();
        adapter.setLoadMoreEnabled(false);
    }

    @Override
    protected void initVM() {
        super.initVM();
        // params must be set here because the presenter receives it below and the result handlers
        // call params.getParentHashCode().
        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("params");
            if (serializable != null && serializable instanceof ZoneParams) {
                params = (ZoneParams) serializable;
            }
        }
        // Falls back to an empty ZoneParams so later calls on params never hit a null reference.
        if (params == null) {
            params = new ZoneParams();
        }
        presenter = getViewModel(PersonalPostReplyPresenter.class);
        presenter.setParams(params);
    }

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findView(R.id.hS);
        recyclerView = (RecyclerView) findView(R.id.x0);
        placeholderView = (PlaceholderView) findView(R.id.hM);


        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        setupRefresh();
        //adapter
        adapter = new PostReplyAdapter(posts, getActivity());
        recyclerView.setAdapter(adapter);
        placeholderView.setBackgroundColor(mContext.getResources().getColor(R.color.grey_f7));
        // The block provider is created with the activity and this fragment; the block branch in
        // bindEvent depends on it.
        blockProvider = new CommunityBlockProvider(getActivity(), this);
    }

    public void showMessage(String message) {
        ToastUtils.showText(message);
    }

    public void markLiked(CommunityPost bean, int position) {
        // Updates the bean in place and redraws only the row at the position captured when the
        // like was tapped.
        bean.setLike(true);
        bean.setLikeCount(bean.getLikeCount() + 1);
        adapter.notifyItemChanged(position);
    }

    @Override
    public boolean enableLazyData() {
        // Returns true to opt into the base class's lazy data loading.
        return true;
    }

}
