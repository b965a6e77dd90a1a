/*
 * Runs a keyword search through LiveHttpApi.search and publishes the post list from the response
 * to the inherited refreshData LiveData. The keyword is stored through setKeyword before loading,
 * and LoadMoreVM's load hook calls loadPosts. A failure publishes the error code and message, and
 * a success publishes the posts.
 */
package com.meltetor.sports.main.search.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.data.live.data.entity.LiveSearch;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.presenter.LoadMoreVM;
import com.meltetor.sports.sdty1.data.CommunityPost;

import java.util.List;

public class LiveSearchResultPostVM extends LoadMoreVM<CommunityPost> {
    private String keyword;

    private LiveHttpApi httpApi = new LiveHttpApi();

    public LiveSearchResultPostVM(@NonNull Application application) {
        super(application);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Depends on setKeyword having run first. It passes the code "6" and no handler to search. A
     * null response publishes nothing, so observers see no update for that call.
     */
    public void loadPosts() {
        onScopeStart(httpApi.search(keyword, "6", null, new ScopeCallback<LiveSearch>(this) {
            @Override
            public void onFailed(int errNo, String message) {
                LiveDataResult<List<CommunityPost>> dataResult = new LiveDataResult<>();
                dataResult.setError(errNo, message);
                refreshData.setValue(dataResult);
            }

            @Override
            public void onSuccess(LiveSearch liveSearch) {
                if (liveSearch != null) {
                    List<CommunityPost> posts = liveSearch.getPostList();
                    LiveDataResult<List<CommunityPost>> dataResult = new LiveDataResult<>();
                    dataResult.setData(posts);
                    refreshData.setValue(dataResult);
                }
            }
        }));
    }

    /**
     * Routes the base class's load request to the same keyword search each time.
     */
    @Override
    protected void load() {
        loadPosts();
    }
}
