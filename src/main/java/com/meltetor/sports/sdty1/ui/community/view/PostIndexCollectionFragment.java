/*
 * Shows the user's collected community posts in a pull-to-refresh list with sticky date headers.
 * The view model's refresh and loadMore results arrive through observed LiveData. A refresh
 * rebuilds the posts list and a load-more appends to the adapter's data, and both filter by circle
 * name when a config flag is off. LiveEventBus events for uncollecting, comment counts, likes and
 * admin deletion look up rows by post id, patch them in place and notify the adapter. initView
 * dereferences the auto-play presenter and view model that initVM creates, and bindEvent uses the
 * adapter built in initView, so that order of setup is required.
 */
package com.meltetor.sports.sdty1.ui.community.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scorenet.sncomponent.chartlib.view.utils.DensityUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.data.bean.VoteItem;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.sharesdk.ShareSdkParamBean;
import com.meltetor.sports.common.sharesdk.ShareSdkUtils;
import com.meltetor.sports.common.utils.NetWorkUtils;
import com.meltetor.sports.common.widget.sticky.StickyRecycleviewUtil;
import com.meltetor.sports.common.widget.sticky.listener.PowerGroupListener;
import com.meltetor.sports.config.index.IndexCommunityConfig;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.CommunityPost;
import com.meltetor.sports.sdty1.helper.PersonalInfoHelper;
import com.meltetor.sports.sdty1.ui.community.adapter.PostCollection2Adapter;
import com.meltetor.sports.sdty1.ui.community.bean.CommunityPlayInfo;
import com.meltetor.sports.sdty1.ui.community.data.CommunityBlockBean;
import com.meltetor.sports.sdty1.ui.community.presenter.AutoPlayPresenter;
import com.meltetor.sports.sdty1.ui.community.presenter.PostIndexCollectionVM;
import com.meltetor.sports.sdty1.ui.community.presenter.VotePresenter;
import com.meltetor.sports.sdty1.ui.personal.view.AccResetPwActivity;
import com.meltetor.sports.sdty1.utils.CommunityLikeUtil;
import com.meltetor.sports.sdty1.utils.ShareTextUitl;
import com.meltetor.sports.sdty1.widget.OnVoteItemClickListener;
import com.meltetor.sports.sdty1.widget.VoteLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 收藏的帖子列表
 */
public class PostIndexCollectionFragment extends BaseRefreshFragment {


    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PlaceholderView placeholderView;
    private LinearLayoutManager layoutManager;

    /**
     * Passed to the adapter at construction. Refresh results are written here, and every event
     * handler searches this list by post id.
     */
    private List<CommunityPost> posts = new ArrayList<>();
    private PostCollection2Adapter adapter;
    private PostIndexCollectionVM viewModel;

    /**
     * Created in bindEvent and disposed in onDestroy. It holds the subscriptions that find row
     * positions when a post is uncollected.
     */
    private CompositeDisposable disposables;
    /**
     * Created at the end of initView. It shows the block popup anchored to a row's block button.
     */
    private CommunityBlockProvider blockProvider;

    //投票
    private VotePresenter<CommunityPost> votePresenter;

    /**
     * Created in initVM and attached to the RecyclerView in initView. It is paused whenever the
     * page pauses or is hidden, and released in onDestroy.
     */
    private AutoPlayPresenter autoPlayPresenter;

    /**
     * Acts only when IndexCommunityConfig.isCommunityFlag2() is false. It then removes in place,
     * through the iterator so the loop stays valid, each CommunityPost whose non-empty circleName
     * contains the string from StringChartEncrypt.getChartString112(). Null and non-CommunityPost
     * entries are kept. Any exception is printed and leaves the list partly filtered.
     */
    private void filterBlockedPosts(List list) {
        if (!IndexCommunityConfig.isCommunityFlag2()) {
            try {
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    Object obj = iterator.next();
                    if (obj != null && obj instanceof CommunityPost) {
                        CommunityPost item2 = (CommunityPost) obj;
                        if (!TextUtils.isEmpty(item2.circleName) && item2.circleName.contains(StringChartEncrypt.getChartString112())) {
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
        return refreshLayout;
    }

    /**
     * The next page is delivered later through viewModel.loadMoreData to onLoadMoreResult.
     */
    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        viewModel.loadMore();
    }

    /**
     * The reloaded first page arrives later through viewModel.refreshData to onRefreshResult.
     */
    @Override
    protected void onRefresh() {
        super.onRefresh();
        viewModel.refresh();
    }

    @Override
    protected void bindEvent() {
        // Must exist before any KEY_TOPIC_REMOVE_COLLECT event arrives, because that observer adds
        // its subscription here.
        disposables = new CompositeDisposable();
        observeData();
        bindRetryListener();
        //刪除主題回調
        LiveEventBus.get("KEY_TOPIC_REMOVE_COLLECT", String.class).observe(this, new Observer<String>() {

            private void onRemove(Integer integer) throws Exception {
                //刪除主題
                removePost(integer);
            }

            @Override
            public void onChanged(String postId) {
                // findPositions emits every index whose post id matches, from the highest down.
                // Removing each emitted index in turn therefore never shifts an index still to
                // come.
                disposables.add(findPositions(postId).subscribeOn(AndroidSchedulers.mainThread()).subscribe(integer -> onRemove(integer)));
            }

        });

        //评论数量更新回调
        LiveEventBus.get("KEY_TOPIC_LIKE_PUBLIC_COMMENT", CommunityPost.class).observe(this, new Observer<CommunityPost>() {

            @Override
            public void onChanged(CommunityPost entity) {
                String parentId;
                // Type 1 takes its key from getReplyId, and every other type uses the entity's own
                // id. The key is compared as text with each post's id.
                int entityType = entity.getPostType();

                if (entityType == 1) {
                    //楼中楼，更新楼中楼的上一级评论数量
                    parentId = String.valueOf(entity.getReplyId());
                } else {
                    //评论或回复，更新评论数量
                    parentId = String.valueOf(entity.getId());
                }
                // Only the first post whose id equals parentId is changed: its sonNum goes up by
                // one (4 becomes 5) and its row is redrawn. An empty list or no match changes
                // nothing.
                int length = posts.size();
                if (length == 0) return;//假如无数据
                CommunityPost post;
                //遍历
                for (int i = 0; i < length; i++) {
                    post = posts.get(i);
                    //回复数量
                    int sonNum = post.getSonNum();
                    //假如等于评论id
                    if (parentId.equals(post.getPostId())) {
                        post.setSonNum(sonNum + 1);
                        //刷新，顶部工具条用到了一些属性
                        try {
                            adapter.notifyItemChanged(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }
        });


        // onLikeUpdated marks the first matching post liked and adds one to its like count.
        LiveEventBus.get("KEY_TOPIC_LIKE", String.class).observe(this, (postId) -> onLikeUpdated(postId));

        // Removes the first post whose id matches from the adapter's data and notifies a removal
        // at the index i found in posts. An empty list or no match does nothing.
        LiveEventBus.get("KEY_COMMUNITY_ADMIN_POST_DELETE", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String postId) {
                int length = posts.size();
                if (length == 0) return;//假如无数据
                CommunityPost post;
                //遍历
                for (int i = 0; i < length; i++) {
                    post = posts.get(i);
                    //假如等于主题id
                    if (postId.equals(post.getPostId())) {
                        //刷新列表
                        try {
                            //刪除
                            adapter.getData().remove(post);
                            adapter.notifyItemRemoved(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }
        });

        //条目里面的子view点击
        adapter.setOnItemChildClickListener((adapter1, view, position) -> onChildClick(adapter1, view, position));

        //条目点击监听
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // The clicked post's id, as text, opens MatRActivityDialog. A bad position or
                    // cast is printed and ignored.
                    CommunityPost item2 = (CommunityPost) adapter.getData().get(position);
                    MatRActivityDialog.start(mContext, item2.getPostId() + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //投票回调
        adapter.setOnVoteItemClickListener(new OnVoteItemClickListener<CommunityPost>() {
            @Override
            public void onVoteItemClick(VoteLayout view, CommunityPost item, VoteItem voteItem) {
                // Votes are dropped until initView has created votePresenter.
                if (votePresenter != null) votePresenter.vote(view, item, voteItem);
            }
        });
    }

    /**
     * 观察数据
     */
    private void observeData() {
        //刷新数据回调
        viewModel.refreshData.observe(this, (result) -> onRefreshResult(result));
        //加载更多数据回调
        viewModel.loadMoreData.observe(this, (result) -> onLoadMoreResult(result));
    }

    //错误界面重试监听
    private void bindRetryListener() {
        // Retry reloads the first page, the same request that initData makes.
        placeholderView.setPageErrorRetryListener(v -> onRetryClick(v));
    }


    /**
     * 点赞后更新对应主题
     */
    private void onLikeUpdated(String postId) {
        // Does nothing when the list is empty or no id matches. Only the first matching post is
        // updated.
        int length = posts.size();
        if (length == 0) return;//假如无数据
        CommunityPost post;
        //遍历
        for (int i = 0; i < length; i++) {
            post = posts.get(i);
            //假如等于主题id
            if (postId.equals(post.getPostId())) {
                //点击
                post.setLike(true);
                //点赞数量
                post.setLikeCount(post.getLikeCount() + 1);
                //刷新
                try {
                    adapter.notifyItemChanged(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * 子view点击
     */
    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A failed lookup or cast leaves item null, and the click is then ignored.
        CommunityPost item;
        try {
            item = (CommunityPost) adapter.getItem(position);
        } catch (Exception e) {
            e.printStackTrace();
            item = null;
        }

        if (item == null) return;

        // Liking needs a logged-in user; without one, the login route opens instead. A post
        // already liked is not sent through onLikeClick again from here.
        if (view.getId() == R.id.o85) {//点赞
            if (LoginManager.getUser() == null) {
                ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getContext());
                return;
            }
            if (!item.isLike()) {
                //点击赞
                onLikeClick(item, position, view);
            }

        } else if (view.getId() == R.id.o8h) {//点击分享
            try {
                // Built from the post's content, shortened content, image URL, web share URL and
                // post id, plus the fixed argument "2". Any failure while building or sharing is
                // printed and swallowed.
                ShareSdkParamBean shareSdkBean = new ShareSdkParamBean(ShareTextUitl.shortenTitle(item.getContent()), item.getWebShareUrl(), item.getContent(), item.getImgUrl(), item.getWebShareUrl(), item.getPostId(), "2");
                ShareSdkUtils.share(getActivity(), shareSdkBean);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (view.getId() == R.id.oNt) {//屏蔽
            // The popup is anchored to the row's own block view. Nothing is shown when
            // getViewByPosition cannot find that view.
            View targetView = adapter.getViewByPosition(recyclerView, position, R.id.oNt);
            if (targetView != null) {

                // The block request carries the author's user id, nickname and post id, each
                // converted to text.
                CommunityBlockBean blockBean = new CommunityBlockBean();
                blockBean.setUserId(String.valueOf(item.getPostUserId()));
                blockBean.setNickName(item.getNickname());
                blockBean.setPostId(item.getPostId() + "");
                blockProvider.showBlockPopup(blockBean, targetView);
            }
        } else if (view.getId() == R.id.oNg || view.getId() == R.id.oN4 || view.getId() == R.id.oNp) {//点击别人

            // Each of the three author views opens AccResetPwActivity with the post author's id
            // and the argument 1.
            AccResetPwActivity.launch(mContext, String.valueOf(item.getPostUserId()), 1);

        } else if (view.getId() == R.id.oTh) {//点击播放视频
            // Playback is skipped if the presenter was never created.
            if (autoPlayPresenter != null) {
                autoPlayPresenter.play(position);
            }
        } else if (view.getId() == R.id.o8q) {//点击爆料
            MatRActivityDialog.start(mContext, item.getPostId() + "");
        } else if (view.getId() == R.id.lMn) {//取消收藏
            // The button stays disabled until the request ends, so repeated taps cannot send
            // duplicate requests. On success it posts KEY_TOPIC_REMOVE_COLLECT, and the observer
            // in bindEvent then removes the row. On failure the error text is toasted and the row
            // stays.
            try {
                CommunityPost topicEntity = (CommunityPost) adapter.getItem(position);
                //主题id
                final String postId = topicEntity.getPostId();
                //防重复点击
                view.setEnabled(false);
                //调接口
                viewModel.removeFavorite(postId, new LifecycleCallback<String>(this) {

                    @Override
                    public void onFailed(int status, String err) {
                        //防重复点击
                        view.setEnabled(true);
                        //提示
                        ToastUtils.show(err);
                    }

                    @Override
                    public void onSuccess(String result) {
                        //防重复点击
                        view.setEnabled(true);
                        //刪除主題回調
                        LiveEventBus.get("KEY_TOPIC_REMOVE_COLLECT", String.class).post(postId);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.omk;
    }

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findView(R.id.hS);
        recyclerView = (RecyclerView) findView(R.id.x0);
        placeholderView = (PlaceholderView) findView(R.id.hM);

        //下拉刷新和上拉加载处理
        setupRefresh();


        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new PostCollection2Adapter(getActivity(), posts);
        recyclerView.setAdapter(adapter);

        // Gives each row its sticky header label: the view model formats the post date, and the
        // result is cached on the post in tempDate so later calls reuse it. An out-of-range
        // position or any other exception yields an empty group name.
        PowerGroupListener listener = new PowerGroupListener() {

            @Override
            public String getGroupName(int position) {
                try {

                    CommunityPost item = adapter.getData().get(position);
                    //假如时间有了
                    if (!TextUtils.isEmpty(item.getTempDate())) {
                        return item.getTempDate();
                    }
                    item.setTempDate(viewModel.formatDate(item.getPostDate()));
                    return item.getTempDate();

                } catch (Exception e) {
                    return "";
                }
            }

            @Override
            public View getGroupView(int position) {
                // A new header view is inflated on every call. If the lookup fails, the header is
                // returned with its text left unset.
                View v_head = getLayoutInflater().inflate(R.layout.oq8, null, false);

                try {
                    CommunityPost item = adapter.getData().get(position);

                    //假如时间有了
                    if (!TextUtils.isEmpty(item.getTempDate())) {
                        TextView tv_left = v_head.findViewById(R.id.t);
                        tv_left.setText(item.getTempDate());
                        return v_head;
                    }
                    item.setTempDate(viewModel.formatDate(item.getPostDate()));
                    TextView tv_left = v_head.findViewById(R.id.t);
                    tv_left.setText(item.getTempDate());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return v_head;
            }
        };

        // The header height is 30dp converted to pixels. The util receives its own new
        // LinearLayoutManager, separate from the one set on the list.
        StickyRecycleviewUtil.bind(recyclerView,
                DensityUtil.dpToPx(getContext(), 30.0F),
                new LinearLayoutManager(getContext()), listener);

        votePresenter = new VotePresenter<>(this, adapter);

        // autoPlayPresenter comes from initVM, so this line needs initVM to have run first.
        autoPlayPresenter.attach(getActivity(), recyclerView);

        blockProvider = new CommunityBlockProvider(getActivity(), this);

    }

    @Override
    protected void initData() {
        //初始化数据
        viewModel.refresh();
        // Admin mode is on only when the stored user's isNewsAdmin equals 1.
        adapter.setAdmin(1 == PersonalInfoHelper.getInstance().getUserInfo().getIsNewsAdmin());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // disposables is created in bindEvent, so bindEvent must have run before the fragment is
        // destroyed.
        disposables.dispose();
        if (autoPlayPresenter != null) autoPlayPresenter.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page pauses playback; resuming the page does not restart it.
        setAutoPlayVisible(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        setAutoPlayVisible(isVisibleToUser);
    }

    /**
     * Only the hidden case acts, by pausing the presenter. Becoming visible leaves playback as it
     * is.
     */
    private void setAutoPlayVisible(boolean isVisibleToUser) {
        if (autoPlayPresenter != null) {
            if (!isVisibleToUser) {
                autoPlayPresenter.pause();
            }
        }
    }

    /**
     * @param position 删除item
     */
    private void removePost(int position) {
        //假如无数据
        if (posts != null && posts.size() > position) {
            // Positions at or beyond the list size are ignored. After a removal the whole list is
            // redrawn, and an emptied list switches the placeholder to the same empty message that
            // refresh uses.
            final CommunityPost post = posts.get(position);
            if (posts.contains(post)) {
                posts.remove(position);
            }
            adapter.notifyDataSetChanged();
            //没了
            if (posts.size() == 0) {
                placeholderView.showEmpty(AppUtils.getStringById(R.string.gy));
            }
        }
    }

    //刷新回调
    private void onRefreshResult(LiveDataResult result) {
        // The loading indicators stop first on every outcome, including a null result.
        hideLoadingState();
        if (result == null) return;
        //成功
        if (result.isSuccess()) {
            // On success the list is cleared, refilled from the new page and then filtered.
            // Load-more is enabled only when the adapter's data is non-empty; otherwise the empty
            // page shows.
            List<CommunityPost> newData = (List<CommunityPost>) result.getData();
            //置空
            posts.clear();
            //添加
            posts.addAll(newData);

            // Filtering and redrawing are skipped when the new page has no posts.
            if (posts != null && posts.size() > 0) {
                filterBlockedPosts(posts);
                adapter.notifyDataSetChanged();
            }
            //是否可以加载
            boolean isCanLoad = adapter.getData() == null ? false : adapter.getData().size() > 0;
            //设置可以加载
            setLoadMoreEnabled(isCanLoad);
            //没有数据时显示空页面
            if (!isCanLoad) {
                showPageEmpty(AppUtils.getStringById(R.string.gy));
            }
        } else { //失败
            //错误码
            int errorCode = result.getCode();
            //无内容
            if (errorCode == Integer.MIN_VALUE) {
                //清空数据
                posts.clear();
                adapter.notifyDataSetChanged();
                setLoadMoreEnabled(false);
                showPageEmpty(AppUtils.getStringById(R.string.gy));

            } else {
                //是否有网
                boolean isHaveNetWork = NetWorkUtils.isNetworkAvailable(AppContext.getAppContext());
                //有网络
                if (isHaveNetWork) {
                    //清空数据
                    posts.clear();
                    adapter.notifyDataSetChanged();
                    setLoadMoreEnabled(false);
                    //设置为无内容
                    showPageEmpty(AppUtils.getStringById(R.string.gy));
                } else {
                    //显示错误页
                    showPageError(result.getMessage());
                }
            }
        }
    }

    //加载更多回调
    private void onLoadMoreResult(LiveDataResult result) {
        hideLoadingState();
        if (result == null) return;
        //成功
        if (result.isSuccess()) {
            // A non-empty page is appended to the adapter's data, or replaces that data when it is
            // null. A null or empty page adds nothing.
            List<CommunityPost> newData = (List<CommunityPost>) result.getData();
            //假如值
            if (newData != null && newData.size() > 0) {
                // The filter runs on the result's list before it is appended.
                filterBlockedPosts((List<CommunityPost>) result.getData());
                //假如置空
                if (adapter.getData() == null) {
                    adapter.replaceData(newData);
                } else {
                    //追加
                    adapter.getData().addAll(newData);
                    //刷新
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (result.getCode() == Integer.MAX_VALUE) { //没有更多
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }


    /**
     * Ends the page loader and both refresh-layout animations, so no spinner remains after any
     * result.
     */
    private void hideLoadingState() {
        hidePageLoading();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    //错误界面重试
    private void onRetryClick(View v) {
        viewModel.refresh();
    }

    @Override
    protected void initVM() {
        super.initVM();
        // Both the view model and the auto-play presenter must exist before initView and bindEvent
        // use them.
        viewModel = getViewModel(PostIndexCollectionVM.class);
        autoPlayPresenter = new AutoPlayPresenter(new CommunityPlayInfo());
    }


    /**
     * 点击赞
     */
    private void onLikeClick(CommunityPost entity, int position, View likeView) {
        // position is unused. Liking is delegated with the post id, the tapped view, the post
        // itself and this fragment.
        CommunityLikeUtil.toggleLike(entity.getPostId(), likeView, entity, this);
    }

    /**
     * 查找主题id对应的下标，并封装进Observable中
     */
    private Observable<Integer> findPositions(String postId) {
        // emitPositions runs on each subscription, so it scans posts as they are at that moment.
        return Observable.create((emitter) -> emitPositions(postId, emitter));
    }

    /**
     * 找出字符串id，并找到其下标
     */
    private void emitPositions(String postId, ObservableEmitter emitter) throws Exception {
        List<CommunityPost> list = posts;
        CommunityPost post;

        // Scans from the last index down and emits every match, comparing ids as text. For
        // example, matches at 1 and 4 emit 4, then 1.
        for (int i = list.size() - 1; i >= 0; i--) {
            post = list.get(i);
            if (postId.equals(String.valueOf(post.getPostId()))) {
                emitter.onNext(i);
            }
        }
    }

    public static PostIndexCollectionFragment newInstance() {
        return new PostIndexCollectionFragment();

    }

    /**
     * Row clicks are handled by the adapter listeners set in bindEvent, so this hook has nothing
     * to do.
     */
    @Override
    protected void processClick(View view) {

    }


}
