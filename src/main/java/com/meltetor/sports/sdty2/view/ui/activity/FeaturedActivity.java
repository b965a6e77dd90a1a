/*
 * Lists followed users page by page and lets each row be followed or unfollowed. Page requests go
 * through MySubscribeVM, whose refreshData and loadMoreData results replace or extend the adapter
 * list and reset followCount to its size. A follow toggle updates its row in place and posts a
 * FollowState change, and the FollowState observer applies changes posted from any screen to
 * matching rows. An empty first page shows a container whose action text either closes the screen
 * or opens MaterialExpertListActivity, chosen by nullDataType from the intent.
 */
package com.meltetor.sports.sdty2.view.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshActivity;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.data.bean.FollowState;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.ui.home.listener.OnMultiClickListener;
import com.meltetor.sports.sdty1.ui.home.utils.NavigateToDetailUtil;
import com.meltetor.sports.sdty2.model.entity.FocusListBean;
import com.meltetor.sports.sdty2.model.vm.MySubscribeVM;
import com.meltetor.sports.sdty2.view.ui.adapter.SubscribeAdapter;
import com.meltetor.sports.skin.SkinUpdateManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：我的订阅列表
 */
public class FeaturedActivity extends BaseRefreshActivity {

    private CommonTitleBar titleBar;
    private PlaceholderView placeholderView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private FrameLayout emptyContainer;
    private TextView actionText;

    private SubscribeAdapter adapter;
    /**
     * Count of listed users: reset to the list size after each page result and moved by one on
     * each successful toggle.
     */
    private int followCount;
    /**
     * Read from the typeNullData extra; 103 makes the empty-state action close the screen, and any
     * other value opens the expert list.
     */
    private int nullDataType;

    private MySubscribeVM viewModel;

    public static void start(Context context, int nullDataType) {
        // context must not be null; the extra is read back in getIntentData.
        Intent intent = new Intent(context, FeaturedActivity.class);
        intent.putExtra("typeNullData", nullDataType);
        context.startActivity(intent);
    }

    private void onTitleBarAction(View view, int i, String s) {
        if (i == 2) {
            finish();
        }
    }

    private void bindRetryListener() {
        // A retry from the placeholder shows page loading and reruns the first-page request.
        placeholderView.setPageErrorRetryListener((view) -> {
            onPageRetry(view);
        });
    }

    private void onPageRetry(View view) {
        showPageLoading();
        viewModel.refresh();
    }

    private void onFollowClicked(FocusListBean.FocusBean bean, int position) {
        // Passes the row's current follow state; toggleAttention inverts it on success.
        if (bean.isAttention) {
            toggleAttention(true, bean, position);
        } else {
            toggleAttention(false, bean, position);
        }
    }

    private void onItemChildClick(BaseQuickAdapter ada, View view, int position) {
        // The row comes from the adapter data at position. The follow button vibrates and needs
        // login; the other child opens the user's detail page.
        FocusListBean.FocusBean bean = (FocusListBean.FocusBean) ada.getData().get(position);
        if (bean == null) return;
        switch (view.getId()) {
            case R.id.fV:
                VibratorManager.instance.vibrate();
                if (LoginManager.isLogin()) {
                    onFollowClicked(bean, position);
                } else {
                    NavigateToDetailUtil.toLogin(this);
                }
                break;
            case R.id.fV0:
                NavigateToDetailUtil.toUserDetail(this, bean.userId+"", 3);
                break;

        }
    }

    private void toggleAttention(boolean isAttention, FocusListBean.FocusBean bean, int position) {
        // isAttention is the row's state before the request; it goes to the view model and is
        // inverted on success.
        showDialogLoading();
        viewModel.attentionAction(bean.userId, isAttention, new ApiCallback() {
            @Override
            public void onFailed(int code, String message) {
                hideDialogLoading();
                // On failure the server message is toasted, or a fallback string when the message
                // is empty, and the row is left unchanged.
                ToastUtils.showShort(TextUtils.isEmpty(message) ? getString(R.string.gu) : message);
            }

            @Override
            public void onSuccess(Object obj) {
                hideDialogLoading();
                List<FocusListBean.FocusBean> data = adapter.getData();
                // A refresh may have replaced the list while the request was pending; an empty
                // list or out-of-range position skips the update.
                if (data.isEmpty() || position >= data.size()) {
                    return;
                }
                data.get(position).isAttention = !isAttention;
                adapter.notifyItemChanged(position);
                if (isAttention) {
                    ToastUtils.showShort(getString(R.string.nu));
                    // Example: unfollowing with 5 rows listed drops followCount to 4, while the
                    // row stays listed with its flag flipped.
                    followCount--;
                } else {
                    followCount++;
                    ToastUtils.showShort(getString(R.string.n7));
                }
                // Posts the new state for other screens; this screen's own observer finds the row
                // already matching and changes nothing.
                FollowState.postFollowChangeEvent(!isAttention, bean.userId + "");
            }
        });
    }

    private void showEmptyView() {
        // hidePageLoading also hides the empty container, so it must run before the container is
        // shown.
        hidePageLoading();
        emptyContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onLoadMore() {
        viewModel.loadMore();
    }

    @Override
    protected void onRefresh() {
        // Turns load more back on, since an empty or failed first page may have turned it off.
        refreshLayout.setEnableLoadMore(true);
        viewModel.refresh();
    }

    @Override
    protected void bindEvent() {
        LiveEventBus.get("KEY_REFRESH_SUBSCRIBE_ACTIVITY", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // A refresh request posted elsewhere reruns full-page loading and the first-page
                // fetch.
                initData();
            }
        });
        actionText.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (nullDataType == 103) {
                    finish();
                } else {
                    MaterialExpertListActivity.startWithTab(FeaturedActivity.this, 0);
                }
            }
        });

        titleBar.setListener((view, i, s) -> FeaturedActivity.this.onTitleBarAction(view, i, s));
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> FeaturedActivity.this.onItemChildClick(baseQuickAdapter, view, i));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                FocusListBean.FocusBean bean = (FocusListBean.FocusBean) adapter.getData().get(position);
                if (bean == null) return;
                NavigateToDetailUtil.toUserDetail(FeaturedActivity.this, bean.userId+"", 3);
            }
        });

        viewModel.refreshData.observe(this, new Observer<LiveDataResult<List<FocusListBean.FocusBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<FocusListBean.FocusBean>> data) {
                // Both loading indicators stop before the null check, so a null result still ends
                // them.
                hidePageLoading();
                getRefreshLayout().finishLoadMore();
                getRefreshLayout().finishRefresh();
                if (data == null) {
                    return;
                }
                if (data.isSuccess()) {
                    if (adapter.getData() != null) {
                        // Old rows are cleared and notified before the new page replaces them.
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                    }
                    adapter.setNewData(data.getData());
                    // Load more stays on only when the first page has rows; an empty page shows
                    // the empty container instead.
                    boolean showRefresh = adapter.getData() != null && adapter.getData().size() > 0;
                    getRefreshLayout().setEnableLoadMore(showRefresh);
                    // 如果是空列表，显示无数据提示
                    if (!showRefresh) {
                        showEmptyView();
                    }
                } else {
                    // On failure the list is emptied, load more is turned off and showPageError is
                    // called with a fallback string; the placeholder's retry listener refetches.
                    adapter.setNewData(new ArrayList<>());
                    getRefreshLayout().setEnableLoadMore(false);
                    showPageError(getString(R.string.gu));
                }

                // followCount follows the list size whatever the outcome.
                followCount = adapter.getData().size();
            }
        });

        viewModel.loadMoreData.observe(this, new Observer<LiveDataResult<List<FocusListBean.FocusBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<FocusListBean.FocusBean>> data) {
                hidePageLoading();
                getRefreshLayout().finishLoadMore();
                getRefreshLayout().finishRefresh();
                if (data == null) {
                    return;
                }
                if (data.isSuccess()) {
                    if (adapter.getData() == null) {
                        adapter.setNewData(data.getData());
                    } else {
                        // Appends the next page to the rows already shown.
                        adapter.getData().addAll(data.getData());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Only a failure with code Integer.MAX_VALUE shows its message and stops
                    // further loading; other failures leave load more available.
                    if (data.getCode() == Integer.MAX_VALUE) {
                        showToastMsgShort(data.getMessage());
                        getRefreshLayout().finishLoadMoreWithNoMoreData();
                    }
                }
                followCount = adapter.getData().size();
            }
        });

        FollowState.registerFollowChangeEvent(this, new Observer<FollowState>() {
            @Override
            public void onChanged(FollowState followState) {
                try {
                    if (followState == null || adapter == null) {
                        return;
                    }
                    List<FocusListBean.FocusBean> datas = adapter.getData();
                    if (datas == null || datas.size() <= 0) {
                        return;
                    }
                    for (FocusListBean.FocusBean m : datas) {
                        // Null rows and rows with userId 0 are skipped; the posted id is parsed to
                        // an int before comparing.
                        if (m == null || m.userId == 0) {
                            continue;
                        }
                        if (m.userId == StringParser.toInt(followState.getUserId())) {
                            // Stops at the first matching row whose flag differs. Any exception is
                            // printed and does not leave the observer.
                            if (followState.isFollow() != m.isAttention) {
                                m.isAttention = followState.isFollow();
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // Defaults to 104 when the extra is absent; a null intent leaves the field at 0.
        nullDataType = intent.getIntExtra("typeNullData", 104);
    }

    @Override
    public int getLayoutId() {
        return R.layout.osr;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public void hidePageLoading() {
        super.hidePageLoading();
        // Every finished load also hides the empty state, so each result decides again whether to
        // show it.
        if (emptyContainer != null && emptyContainer.getVisibility() == View.VISIBLE) {
            emptyContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        showPageLoading();
        viewModel.refresh();
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(MySubscribeVM.class);
    }

    @Override
    protected void initView() {
        placeholderView = findViewById(R.id.hM);
        refreshLayout = findViewById(R.id.hS);
        recyclerView = findViewById(R.id.eYb);

        // Header and footer are attached before setupRefresh runs.
        refreshLayout.setRefreshFooter(createRefreshFooter());
        refreshLayout.setRefreshHeader(createRefreshHeader());

        setupRefresh();
        setAutoLoadMoreEnabled(true);
        setRefreshEnabled(false);
        bindRetryListener();

        emptyContainer = findViewById(R.id.eYw);
        actionText = findViewById(R.id.eY2);

        titleBar = findViewById(R.id.hF);

        // The adapter starts with a non-null empty list, so getData() in the observers returns a
        // list before any page arrives.
        List<FocusListBean.FocusBean> list = new ArrayList<>();
        adapter = new SubscribeAdapter(list);
        recyclerView.setAdapter(adapter);

        // Status bar mode follows the skin manager's night mode flag.
        if (SkinUpdateManager.getInstance().isNightMode()) {
            titleBar.setStatusBarMode(1);
        } else {
            titleBar.setStatusBarMode(0);
        }

    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void processClick(View v) {

    }
}
