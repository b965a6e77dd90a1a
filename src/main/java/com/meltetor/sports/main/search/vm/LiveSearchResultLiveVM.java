/*
 * Loads the live-room results of a live search for paging through LoadMoreVM. load runs
 * searchLives with the keyword from setKeyword. The response's live rooms, or the error code and
 * message, are wrapped in a LiveDataResult and posted to the inherited refreshData.
 */
package com.meltetor.sports.main.search.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.data.live.data.entity.LiveSearch;
import com.meltetor.sports.baselib.data.live.data.entity.LiveSearchLive;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.presenter.LoadMoreVM;

import java.util.List;

public class LiveSearchResultLiveVM extends LoadMoreVM<LiveSearchLive> {
    private String keyword;
    private LiveHttpApi api;

    public LiveSearchResultLiveVM(@NonNull Application application) {
        super(application);
        api = new LiveHttpApi();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void searchLives() {
        // onScopeStart registers the request, and ScopeCallback(this) binds the callback to this
        // view model. A null response body posts nothing.
        onScopeStart(api.search(keyword, "3", null, new ScopeCallback<LiveSearch>(this) {
            @Override
            public void onSuccess(LiveSearch liveSearch) {
                if (liveSearch != null) {
                    // Only the live-room list is taken from the shared LiveSearch response.
                    List<LiveSearchLive> anchorList = liveSearch.getLiveRooms();
                    LiveDataResult<List<LiveSearchLive>> result = new LiveDataResult<>();
                    result.setData(anchorList);
                    refreshData.setValue(result);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                LiveDataResult<List<LiveSearchLive>> result = new LiveDataResult<>();
                result.setError(code, msg);
                refreshData.setValue(result);
            }
        }));
    }

    @Override
    protected void load() {
        searchLives();
    }
}
