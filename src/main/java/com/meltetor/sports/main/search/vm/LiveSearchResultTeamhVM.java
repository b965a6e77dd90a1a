/*
 * Runs a keyword search through LiveHttpApi.search and publishes the team list from the response
 * to the inherited refreshData LiveData. setKeyword must come before loading, and LoadMoreVM's
 * load hook calls loadTeams. A failure publishes an error result with code and message, and a
 * success publishes the team list.
 */
package com.meltetor.sports.main.search.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.data.live.data.entity.LiveSearch;
import com.meltetor.sports.baselib.data.live.data.entity.Teams;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.presenter.LoadMoreVM;

import java.util.List;

public class LiveSearchResultTeamhVM extends LoadMoreVM<Teams> {
    private String keyword;

    private LiveHttpApi httpApi = new LiveHttpApi();


    public LiveSearchResultTeamhVM(@NonNull Application application) {
        super(application);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Passes the code "8" and a null handler. When the callback receives a null response, it
     * publishes nothing, so observers stay on their previous value.
     */
    public void loadTeams() {
        onScopeStart(httpApi.search(keyword, "8", null, new ScopeCallback<LiveSearch>(this) {
            @Override
            public void onFailed(int errNo, String message) {
                LiveDataResult<List<Teams>> dataResult = new LiveDataResult<>();
                dataResult.setError(errNo, message);
                refreshData.setValue(dataResult);
            }

            @Override
            public void onSuccess(LiveSearch liveSearch) {
                if (liveSearch != null) {
                    List<Teams> teams = liveSearch.getTeamList();
                    LiveDataResult<List<Teams>> dataResult = new LiveDataResult<>();
                    dataResult.setData(teams);
                    refreshData.setValue(dataResult);
                }
            }
        }));
    }

    /**
     * Each base-class load repeats the same keyword request.
     */
    @Override
    protected void load() {
        loadTeams();
    }
}
