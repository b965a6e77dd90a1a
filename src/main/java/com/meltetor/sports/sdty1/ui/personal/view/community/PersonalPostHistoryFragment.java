/*
 * Shows a pull-to-refresh, paginated list of community posts for one zone, with likes, shares,
 * blocking, votes, author-profile jumps and inline playback. initVM reads the ZoneParams argument
 * and creates the presenter, and initView builds the views, the PostHistoryAdapter and its helper
 * presenters. bindEvent and initData dereference viewModel, adapter and placeholderView, so they
 * must run after those two have set them. Refresh and load-more pages arrive through two LiveData
 * fields on the presenter and replace or extend the adapter data. LiveEventBus events from other
 * screens patch reply counts, likes and deletions in place by matching post ids.
 */
package com.meltetor.sports.sdty1.ui.personal.view.community;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports.common.data.bean.VoteItem;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.sharesdk.ShareSdkParamBean;
import com.meltetor.sports.common.sharesdk.ShareSdkUtils;
import com.meltetor.sports.common.utils.NetWorkUtils;
import com.meltetor.sports.config.index.IndexCommunityConfig;
import com.meltetor.sports.micro_video.bean.Count;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.CommunityPost;
import com.meltetor.sports.sdty1.data.ZoneParams;
import com.meltetor.sports.sdty1.helper.PersonalInfoHelper;
import com.meltetor.sports.sdty1.ui.community.bean.CommunityPlayInfo;
import com.meltetor.sports.sdty1.ui.community.data.CommunityBlockBean;
import com.meltetor.sports.sdty1.ui.community.presenter.AutoPlayPresenter;
import com.meltetor.sports.sdty1.ui.community.presenter.VotePresenter;
import com.meltetor.sports.sdty1.ui.community.view.CommunityBlockProvider;
import com.meltetor.sports.sdty1.ui.community.view.MatRActivityDialog;
import com.meltetor.sports.sdty1.ui.personal.adapter.community.PostHistoryAdapter;
import com.meltetor.sports.sdty1.ui.personal.view.AccResetPwActivity;
import com.meltetor.sports.sdty1.ui.personal.vm.community.PersonalPostHistoryPresenter;
import com.meltetor.sports.sdty1.utils.CommunityLikeUtil;
import com.meltetor.sports.sdty1.utils.ShareTextUitl;
import com.meltetor.sports.sdty1.widget.OnVoteItemClickListener;
import com.meltetor.sports.sdty1.widget.VoteLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lazy-loading fragment, since enableLazyData returns true; build it through newInstance so its
 * ZoneParams travel in the arguments Bundle.
 */
public class PersonalPostHistoryFragment extends BaseRefreshFragment {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private PostHistoryAdapter adapter;
    private ZoneParams zoneParams;
    private PersonalPostHistoryPresenter viewModel;
    private PlaceholderView placeholderView;

    /**
     * Starts empty and is handed to the adapter in initView as its first data list.
     */
    private List<CommunityPost> posts = new ArrayList<>();
    private CommunityBlockProvider blockProvider;
    private VotePresenter<CommunityPost> votePresenter;
    private AutoPlayPresenter autoPlayPresenter;

    /**
     * Runs only when IndexCommunityConfig.isCommunityFlag2() is false. It removes, in place, every
     * CommunityPost whose circleName contains the string from
     * StringChartEncrypt.getChartString112(), and keeps nulls and other element types. Callers
     * therefore filter the same list object they then give to the adapter. An exception is printed
     * and leaves the list partly filtered.
     */
    private void removeBlockedPosts(List list) {
        if (!IndexCommunityConfig.isCommunityFlag2()) {
            try {
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    Object obj = iterator.next();
                    if (obj != null && obj instanceof CommunityPost ) {
                        CommunityPost post = (CommunityPost) obj;
                        if (!TextUtils.isEmpty(post.circleName) && post.circleName.contains(StringChartEncrypt.getChartString112())) {
                            // Removing through the iterator lets the list shrink during the walk
                            // without a ConcurrentModificationException.
                            iterator.remove();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return this.refreshLayout;
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void onLoadMore() {
        viewModel.loadMore();
    }

    @Override
    protected void onRefresh() {
        viewModel.refresh();
    }

    @Override
    protected void bindEvent() {
        observeData();
        bindRetryListener();

        // Reply-count event: for postType 1 the post is identified by the event's replyId,
        // otherwise by its id. Only the first matching row has sonNum raised by one and is
        // redrawn. For example, postType 1 with replyId 42 bumps the row whose getPostId() equals
        // "42".
        LiveEventBus.get("KEY_TOPIC_LIKE_PUBLIC_COMMENT", CommunityPost.class).observe(this, new Observer<CommunityPost>() {
            @Override
            public void onChanged(CommunityPost event) {
                String postId;

                if (event.getPostType() == 1) {
                    postId = String.valueOf(event.getReplyId());
                }else {
                    postId = String.valueOf(event.getId());
                }

                List<CommunityPost> postList = adapter.getData();
                if (postList.size() != 0) {
                    for (int i = 0; i < postList.size(); i++) {
                        CommunityPost post = postList.get(i);
                        int count = post.getSonNum();
                        // The id text built above is compared with equals, so a row matches only
                        // when getPostId() gives the identical text.
                        if (postId.equals(post.getPostId())) {
                            //修改回复数
                            post.setSonNum(count + 1);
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
        });

        // The like event carries the post id as a String and is handled by onTopicLiked.
        LiveEventBus.get("KEY_TOPIC_LIKE", String.class).observe(this, postId -> onTopicLiked(postId));

        // Admin deletion event: only the first row whose id matches is taken out of the list.
        LiveEventBus.get("KEY_COMMUNITY_ADMIN_POST_DELETE", String.class).observe(this,new Observer<String>() {
            @Override
            public void onChanged(String postId) {
                List<CommunityPost> postList = adapter.getData();
                if (postList.size() != 0) {
                    for (int i = 0; i < postList.size(); i++) {
                        CommunityPost post = postList.get(i);
                        // The post is removed from the adapter's data, and the notify uses its
                        // index i there.
                        if (postId.equals(post.getPostId())) {
                            try {
                                adapter.getData().remove(post);
                                adapter.notifyItemRemoved(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                }
            }
        });

        // Child-view clicks inside a row are dispatched by view id in onItemChildClick.
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // Lookup and cast sit inside the try, so a click on a stale position only
                    // prints the exception instead of opening MatRActivityDialog.
                    CommunityPost item = (CommunityPost) adapter.getData().get(position);
                    MatRActivityDialog.start(mContext, item.getPostId()+"");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        adapter.setOnVoteItemClickListener(new OnVoteItemClickListener<CommunityPost>() {
            @Override
            public void onVoteItemClick(VoteLayout voteContainer, CommunityPost item, VoteItem voteItem) {
                // votePresenter is created in initView; the null check covers a click arriving
                // before that.
                if (votePresenter != null) {
                    votePresenter.vote(voteContainer, item, voteItem);
                }
            }
        });
    }

    /**
     * Marks the first post whose id matches as liked, raises likeCount by one (7 becomes 8), and
     * redraws only that row.
     */
    private void onTopicLiked(String postId){
        List<CommunityPost> postList = adapter.getData();
        if (postList.size() != 0) {
            for (int i = 0; i < postList.size(); i++) {
                CommunityPost post = postList.get(i);

                if (postId.equals(post.getPostId())) {
                    //修改点赞
                    post.setLike(true);
                    post.setLikeCount(post.getLikeCount() + 1);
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

    /**
     * Resolves the row's post first; a failed lookup or null item ends the call before any view id
     * is checked.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CommunityPost item = null;
        try {
            item = (CommunityPost) adapter.getItem(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (item == null) {
            return;
        }
        if (view.getId() == R.id.o85) {
            //点赞
            if (LoginManager.getUserInfo() == null) {
                ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getContext());
                return;
            }
            // likePost is called only for a post not yet liked, so this branch never unlikes.
            if (!item.isLike()) {
                likePost(item, position, view);
            }
        } else if (view.getId() == R.id.o8h) {
            try {
                // The share title is the content shortened by ShareTextUitl, the web share URL
                // fills two slots, and the post id goes with type "2".
                ShareSdkParamBean mShareSdkParamBean = new ShareSdkParamBean(ShareTextUitl.shortenTitle(item.getContent()), item.getWebShareUrl(), item.getContent(), item.getImgUrl(), item.getWebShareUrl(), item.getPostId(), "2");
                ShareSdkUtils.share(getActivity(), mShareSdkParamBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.oNt) {
            // The block popup is anchored to this row's own view; if the row has no laid-out view
            // here, nothing is shown.
            View view1 = adapter.getViewByPosition(recyclerView, position, R.id.oNt);
            if (view1 != null) {
                CommunityBlockBean params = new CommunityBlockBean();
                params.setUserId(item.getPostUserId());
                params.setNickName(item.getNickname());
                params.setPostId(item.getPostId());
                blockProvider.show(params, view1);
            }
        } else if (view.getId() == R.id.oNg || view.getId() == R.id.oN4 || view.getId() == R.id.oNp) {
            AccResetPwActivity.launch(mContext, String.valueOf(item.getPostUserId()), 1);
        }else if (view.getId() == R.id.oTh) {
            if (autoPlayPresenter != null) {
                autoPlayPresenter.playAt(position);
            }
        } else if (view.getId() == R.id.o8q) {
            MatRActivityDialog.start(mContext, item.getPostId()+"");
        }
    }

    private void observeData() {
        viewModel.refreshData.observe(this, result -> handleRefreshResult(result));
        viewModel.loadMoreData.observe(this, result -> handleLoadMoreResult(result));
    }

    private void bindRetryListener() {
        placeholderView.setPageErrorRetryListener(view -> onRetryClick(view));
    }

    /**
     * Loading indicators are closed and the zone count is posted before the null check, so both
     * happen for every result. The event key ends with the parent hash code: for 123 it is
     * "KEY_EVENT_COMMUNITY_ZONE_COUNT__123", carrying the presenter's total count and the zone
     * index.
     */
    private void handleRefreshResult(LiveDataResult result) {
        finishLoading();
        LiveEventBus.get("KEY_EVENT_COMMUNITY_ZONE_COUNT__" + zoneParams.getParentHashCode(), Count.class).post(new Count(viewModel.getTotalCount(), zoneParams.getIndex()));
        if (result == null) {
            return;
        }
        if (result.isSuccess()) {
            List wrapResult = (List) result.getData();
            // Only a non-empty page is filtered and replaces the data; an empty successful page
            // keeps the current rows, and hasData then decides load-more and the empty
            // placeholder.
            if (wrapResult != null && wrapResult.size() > 0) {
                removeBlockedPosts((List) result.getData());
                adapter.setNewData(wrapResult);
            }
            boolean hasData = adapter.getData() != null && adapter.getData().size() > 0;
            setLoadMoreEnabled(hasData);
            if (!hasData) {
                showPageEmpty(AppUtils.getStringById(R.string.gy));
            }
        } else if (result.getCode() == Integer.MIN_VALUE) {
            adapter.setNewData(new ArrayList<>());
            setLoadMoreEnabled(false);
            showPageEmpty(AppUtils.getStringById(R.string.gy));
        } else
            {
                if (NetWorkUtils.isNetworkConnected(AppContext.getAppContext())) {
                    adapter.setNewData(new ArrayList<>());
                    setLoadMoreEnabled(false);
                    showPageEmpty(AppUtils.getStringById(R.string.gy));
                } else {
                    showPageError(result.getMessage());
                }
        }
    }

    /**
     * Closes indicators, then appends a non-empty, filtered page. A failure never touches the
     * placeholder; only code Integer.MAX_VALUE stops the footer with no more data.
     */
    private void handleLoadMoreResult(LiveDataResult result) {
        finishLoading();
        if (result == null) {
            return;
        }
        if (result.isSuccess()) {
            List wrapResult = (List) result.getData();
            if (wrapResult != null && wrapResult.size() > 0) {
                removeBlockedPosts((List) result.getData());
                if (adapter.getData() == null) {
                    adapter.replaceData(wrapResult);
                } else {
                    // The page is added to the adapter's own list, so the whole list is then
                    // redrawn.
                    adapter.getData().addAll(wrapResult);
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (result.getCode() == Integer.MAX_VALUE) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    private void onRetryClick(View view) {
        viewModel.refresh();
    }


    public static PersonalPostHistoryFragment newInstance(ZoneParams params) {
        Bundle args = new Bundle();
        // Stored under "params", the key initVM reads back.
        args.putSerializable("params", params);
        PersonalPostHistoryFragment fragment = new PersonalPostHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.omd;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        // The loading page stays until the first refresh result reaches finishLoading.
        showPageLoading();
        viewModel.refresh();
        // The adapter's news-admin mode is on only when getIsNewsAdmin() returns 1.
        adapter.setNewsAdmin(1==PersonalInfoHelper.getInstance().getPersonalInfo().getIsNewsAdmin());
    }

    /**
     * Falls back to a default ZoneParams when the argument is missing or of another type, so
     * zoneParams is never null afterwards.
     */
    @Override
    protected void initVM() {
        super.initVM();
        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("params");
            if (serializable != null && serializable instanceof ZoneParams) {
                zoneParams = (ZoneParams) serializable;
            }
        }
        if (zoneParams == null) {
            zoneParams = new ZoneParams();
        }
        viewModel = getViewModel(PersonalPostHistoryPresenter.class);
        viewModel.setParams(zoneParams);
        // Created here and bound to the RecyclerView in initView, which the lifecycle hooks below
        // rely on.
        autoPlayPresenter = new AutoPlayPresenter(new CommunityPlayInfo());
    }

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findView(R.id.hS);
        recyclerView = (RecyclerView) findView(R.id.x0);
        placeholderView = (PlaceholderView) findView(R.id.hM);
        setupRefresh();
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the posts field as its first list; the bus handlers above look posts up
        // and notify rows by their index in the adapter's current list.
        adapter = new PostHistoryAdapter(getActivity(), posts);
        recyclerView.setAdapter(adapter);
        // votePresenter gets this fragment and the adapter.
        votePresenter = new VotePresenter<>(this, adapter);

        autoPlayPresenter.bind(getActivity(), recyclerView);
        placeholderView.setBackgroundColor(mContext.getResources().getColor(R.color.grey_f7));

        // The block popup helper is built once per view and reused for every row's block button.
        blockProvider = new CommunityBlockProvider(getActivity(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (autoPlayPresenter != null) {
            // Releases the playback presenter when the fragment is destroyed.
            autoPlayPresenter.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        updateAutoPlay(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateAutoPlay(isVisibleToUser);
    }

    /**
     * Only pauses playback; becoming visible does not resume it here. It runs from onPause and
     * from setUserVisibleHint.
     */
    private void updateAutoPlay(boolean enable) {
        if (autoPlayPresenter != null && !enable) {
            autoPlayPresenter.pause();
        }
    }

    /**
     * Closes the placeholder and both the refresh and load-more indicators, so either result path
     * can call it.
     */
    private void finishLoading() {
        hidePageLoading();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    /**
     * Delegates to CommunityLikeUtil.toggleLike with the post id, the clicked view, the post and
     * this fragment.
     */
    private void likePost(CommunityPost item, int pos, View view) {
        CommunityLikeUtil.toggleLike(item.getPostId(), view, item, this);
    }
}
