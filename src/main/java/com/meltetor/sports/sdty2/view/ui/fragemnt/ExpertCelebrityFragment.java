/*
 * Lists one type of expert. initVM passes the argument type to ExpertCelebrityVM. Refresh and
 * load-more results both arrive in onResult, which rebuilds or extends experts, the list that
 * SubscribeAdapter shares. onExpertChildClick is a static helper that
 * MaterialSpecialSearchResultFragment also calls with its own host, adapter and follow request. A
 * follow change updates the bean in place and goes out as a FollowState event.
 */
package com.meltetor.sports.sdty2.view.ui.fragemnt;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bfw.util.ToastUtils;
import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.common.base.BaseRefreshListFragment;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.data.bean.FollowState;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.ui.home.utils.NavigateToDetailUtil;
import com.meltetor.sports.sdty1.ui.personal.view.AccResetPwActivity;
import com.meltetor.sports.sdty2.model.entity.FocusListBean;
import com.meltetor.sports.sdty2.model.vm.ExpertCelebrityVM;
import com.meltetor.sports.sdty2.view.ui.adapter.SubscribeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the expert list: experts of one kind (type), paged; a tap opens the expert's page.
 */
public class ExpertCelebrityFragment extends BaseRefreshListFragment {
    protected ExpertCelebrityVM viewModel;
    protected SubscribeAdapter adapter;
    /**
     * The adapter holds this same list, so every change here needs a notify.
     */
    private final List<FocusListBean.FocusBean> experts = new ArrayList<>();

    public ExpertCelebrityFragment() {
        super(R.layout.sdty1_fragment_list, R.id.sdty1_refresh, R.id.sdty1_placeholder, R.id.sdty1_recycler);
    }

    public static ExpertCelebrityFragment newInstance(int type) {
        ExpertCelebrityFragment fragment = new ExpertCelebrityFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    protected int getType() {
        // Without arguments the type is 0.
        return getArguments() == null ? 0 : getArguments().getInt("type");
    }

    @Override
    protected void initVM() {
        viewModel = new ViewModelProvider(this).get(ExpertCelebrityVM.class);
        viewModel.setType(getType());
    }

    @Override
    protected void initView() {
        adapter = new SubscribeAdapter(experts);
        // A row tap launches AccResetPwActivity with the user id as a string and 3.
        adapter.setOnItemClickListener((a, view, position) ->
                AccResetPwActivity.launch(getContext(), String.valueOf(experts.get(position).userId), 3));
        adapter.setOnItemChildClickListener((a, view, position) -> onItemChildClick(view, position));
        setupList(adapter);
    }

    @Override
    protected void bindEvent() {
        viewModel.refreshData.observe(this, result -> onResult((LiveDataResult) result, true));
        viewModel.loadMoreData.observe(this, result -> onResult((LiveDataResult) result, false));
    }

    private void onItemChildClick(View view, int position) {
        // The view model's attentionAction serves as the Attention request.
        onExpertChildClick(this, experts.get(position), view, adapter, viewModel::attentionAction);
    }

    /** The follow or unfollow request of the list's view model. */
    interface Attention {
        /**
         * isAttention is the state before the tap, not the target state.
         */
        void act(int userId, boolean isAttention, ApiCallback callback);
    }

    /**
     * A row's avatar opens the expert's page; its 关注 logs in first when signed out, else follows or unfollows and shows
     * the new state. Shared by the expert lists and the expert search results.
     */
    static void onExpertChildClick(BaseFragment host, FocusListBean.FocusBean bean, View view,
                                   RecyclerView.Adapter<?> adapter, Attention attention) {
        // An fV0 tap launches right away, with no vibration or login check. Any other child view
        // vibrates and then needs a signed-in user.
        if (view.getId() == R.id.fV0) {
            AccResetPwActivity.launch(host.getContext(), String.valueOf(bean.userId), 3);
            return;
        }
        VibratorManager.instance.vibrate();
        if (!LoginManager.isLogin()) {
            NavigateToDetailUtil.toLogin(host.getActivity());
            return;
        }
        // Captured before the request so that success flips exactly this value. For example, true
        // becomes false, the toast uses R.string.nu, and the event posts false.
        boolean isAttention = bean.isAttention;
        host.showDialogLoading("");
        attention.act(bean.userId, isAttention, new ApiCallback() {
            @Override
            public void onFailed(int code, String message) {
                host.hideDialogLoading();
                // An empty server message falls back to R.string.gu.
                ToastUtils.showShort(TextUtils.isEmpty(message) ? host.getString(R.string.gu) : message);
            }

            @Override
            public void onSuccess(Object obj) {
                host.hideDialogLoading();
                bean.isAttention = !isAttention;
                // The whole adapter is refreshed because no position is passed to the helper.
                adapter.notifyDataSetChanged();
                ToastUtils.showShort(host.getString(isAttention ? R.string.nu : R.string.n7));
                FollowState.postFollowChangeEvent(!isAttention, bean.userId + "");
            }
        });
    }

    private void onResult(LiveDataResult result, boolean refresh) {
        hidePageLoading();
        finishRefreshing();
        finishLoadingMore();
        // Load-more is set from the view model before the result is checked; a failed refresh
        // turns it off again below.
        setLoadMoreEnabled(viewModel.isEnableLoadMore());
        if (result == null) {
            return;
        }
        // A refresh clears the rows even when it fails. A failed load-more keeps the rows it
        // already has.
        if (refresh) experts.clear();
        if (!result.isSuccess()) {
            if (refresh) {
                // A failed first page (refused or empty) leaves no rows and no next page, as BaseMaterialListFragment.
                adapter.notifyDataSetChanged();
                setLoadMoreEnabled(false);
                showPageError(result.getMessage());
            }
            return;
        }
        Object data = result.getData();
        // The data may be a plain List or a FocusListBean wrapper; any other type adds nothing.
        // The cast is unchecked, so the list's elements are trusted to be FocusBean.
        if (data instanceof List) {
            experts.addAll((List<FocusListBean.FocusBean>) data);
        } else if (data instanceof FocusListBean && ((FocusListBean) data).getList() != null) {
            experts.addAll(((FocusListBean) data).getList());
        }
        adapter.notifyDataSetChanged();
        // Checked after load-more as well, but rows only grow there, so this is reached with rows
        // only after a refresh.
        if (experts.isEmpty()) showPageEmpty();
    }

    @Override
    protected void initData() {
        // The page spinner is shown only on first load; pull-to-refresh relies on the refresh
        // indicator, and onResult hides both.
        showPageLoading();
        viewModel.refresh();
    }

    @Override
    protected void onRefresh() {
        viewModel.refresh();
    }

    @Override
    protected void onLoadMore() {
        viewModel.loadMore();
    }
}
