/*
 * Fragment counterpart of the activity refresh base. Subclasses return their SmartRefreshLayout
 * from getRefreshLayout and call setupRefresh, which installs a fresh header and footer, starts
 * with pull-to-refresh on and load-more off, and forwards the layout's events to the onRefresh and
 * onLoadMore hooks. Every method checks getRefreshLayout for null on each call, so a fragment
 * without a layout can still call them.
 */
package com.meltetor.sports.common.base;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.meltetor.sports.common.smartrefresh.CustomClassicsFooter;

public abstract class BaseRefreshFragment extends BaseFragment {

    public void setRefreshEnabled(boolean enabled) {
        if (getRefreshLayout() != null) getRefreshLayout().setEnableRefresh(enabled);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        if (getRefreshLayout() != null) getRefreshLayout().setEnableLoadMore(enabled);
    }

    public void setAutoLoadMoreEnabled(boolean enabled) {
        if (getRefreshLayout() != null) getRefreshLayout().setEnableRefresh(enabled);
    }

    protected RefreshFooter createRefreshFooter() {
        // getActivity() supplies the context, so the footer and header should only be built while
        // the fragment is attached.
        return new CustomClassicsFooter(getActivity());
    }

    protected RefreshHeader createRefreshHeader() {
        return new ClassicsHeader(getActivity());
    }

    protected void setupRefresh() {
        if (getRefreshLayout() != null) {
            // Unlike the activity version, the factory results are passed to the layout exactly as
            // returned, with no null check.
            getRefreshLayout().setRefreshHeader(createRefreshHeader());

            getRefreshLayout().setRefreshFooter(createRefreshFooter());

            // These calls go through the public setters, so after setup the layout has load-more
            // disabled and refresh enabled until a subclass changes them.
            setLoadMoreEnabled(false);
            setRefreshEnabled(true);

            getRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    BaseRefreshFragment.this.onRefresh();
                }
            });

            getRefreshLayout().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    BaseRefreshFragment.this.onLoadMore();
                }
            });
        }
    }

    /**
     * Only a CustomClassicsFooter receives the text; a null text or any other footer type is
     * ignored.
     */
    public void setFooterEmptyText(String text) {
        if (getRefreshLayout() != null) {
            if (text != null) {
                RefreshFooter footer = getRefreshLayout().getRefreshFooter();
                if (footer != null && footer instanceof CustomClassicsFooter) {
                    ((CustomClassicsFooter) footer).setTextNothing(text);
                }
            }
        }
    }

    protected SmartRefreshLayout getRefreshLayout() {
        return null;
    }

    protected void onRefresh() {

    }

    protected void onLoadMore() {

    }

    // The screens call these by what the layout does: finishRefreshing ends a load-more (finishLoadMore()),
    // finishLoadingMore ends a pull (finishRefresh()).
    public void finishRefreshing() {
        if (getRefreshLayout() != null) getRefreshLayout().finishLoadMore();
    }

    public void finishLoadingMore() {
        if (getRefreshLayout() != null) getRefreshLayout().finishRefresh();
    }

    /**
     * Protected aliases that route through the public finish methods, so subclasses trigger the
     * same layout call that outside callers do.
     */
    protected void finishRefresh() {
        finishRefreshing();
    }

    protected void finishLoadMore() {
        finishLoadingMore();
    }

    /** Loads this page's data again (its host reloads every tab with it). */
    public void initDataExt() {
        initData();
    }
}
