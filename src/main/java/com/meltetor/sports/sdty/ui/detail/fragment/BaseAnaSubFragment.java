/*
 * Provides the shared frame for analysis sub-pages: a refresh layout with load-more turned off, a
 * placeholder, a scroll view and a cover image. Subclasses supply a body layout that is inflated
 * into the scroll view, or return 0 and build content in initContent instead.
 */
package com.meltetor.sports.sdty.ui.detail.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty.R;

public abstract class BaseAnaSubFragment extends BaseRefreshFragment {

    protected ImageView coverImage;
    protected View headerView;
    protected NestedScrollView scrollView;
    protected PlaceholderView placeholderView;
    protected SmartRefreshLayout refreshLayout;

    protected abstract int getBodyLayoutId();

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.o6o;
    }

    @Override
    protected void initView() {
        // These fields must be set here, before subclasses use them after calling super.initView.
        refreshLayout = findView(R.id.lVb);
        placeholderView = findView(R.id.hM);
        scrollView = findView(R.id.lW);
        coverImage = findView(R.id.g1p);
        setupRefresh();
        refreshLayout.setEnableLoadMore(false);
        // A body layout id of 0 means no layout is inflated, so the subclass fills the scroll view
        // itself.
        if (getBodyLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getBodyLayoutId(), scrollView, true);
        } else {
            initContent(scrollView);
        }
    }

    protected void initContent(NestedScrollView scrollView) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cover image is hooked again on every resume.
        VibratorManager.instance.hookViews(coverImage);
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        placeholderView.setBackgroundResource(R.color.color_f3f3f3);
        return placeholderView;
    }

}
