/*
 * Loads the anchor results of a live search for paging through LoadMoreVM, and lets the list
 * follow an anchor. load runs searchAnchors with the keyword stored by setKeyword. Each response,
 * or its error code and message, is wrapped in a LiveDataResult and posted to the inherited
 * refreshData. followAnchor reports separately through followResult, so follow outcomes never mix
 * with search results.
 */
package com.meltetor.sports.main.search.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.data.live.data.entity.LiveSearch;
import com.meltetor.sports.baselib.data.live.data.entity.LiveSearchAnchor;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.common.presenter.LoadMoreVM;

import java.util.List;

public class LiveSearchResultAnchorVM extends LoadMoreVM<LiveSearchAnchor> {
    private String keyword;
    private LiveHttpApi api;

    /**
     * Package-private so callbacks in this package, such as AnchorCancelFollowCallback, can post
     * into it; the UI observes it through getFollowResult.
     */
    LiveDataWrap<String> followResult = new LiveDataWrap<>();

    public LiveSearchResultAnchorVM(@NonNull Application application) {
        super(application);
        api = new LiveHttpApi();
    }

    /**
     * Success posts an empty string. On failure, a default follow-failure text replaces an empty
     * server message.
     */
    public void followAnchor(long id, String anchorId) {
        api.followAnchor(anchorId, new ScopeCallback(this) {
            @Override
            public void onFailed(int code, String message) {
                followResult.setError(code, TextUtils.isEmpty(message) ? "关注失败" : message);
            }

            @Override
            public void onSuccess(Object o) {
                followResult.setData("");
            }
        });
    }

    public LiveDataWrap<String> getFollowResult() {
        return followResult;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void searchAnchors() {
        // The request is registered with onScopeStart, and ScopeCallback(this) binds the callback
        // to this view model. The third argument is null here, where the combined search passes
        // its news handler. A null response body posts nothing, so observers get no update for it.
        onScopeStart(api.search(keyword, "2", null, new ScopeCallback<LiveSearch>(this) {
            @Override
            public void onSuccess(LiveSearch liveSearch) {
                if (liveSearch != null) {
                    List<LiveSearchAnchor> anchorList = liveSearch.getAnchors();
                    LiveDataResult<List<LiveSearchAnchor>> result = new LiveDataResult<>();
                    result.setData(anchorList);
                    refreshData.setValue(result);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                LiveDataResult<List<LiveSearchAnchor>> result = new LiveDataResult<>();
                result.setError(code, msg);
                refreshData.setValue(result);
            }
        }));
    }

    @Override
    protected void load() {
        searchAnchors();
    }
}
