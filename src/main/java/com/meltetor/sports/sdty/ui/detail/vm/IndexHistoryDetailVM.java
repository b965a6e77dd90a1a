/*
 * Pages through past matches that had the same odds. requestIndexHistory replaces the stored query
 * and must be called before refresh or loadMore. refresh resets to page 1 and posts to
 * refreshData, while loadMore advances the page and posts to loadMoreData, so the screen can tell
 * replacing from appending. Each request copies the query and adds the page number and a page size
 * of 20.
 */
package com.meltetor.sports.sdty.ui.detail.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.sdty.data.IndexHistoryItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Past matches that had the same odds as this one for a company, paged. requestIndexHistory sets
 * what to ask for; refresh loads the first page, loadMore the next.
 */
public class IndexHistoryDetailVM extends BaseViewModel {

    public static final String PATH_INDEX_HISTORY = StringChartEncrypt.chartString091 + "-score/app/match/index/history";
    private static final int PAGE_SIZE = 20;

    public final MutableLiveData<LiveDataResult<List<IndexHistoryItem>>> refreshData = new MutableLiveData<>();
    public final MutableLiveData<LiveDataResult<List<IndexHistoryItem>>> loadMoreData = new MutableLiveData<>();

    private final Map<String, Object> query = new HashMap<>();
    /**
     * The page most recently requested; it starts at 1.
     */
    private int page = 1;

    public IndexHistoryDetailVM(@NonNull Application application) {
        super(application);
    }

    /** Same-history asks only for matches of the same two teams. */
    public void requestIndexHistory(String matchId, String bookId, int indexType, boolean sameHistory) {
        query.clear();
        query.put("matchId", matchId);
        query.put("bookId", bookId);
        query.put("indexType", indexType);
        query.put("sameHistory", sameHistory ? 1 : 0);
    }

    public void refresh() {
        page = 1;
        load(refreshData);
    }

    public void loadMore() {
        page++;
        load(loadMoreData);
    }

    private void load(final MutableLiveData<LiveDataResult<List<IndexHistoryItem>>> target) {
        // Captures the page this request is for, because page can change before the answer
        // arrives.
        final int pageNum = page;
        // Copying the query keeps the paging keys out of the stored query.
        Map<String, Object> params = new HashMap<>(query);
        params.put("pageNum", pageNum);
        params.put("pageSize", PAGE_SIZE);
        onScopeStart(baseHttpApi.queryEntityList(true, params, PATH_INDEX_HISTORY, IndexHistoryItem.class)
                .subscribe(list -> target.setValue(new LiveDataResult<>(list)), (OnError) error -> {
                    LiveDataResult<List<IndexHistoryItem>> result = new LiveDataResult<>();
                    result.setError(error.getErrorCode(), error.getErrorMsg());
                    // A failed loadMore steps page back, so the next loadMore retries the same
                    // page. For example, page 3 fails, page returns to 2, and the next loadMore
                    // asks for 3 again. This happens only if page is unchanged since the request,
                    // so a late failure cannot undo a newer refresh or loadMore. A failed refresh
                    // leaves page at 1.
                    if (target == loadMoreData && page == pageNum) page--;
                    target.setValue(result);
                }));
    }
}
