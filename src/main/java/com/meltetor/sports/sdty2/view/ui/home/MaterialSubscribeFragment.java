/*
 * Shows the prophecy subscriptions of the user named in materialParams through
 * SubscribeMaterialVM. The empty-page text and an action button depend on whether that user is the
 * one logged in. initView inflates extra content into the placeholder and shows its button only to
 * the owner; the button opens the material page. The list reloads on retry, on a follow change for
 * the shown user, on an event-bus value of 111, and on base-class data changes.
 */
package com.meltetor.sports.sdty2.view.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.data.bean.FollowState;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.presenter.LoadMoreVM;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.MaterialParams;
import com.meltetor.sports.sdty1.ui.home.utils.NavigateToDetailUtil;
import com.meltetor.sports.sdty2.model.entity.MaterialData;
import com.meltetor.sports.sdty2.model.vm.SubscribeMaterialVM;
import com.meltetor.sports.sdty2.view.ui.adapter.MaterialAdapter;

/**
 * 预言订阅
 */
@Route(path = "/INFORMATION/MaterialSubscribeFragment")
public class MaterialSubscribeFragment extends BaseMaterialListFragment {

    private SmartRefreshLayout smartRefreshLayout;
    private PlaceholderView placeholderView;
    private RecyclerView recyclerView;
    private SubscribeMaterialVM subscribeMaterialVM;
    private Button actionButton;

    public MaterialSubscribeFragment() {

    }

    /**
     * Puts the params under "params", the same argument key that MaterialPublishListFragment uses.
     */
    public static MaterialSubscribeFragment newInstance(MaterialParams materialParams) {
        MaterialSubscribeFragment publishListFragment = new MaterialSubscribeFragment();
        Bundle args = new Bundle();
        args.putSerializable("params", materialParams);
        publishListFragment.setArguments(args);
        return publishListFragment;
    }

    /**
     * An empty id never matches. Otherwise the id is compared as a string with the logged-in uid.
     * With nobody logged in the uid becomes "", which no non-empty id equals.
     */
    private boolean isCurrentUser(String userId) {
        boolean isLoginSelf = false;
        if (TextUtils.isEmpty(userId)) {
            isLoginSelf = false;
        } else {
            UserInfo userInfo = LoginManager.getUserInfo();
            String myUid = (userInfo != null && userInfo.getUid() != null ? userInfo.getUid() + "" : "");
            isLoginSelf = userId.equals(myUid);
        }
        return isLoginSelf;
    }

    @Override
    protected String getEmptyMessage() {
        // The owner and other viewers get different empty-list texts.
        if (isCurrentUser(materialParams.getUserId())) {
            return getString(R.string.nh);
        }
        return getString(R.string.gy);
    }

    @Override
    public LoadMoreVM<MaterialData> getLoadMoreViewModel() {
        return subscribeMaterialVM;
    }

    @Override
    protected void onDataChanged(String userId, int type) {
        // Refreshes without the page-loading state that initData shows.
        subscribeMaterialVM.refresh();
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        // 点击空页面重试
        placeholderView.setPageErrorRetryListener(this::onPageErrorRetry);

        LiveEventBus.get("KEY_REFRESH_EVENT_START_XX", Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer data) {
                        // Only the value 111 triggers a reload; any other value on this key is
                        // ignored.
                        if (111 == data) {
                            // 刷新列表
                            MaterialSubscribeFragment.this.initData();
                        }
                    }
                });

        FollowState.registerFollowChangeEvent(this, this::onFollowChanged);

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigateToDetailUtil.openMaterialPage(getActivity(), 0);
            }
        });
    }

    private void onPageErrorRetry(View v) {
        initData();
    }

    private void onFollowChanged(FollowState followState) {
        if (followState != null) {
            // materialParams.getUserId() must be non-null here. Only a follow change for the user
            // shown reloads the page.
            if (materialParams.getUserId().equals(followState.getUserId())) {
                initData();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.oh4;
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public void initVM() {
        super.initVM();
        subscribeMaterialVM = getViewModel(SubscribeMaterialVM.class);
        subscribeMaterialVM.setUserId(materialParams.getUserId());
    }

    @Override
    protected void initView() {
        smartRefreshLayout = findViewById(R.id.hS);
        placeholderView = findView(R.id.hM);
        // The extra layout is attached into the placeholder's eG container, and actionButton is
        // looked up inside that container. The inflate must therefore run before that lookup.
        LinearLayout linearLayout = placeholderView.findViewById(R.id.eG);
        LayoutInflater.from(getActivity()).inflate(R.layout.o04, linearLayout, true);
        recyclerView = findView(R.id.x0);

        actionButton = linearLayout.findViewById(R.id.fJo);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MaterialAdapter();
        recyclerView.setAdapter(adapter);
        setupRefresh();

        // As in the match list, automatic loading on scroll is on and the manual load-more control
        // is off.
        setAutoLoadMoreEnabled(true);
        setLoadMoreEnabled(false);

        setFooterEmptyText(getString(R.string.ns));

        // Visibility is set once, when the view is created, so a later login or logout does not
        // change it here.
        if (isCurrentUser(materialParams.getUserId())) {
            actionButton.setVisibility(View.VISIBLE);
        } else {
            actionButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        showPageLoading();
        // The VM already holds the user id from initVM, so refresh needs no arguments.
        subscribeMaterialVM.refresh();
    }
}
