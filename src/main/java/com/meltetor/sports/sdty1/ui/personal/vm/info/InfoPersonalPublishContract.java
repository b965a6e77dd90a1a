package com.meltetor.sports.sdty1.ui.personal.vm.info;

import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.sdty1.data.InfoNews;

import java.util.List;

/**
 * The view side of a paged list of published articles, driven by InfoDynamicPresenter.
 */
public interface InfoPersonalPublishContract {

    interface InfoPublishView {
        PlaceholderView getPlaceholderView();

        /** One page arrived; page 1 replaces the list. */
        void onDataLoaded(List<InfoNews> data, int page);

        /** The first page came back empty. */
        void onDataLoadedEmpty();

        void onDataError(String message);

        void onRefreshFailed(String errorMsg);

        void onLoadFailed(int page);

        /** pageState 0 shows the error page, 1 the empty page. */
        void onPageError(int pageState, String message);

        void registerCollectionObserver();
    }
}
