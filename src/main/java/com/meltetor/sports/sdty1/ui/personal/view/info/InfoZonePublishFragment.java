/*
 * Shows one user's published InfoNews items in a pull-to-refresh list, with a register button or a
 * publish popup depending on editor status. initData builds InfoPublishLoadParams from the
 * fragment arguments and asks InfoZonePublishPresenter to refresh. Results come back through the
 * presenter's refreshData and loadMoreData LiveData, which handleRefreshResult and
 * handleLoadMoreResult apply to the adapter, and each refresh posts the total count on a bus key
 * tied to parentHashCode. LiveEventBus events for likes, comments, login and authorization either
 * patch items in place or re-run the editor check. bindEvent and initData use the views and
 * adapter created in initView, so they must run after it.
 */
package com.meltetor.sports.sdty1.ui.personal.view.info;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.widget.InfoPublishPopView;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.NetWorkUtils;
import com.meltetor.sports.micro_video.bean.Count;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.InfoNews;
import com.meltetor.sports.sdty1.data.PersonalInfo;
import com.meltetor.sports.sdty1.http.PersonalHttpApi;
import com.meltetor.sports.sdty1.ui.auth.RegisterActivity;
import com.meltetor.sports.sdty1.ui.community.bean.InfoPlayInfo;
import com.meltetor.sports.sdty1.ui.community.presenter.AutoPlayPresenter;
import com.meltetor.sports.sdty1.ui.home.utils.NavigateToDetailUtil;
import com.meltetor.sports.sdty1.ui.personal.adapter.ItemPraiseAdapterHelper;
import com.meltetor.sports.sdty1.ui.personal.adapter.info.InfoZonePublishAdapter;
import com.meltetor.sports.sdty1.ui.personal.bean.info.InfoPublishLoadParams;
import com.meltetor.sports.sdty1.ui.personal.constant.PraiseCallbackListener;
import com.meltetor.sports.sdty1.ui.personal.vm.ItemPraisePresenter;
import com.meltetor.sports.sdty1.ui.personal.vm.info.InfoZonePublishPresenter;
import com.meltetor.sports.sdty1.utils.ShareTextUitl;
import com.meltetor.sports.sdty1.widget.GoodView;
import com.meltetor.sports.sdty1.widget.listener.OnElementClickListener2;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.entity.Response;

@Route(path = "/INFORMATION/InfoZonePublishFragment")
public class InfoZonePublishFragment extends BaseRefreshFragment {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PlaceholderView placeholderView;
    private InfoZonePublishAdapter adapter;
    private GoodView goodView;
    private String userId;
    /**
     * Read from the arguments; the value 100 skips the editor check and the scroll listener and
     * sends "1" as the second load parameter.
     */
    private int type;
    private InfoZonePublishPresenter publishPresenter;
    private Button publishButton;
    private ImageView publishImage;
    /**
     * Created lazily on the first publish-image click and then reused for later clicks.
     */
    private InfoPublishPopView publishPopView;
    /**
     * Written by checkEditorStatus and read by the scroll listener, which only toggles
     * publishImage when this is true.
     */
    private boolean isEditor;
    private AutoPlayPresenter autoPlayPresenter;
    /**
     * Used for the heart click below; bindPraise receives a separate ItemPraisePresenter instance.
     */
    private ItemPraisePresenter praisePresenter = new ItemPraisePresenter();
    /**
     * Only echoed back, along with parentHashCode, in the Count event posted after each refresh.
     */
    private int index;
    private int parentHashCode;
    /**
     * When true, publishImage stays hidden: initView, the editor check and the scroll listener all
     * skip showing it.
     */
    private boolean isHomePageJump;

    // Shows the publish entry that matches the current user's editor status
    private void checkEditorStatus() {
        // With type 100 the publish views keep whatever visibility the layout and initView gave
        // them.
        if (type == 100) {
            return;
        }

        // Nothing happens without stored user info; the uid is turned into a string by
        // concatenating it with an empty string.
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null) {
            new PersonalHttpApi().getPersonalInfo("" + userInfo.getUid(),
                    new LifecycleCallback<PersonalInfo>(this) {
                        @Override
                        public void onSuccess(PersonalInfo data) {
                            if (data != null) {
                                if (data.getIsEditor() == 1) {
                                    publishButton.setVisibility(View.GONE);
                                    // Editors get the floating image unless the page was opened
                                    // from the home page; the button is hidden either way.
                                    if(!isHomePageJump) {
                                        publishImage.setVisibility(View.VISIBLE);
                                    }
                                    isEditor = true;
                                } else {
                                    publishButton.setVisibility(View.VISIBLE);
                                    publishImage.setVisibility(View.GONE);
                                    isEditor = false;
                                }
                            }
                        }

                        @Override
                        public void onFailed(int errorCode, String message) {

                        }
                    });
        }
    }


    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initVM() {
        // The presenter is fetched as a ViewModel, so it belongs to the fragment's ViewModel scope
        // and not to a single view.
        super.initVM();
        publishPresenter = getViewModel(InfoZonePublishPresenter.class);
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (autoPlayPresenter != null) {
            autoPlayPresenter.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        updateAutoPlayState(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateAutoPlayState(isVisibleToUser);
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.oh0;
    }

    @Override
    protected void initView() {
        // Without arguments, userId stays null and the int fields stay 0, so initData shows the
        // empty page.
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("personal_user_id");
            type = bundle.getInt("type");
            index = bundle.getInt("index");
            parentHashCode = bundle.getInt("parentHashCode");
            // newInstance never puts this key, so it is true only when the fragment is created
            // with its own bundle, for example through the route.
            isHomePageJump = bundle.getBoolean("isHomePageJump", false);
        }

        publishButton = (Button) findView(R.id.eN);
        publishImage = (ImageView) findView(R.id.eYo);
        if (isHomePageJump) {
            publishImage.setVisibility(View.GONE);
        }
        refreshLayout = (SmartRefreshLayout) findView(R.id.hS);
        recyclerView = (RecyclerView) findView(R.id.x0);
        placeholderView = (PlaceholderView) findView(R.id.hM);
        View loadMoreView = findView(R.id.fW5);
        // This footer view is always hidden here; end of paging is handled through refreshLayout.
        loadMoreView.setVisibility(View.GONE);
        setupRefresh();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts empty and is filled by handleRefreshResult.
        adapter = new InfoZonePublishAdapter(getContext(), new ArrayList<>(), false, userId);
        recyclerView.setAdapter(adapter);
        goodView = new GoodView(mContext);
        goodView.setText("+1");
        goodView.setImage(getResources().getDrawable(R.drawable.lnq));
        placeholderView.setBackgroundColor(mContext.getResources().getColor(R.color.grey_f7));
        // The editor lookup runs only when the profile shown is the logged-in user's own.
        if (LoginManager.isLogin() && isCurrentUser(userId)) {
            checkEditorStatus();
        }
    }

    @Override
    protected void initData() {
        // When this returns early, autoPlayPresenter is never created, so the play, pause and
        // release calls all skip their work.
        if (TextUtils.isEmpty(userId)) {
            showPageEmpty(AppUtils.getStringById(R.string.gy));
            return;
        }
        // The layout manager and adapter set in initView are set again here.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        autoPlayPresenter = new AutoPlayPresenter(new InfoPlayInfo());
        autoPlayPresenter.attach(getActivity(), recyclerView);
        InfoPublishLoadParams params;
        boolean isCurrentUser = isCurrentUser(userId);
        // The profile owner with type 100 gets (userId, "1", ""), and another user's profile with
        // type 0 gets (userId, "", "2").
        params = new InfoPublishLoadParams(userId, 100 == type ? "1" : "", isCurrentUser ? "" : "2");
        publishPresenter.setLoadParams(params);
        // The result of this call arrives through refreshData, which observeData registered in
        // bindEvent.
        publishPresenter.refresh();
    }

    @Override
    protected void observeEvent() {
        super.observeEvent();
        LiveEventBus
                .get("REFRESH_MISSION_AUTHOR_LIST", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        // Any post on this key reloads the list and, for the user's own profile,
                        // re-checks editor status.
                        onRefresh();
                    }
                });
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void bindEvent() {
        // Registers the LiveData observers that turn presenter results into adapter updates.
        observeData();
        LiveEventBus
                .get("KEY_NEWS_COLLECTION", String.class)
                .observe(this, s -> updateCommentCount(s));

        placeholderView.setPageErrorRetryListener(this::retryRefresh);
        // Load more stays off until a refresh returns items, at which point setLoadMoreEnabled
        // turns it on.
        refreshLayout.setEnableLoadMore(false);
        ItemPraiseAdapterHelper.bindPraise(adapter, new ItemPraisePresenter(), goodView);

        LiveEventBus
                .get("KEY_INFO_LIKE", String.class)
                .observe(this, s -> markLiked(s));


        // Opens the image preview for a clicked picture
        adapter.setOnElementClickListener(new OnElementClickListener2<InfoNews>() {
            @Override
            public void onElementClick(InfoNews entity, String type, int position, int pos, List<String> images) {
                // Any exception while opening the preview is printed, and the click does nothing
                // else.
                try {
                    NavigateToDetailUtil.toImagePreview(getContext(), images,
                            pos, ShareTextUitl.shortenTitle(entity.getContent()), entity.getWebShareUrl(), entity.getContent(),
                            entity.getWebShareUrl(), entity.getId(), "1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        adapter.setOnElementLikeClickListener(new InfoZonePublishAdapter.OnElementLikeClickListener() {
            @Override
            public void onLikeClick(BaseQuickAdapter adapter, View view, int position) {
                // Items that are not InfoNews are ignored.
                Object object = adapter.getItem(position);
                if (object instanceof InfoNews) {
                    int id = view.getId();
                    if (id == R.id.o85) {
                        UserInfo userInfo = LoginManager.getUserInfo();
                        if (null == userInfo) {
                            // Users who are not logged in are routed to login, and nothing is
                            // changed.
                            ARouter.getInstance()
                                    .build("/USER/LoginRegisterActivity")
                                    .navigation(getContext());
                            return;
                        }
                        String articleId = ((InfoNews) object).getId();
                        int count = ((InfoNews) object).getLikeCount();
                        boolean isLike = ((InfoNews) object).isIsLike();
                        ImageView heartIv = view.findViewById(R.id.oXy);
                        // The heart image must exist inside the clicked view, or the click is
                        // ignored.
                        if (heartIv != null) {
                            // Only unliked items react, so a second tap never unlikes. The change
                            // is made locally before the request: a count of 5 becomes 6 at once,
                            // and because both callbacks are empty it stays 6 even if the request
                            // fails.
                            if (!isLike) {
                                ((InfoNews) object).setLikeCount(count + 1);
                                ((InfoNews) object).setIsLike(true);
                                adapter.notifyItemChanged(position);
                                ToastUtils.show(AppUtils.getStringById(R.string.sn));
                                goodView.show(view);
                                praisePresenter.praise(articleId, 0, new PraiseCallbackListener() {

                                    @Override
                                    public void onSuccess(Response response) {

                                    }

                                    @Override
                                    public void onFailure(String errorMsg) {

                                    }
                                });
                            }
                        }
                    }
                }
            }
        });

        adapter.setOnPlayItemChildClickListener(new InfoZonePublishAdapter.OnPlayItemChildClickListener() {
            @Override
            public void onItemChildClick(int position) {
                // The presenter is null when initData returned early for an empty userId.
                if (autoPlayPresenter != null) {
                    autoPlayPresenter.play(position);
                }
            }
        });


        // Non-editors are sent to the register page
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to login; logged-in users go to the register page.
                if (!LoginManager.isLogin()) {
                    NavigateToDetailUtil.toLogin(getActivity());
                    return;
                }
                RegisterActivity.start(getActivity());
            }
        });

        // Editors get the publish popup
        publishImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginManager.isLogin()) {
                    NavigateToDetailUtil.toLogin(getActivity());
                    return;
                }
                if (publishPopView == null) {
                    UserInfo userInfo = LoginManager.getUserInfo();
                    // The popup is built with the uid as a string, which reads the logged-in
                    // user's info.
                    publishPopView = new InfoPublishPopView(getActivity(), "" + userInfo.getUid());
                }
                publishPopView.show(v);

            }
        });

        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                // After login, the publish entry is re-evaluated for the new user.
                checkEditorStatus();
            }
        });

        // Hides the publish button while the list is dragged
        if (type != 100) {
            // Not registered when type is 100, so for that type publishImage never changes on
            // scroll.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (isHomePageJump) {
                        return;
                    }
                    switch (newState) {
                        // Idle shows the image again for editors, dragging hides it, and settling
                        // leaves it as it is.
                        case RecyclerView.SCROLL_STATE_IDLE:
                            if (isEditor)
                                publishImage.setVisibility(View.VISIBLE);
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            if (isEditor)
                                publishImage.setVisibility(View.GONE);
                            break;
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            break;
                        default:
                            break;
                    }

                }
            });
        }
        LiveEventBus
                .get("KEY_SPECIAL_AUTH_SUCCESS_EVENT", Intent.class)
                .observe(this, new Observer<Intent>() {
                    @Override
                    public void onChanged(Intent intent) {
                        // A successful special authorization can change editor status, so it is
                        // looked up again.
                        checkEditorStatus();
                    }
                });
    }


    private void observeData() {
        publishPresenter.refreshData.observe(this, result -> handleRefreshResult(result));
        publishPresenter.loadMoreData.observe(this, result -> handleLoadMoreResult(result));
    }

    private void handleRefreshResult(LiveDataResult result) {
        // The loading indicators are cleared first, even when the result is null.
        finishLoading();
        if (result == null) {
            return;
        }
        if (result.isSuccess()) {
            List<InfoNews> data = (List<InfoNews>) result.getData();
            // A successful but empty refresh clears the items already in the adapter, so the empty
            // page is shown.
            if (null != data && data.size() > 0) {
                int size = data.size();
                for (int i = 0; i < size; i++) {
                    // Every item is reset to not gray before being shown.
                    data.get(i).setGray(false);
                }
                // setNewData replaces the whole list, so a refresh never appends to old pages.
                adapter.setNewData(data);
            } else {
                adapter.setNewData(new ArrayList<>());
            }

            boolean isNotEmpty = adapter.getData() != null && adapter.getData().size() > 0;
            // Load more follows whether the adapter holds items after this refresh.
            setLoadMoreEnabled(isNotEmpty);
            if (!isNotEmpty) {
                showPageEmpty(AppUtils.getStringById(R.string.gy));
            }
        } else {
            // A result code of Integer.MIN_VALUE, or any failure while the network is connected,
            // clears the list and shows the empty page. Only a failure while offline shows the
            // error page and keeps the current items.
            if (result.getCode() == Integer.MIN_VALUE) {
                adapter.setNewData(new ArrayList<>());
                setLoadMoreEnabled(false);
                showPageEmpty(AppUtils.getStringById(R.string.gy));
            } else if (NetWorkUtils.isNetworkConnected(AppContext.getAppContext())) {
                adapter.setNewData(new ArrayList<>());
                setLoadMoreEnabled(false);
                showPageEmpty(AppUtils.getStringById(R.string.gy));
            } else {
                showPageError(result.getMessage());
            }
        }

        // The key carries parentHashCode, so a parent listening on, say,
        // KEY_EVENT_INFO_ZONE_COUNT_12345 only gets counts from its own children; index tells it
        // which child sent the count.
        LiveEventBus
                .get("KEY_EVENT_INFO_ZONE_COUNT_" + parentHashCode, Count.class)
                .post(new Count(publishPresenter.getTotalCount(), index));
    }


    private void handleLoadMoreResult(LiveDataResult result) {
        // Clears both refresh and load-more spinners, whichever one started the request.
        finishLoading();
        if (result == null) {
            return;
        }
        if (result.isSuccess()) {
            List<InfoNews> list = (List<InfoNews>) result.getData();
            if (null != list && list.size() > 0) {
                int length = list.size();
                for (int i = 0; i < length; i++) {
                    list.get(i).setGray(false);
                }
                // New items are appended to the adapter's existing list, and notifyDataSetChanged
                // rebinds all rows, not just the new ones.
                if (adapter.getData() == null) {
                    adapter.replaceData(list);
                } else {
                    adapter.getData().addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            // Integer.MAX_VALUE marks the footer as having no more data; other failures only stop
            // the spinner.
            if (result.getCode() == Integer.MAX_VALUE) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    // Whether the given id belongs to the logged-in user
    private boolean isCurrentUser(String userId) {
        if (TextUtils.isEmpty(userId)) return false;
        // A uid of 0 never counts as a match; uid 42 matches "42" but not "042", because the
        // strings are compared exactly.
        long uid = LoginManager.getUid();
        if (uid == 0) {
            return false;
        }
        return String.valueOf(uid).equals(userId);
    }


    private void updateCommentCount(String articleId) {
        // Does nothing while the adapter is empty.
        if (null != adapter && null != adapter.getData() && adapter.getData().size() > 0) {
            List<InfoNews> list = adapter.getData();
            InfoNews news;
            for (int i = 0, length = list.size(); i < length; i++) {
                news = list.get(i);
                String id = news.getId();
                int count = news.getCommentCount();
                // Only the first item with a matching id is changed: a comment count of 3 becomes
                // 4, and the loop then returns.
                if (articleId.equals(id)) {
                    news.setCommentCount(++count);
                    try {
                        adapter.notifyItemChanged(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            }
        }
    }


    private void retryRefresh(View view) {
        // Wired to the placeholder's retry action; unlike onRefresh it does not re-check editor
        // status.
        publishPresenter.refresh();
    }

    private void markLiked(String articleId) {
        if (null != adapter && null != adapter.getData() && adapter.getData().size() > 0) {

            List<InfoNews> list = adapter.getData();
            InfoNews news;
            for (int i = 0, length = list.size(); i < length; i++) {
                news = list.get(i);
                String id = news.getId();
                // Sets only the liked flag for the first matching item and leaves the like count
                // untouched.
                if (articleId.equals(id)) {
                    news.setIsLike(true);
                    try {
                        adapter.notifyItemChanged(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            }
        }
    }

    @Override
    protected void onRefresh() {
        // Reloads the list and, for the logged-in user's own profile, refreshes the publish entry
        // too.
        publishPresenter.refresh();
        if (LoginManager.isLogin()) {
            if (isCurrentUser(userId)) {
                checkEditorStatus();
            }
        }
    }

    @Override
    protected void onLoadMore() {
        publishPresenter.loadMore();
    }


    private void finishLoading() {
        hidePageLoading();
        // Both finish calls are made regardless of which action is running.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    /**
     * Builds the argument bundle that initView reads; isHomePageJump is not set here, so it reads
     * as false.
     */
    public static InfoZonePublishFragment newInstance(String userId, int types, int index, int parentHashCode) {
        InfoZonePublishFragment fragment = new InfoZonePublishFragment();
        Bundle bundle = new Bundle();
        try {
            bundle.putString("personal_user_id", userId);
            bundle.putInt("type", types);
            bundle.putInt("index", index);
            bundle.putInt("parentHashCode", parentHashCode);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    private void updateAutoPlayState(boolean isVisible) {
        if (autoPlayPresenter == null) {
            return;
        }
        // Only pauses when the fragment becomes hidden; becoming visible does not resume playback
        // here.
        if (!isVisible) {
            autoPlayPresenter.pause();
        }
    }


}
