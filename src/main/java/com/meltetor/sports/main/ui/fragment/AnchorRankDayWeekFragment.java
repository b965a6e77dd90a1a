/*
 * Shows the contribution ranking for the anchorId and type passed in the arguments, and lets the
 * user follow or unfollow listed users through a dialog. initView reads the arguments and starts
 * the first load there, so initData stays empty; that load needs the viewModel set in initVM.
 * Results arrive through the view model's contributions LiveData and end every loading indicator.
 * A follow or unfollow that succeeds is broadcast through FollowState, and this fragment's own
 * listener then updates the matching rows' focus status and fan count. Login and logout events
 * reload the ranking behind a dialog spinner.
 */
package com.meltetor.sports.main.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.meltetor.sports.base.event.MainEventUtil;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.data.live.data.AnchorContribution;
import com.meltetor.sports.baselib.entity.LogoutEvent;
import com.meltetor.sports.baselib.widget.dialog.BFDialogLoading;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.data.bean.FollowState;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.config.zone.ZoneConfig;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.ui.adapter.AnchorRankAdapter;
import com.meltetor.sports.main.vm.AnchorRankVM;
import com.meltetor.sports.main.widget.AnchorDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播贡献日榜周榜
 */
public class AnchorRankDayWeekFragment extends BaseRefreshFragment {

    private AnchorRankAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PlaceholderView placeholderView;
    private AnchorRankVM viewModel;
    private BFDialogLoading loadingDialog;
    private String anchorId;
    /**
     * Passed to loadContributions with anchorId; setType changes it for the next load without
     * reloading.
     */
    private int type;

    public static AnchorRankDayWeekFragment newInstance(String anchorId, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("anchorId", anchorId);
        bundle.putInt("type", type);
        AnchorRankDayWeekFragment fragment = new AnchorRankDayWeekFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * Pull-to-refresh uses the dialog spinner instead of the full-page loader.
     */
    @Override
    protected void onRefresh() {
        loadAnchorRank(true);
    }

    @Override
    protected void bindEvent() {
        registerEvents();
        observeData();
        setupClickListeners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.o9r;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        // 数据加载在readArguments中处理
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(AnchorRankVM.class);
    }

    @Override
    protected void initView() {
        readArguments();
        createLoadingDialog();
        refreshLayout = findView(R.id.lVb);
        placeholderView = findView(R.id.hM);
        recyclerView = findView(R.id.lVs);
        setupRefresh();
        adapter = new AnchorRankAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        setAutoLoadMoreEnabled(true);
        setLoadMoreEnabled(false);
        setupRetryListener();
    }

    @Override
    protected void processClick(View v) {

    }

    private void registerEvents() {
        FollowState.registerFollowChangeEvent(this, this::onFollowChanged);
        MainEventUtil.observeUserLogin(this, this::onUserInfoChanged);
        MainEventUtil.observeLogout(this, this::onLogout);
    }

    private void setupClickListeners() {
        adapter.setOnClickListener(this::onItemClick);
    }

    private void observeData() {
        // Both callbacks call hideLoadingState first, because either loader style may be showing.
        viewModel.getContributions().observe(this, new LiveDataObserver<List<AnchorContribution>>() {
            @Override
            public void onError(int i, String msg) {
                hideLoadingState();
                // Code 200 in the error path means the page is empty, not failed. Other codes show
                // the error page with the placeholder's own error text.
                if (i == 200) {
                    showPageEmpty(getResources().getString(R.string.f9));
                } else {
                    showPageError("");
                }
            }

            @Override
            public void onSuccess(List<AnchorContribution> anchorContributions) {
                hideLoadingState();
                // A null or empty list shows the empty page and leaves the adapter's earlier rows
                // in place.
                if (anchorContributions != null && anchorContributions.size() > 0) {
                    adapter.setNewData(anchorContributions);
                } else {
                    showPageEmpty(getResources().getString(R.string.f9));
                }
            }
        });
    }

    private void onItemClick(AnchorContribution item) {
        showAnchorDialog(item);
    }

    /**
     * Touches only rows for the event's user whose current status disagrees with the event: a
     * follow updates rows with focusStatus 0, and an unfollow updates rows with any other status.
     * A repeated event therefore does not count fans twice.
     */
    private void onFollowChanged(FollowState followState) {
        if (followState != null && adapter != null) {
            List<AnchorContribution> list = adapter.getData();
            if (list != null && !list.isEmpty()) {
                for (AnchorContribution item : list) {
                    if (item != null && followState.getUserId().equals(item.getUserId()) && followState.isFollow() == (item.getFocusStatus() == 0)) {
                        updateFollowState(followState.isFollow(), item);
                    }
                }
            }
        }
    }

    /**
     * Following sets status 1 and adds one fan, with a floor of 1. Unfollowing sets status 0 and
     * subtracts one, with a floor of 0, so a count of 0 stays 0.
     */
    private void updateFollowState(boolean isFollow, AnchorContribution item) {
        if (isFollow) {
            if (item != null) {
                item.setFocusStatus(1);
                int count = item.getFansCount() + 1;
                item.setFansCount(count >= 1 ? count : 1);
            }
        } else {
            if (item != null) {
                item.setFocusStatus(0);
                int count = item.getFansCount() - 1;
                item.setFansCount(count >= 0 ? count : 0);
            }
        }
    }

    /**
     * Follow status in the rows depends on the current user, so a login reloads the ranking behind
     * the dialog spinner.
     */
    private void onUserInfoChanged(UserInfo userInfo) {
        if (userInfo != null) {
            loadAnchorRank(true);
        }
    }

    /**
     * Reloads behind the dialog spinner for the same reason after a logout.
     */
    private void onLogout(LogoutEvent event) {
        if (event != null) {
            loadAnchorRank(true);
        }
    }

    /**
     * Retry from the error page uses the full-page loader.
     */
    private void onRetry(View view) {
        loadAnchorRank(false);
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            anchorId = bundle.getString("anchorId");
            type = bundle.getInt("type");
            loadAnchorRank(false);
        }
    }

    /**
     * true shows the dialog spinner and false shows the full-page loader. Any exception is printed
     * instead of propagating.
     */
    public void loadAnchorRank(boolean useDialogLoading) {
        try {
            if (!useDialogLoading) {
                showPageLoading();
            } else {
                showDialogLoading();
            }
            if (viewModel != null) {
                viewModel.loadContributions(anchorId, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupRetryListener() {
        placeholderView.setPageErrorRetryListener(this::onRetry);
    }

    /**
     * Clears the page loader, the dialog and load-more together, whichever one was started.
     */
    private void hideLoadingState() {
        hidePageLoading();
        dismissLoadingDialog();
        finishLoadingMore();
    }

    @Override
    protected void showDialogLoading() {
        try {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissLoadingDialog() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the dialog once in initView and shifts its window down by 100 dp. Without a context
     * the dialog stays null, and show and dismiss become no-ops.
     */
    private void createLoadingDialog() {
        try {
            Context context = getContext();
            if (context != null) {
                loadingDialog = new BFDialogLoading(context);
                try {
                    Window window = loadingDialog.getWindow();
                    if (window != null) {
                        WindowManager.LayoutParams params = window.getAttributes();
                        if (params != null) {
                            params.y = DensityUtil.dp2px(100);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    /**
     * Logged in means LoginManager holds user info.
     */
    private boolean isLoggedIn() {
        if (LoginManager.getUserInfo() == null) {
            return false;
        }
        return true;
    }

    /**
     * Marks the item as self when the logged-in user's id, as a string, equals the item's userId.
     * The dialog is shown before setData is called.
     */
    private void showAnchorDialog(AnchorContribution item) {
        try {
            Context context = getContext();
            if (context != null) {
                boolean isSelf = false;
                if (isLoggedIn()) {
                    long userId = LoginManager.getUserId();
                    if (String.valueOf(userId).equals(item.getUserId())) {
                        isSelf = true;
                    }
                }
                AnchorDialog myListDialog = new AnchorDialog(context, isSelf);
                myListDialog.show();
                myListDialog.setData(item);
                // Sure closes the dialog and opens the route for the item's user. Cancel closes it
                // and then toggles the follow, refuses when the item is the user's own, or opens
                // login when logged out.
                myListDialog.setSureOrCancelListener(new AnchorDialog.SureOrCancelListener() {
                    @Override
                    public void onSure() {
                        myListDialog.dismiss();
                        navigateToForgotPassword(item.getUserId());
                    }

                    @Override
                    public void onCancel() {
                        myListDialog.dismiss();
                        if (isLoggedIn()) {
                            long userId = LoginManager.getUserId();
                            if (String.valueOf(userId).equals(item.getUserId())) {
                                ToastUtils.show("不能关注自己");
                            } else {
                                toggleFollow(item);
                            }
                        } else {
                            navigateToLogin();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void navigateToLogin() {
        // Starts the login route with request code 3000.
        ARouter.getInstance().build("/USER/LoginRegisterActivity")
                .navigation(getActivity() , 3000);
    }

    private void navigateToForgotPassword(String userId) {
        // Navigates only when both zone flags are on; otherwise the tap does nothing.
        if (ZoneConfig.isZoneEnabled()) {
            if (ZoneConfig.isIndexInfoZoneEnabled()) {
                ARouter.getInstance().build("/USER/ForgotPasswordActivity")
                        .withString("userId", userId)
                        .withInt("type", 0)
                        .navigation(getActivity(), 0);
            }
        }
    }

    /**
     * A focus status of 0 means not followed, so the follow path runs through fetchWeeklyRank, and
     * any other status unfollows through fetchDailyRank. Success posts a FollowState event, which
     * onFollowChanged receives to update the row. Failure shows the server message or a fallback
     * toast.
     */
    private void toggleFollow(AnchorContribution item) {
        if (item == null) {
            return;
        }
        String userId = item.getUserId();
        showDialogLoading();
        boolean focus = false;
        if (item.getFocusStatus() == 0) {
            focus = true;
        }
        if (!focus) {
            viewModel.fetchDailyRank(userId, new LifecycleCallback(this) {

                @Override
                public void onFailed(int code, String message) {
                    dismissLoadingDialog();
                    ToastUtils.show(TextUtils.isEmpty(message) ? "取消关注失败" : message);
                }

                @Override
                public void onSuccess(Object data) {
                    dismissLoadingDialog();
                    ToastUtils.show("取消关注成功");
                    FollowState.postFollowChangeEvent(false, userId);
                }
            });
        } else {
            viewModel.fetchWeeklyRank(userId, new LifecycleCallback(this) {
                @Override
                public void onFailed(int code, String message) {
                    dismissLoadingDialog();
                    ToastUtils.show(TextUtils.isEmpty(message) ? "关注失败" : message);
                }

                @Override
                public void onSuccess(Object data) {
                    dismissLoadingDialog();
                    ToastUtils.show("关注成功");
                    FollowState.postFollowChangeEvent(true, userId);
                }
            });
        }
    }

}
