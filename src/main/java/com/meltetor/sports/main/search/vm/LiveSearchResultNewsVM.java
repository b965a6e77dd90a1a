/*
 * Runs a keyword search through LiveHttpApi.search and publishes the news list from the response
 * to the inherited refreshData LiveData. The caller stores the keyword with setKeyword, and
 * LoadMoreVM's load hook sends every load to loadNews. A failure publishes a LiveDataResult that
 * carries the server error code and message, and a success publishes the response's news list as
 * data.
 */
package com.meltetor.sports.main.search.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.data.live.data.entity.LiveSearch;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.presenter.LoadMoreVM;
import com.meltetor.sports.common.vm.LiveSearchNewsHandler;
import com.meltetor.sports.sdty1.data.InfoNews;

import java.util.List;

public class LiveSearchResultNewsVM extends LoadMoreVM<InfoNews> {
    private String keyword;

    private LiveHttpApi httpApi = new LiveHttpApi();

    /**
     * Only this view model passes a handler to search; the post and team variants pass null in
     * this position.
     */
    private LiveSearchNewsHandler newsHandler = new LiveSearchNewsHandler();

    public LiveSearchResultNewsVM(@NonNull Application application) {
        super(application);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * setKeyword must be called before this, or the request goes out with a null keyword. The code
     * "5" is passed to search unchanged. When the response is null, nothing is published and
     * observers keep their last value.
     */
    public void loadNews() {
        onScopeStart(httpApi.search(keyword, "5", newsHandler, new ScopeCallback<LiveSearch>(this) {
            @Override
            public void onFailed(int errNo, String message) {
                LiveDataResult<List<InfoNews>> dataResult = new LiveDataResult<>();
                dataResult.setError(errNo, message);
                refreshData.setValue(dataResult);
            }

            @Override
            public void onSuccess(LiveSearch liveSearch) {
                if (liveSearch != null) {
                    List<InfoNews> newsList = liveSearch.getNewsList();
                    LiveDataResult<List<InfoNews>> dataResult = new LiveDataResult<>();
                    dataResult.setData(newsList);
                    refreshData.setValue(dataResult);
                }
            }
        }));
    }

    /**
     * Each load, whether first or later, sends the same keyword request again.
     */
    @Override
    protected void load() {
        loadNews();
    }
}
