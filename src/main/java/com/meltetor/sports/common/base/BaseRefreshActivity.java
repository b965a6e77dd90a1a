/*
 * Gives activities an optional SmartRefreshLayout with pull-to-refresh and load-more wired to
 * overridable hooks. A subclass returns its layout from getRefreshLayout and calls setupRefresh
 * once that layout exists. setupRefresh installs the header and footer from the two factory
 * methods and forwards the layout's refresh and load-more events to onRefresh and onLoadMore.
 * Every method re-reads getRefreshLayout and does nothing while it returns null, which is the
 * default.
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

public abstract class BaseRefreshActivity extends SystemBarActivity {

    protected void setupRefresh() {
        if (getRefreshLayout() != null) {
            // A subclass can return null from createRefreshHeader or createRefreshFooter to keep
            // whatever header or footer the layout already has; only non-null results are
            // installed.
            final RefreshHeader refreshHeader = createRefreshHeader();
            if (refreshHeader != null) {
                getRefreshLayout().setRefreshHeader(refreshHeader);
            }

            final RefreshFooter refreshFooter = createRefreshFooter();
            if (refreshFooter != null) getRefreshLayout().setRefreshFooter(refreshFooter);

            getRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    BaseRefreshActivity.this.onRefresh();
                }
            });

            getRefreshLayout().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    BaseRefreshActivity.this.onLoadMore();
                }
            });
        }
    }

    /**
     * Changes the footer's no-more-data text only when the installed footer is a
     * CustomClassicsFooter; a null text or any other footer type leaves the footer as it is.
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


    /**
     * The default null turns every refresh method of this class into a no-op; subclasses override
     * it to return the layout from their own view tree.
     */
    protected SmartRefreshLayout getRefreshLayout() {
        return null;
    }

    protected void onRefresh() {

    }

    protected void onLoadMore() {

    }

    public void finishRefreshing() {
        if (getRefreshLayout() != null) getRefreshLayout().finishLoadMore();
    }

    public void finishLoadingMore() {
        if (getRefreshLayout() != null) getRefreshLayout().finishRefresh();
    }

    public void setLoadMoreEnabled(boolean enabled) {
        if (getRefreshLayout() != null) getRefreshLayout().setEnableRefresh(enabled);
    }

    public void setRefreshEnabled(boolean enabled) {
        if (getRefreshLayout() != null) getRefreshLayout().setEnableLoadMore(enabled);
    }

    public void setAutoLoadMoreEnabled(boolean enabled) {
        if (getRefreshLayout() != null) getRefreshLayout().setEnableRefresh(enabled);
    }

    protected RefreshFooter createRefreshFooter() {
        return new CustomClassicsFooter(this);
    }

    protected RefreshHeader createRefreshHeader() {
        return new ClassicsHeader(this);
    }

}
