/*
 * Shows one user's posts in a pull-to-refresh list, with pages fetched through
 * PersonalPostReleasePresenter and delivered back through its refreshData and loadMoreData
 * LiveData. Each page is filtered by circle name, unless a community config flag is set, before it
 * reaches PostReleaseAdapter. LiveEventBus events for likes, comment counts, deletions and new
 * author posts edit the same list in place. Every change to the total count is broadcast on a key
 * built from the parent hash code. initView needs the autoPlayPresenter that initVM creates, and
 * bindEvent needs the adapter and views that initView builds.
 */
package com.meltetor.sports.sdty1.ui.personal.view.community;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports.common.baserx.OnRxMainListener;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.data.bean.VoteItem;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.sharesdk.ShareSdkParamBean;
import com.meltetor.sports.common.sharesdk.ShareSdkUtils;
import com.meltetor.sports.common.utils.NetWorkUtils;
import com.meltetor.sports.config.index.IndexCommunityConfig;
import com.meltetor.sports.hook.HookUtil;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.micro_video.bean.Count;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.CommunityPost;
import com.meltetor.sports.sdty1.data.ZoneParams;
import com.meltetor.sports.sdty1.helper.PersonalInfoHelper;
import com.meltetor.sports.sdty1.ui.community.CommunityHttpApi;
import com.meltetor.sports.sdty1.ui.community.bean.CommunityPlayInfo;
import com.meltetor.sports.sdty1.ui.community.bean.DeleteTopicDetial;
import com.meltetor.sports.sdty1.ui.community.data.CommunityBlockBean;
import com.meltetor.sports.sdty1.ui.community.presenter.AutoPlayPresenter;
import com.meltetor.sports.sdty1.ui.community.presenter.VotePresenter;
import com.meltetor.sports.sdty1.ui.community.view.AccSetNActivity;
import com.meltetor.sports.sdty1.ui.community.view.CommunityBlockProvider;
import com.meltetor.sports.sdty1.ui.community.view.MatRActivityDialog;
import com.meltetor.sports.sdty1.ui.personal.adapter.community.PostReleaseAdapter;
import com.meltetor.sports.sdty1.ui.personal.view.AccResetPwActivity;
import com.meltetor.sports.sdty1.ui.personal.vm.community.PersonalPostReleasePresenter;
import com.meltetor.sports.sdty1.utils.CommunityLikeUtil;
import com.meltetor.sports.sdty1.utils.ShareTextUitl;
import com.meltetor.sports.sdty1.widget.OnVoteItemClickListener;
import com.meltetor.sports.sdty1.widget.VoteLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 个人中心-帖子
 */
@Route(path = "/INFORMATION/PersonalPostReleaseFragment")
public class PersonalPostReleaseFragment extends BaseRefreshFragment {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    PostReleaseAdapter adapter;
    private PlaceholderView placeholderView;
    /**
     * Starts as the list handed to the adapter, and is reassigned to adapter.getData() after each
     * refresh, so the event handlers below edit the rows the adapter shows.
     */
    List<CommunityPost>  posts = new ArrayList<>();
    /**
     * Never null after initVM, which falls back to an empty ZoneParams; its parent hash code and
     * index address the count event.
     */
    ZoneParams params;
    PersonalPostReleasePresenter presenter;
    private ImageView publishButton;
    private CommunityBlockProvider blockProvider;
    private VotePresenter<CommunityPost> votePresenter;
    /**
     * Created in initVM rather than initView because initView attaches it to the RecyclerView.
     */
    private AutoPlayPresenter autoPlayPresenter;

    /**
     * Read from the "isHomePageJump" argument; when true the publish button is hidden and the
     * scroll listener never shows it again.
     */
    private boolean fromHomePage;

    /**
     * 过滤话题
     */
    private void filterBlockedPosts(List list) {
        // Filtering runs only while the config flag is false, and removes entries from the
        // caller's list in place through the iterator, so the caller's own reference sees the
        // shorter list.
        if (!IndexCommunityConfig.isCommunityFlag2()) {
            try {
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    Object object = iterator.next();
                    if (object != null && object instanceof CommunityPost) {
                        CommunityPost communityPost = (CommunityPost) object;
                        // A post is dropped when its non-empty circleName contains the returned
                        // string; nulls, other types and posts with no circle name are kept.
                        if (!TextUtils.isEmpty(communityPost.circleName) && communityPost.circleName.contains(StringChartEncrypt.getChartString112())) {
                            iterator.remove();
                        }
                    }
                }
            } catch (Exception ex) {
                // Any exception stops the loop, so the list may be left partly filtered.
                ex.printStackTrace();
            }
        }
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // The result arrives later through presenter.refreshData and is handled by
        // onRefreshResult.
        presenter.refresh();
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        // The page arrives through presenter.loadMoreData and is appended by onLoadMoreResult.
        presenter.loadMore();
    }

    @Override
    protected void bindEvent() {
        observeRefreshData();
        bindErrorRetry();
        observeAuthorReply();
        adapter.setOnItemChildClickListener((adapter, view, i) -> onChildItemClick(adapter, view, i));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                try {
                    // Reads the adapter's current data at click time; a stale index throws and is
                    // swallowed by the catch.
                    CommunityPost communityPost = PersonalPostReleaseFragment.this.adapter.getData().get(i);
                    MatRActivityDialog.start(PersonalPostReleaseFragment.this.mContext,""+communityPost.getId());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        adapter.setOnVoteItemClickListener(new OnVoteItemClickListener<CommunityPost>() {
            @Override
            public void onVoteItemClick(VoteLayout voteLayout, CommunityPost item, VoteItem vote) {
                if (votePresenter != null) {
                    votePresenter.onVoteItemClick(voteLayout, item, vote);
                }
            }
        });
        // A comment event bumps the comment count (sonNum) of the first post whose id matches; for
        // postType 1 the event's replyId is used as the key instead of its id.
        LiveEventBus.get("KEY_TOPIC_LIKE_PUBLIC_COMMENT", CommunityPost.class)
                .observe(this, new Observer<CommunityPost>() {
                    @Override
                    public void onChanged(CommunityPost communityPost) {

                        String currentId = "";
                        if(communityPost.getPostType() == 1){
                            currentId = String.valueOf(communityPost.getReplyId());
                        }else {
                            currentId = String.valueOf(communityPost.getId());
                        }
                        if (posts.size() == 0) {
                            return;
                        }
                        for (int i = 0; i < posts.size(); i++) {
                            CommunityPost post = posts.get(i);
                            int sonNum = post.getSonNum();
                            // Only the first match is updated, and the early return skips the
                            // remaining rows.
                            if (currentId.equals(post.getId())) {
                                post.setSonNum(sonNum + 1);
                                try {
                                    adapter.notifyItemChanged(i);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return;
                            }
                        }
                    }
                });
        LiveEventBus.get("KEY_TOPIC_LIKE", String.class).observe(this, s -> updateLikeState(s));

        // An admin deletion removes the matching row and shows the empty page once no posts
        // remain.
        LiveEventBus.get("KEY_COMMUNITY_ADMIN_POST_DELETE", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        if (PersonalPostReleaseFragment.this.posts.size() == 0) return;
                        for (int i = 0; i < posts.size(); i++) {
                            CommunityPost post = posts.get(i);
                            if (s.equals(post.getId())) {
                                try {
                                    // Removing from adapter.getData() also shrinks posts when both
                                    // name the same list; the break right after keeps the loop
                                    // from reading past the changed list.
                                    adapter.getData().remove(post);
                                    adapter.notifyItemRemoved(i);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                        }
                        if (posts.isEmpty()) {
                            showPageEmpty(AppUtils.getStringById(R.string.gy));
                        }
                    }
                });

        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-out users go to login with request code 3000; logged-in users have their
                // permission checked first.
                if (LoginManager.getUserInfo() == null) {
                    gotoLogin();
                } else {
                    checkCommunityPermission();
                }
            }
        });
        HookUtil.hookView(publishButton);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When opened from the home page the button stays hidden, so scrolling must not
                // toggle it.
                if (fromHomePage) {
                    return;
                }
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // Dragging hides the button and idle shows it again; settling leaves its
                        // visibility unchanged.
                        publishButton.setVisibility(View.GONE);
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        publishButton.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });


        // Only type 1 deletions are handled; the total is lowered by one and rebroadcast so the
        // listener on the parent hash code key can update its count.
        LiveEventBus.get("KEY_EVENT_DELETE_TOPIC___", DeleteTopicDetial.class).observe(this, new Observer<DeleteTopicDetial>() {
            @Override
            public void onChanged(DeleteTopicDetial s) {
                if (s != null && !TextUtils.isEmpty(s.getTopicId())) {
                    try {
                        if (s.getType() == 1) {
                            List<CommunityPost> data = adapter.getData();
                            if (data != null && !data.isEmpty()) {
                                for (CommunityPost datum : data) {
                                    // The id is turned into a string with "" + id so that it
                                    // compares as text against the event's topic id.
                                    if (s.getTopicId().equals("" + datum.getId())) {
                                        // The break right after removal matters: removing inside a
                                        // for-each loop would throw
                                        // ConcurrentModificationException on the next step.
                                        adapter.remove(data.indexOf(datum));
                                        presenter.setTotalCount(presenter.getTotalCount() - 1);
                                        LiveEventBus.get("KEY_EVENT_COMMUNITY_ZONE_COUNT__" + params.getParentHashCode(), Count.class)
                                                .post(new Count(presenter.getTotalCount(), params.getIndex()));
                                        break;
                                    }
                                }
                                if (data.isEmpty()) {
                                    showPageEmpty(AppUtils.getStringById(R.string.gy));
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 是否是自己的个人中心
     */
    private boolean isSelfZone() {
        // Both ids are compared as strings, so a numeric user id and a text one with the same
        // digits count as equal.
        return String.valueOf(LoginManager.getLoginUserId()).equals(String.valueOf(params.getUserId()));
    }

    /**
     * 检查社区创建权限
     */
    private void checkCommunityPermission() {

        // A false result opens AccSetNActivity and a true result only shows a toast; failures are
        // ignored, so the user sees nothing.
        new CommunityHttpApi().checkPermission(new LifecycleCallback<Boolean>(getActivity()) {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (!aBoolean) {
                    AccSetNActivity.start(PersonalPostReleaseFragment.this.getContext());
                } else {
                    ToastUtils.showToast(AppUtils.getStringById(R.string.to));
                }
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ohn;
    }

    /**
     * 列表点击事件
     */
    private void onChildItemClick(BaseQuickAdapter parentAdapter, View view, int position) {
        // Each branch below depends on which child view id was clicked; the item is looked up
        // first and the click is dropped if it is missing.
        CommunityPost item = null;
        try {
            item = (CommunityPost) parentAdapter.getItem(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (item == null) {
            return;
        }

        // The phone vibrates before the login check, so logged-out users also feel the tap before
        // being sent to login.
        if (view.getId() == R.id.o85) {
            VibratorManager.instance.vibrate();
            if (LoginManager.getUserInfo() == null) {
                ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getContext());
                return;
            }
            // Liking is allowed only when the review status is exactly "1"; any other value, null
            // included, ignores the tap.
            if(!"1".equals(item.getReviewStatus())) return;
            CommunityLikeUtil.toggleLike(item.getId(), view, item, this);
        }else if (view.getId() == R.id.o8h) {//分享
            try {
            if(!"1".equals(item.getReviewStatus())) return;
                // The share title is a shortened form of the content, and the web share url fills
                // both url slots; "2" is passed as the last argument.
                ShareSdkParamBean paramBean = new ShareSdkParamBean(ShareTextUitl.shortenTitle(item.getContent()),
                        item.getWebShareUrl(),
                        item.getContent(),
                        item.getImgUrl(),
                        item.getWebShareUrl(),
                        item.getId(), "2");
                ShareSdkUtils.share(getActivity(), paramBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(view.getId() == R.id.oNt){
            // The anchor view is looked up from the RecyclerView and is null when that row is not
            // laid out, in which case no block menu is shown.
            View itemView = parentAdapter.getViewByPosition(recyclerView, position, R.id.oNt);
            if (itemView != null) {
                CommunityBlockBean blockBean = new CommunityBlockBean();
                blockBean.setUserId(item.getUserId());
                blockBean.setNickName(item.getNickname());
                blockBean.setPostId(item.getId());
                blockProvider.show(blockBean, itemView);
            }
        }else if(view.getId() == R.id.oNg || view.getId() == R.id.oN4 || view.getId() == R.id.oNp){
            if (!TextUtils.isEmpty(item.getUserId())) {
                AccResetPwActivity.launch(mContext, item.getUserId(), 1);
            }
        }else if(view.getId() == R.id.oTh){
            // Playback starts at the tapped adapter position.
            if (autoPlayPresenter != null) {
                autoPlayPresenter.playAt(position);
            }
        }else if(view.getId() == R.id.o8q){
            MatRActivityDialog.start(mContext,""+item.getId());
        }
    }


    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    //监听某条帖子点赞事件
    private void updateLikeState(String topicId) {

        // Each event marks the first post with a matching id as liked and raises its like count by
        // one, for example from 4 to 5, then redraws only that row.
        if (posts.size() == 0) {
            return;
        }
        for (int i = 0; i < posts.size(); i++) {
            CommunityPost itemIndexPost = posts.get(i);
            if (topicId.equals(itemIndexPost.getId())) {
                itemIndexPost.setLike(true);
                itemIndexPost.setLikeCount(itemIndexPost.getLikeCount() + 1);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    protected void initData() {
        // The loading page stays up until onRefreshResult calls finishLoading.
        showPageLoading();
        presenter.refresh();
        // Admin mode is on only when isNewsAdmin equals 1 in the cached personal info.
        adapter.setAdmin(1 == PersonalInfoHelper.getInstance().getPersonalInfo().getIsNewsAdmin());
    }

    @Override
    protected void initVM() {
        super.initVM();
        // Missing arguments are not an error: params falls back to an empty ZoneParams and
        // fromHomePage to false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("params");
            fromHomePage = bundle.getBoolean("isHomePageJump", false);
            if (serializable != null && serializable instanceof ZoneParams) {
                params = (ZoneParams) serializable;
            }
        }

        if (params == null) {
            params = new ZoneParams();
        }

        // The presenter gets params before any refresh so that its requests know whose posts to
        // fetch.
        presenter = getViewModel(PersonalPostReleasePresenter.class);
        presenter.setParams(params);
        autoPlayPresenter = new AutoPlayPresenter(new CommunityPlayInfo());
    }

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findView(R.id.hS);
        publishButton = (ImageView) findView(R.id.eYo);
        if (fromHomePage) {
            publishButton.setVisibility(View.GONE);
        }
        recyclerView = (RecyclerView) findView(R.id.x0);
        placeholderView = (PlaceholderView) findView(R.id.hM);
        setupRefresh();
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter is built over the posts field, which refresh results later replace with the
        // adapter's own list.
        adapter = new PostReleaseAdapter(getActivity(), posts);
        recyclerView.setAdapter(adapter);

        votePresenter = new VotePresenter<>(this, adapter);
        // Attaching needs the RecyclerView, so it runs only after the adapter is set.
        autoPlayPresenter.attach(getActivity(), recyclerView);
        blockProvider = new CommunityBlockProvider(getActivity(), this);
    }

    /**
     * 刷新的监听
     */
    private void observeRefreshData() {
        presenter.refreshData.observe(this, result -> onRefreshResult(result));
        presenter.loadMoreData.observe(this, result -> onLoadMoreResult(result));
    }

    /**
     * 错误重试的监听
     */
    private void bindErrorRetry() {
        // A retry runs a fresh refresh without bringing back the loading page.
        placeholderView.setPageErrorRetryListener(view -> onErrorRetry(view));
    }

    /**
     * 作者回复
     */
    private void observeAuthorReply() {
        // A post made by the author arrives here and is prepended by onPostReleased when this is
        // the user's own zone.
        LiveEventBus.get("key_author_replay_tie", CommunityPost.class).observe(this, result -> onPostReleased(result));
    }

    /**
     * 刷新结果
     */
    private void onRefreshResult(LiveDataResult result) {
        // Loading indicators stop and the count is broadcast before the null check, so even a null
        // result posts the presenter's current total.
        finishLoading();
        LiveEventBus.get("KEY_EVENT_COMMUNITY_ZONE_COUNT__" + params.getParentHashCode(), Count.class)
                .post(new Count(presenter.getTotalCount(), params.getIndex()));
        if (result == null) {
            return;
        }
        if (result.isSuccess()) {
            List list = (List) result.getData();
            // A success with an empty list leaves the old rows in place. If filtering removes all
            // of a non-empty page, for example 3 posts that all match, setNewData gets an empty
            // list, hasData becomes false and the empty page is shown.
            if (list != null && list.size() > 0) {
                filterBlockedPosts((List) result.getData());
                adapter.setNewData(list);
                posts = adapter.getData();
            }
            boolean hasData = adapter.getData() != null && adapter.getData().size() > 0;
            setLoadMoreEnabled(hasData);
            if (!hasData) {
                showPageEmpty(AppUtils.getStringById(R.string.gy));
            }
        } else if (result.getCode() == Integer.MIN_VALUE) {
            adapter.setNewData(new ArrayList<>());
            posts = adapter.getData();
            setLoadMoreEnabled(false);
            showPageEmpty(AppUtils.getStringById(R.string.gy));
        } else {
            // Other failures show the empty page when the network is up, and the error page with
            // the server message only when it is down.
            if (NetWorkUtils.isNetworkAvailable(AppContext.getAppContext())) {
                adapter.setNewData(new ArrayList<>());
                posts = adapter.getData();
                setLoadMoreEnabled(false);
                showPageEmpty(AppUtils.getStringById(R.string.gy));
            } else {
                showPageError(result.getMessage());
            }
        }
    }

    /**
     * 加载更多结果
     */
    private void onLoadMoreResult(LiveDataResult result) {
        // Both indicators stop before the null check, so a null page still ends the load-more
        // spinner.
        finishLoading();
        if (result == null) {
            return;
        }
        if (result.isSuccess()) {
            List list = (List) result.getData();
            if (list != null && list.size() > 0) {

                // The page is filtered in place before it is appended, so blocked posts never
                // reach the adapter.
                filterBlockedPosts((List) result.getData());
                if (adapter.getData() == null) {
                    adapter.replaceData(list);
                } else {
                    // When the adapter's list is the posts list, appending here also grows posts;
                    // the whole list is then redrawn.
                    adapter.getData().addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (result.getCode() == Integer.MAX_VALUE) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    private void onPostReleased(CommunityPost post) {
        //查看是否是当前用户的发帖情况   不是则不作处理
        if(post == null) return;

        if(!isSelfZone()){
            return;
        }

        // The post is cloned first and the callback runs on the main thread, so the list is
        // changed only there.
        CommunityPost.clone(post, new OnRxMainListener<CommunityPost>() {
            @Override
            public void onMainThread(@Nullable CommunityPost communityPost) {
                if (communityPost != null) {
                    if (!TextUtils.isEmpty(communityPost.getVideoUrl())) {
                        // Posts with a video url use view type 2 and all others use view type 1,
                        // which picks the row layout.
                        communityPost.setItemViewType(2);
                    } else {
                        communityPost.setItemViewType(1);
                    }
                    // New posts go to the top of the list and the total goes up by one, then the
                    // new count is broadcast to the parent.
                    posts.add(0, communityPost);
                    adapter.notifyDataSetChanged();
                if (posts.size() > 0) {
                    hidePageLoading();
                }
                    presenter.setTotalCount(presenter.getTotalCount() + 1);
                    LiveEventBus.get("KEY_EVENT_COMMUNITY_ZONE_COUNT__" + params.getParentHashCode(), Count.class)
                            .post(new Count(presenter.getTotalCount(), params.getIndex()));
                }
            }
        });
    }

    /**
     * 错误重试
     */
    private void onErrorRetry(View view) {
        presenter.refresh();
    }

    @Override
    protected void processClick(View view) {
    }

    /**
     * Only "params" is set, so fragments made here read isHomePageJump as false and keep the
     * publish button.
     */
    public static PersonalPostReleaseFragment newInstance(ZoneParams params) {
        PersonalPostReleaseFragment fragment = new PersonalPostReleaseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stops both the refresh and load-more indicators whichever request finished, since both
     * result handlers share this call.
     */
    private void finishLoading() {
        hidePageLoading();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public boolean enableLazyData() {
        // Data loading waits until the fragment is shown.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10086 is passed on to the vote presenter; all other results are
        // ignored here.
        if (requestCode == 10086) {
            if (votePresenter != null) {
                votePresenter.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (autoPlayPresenter != null) {
            // The player is released when the fragment is destroyed, and pause alone does not do
            // this.
            autoPlayPresenter.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        setAutoPlayEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume passes true only when the fragment is visible, and a true value changes nothing
        // in setAutoPlayEnabled.
        if (getUserVisibleHint()) {
            setAutoPlayEnabled(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the fragment pauses playback; showing it again passes true, which does nothing.
        setAutoPlayEnabled(isVisibleToUser);
    }

    // 只在不可见时暂停自动播放
    private void setAutoPlayEnabled(boolean enable) {
        // Only the false case acts; true is a no-op here.
        if (autoPlayPresenter != null && !enable) {
            autoPlayPresenter.pause();
        }
    }

    /**
     * 去登录界面
     */
    private void gotoLogin() {
        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getActivity(), 3000);
    }
}
