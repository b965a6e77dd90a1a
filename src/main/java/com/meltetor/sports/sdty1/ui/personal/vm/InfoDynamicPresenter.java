/*
 * Pages through a user's, team's or player's articles for an InfoPublishView. attachView sets the
 * view that receives the answers, and setSourceType chooses the kind of source. refresh asks for
 * page 1 and loadMore for the page after the last loaded one. loadData sends userId, sourceType,
 * pageNum and PAGE_SIZE to getDynamicNews. Answers that arrive while no view is attached are
 * dropped.
 */
package com.meltetor.sports.sdty1.ui.personal.vm;

import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.sdty1.data.InfoNews;
import com.meltetor.sports.sdty1.http.InfoHttpApi;
import com.meltetor.sports.sdty1.ui.personal.vm.info.InfoPersonalPublishContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pages through the articles of a user, team or player and tells the view how each page went.
 */
public class InfoDynamicPresenter {
    public static final int PAGE_SIZE = 20;

    private final InfoHttpApi httpApi = new InfoHttpApi();
    private final String userId;
    private InfoPersonalPublishContract.InfoPublishView view;
    private int sourceType;
    /**
     * The last page that loaded with data, starting at 1. loadMore before any refresh therefore
     * asks for page 2.
     */
    private int page = 1;

    public InfoDynamicPresenter(String userId) {
        this.userId = userId;
    }

    public void attachView(InfoPersonalPublishContract.InfoPublishView view) {
        this.view = view;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void refresh() {
        loadData(1);
    }

    public void loadMore() {
        // page moves only on success, so a failed load-more leaves it as it was. Example: page is
        // 3 and page 4 fails, so the retry asks for page 4 again.
        loadData(page + 1);
    }

    public void loadData(final int pageNum) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("sourceType", String.valueOf(sourceType));
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        httpApi.getDynamicNews(params, new ApiCallback<List<InfoNews>>() {
            @Override
            public void onSuccess(List<InfoNews> data) {
                if (view == null) {
                    return;
                }
                // Only the first page can end in the empty state. An empty or null later page
                // still reaches onDataLoaded with pageNum, and page advances to it.
                if (pageNum <= 1 && (data == null || data.isEmpty())) {
                    page = 1;
                    view.onDataLoadedEmpty();
                    return;
                }
                page = pageNum;
                view.getPlaceholderView().hide();
                view.onDataLoaded(data, pageNum);
                // the view's onDataLoaded ends neither the pull nor the load-more: end them as its other answers do
                view.onRefreshFailed(null);
                view.onDataError(null);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (view == null) {
                    return;
                }
                // A failed first page ends the pull and shows the error page (pageState 0). A
                // failed later page only reports its page number, so the rows already loaded stay.
                if (pageNum <= 1) {
                    view.onRefreshFailed(errorMsg);
                    view.onPageError(0, errorMsg);
                } else {
                    view.onLoadFailed(pageNum);
                }
            }
        });
    }
}
