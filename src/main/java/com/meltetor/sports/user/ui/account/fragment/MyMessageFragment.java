/*
 * Shows a paged message list for the type and userId given to newInstance, building on
 * BaseRcvFragment's list and refresh handling. getIntentData reads the arguments and initVM
 * creates the MyMessageVM. initData sets the query on the view model before the base initData
 * runs, and the adapter is built with the same type and userId. Refresh and load-more calls go to
 * the view model, and its two LiveData streams are rendered by onRefreshResult and
 * onLoadMoreResult.
 */
package com.meltetor.sports.user.ui.account.fragment;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRcvFragment;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.MessageInfo;
import com.meltetor.sports.user.ui.account.adapter.MyMessageAdapter;
import com.meltetor.sports.user.ui.presenter.MyMessageVM;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MyMessageFragment extends BaseRcvFragment {

    private int type;
    private String userId;
    private MyMessageVM messageVM;
    private PlaceholderView placeholderView;

    public static MyMessageFragment newInstance(final int type, final String userId) {
        final MyMessageFragment fragment = new MyMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new MyMessageAdapter(new ArrayList<>(), type, this.userId);
    }

    @Override
    protected void refreshList() {
        messageVM.refresh();
    }

    @Override
    protected void loadMoreData() {
        messageVM.loadMore();
    }

    @Override
    protected void onListItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    protected void onListItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the views with ids xJi and xJh navigate. A message of type 2 opens the
        // MatRActivityDialog route, passing its id as topicId. Otherwise, media type 1 opens
        // InformationDetailActivity and any other media type opens PHisActivity, both with
        // IS_REVIEW set to "2".
        MessageInfo.MessageBean message = (MessageInfo.MessageBean) adapter.getItem(position);
        if(view.getId()==R.id.xJi || view.getId()==R.id.xJh){

            int mediaType = message.getMediaType();
            if(message.getType()==2){
                ARouter.getInstance()
                        .build("/INFORMATION/MatRActivityDialog")
                        .withString("topicId", message.getId())
                        .withBoolean("isToFirst", true)
                        .navigation(getContext());
                return;
            }

            if (1 == mediaType) {
                ARouter.getInstance()
                        .build("/INFORMATION/InformationDetailActivity")
                        .withString("NEWS_ID", message.getId())
                        .withString("IS_REVIEW", "2")
                        .navigation(getContext());
                return;
            }
            ARouter.getInstance()
                    .build("/INFORMATION/PHisActivity")
                    .withString("NEWS_ID", message.getId())
                    .withString("IS_REVIEW", "2")
                    .navigation(getContext());
        }

    }


    @Override
    protected void bindEvent() {
        super.bindEvent();
        messageVM.refreshData.observe(this, result -> onRefreshResult(result));
        messageVM.loadMoreData.observe(this, result -> onLoadMoreResult(result));
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle args = getArguments();
        // Expects the arguments set by newInstance; type reads as 0 if its key is absent.
        type = args.getInt("type");
        userId = args.getString("userId");
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        // The query is set before the base initData so the first load uses this page's type and
        // userId.
        messageVM.setQuery(type,userId);
        super.initData();
    }

    @Override
    protected void initVM() {
        super.initVM();
        messageVM = getViewModel(MyMessageVM.class);
    }

    @Override
    protected void initView() {
        super.initView();
        placeholderView = findView(R.id.placeholder_view);
    }

    /**
     * Stops both spinners on every result. A success replaces the rows and enables load more only
     * if at least one row came back; an empty success shows the empty page. A failure clears the
     * rows and disables load more. It then shows the empty page when the code is
     * Integer.MIN_VALUE, and the error page with the message otherwise.
     */
    private void onRefreshResult(LiveDataResult<List<MessageInfo.MessageBean>> result) {
        hidePageLoading();
        getRefreshLayout().finishLoadMore();
        getRefreshLayout().finishRefresh();
        if (result == null) {
            return;
        }

        if (result.isSuccess()) {
            // The raw List cast is needed because mAdapter is declared without type arguments.
            mAdapter.setNewData((List) result.getData());
            boolean enable;
            if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                enable = true;
            } else {
                enable = false;
            }
            getRefreshLayout().setEnableLoadMore(enable);
            if (!enable) {//空布局
                showPageEmpty("暂无数据");
            }
        } else {
            mAdapter.setNewData(new ArrayList<>());
            getRefreshLayout().setEnableLoadMore(false);
            if (result.getCode() == Integer.MIN_VALUE) {//空布局
                showPageEmpty(result.getMessage());
            } else {//错误布局
                showPageError(result.getMessage());
            }
        }
    }

    /**
     * A successful page is appended to the current rows. A failure with code Integer.MAX_VALUE
     * means there are no further pages and switches the footer to no more data. Other failures
     * only stop the spinners.
     */
    private void onLoadMoreResult(LiveDataResult<List<MessageInfo.MessageBean>> result) {
        hidePageLoading();
        getRefreshLayout().finishLoadMore();
        getRefreshLayout().finishRefresh();
        if (result == null) {
            return;
        }

        if (result.isSuccess()) {
            if (mAdapter.getData() == null) {
                mAdapter.setNewData((List) result.getData());
            } else {
                mAdapter.getData().addAll((Collection) result.getData());
                mAdapter.notifyDataSetChanged();
            }
        } else {
            if (result.getCode() == Integer.MAX_VALUE) {//没有更多
                getRefreshLayout().finishLoadMoreWithNoMoreData();
            }
        }
    }

}
