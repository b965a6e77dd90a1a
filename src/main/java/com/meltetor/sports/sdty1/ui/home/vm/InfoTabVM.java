/*
 * Publishes the news tabs through tabLiveData, either from InfoHttpApi's static cache or from one
 * network request.
 */
package com.meltetor.sports.sdty1.ui.home.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.sdty1.http.InfoHttpApi;
import com.meltetor.sports.sdty1.ui.home.bean.TabEntity;
import com.meltetor.sports.sdty2.model.vm.LiveResultCallback;

/**
 * The server-defined tabs of the news page. Tabs preloaded at start-up are shown at once and then
 * refreshed from the server.
 */
public class InfoTabVM extends BaseViewModel {
    public MutableLiveData<LiveDataResult<TabEntity>> tabLiveData = new MutableLiveData<>();

    private final InfoHttpApi httpApi = new InfoHttpApi();

    public InfoTabVM(@NonNull Application application) {
        super(application);
    }

    public void requestTabs() {
        // When the cache holds tabs, a successful result is built by hand, set on tabLiveData, and
        // no request is made. Because this uses setValue, this path must run on the main thread.
        TabEntity cached = InfoHttpApi.getCachedTabs();
        if (cached != null) {
            LiveDataResult<TabEntity> result = new LiveDataResult<>();
            result.setSuccess(true);
            result.setData(cached);
            tabLiveData.setValue(result);
            return;
        }
        // Reached only when the cache is empty. The answer reaches tabLiveData through
        // LiveResultCallback, and the Disposable goes to onScopeStart.
        onScopeStart(httpApi.requestTabs(new LiveResultCallback<>(tabLiveData)));
    }
}
