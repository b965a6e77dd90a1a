/*
 * Requests match search suggestions for a key through MatchHttpApi and publishes each outcome to
 * searchResult as a LiveDataResult.
 */
package com.meltetor.sports.sdty.ui.match.score.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.meltetor.sports.baselib.api.MatchHttpApi;
import com.meltetor.sports.baselib.api.data.MatchSearch;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;

import java.util.List;

public class MatchSearchVM extends BaseViewModel {

    private final MatchHttpApi api = new MatchHttpApi();

    public MutableLiveData<LiveDataResult<List<MatchSearch>>> searchResult = new MutableLiveData<>();

    public MatchSearchVM(@NonNull Application application) {
        super(application);
    }

    public void search(String key) {
        api.searchMatchSuggest(key, new ScopeCallback<List<MatchSearch>>(this) {

            @Override
            public void onFailed(int code, String msg) {
                LiveDataResult<List<MatchSearch>> result = new LiveDataResult<>();
                // The error code is always -1 here, whatever code the server sent, and an empty
                // msg is replaced by the fixed fallback text.
                result.setError(-1, TextUtils.isEmpty(msg) ? "网络异常,请稍后再试" : msg);
                searchResult.setValue(result);
            }

            @Override
            public void onSuccess(List<MatchSearch> matchSearches) {
                // A null list counts as failure, while an empty list is still published as
                // success.
                if (matchSearches == null) {
                    onFailed(-1, "");
                } else {
                    LiveDataResult<List<MatchSearch>> result = new LiveDataResult<>();
                    result.setSuccess(matchSearches);
                    searchResult.setValue(result);
                }
            }
        });
    }
}
