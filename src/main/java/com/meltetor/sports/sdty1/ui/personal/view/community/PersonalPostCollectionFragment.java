/*
 * Shows a paged list of a user's collected community posts under sticky date headers, and keeps
 * that list in step with app-wide events. PostPersonalCollectionPresenter loads pages on refresh
 * and load-more and publishes them through refreshData and loadMoreData. onRefreshResult and
 * onLoadMoreResult drop blocked posts from each page and then hand the rows to
 * PostCollectionAdapter. The posts field and the adapter share one list, which the LiveEventBus
 * handlers edit in place for likes, comment counts, admin deletions and removed collections. After
 * each refresh and each removal, a Count holding the presenter's total is posted on a key built
 * from the zone's parent hash code.
 */
package com.meltetor.sports.sdty1.ui.personal.view.community;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scorenet.sncomponent.chartlib.view.utils.DensityUtil;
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
import com.meltetor.sports.common.widget.sticky.StickyRecycleviewUtil;
import com.meltetor.sports.common.widget.sticky.listener.PowerGroupListener;
import com.meltetor.sports.config.index.IndexCommunityConfig;
import com.meltetor.sports.micro_video.bean.Count;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.CommunityPost;
import com.meltetor.sports.sdty1.data.ZoneParams;
import com.meltetor.sports.sdty1.helper.PersonalInfoHelper;
import com.meltetor.sports.sdty1.ui.community.adapter.PostCollectionAdapter;
import com.meltetor.sports.sdty1.ui.community.bean.CommunityPlayInfo;
import com.meltetor.sports.sdty1.ui.community.data.CommunityBlockBean;
import com.meltetor.sports.sdty1.ui.community.presenter.AutoPlayPresenter;
import com.meltetor.sports.sdty1.ui.community.presenter.VotePresenter;
import com.meltetor.sports.sdty1.ui.community.view.CommunityBlockProvider;
import com.meltetor.sports.sdty1.ui.community.view.MatRActivityDialog;
import com.meltetor.sports.sdty1.ui.personal.view.AccResetPwActivity;
import com.meltetor.sports.sdty1.ui.personal.vm.community.PostPersonalCollectionPresenter;
import com.meltetor.sports.sdty1.utils.CommunityLikeUtil;
import com.meltetor.sports.sdty1.utils.ShareTextUitl;
import com.meltetor.sports.sdty1.widget.OnVoteItemClickListener;
import com.meltetor.sports.sdty1.widget.VoteLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

//帖子收藏
public class PersonalPostCollectionFragment extends BaseRefreshFragment {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PlaceholderView placeholderView;

    /**
     * Starts as the list handed to the adapter and is reassigned to the adapter's own list after
     * every refresh. Index lookups in the event handlers, emitMatchingPositions and removePostAt
     * therefore address the rows that are on screen.
     */
    private List<CommunityPost> posts = new ArrayList<>();
    private PostCollectionAdapter postAdapter;

    /**
     * Holds the subscriptions that onRemoveCollectEvent creates; they are disposed in onDestroy.
     */
    private CompositeDisposable disposables;
    private CommunityBlockProvider blockProvider;
    private VotePresenter<CommunityPost> votePresenter;
    private AutoPlayPresenter autoPlayPresenter;
    /**
     * Read from the "params" argument in initVM, or a new ZoneParams when the argument is absent.
     * It supplies the user id for isOwnCollection, and the parent hash code and index used in
     * count events.
     */
    private ZoneParams zoneParams;  //参数
    private PostPersonalCollectionPresenter postPresenter;

    /**
     * Uses postPresenter from initVM and postAdapter and placeholderView from initView, so it must
     * run after both. Every LiveEventBus observer here is bound to this fragment's lifecycle.
     */
    @Override
    protected void bindEvent() {
        disposables = new CompositeDisposable();
        observeLiveData();
        bindRetryListener();

        // A removed collection is matched by post id, and rows are deleted only when the page
        // shows the logged-in user's own collection.
        LiveEventBus.get("KEY_TOPIC_REMOVE_COLLECT", String.class)
                .observe(this, this::onRemoveCollectEvent);
        LiveEventBus.get("KEY_TOPIC_COLLECT", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                //只接刷新信号
                postPresenter.refresh();
            }
        });
        LiveEventBus.get("KEY_TOPIC_LIKE_PUBLIC_COMMENT", CommunityPost.class).observe(this, new Observer<CommunityPost>() {
            @Override
            public void onChanged(CommunityPost communityPost) {
                // For a post of type 1 the reply id is matched, otherwise the post's own id. For
                // example, type 1 with reply id 42 adds one to sonNum on the row whose post id is
                // 42. Only the first matching row is changed.
                String postid = null;
                if (communityPost.getPostType() == 1)
                    postid = String.valueOf(communityPost.getReplyId());
                else
                    postid = String.valueOf(communityPost.getId());
                if (posts.size() != 0) {
                    for (int i = 0; i < posts.size(); i++) {
                        CommunityPost post = posts.get(i);
                        int sonNum = post.getSonNum();
                        if (postid.equals(String.valueOf(post.getPostId()))) {
                            post.setSonNum(sonNum + 1);
                            try {
                                // A failed redraw is only printed, so the new count still stays in
                                // the model.
                                postAdapter.notifyItemChanged(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                    }
                }
            }
        });

        // Marks the first row with this post id as liked and adds one to its like count.
        LiveEventBus.get("KEY_TOPIC_LIKE", String.class).observe(this, this::updateLikeState);

        // Only the first row whose post id equals the deleted id is removed. The removal goes
        // through the adapter's list, which is the same list as posts after a refresh.
        LiveEventBus.get("KEY_COMMUNITY_ADMIN_POST_DELETE", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (posts.size() != 0) {
                    for (int i = 0; i < posts.size(); i++) {
                        CommunityPost post = posts.get(i);
                        if (s.equals(String.valueOf(post.getPostId()))) {
                            try {
                                postAdapter.getData().remove(post);
                                postAdapter.notifyItemRemoved(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                    }
                }
            }
        });
        postAdapter.setOnItemChildClickListener(this::onItemChildClick);
        postAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // The lookup and cast are guarded, so a stale position only prints a stack
                    // trace instead of opening the dialog.
                    CommunityPost post = (CommunityPost) adapter.getData().get(position);
                    MatRActivityDialog.start(mContext, "" + post.getPostId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        postAdapter.setOnVoteItemClickListener(new OnVoteItemClickListener<CommunityPost>() {
            @Override
            public void onVoteItemClick(VoteLayout voteLayout, CommunityPost communityPost, VoteItem voteItem) {
                // Votes are ignored until initView has created votePresenter.
                if (votePresenter != null)
                    votePresenter.vote(voteLayout, communityPost, voteItem);
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.om5;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        // The loading page stays up until finishLoading runs in one of the result callbacks.
        showPageLoading();
        postPresenter.refresh();
        // An isNewsAdmin value of exactly 1 in the stored user info turns on the adapter's admin
        // mode; any other value turns it off.
        postAdapter.setNewsAdmin(1 == PersonalInfoHelper.getInstance().getUserInfo().getIsNewsAdmin());
    }

    @Override
    protected void initVM() {
        super.initVM();
        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("params");
            // Any missing or wrong-typed argument leaves zoneParams null, and the next step
            // replaces it with a default.
            if (serializable != null && serializable instanceof ZoneParams) {
                zoneParams = (ZoneParams) serializable;
            }
        }
        if (zoneParams == null)
            zoneParams = new ZoneParams();
        postPresenter = getViewModel(PostPersonalCollectionPresenter.class);
        // The presenter receives zoneParams before the first refresh in initData, so its requests
        // carry this zone's parameters.
        postPresenter.setZoneParams(zoneParams);

        autoPlayPresenter = new AutoPlayPresenter(new CommunityPlayInfo());

    }

    @Override
    protected void initView() {
        refreshLayout = findView(R.id.hS);
        recyclerView = findView(R.id.x0);
        placeholderView = findView(R.id.hM);
        setupRefresh();

        // The adapter is built on the posts field, so until the first refresh both refer to the
        // same list.
        postAdapter = new PostCollectionAdapter(getActivity(), posts);
        recyclerView.setAdapter(postAdapter);
        PowerGroupListener groupListener = new PowerGroupListener() {

            @Override
            public String getGroupName(int position) {
                try {
                    CommunityPost bean = postAdapter.getData().get(position);
                    if (TextUtils.isEmpty(bean.getTempDate())) {
                        bean.setTempDate(PostPersonalCollectionPresenter.formatGroupDate(bean.getPostDate()));
                    }
                    return bean.getTempDate();
                } catch (Exception e) {
                    return "";
                }
            }

            @Override
            public View getGroupView(int position) {
                // The header is inflated fresh on each call. If the row lookup fails, the header
                // is still returned, with its text left as inflated.
                View root = getLayoutInflater().inflate(R.layout.oqt, null, false);
                try {
                    CommunityPost bean = postAdapter.getData().get(position);
                    if (TextUtils.isEmpty(bean.getTempDate())) {
                        bean.setTempDate(PostPersonalCollectionPresenter.formatGroupDate(bean.getPostDate()));
                    }
                    TextView tvTime = root.findViewById(R.id.t);
                    tvTime.setText(bean.getTempDate());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return root;
            }
        };
        // Headers are 30dp tall, converted to pixels for the current density. The vertical
        // LinearLayoutManager is passed in here rather than set on the RecyclerView directly.
        StickyRecycleviewUtil.setup(recyclerView, DensityUtil.dp2px(getContext(), 30.0F), new LinearLayoutManager(getContext()), groupListener);
        // Needs postAdapter, so it is created only after the adapter exists.
        votePresenter = new VotePresenter<>(this, postAdapter);
        autoPlayPresenter.attach(getActivity(), recyclerView);
        placeholderView.setBackgroundColor(mContext.getResources().getColor(R.color.grey_f7));
        blockProvider = new CommunityBlockProvider(getActivity(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both are checked for null because onDestroy can run without bindEvent or initVM having
        // set them.
        if (disposables != null)
            disposables.dispose();
        if (autoPlayPresenter != null)
            autoPlayPresenter.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing is the only effect here; see toggleAutoPlay.
        toggleAutoPlay(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming hidden pauses playback, while becoming visible leaves it as it is.
        toggleAutoPlay(isVisibleToUser);
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    /**
     * Compares the logged-in user id, as a string, with the zone's user id. For example, user 7
     * matches a zone user id of "7".
     */
    private boolean isOwnCollection() {
        return String.valueOf(LoginManager.getUserId()).equals(zoneParams.getUserId());
    }


    @Override
    protected void processClick(View view) {

    }


    /**
     * Called once for each position that findPositionsObservable emits. The trailing -1 fails
     * removePostAt's bounds check and changes nothing.
     */
    private void onRemovePostResult(Integer position) throws Exception {
        if (isOwnCollection()) {
            removePostAt(position);
        }
    }

    /**
     * The params travel as a Serializable in the arguments Bundle, which initVM reads back.
     */
    public static PersonalPostCollectionFragment newInstance(ZoneParams params) {
        PersonalPostCollectionFragment fragment = new PersonalPostCollectionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void onLoadMore() {
        postPresenter.loadMore();
    }

    @Override
    protected void onRefresh() {
        postPresenter.refresh();
    }


    /**
     * Positions arrive last first, so removing index 5 before index 2 leaves index 2 still
     * pointing at the same row.
     */
    private void onRemoveCollectEvent(String resUrl) {
        disposables.add(findPositionsObservable(resUrl)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRemovePostResult));
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        CommunityPost post = null;
        // A failed lookup leaves post null, and the click is then ignored.
        try {
            post = (CommunityPost) adapter.getItem(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (post == null)
            return;
        // Guests are sent to the login route. An already-liked post is left as it is, so this
        // control only adds likes.
        if (view.getId() == R.id.o85) {
            if (LoginManager.getUserInfo() == null) {
                ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getContext());
                return;
            }
            if (!post.isLike()) {
                likePost(post, position, view);
            }

        } else if (view.getId() == R.id.o8h) {
            try {
                // The share data takes a shortened title, the web share url twice, the full
                // content, the image url, the post id and a fixed "2". Any failure is printed, not
                // thrown.
                ShareSdkParamBean data =new ShareSdkParamBean(ShareTextUitl.shortenTitle(post.getContent()),post.getWebShareUrl(),post.getContent(),
                        post.getImgUrl(), post.getWebShareUrl(),post.getPostId(),"2");
                ShareSdkUtils.share(getActivity(), data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.oNt) {
            // The block menu is anchored to the tapped view. If that row is not laid out, no menu
            // appears.
            View targetView = adapter.getViewByPosition(recyclerView, position, R.id.oNt);
            if (targetView != null) {
                CommunityBlockBean data = new CommunityBlockBean();
                data.setUserId(post.getPostUserId());
                data.setNickName(post.getNickname());
                data.setPostId(post.getPostId());
                blockProvider.show(data, targetView);
            }
        } else if (view.getId() == R.id.oNg || view.getId() == R.id.oN4 || view.getId() == R.id.oNp) {
            // Any of these three ids launches AccResetPwActivity with the author's user id and a
            // fixed 1.
            AccResetPwActivity.launch(mContext, String.valueOf(post.getPostUserId()), 1);
        }
        //自动播放在点击的时候行为
        else if (view.getId() == R.id.oTh) {
            if (autoPlayPresenter != null)
                autoPlayPresenter.onPlayClick(position);
        }
        else if (view.getId() == R.id.o8q) {
            // Opens the same dialog as a tap on the whole row.
            MatRActivityDialog.start(mContext, "" + post.getPostId());
        }

    }


    /**
     * finishLoading runs first, so the spinners and the loading page stop even when the result is
     * null.
     */
    private void onRefreshResult(LiveDataResult<List<CommunityPost>> result) {
        finishLoading();

        // The count is posted before the null check, so listeners get the presenter's total even
        // when the result is null.
        LiveEventBus
                .get("KEY_EVENT_COMMUNITY_ZONE_COUNT__" + String.valueOf(zoneParams.getParentHashCode()), Count.class)
                .post(new Count(postPresenter.getTotalCount(), zoneParams.getIndex()));
        if (null == result)
            return;

        if (result.isSuccess()) {
            List<CommunityPost> posts = result.getData();
            if (posts == null)
                posts = new ArrayList<>();
            // An empty page replaces the adapter's previous rows, and hasData then reflects the
            // new page. A page may become empty once blocked posts are removed and still be set.
            filterBlockedPosts(posts);
            postAdapter.setNewData(posts);
            this.posts = postAdapter.getData();

            // Load-more is enabled only when the refreshed page has at least one row.
            boolean hasData = (postAdapter.getData() != null && postAdapter.getData().size() > 0);
            setLoadMoreEnabled(hasData);
            if (!hasData) {
                showPageEmpty(AppUtils.getStringById(R.string.gy));
            }

        } else {
            // A failure with code Integer.MIN_VALUE, or any failure while the network is
            // connected, clears the list and shows the empty page. Only an offline failure shows
            // the error page with the result's message, and it leaves the previous rows in place.
            if (result.getCode() == Integer.MIN_VALUE) {
                postAdapter.setNewData(new ArrayList<>());
                this.posts = postAdapter.getData();
                setLoadMoreEnabled(false);
                showPageEmpty(AppUtils.getStringById(R.string.gy));
            } else if (NetWorkUtils.isNetworkConnected(AppContext.getAppContext())) {
                postAdapter.setNewData(new ArrayList<>());
                this.posts = postAdapter.getData();
                setLoadMoreEnabled(false);
                showPageEmpty(AppUtils.getStringById(R.string.gy));
            } else {
                showPageError(result.getMessage());
            }
        }
    }

    /**
     * Appends a page to the rows already shown. Empty or null pages change nothing.
     */
    private void onLoadMoreResult(LiveDataResult<List<CommunityPost>> result) {
        finishLoading();
        if (null == result)
            return;


        if (result.isSuccess()) {

            List<CommunityPost> posts = result.getData();
            if (posts != null && posts.size() > 0) {
                // result.getData() is the same list as posts here, so the filter trims the page in
                // place before it is appended. The page may end up empty.
                filterBlockedPosts(result.getData());
                if (postAdapter.getData() == null) {
                    postAdapter.replaceData(posts);
                } else {
                    postAdapter.getData().addAll(posts);
                    postAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // Integer.MAX_VALUE marks the end of the data and stops further load-more requests.
            // Other failures only end the spinner.
            if (result.getCode() == Integer.MAX_VALUE) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }


    private void onRetryClick(View view) {
        // Retry always reloads from the first page.
        postPresenter.refresh();
    }

    private Observable<Integer> findPositionsObservable(String postid) {
        // Each subscription scans the list afresh, so the positions reflect the list at the moment
        // of subscribing.
        return Observable.create(e -> emitMatchingPositions(postid, e));
    }

    // Emits every index whose post id matches, last first, then -1
    private void emitMatchingPositions(String postid, ObservableEmitter<Integer> e) throws Exception {

        // Scanning from the end means earlier indexes stay valid while later matches are removed
        // one by one.
        for (int i = posts.size() - 1; i >= 0; i--) {
            CommunityPost item = posts.get(i);
            if (postid.equals(String.valueOf(item.getPostId()))) {
                e.onNext(i);
            }
        }
        e.onNext(-1);
    }

    /**
     * Both refresh and load-more are finished whichever one was running, so one helper serves both
     * result paths.
     */
    private void finishLoading() {
        hidePageLoading();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    /**
     * Only the first matching row changes. For example, a like count of 3 becomes 4 and the row is
     * redrawn.
     */
    private void updateLikeState(String postid) {
        if (posts.size() != 0) {
            for (int i = 0; i < posts.size(); i++) {
                CommunityPost post = posts.get(i);
                if (postid.equals(String.valueOf(post.getPostId()))) {
                    post.setLike(true);
                    post.setLikeCount(post.getLikeCount() + 1);
                    try {
                        postAdapter.notifyItemChanged(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            }
        }

    }

    private void likePost(CommunityPost item, int position, View view) {
        // The position is not used; CommunityLikeUtil receives the post, its id, the tapped view
        // and this fragment.
        CommunityLikeUtil.toggleLike(item.getPostId(), view, item, PersonalPostCollectionFragment.this);
    }

    private void removePostAt(int position) {
        // The bounds check drops -1 and stale indexes. After the row is removed, an empty list
        // shows the empty placeholder.
        if (posts != null && position >= 0 && posts.size() > position) {
            CommunityPost post = posts.get(position);
            if (posts.contains(post)) {
                posts.remove(post);
            }
            postAdapter.notifyDataSetChanged();
            if (posts.size() == 0) {
                placeholderView.showEmpty(AppUtils.getStringById(R.string.gy));
            }

            if (postAdapter.getData() != null) {
                // The total goes down by one for each removed row and is then republished; for
                // example, a total of 10 becomes 9.
                postPresenter.setTotalCount(postPresenter.getTotalCount() - 1);
                LiveEventBus.get("KEY_EVENT_COMMUNITY_ZONE_COUNT__" + zoneParams.getParentHashCode(), Count.class)
                        .post(new Count(postPresenter.getTotalCount(), zoneParams.getIndex()));
            }
        }
    }

    /**
     * Runs only when isCommunityFlag2 is false. It removes in place, through the iterator, every
     * post whose non-empty circleName contains the string from StringChartEncrypt. Entries that
     * are not CommunityPost are kept, and any exception is printed while the list keeps whatever
     * was already removed.
     */
    private void filterBlockedPosts(List posts) {
        if (!IndexCommunityConfig.isCommunityFlag2()) {
            try {
                Iterator it = posts.iterator();
                while (it.hasNext()) {
                    Object node = it.next();
                    if (node != null && node instanceof CommunityPost) {
                        if (!TextUtils.isEmpty(((CommunityPost) node).circleName)) {
                            if (((CommunityPost) node).circleName.contains(StringChartEncrypt.getChartString112())) {
                                it.remove();
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void observeLiveData() {
        // The results come through LiveData tied to this fragment, so they are delivered only
        // while its lifecycle allows.
        postPresenter.refreshData.observe(this, this::onRefreshResult);
        postPresenter.loadMoreData.observe(this, this::onLoadMoreResult);
    }

    private void bindRetryListener() {
        // The retry on the error page reuses onRetryClick.
        placeholderView.setPageErrorRetryListener(this::onRetryClick);
    }

    /**
     * Passing false pauses playback. Passing true does nothing, so resuming is left to
     * autoPlayPresenter's own handling.
     */
    private void toggleAutoPlay(boolean toMain) {
        if (autoPlayPresenter != null)
            if (!toMain)
                autoPlayPresenter.pause();
    }


}
