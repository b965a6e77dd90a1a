package com.meltetor.sports.sdty.ui.match.filter;

import android.view.View;

import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the match filter screen. The screen's buttons act on the page shown: select all,
 * clear, and confirm (which posts the chosen filter to the score lists).
 */
public abstract class BaseMatchFilterFragment extends BaseRefreshFragment {

    /** Index letters of the side bar, one per group. */
    protected final List<String> titles = new ArrayList<>();
    protected boolean dataLoaded;

    public abstract void selectAll();

    public abstract void clearSelection();

    public abstract void confirmSelection();

    /** Posts the current selection count again (e.g. when the page is shown). */
    public abstract void onRefreshFilter();

    public boolean isDataLoaded() {
        return dataLoaded;
    }

    protected void initBaseView() {
        titles.clear();
        dataLoaded = false;
    }

    protected void setPullRefreshEnabled(boolean enabled) {
        setRefreshEnabled(enabled);
    }

    protected RefreshHeader getRefreshHeader() {
        return createRefreshHeader();
    }

    protected RefreshFooter getRefreshFooter() {
        return createRefreshFooter();
    }

    protected void showErrorView() {
        hidePageLoading();
        showPageError(null);
    }

    protected void showEmptyView() {
        hidePageLoading();
        showPageEmpty();
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return super.getPlaceholderView();
    }

    @Override
    protected void processClick(View v) {
    }
}
