/*
 * Shows a pull-to-refresh, load-more list of community posts and routes taps on each post to
 * profiles, likes, comments, media preview, sharing, circle search and blocking. Subclasses supply
 * the adapter and the data requests, and report back through finishLoading. initView builds the
 * views, the adapter and the presenters that depend on it, and initData then shows the loading
 * page and asks for the first page. Bus events and activity results edit the adapter's rows in
 * place (like counts, comment counts, removals) instead of reloading. The visible flag, set in
 * onResume and cleared in onPause, stops bus-driven scroll-and-refresh while the page is off
 * screen.
 */
package com.meltetor.sports.sdty1.ui.community.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.meltetor.sports.baselib.data.event.OnActivityResultEvent;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.circle.ui.activity.SearchResultActivity;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.data.bean.VoteItem;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.sharesdk.ShareSdkParamBean;
import com.meltetor.sports.common.sharesdk.ShareSdkUtils;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.CommunityPost;
import com.meltetor.sports.sdty1.helper.PersonalInfoHelper;
import com.meltetor.sports.sdty1.ui.community.CommunityHotAdapter;
import com.meltetor.sports.sdty1.ui.community.bean.CommunityPlayInfo;
import com.meltetor.sports.sdty1.ui.community.bean.DeleteTopicDetial;
import com.meltetor.sports.sdty1.ui.community.data.CommunityBlockBean;
import com.meltetor.sports.sdty1.ui.community.presenter.HomeAutoPlayPresenter;
import com.meltetor.sports.sdty1.ui.community.presenter.VotePresenter;
import com.meltetor.sports.sdty1.ui.home.utils.NavigateToDetailUtil;
import com.meltetor.sports.sdty1.ui.personal.view.AccResetPwActivity;
import com.meltetor.sports.sdty1.utils.CommunityLikeUtil;
import com.meltetor.sports.sdty1.utils.ShareTextUitl;
import com.meltetor.sports.sdty1.widget.MyLinearLayoutManager;
import com.meltetor.sports.sdty1.widget.VoteLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Base feed screen; the fragment itself is the refresh, load-more and item-child-click listener
 * wired up in initListeners.
 */
public abstract class CommunityBaseFragment extends BaseRefreshFragment implements OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    protected RecyclerView recyclerView;
    protected SmartRefreshLayout refreshLayout;
    protected ImageView coverImage;
    /**
     * True between onResume and onPause; the tab-selection handlers do nothing while it is false.
     */
    protected boolean visible;

    /**
     * Built by createAdapter in initView; most handlers below null-check it because bus events may
     * arrive before or after it exists.
     */
    public CommunityHotAdapter adapter;
    private PlaceholderView placeholderView;
    private LinearLayoutManager layoutManager;
    private CommunityBlockProvider blockProvider;
    private VotePresenter<CommunityPost> votePresenter;
    private HomeAutoPlayPresenter autoPlayPresenter;

    /**
     * Turns the refresh layout's load-more gesture on or off.
     */
    public void setRefreshEnabled(boolean refreshEnabled) {
        refreshLayout.setEnableLoadMore(refreshEnabled);
    }

    /**
     * Turns the refresh layout's pull-to-refresh gesture on or off.
     */
    protected void setLoadMoreAllowed(boolean enabled) {
        refreshLayout.setEnableRefresh(enabled);
    }

    protected String getEmptyText() {
        return getString(R.string.lh);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        requestData();
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * Dispatches on the id of the tapped child view; rows that are not CommunityPost (other
     * multi-item types) are ignored, and any exception thrown by a branch is caught and printed.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            int id = view.getId();
            Object data = adapter.getItem(position);
            if (data == null || !(data instanceof CommunityPost)) {
                return;
            }
            CommunityPost community = (CommunityPost) data;
            // These two child ids open the post author's page, and only when the post carries a
            // userId.
            if (id == R.id.oNg || id == R.id.oN4) {
                if (community.userId != null) {
                    AccResetPwActivity.launch(getContext(), community.userId, 1);
                }
            } else if (id == R.id.o8u || id == R.id.o87) {
                if (community.latestPost != null && community.latestPost.userId != null) {
                    AccResetPwActivity.launch(getContext(), community.latestPost.userId, 1);
                }

            } else if (R.id.o85 == id) {
                // Logged-out users are sent to the login route; logged-in users can only like a
                // reviewed post they have not liked yet, so this branch never removes a like.
                if (LoginManager.getUser() == null) {
                    ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(view.getContext());
                } else {
                    if (community.isLike || !community.isReviewed()) {
                        return;
                    }
                    toggleLike(position, view);
                }
            } else if (R.id.l8 == id) {
                // The view's tag holds an adapter index, cast straight to int; a missing tag
                // throws and lands in the outer catch.
                int tag = (int) view.getTag();
                ArrayList<CommunityPost> posts = (ArrayList<CommunityPost>) adapter.getData();
                CommunityPost post = (CommunityPost) this.adapter.getItem(tag);
                if (post != null) {
                    NavigateToDetailUtil.openMediaPreview(getActivity(), posts, position,
                            ShareTextUitl.shortenTitle(post.content), post.webShareUrl,
                            post.content, post.webShareUrl, post.id, "2");
                }
            } else if (R.id.fU1 == id) {
                if (LoginManager.getUser() == null) {
                    NavigateToDetailUtil.toLogin(getActivity());
                    return;
                }
                // Remembers which row opened the comment dialog so the 1001 result can be matched
                // back to the same post.
                clickedPosition = position;
                clickedPostId = community.id;
                MatRActivityDialog.start(getActivity(), "" + community.id);
            } else if (R.id.o8q == id) {
                if (!community.isReviewed()) {
                    return;
                }
                MatRActivityDialog.startToFirst(getActivity(), community.id, true);
            } else if (R.id.o8h == id) {
                if (!community.isReviewed()) {
                    return;
                }
                ShareSdkParamBean bean = new ShareSdkParamBean(ShareTextUitl.shortenTitle(community.content), community.webShareUrl,
                        community.content, community.getImgUrl(), community.webShareUrl, community.getId(), "2");
                ShareSdkUtils.share(getActivity(), bean);
            } else if (R.id.oT0 == id) {
                SearchResultActivity.start(getActivity(), ((CommunityPost) data).circleId);
            } else if (id == R.id.oNt) {
                // getViewByPosition returns null when the row is not laid out, in which case the
                // block popup is not shown; otherwise the view serves as the popup's anchor.
                View view1 = this.adapter.getViewByPosition(recyclerView, position, R.id.oNt);
                if (view1 != null) {
                    CommunityBlockBean bean = new CommunityBlockBean();
                    bean.setUserId(community.userId);
                    bean.setNickName(community.nickname);
                    bean.setPostId(community.id);
                    blockProvider.show(bean, view1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Re-reads the item at position and hands the post, the tapped view and this fragment to
     * CommunityLikeUtil.
     */
    private void toggleLike(int position, View view) {
        Object data = adapter.getItem(position);
        if (data != null && data instanceof CommunityPost) {
            CommunityPost communityPost = (CommunityPost) data;
            CommunityLikeUtil.toggleLike(communityPost.getId(), view, communityPost, CommunityBaseFragment.this);
        }
    }

    @Override
    protected void bindEvent() {
        observeEvents();
        initEvents();
    }

    /**
     * Ends the load-more indicator.
     */
    protected void finishRefresh() {
        refreshLayout.finishLoadMore();
    }

    /**
     * Ends load-more and marks that no further pages exist.
     */
    protected void finishLoadMore() {
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.om6;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    /**
     * Ends the pull-to-refresh indicator.
     */
    protected void finishLoadMoreWithNoData() {
        refreshLayout.finishRefresh();
    }

    @Override
    protected void initData() {
        showPageLoading();
        requestData();
        adapter.setActionsVisible(1 == PersonalInfoHelper.getInstance().getUserInfo().getIsNewsAdmin());
    }

    @Override
    protected void initView() {
        PersonalInfoHelper.getInstance().init(getActivity());
        refreshLayout = (SmartRefreshLayout) findView(R.id.eBq);
        setupRefresh();
        placeholderView = (PlaceholderView) findView(R.id.hM);
        recyclerView = (RecyclerView) findView(R.id.eB0);
        layoutManager = new MyLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        coverImage = (ImageView) findView(R.id.eYo);
        // The auto-play presenter watches this RecyclerView; it is paused in onPause and released
        // in onDestroy.
        autoPlayPresenter = new HomeAutoPlayPresenter(new CommunityPlayInfo());
        autoPlayPresenter.attach(getActivity(), recyclerView);
        initListeners();
        votePresenter = new VotePresenter<>(this, this.adapter);
        blockProvider = new CommunityBlockProvider(getActivity(), this);

        coverImage.setImageResource(R.drawable.oi3);

    }

    /**
     * Each observer is bound to this fragment's lifecycle, so LiveEventBus delivers only while the
     * fragment is active and drops the observer when the fragment is destroyed.
     */
    protected void observeEvents() {
        LiveEventBus.get("KEY_EVENT_DELETE_TOPIC___", DeleteTopicDetial.class).observe(this, this::onDeleteTopic);
        LiveEventBus.get("KEY_MAIN_HOME_TAB_SELECTED____", Boolean.class).observe(this, this::onHomeTabSelected);
        LiveEventBus.get("KEY_COMMUNITY_ADMIN_STATE_CHANGE", Integer.class).observe(this, this::onAdminStateChanged);
        LiveEventBus.get("KEY_TOPIC_LIKE_PUBLIC_COMMENT", CommunityPost.class).observe(this, this::onPublicCommentLiked);
        LiveEventBus.get("KEY_TOPIC_LIKE", String.class).observe(this, this::onTopicLiked);
        LiveEventBus.get("KEY_COMMUNITY_ADMIN_POST_DELETE", String.class).observe(this, this::onPostDeleted);
        LiveEventBus.get("KEY_ON_ACTIVITY_RESULT_EVENT", OnActivityResultEvent.class).observe(this, new Observer<OnActivityResultEvent>() {
            @Override
            public void onChanged(OnActivityResultEvent event) {
                onActivityResult(event);
            }
        });
        // A repeat selection of the info tab while this page is visible scrolls to the top and
        // triggers a refresh.
        LiveEventBus.get("KEY_INFO_TAB_BAR_SELECT_EVENT", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (!visible) {
                    return;
                }
                try {
                    if (recyclerView != null) {
                        // canScrollVertically(-1) is true only when the list is not already at the
                        // top, so the jump happens only when needed, and autoRefresh runs either
                        // way.
                        if (recyclerView.canScrollVertically(-1)) {
                            recyclerView.scrollToPosition(0);
                        }
                        refreshLayout.autoRefresh();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Any topic deletion reloads the whole first page; the event payload is not inspected.
     */
    private void onDeleteTopic(DeleteTopicDetial detial) {
        requestData();
    }

    /**
     * The Boolean payload is ignored; behaviour matches the info-tab observer above.
     */
    private void onHomeTabSelected(Boolean isCommunity) {
        if (!visible) {
            return;
        }
        try {
            if (recyclerView != null) {
                if (recyclerView.canScrollVertically(-1)) {
                    recyclerView.scrollToPosition(0);
                }
                refreshLayout.autoRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The Integer payload is ignored; the admin flag is re-read and every row is rebound so admin
     * actions appear or disappear.
     */
    private void onAdminStateChanged(Integer state) {
        if (adapter != null) {
            adapter.setActionsVisible(1 == PersonalInfoHelper.getInstance().getUserInfo().getIsNewsAdmin());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新评论数
     */
    private void onPublicCommentLiked(CommunityPost topic) {
        // For a reply (postType 1) the count belongs to the parent post, so the match uses
        // replyId, otherwise the post's own id; String.valueOf keeps replyId non-null for the
        // equals below.
        String replyId = null;
        if (topic.getPostType() == 1) {
            replyId = String.valueOf(topic.getReplyId());
        } else {
            replyId = String.valueOf(topic.getId());
        }
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            List<MultiItemEntity> data = adapter.getData();
            int count = data.size();
            for (int i = 0; i < count; i++) {
                MultiItemEntity multiItemEntity = data.get(i);
                if (multiItemEntity instanceof CommunityPost) {
                    CommunityPost communityPost = (CommunityPost) multiItemEntity;
                    String topicId = communityPost.id;
                    int sonNum = communityPost.sonNum;
                    // Only the first matching row is updated, e.g. sonNum 2 becomes 3 and just
                    // that row is rebound.
                    if (replyId.equals(topicId)) {
                        communityPost.sonNum = sonNum + 1;
                        try {
                            adapter.notifyItemChanged(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * 帖子点赞，更新点赞数
     *
     * @param topicId topicId
     */
    private void onTopicLiked(String topicId) {
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            List<MultiItemEntity> data = adapter.getData();
            int count = data.size();
            for (int i = 0; i < count; i++) {
                MultiItemEntity multiItemEntity = data.get(i);
                if (multiItemEntity instanceof CommunityPost) {
                    CommunityPost communityPost = (CommunityPost) multiItemEntity;
                    String topic = communityPost.id;
                    // The first row whose id matches becomes liked and its count goes up by one,
                    // e.g. likeCount 7 becomes 8; later duplicates are left as they are.
                    if (topicId.equals(topic)) {
                        communityPost.isLike = true;
                        communityPost.likeCount = communityPost.likeCount + 1;
                        try {
                            adapter.notifyItemChanged(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }
        }
    }

    private void onPostDeleted(String topicId) {
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            List<MultiItemEntity> data = adapter.getData();
            int count = data.size();
            for (int i = 0; i < count; i++) {
                MultiItemEntity multiItemEntity = data.get(i);
                if (multiItemEntity instanceof CommunityPost) {
                    CommunityPost communityPost = (CommunityPost) multiItemEntity;
                    String topic = communityPost.id;
                    // The post is removed by reference and index i is reported to the adapter; the
                    // break is needed because count was taken before the removal, so continuing
                    // would index one past the shrunken list.
                    if (topicId.equals(topic)) {
                        try {
                            this.adapter.getData().remove(communityPost);
                            adapter.notifyItemRemoved(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Besides the standard refresh and click listeners, the adapter's own play and vote callbacks
     * are routed here.
     */
    protected void initListeners() {
        placeholderView.setPageErrorRetryListener(this::onRetry);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnPlayItemChildClickListener(position -> {
            onPlayItemChildClick(position);
        });
        adapter.setOnVoteItemClickListener(this::onVoteClick);
    }

    private static void onPlayItemChildClick(int position) {

    }

    /**
     * Error-page retry shows the loader again and reloads the first page.
     */
    private void onRetry(View view) {
        showPageLoading();
        requestData();
    }

    /**
     * A tap on the row body records the row and post id, like the comment button does, and opens
     * the same dialog.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object data = this.adapter.getItem(position);
        if (data != null && data instanceof CommunityPost) {
            CommunityPost communityPost = (CommunityPost) data;
            clickedPosition = position;
            clickedPostId = communityPost.id;
            MatRActivityDialog.start(getActivity(), communityPost.id);
        }

    }

    /**
     * Voting is delegated to VotePresenter, whose result arrives later under request code 10086.
     */
    private void onVoteClick(VoteLayout voteLayout, CommunityPost topic, VoteItem voteItem) {
        if (votePresenter != null) {
            votePresenter.vote(voteLayout, topic, voteItem);
        }

    }

    /**
     * Set only by item click and the comment button; read by the 1001 result to find the row to
     * patch.
     */
    private int clickedPosition;
    private String clickedPostId;

    /**
     * Activity results relayed over the bus; request code 3000 reloads and jumps to the top.
     */
    public void onActivityResult(OnActivityResultEvent event) {
        int requestCode = event.getRequestCode();
        if (requestCode == 3000) {
            requestData();
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned reply is applied only if the row at clickedPosition still has the remembered
        // id and had no comments. Example: the post at row 4 with sonNum 0 gets sonNum 1 and the
        // reply as latestPost, while a post with sonNum 3 is left unchanged.
        if (requestCode == 1001) {
            if (data != null) {
                try {
                    CommunityPost commentReplyBean = (CommunityPost) data.getSerializableExtra("return_data");
                    if (commentReplyBean != null) {
                        Object object = adapter.getItem(clickedPosition);
                        if (object != null) {
                            CommunityPost communityPost = (CommunityPost) object;
                            if (communityPost.sonNum == 0 && !TextUtils.isEmpty(clickedPostId) && clickedPostId.equals(communityPost.id)) {
                                communityPost.sonNum = 1;
                                try {
                                    // The Gson round trip builds a separate CommunityPost from the
                                    // returned object before its view type is set to 2 and it is
                                    // attached as latestPost.
                                    Gson gson = new Gson();
                                    String commentBean = gson.toJson(commentReplyBean);
                                    CommunityPost topCommentBean = gson.fromJson(commentBean, CommunityPost.class);
                                    topCommentBean.setItemViewType(2);
                                    communityPost.latestPost = topCommentBean;
                                    adapter.notifyItemChanged(clickedPosition);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        } else if (requestCode == 10086) {
            if (votePresenter != null) {
                votePresenter.onActivityResult(requestCode, resultCode, data);
            }

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the auto-play presenter's resources when the fragment is destroyed.
        if (autoPlayPresenter != null) {
            autoPlayPresenter.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        updateAutoPlay(false);
        visible = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateAutoPlay(true);
        visible = true;
    }

    /**
     * Only pauses playback when the page is hidden; on resume nothing is restarted here.
     */
    private void updateAutoPlay(boolean visibility) {
        if (this.autoPlayPresenter != null && !visibility) {
            autoPlayPresenter.pause();
        }
    }

    /**
     * Uses the subclass-overridable getEmptyText for the empty page message.
     */
    @Override
    public void showPageEmpty() {
        showPageEmpty(getEmptyText());
    }

    /**
     * Subclass hook called from bindEvent after the shared observers are registered.
     */
    public abstract void initEvents();

    /**
     * Called once in initView; the adapter returned must be ready before the listeners and
     * presenters are created.
     */
    public abstract CommunityHotAdapter createAdapter();

    @Override
    protected void processClick(View view) {
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        requestMoreData();
    }

    /**
     * Invoked by the load-more gesture; subclasses fetch the next page and then call
     * finishLoading.
     */
    public abstract void requestMoreData();

    /**
     * Stops every indicator: finishRefresh ends load-more and finishLoadMoreWithNoData ends the
     * pull refresh, so whichever gesture started the request is closed.
     */
    protected void finishLoading() {
        hidePageLoading();
        finishRefresh();
        finishLoadMoreWithNoData();
    }

    /**
     * Reloads the first page; called on first load, pull-to-refresh, retry, topic deletion and
     * result code 3000.
     */
    public abstract void requestData();


}
