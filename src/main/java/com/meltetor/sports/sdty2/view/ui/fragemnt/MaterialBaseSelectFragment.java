package com.meltetor.sports.sdty2.view.ui.fragemnt;

import com.meltetor.sports.common.base.BaseRefreshFragment;

/**
 * A page of the match picker for a new material. onLazyLoad runs the first time the page is
 * shown; refreshIfNeeded reloads a page whose data went stale.
 */
public abstract class MaterialBaseSelectFragment extends BaseRefreshFragment {
    private boolean lazyLoaded;

    @Override
    public void onResume() {
        super.onResume();
        if (!lazyLoaded) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    protected void onLazyLoad() {
    }

    public void refreshIfNeeded() {
    }

    protected void initRefreshLayout() {
        setupRefresh();
    }
}
