/*
 * Backs a search screen with two LiveData streams: local search history and server-side hot
 * searches. History is kept as a JSON array of strings under one SharedPreferences key. getHistory
 * parses it off the calling thread and wraps each string in a LiveSearchPopular before publishing
 * to historyData. clearHistory empties both the published list and the stored value. getHot
 * fetches hot searches from LiveHttpApi and publishes either the list or the error to hotData.
 */
package com.meltetor.sports.main.search.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltetor.sports.baselib.data.live.data.entity.LiveSearchPopular;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.baserx.RxScheduler;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveSearchVM extends BaseViewModel {
    private LiveHttpApi httpApi = new LiveHttpApi();

    /**
     * Observers always receive a successful result here, possibly with an empty list; history
     * never carries an error.
     */
    public MutableLiveData<LiveDataResult<List<LiveSearchPopular>>> historyData = new MutableLiveData<>();

    public MutableLiveData<LiveDataResult<List<LiveSearchPopular>>> hotData = new MutableLiveData<>();

    public LiveSearchVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 加载历史
     */
    private List loadHistory() throws Exception {
        // An empty stored value, including the one clearHistory writes, skips parsing and falls
        // through to the empty list.
        String historyJson = SpUtil.getString("key_live_search_history", "");
        if (!TextUtils.isEmpty(historyJson)) {
            List<String> list = null;
            // Malformed JSON is caught and leaves list null, so a corrupt entry reads as no
            // history and does not fail the async task.
            try {
                list = new Gson().fromJson(historyJson, new TypeToken<List<String>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Example: a stored ["a","b"] yields two LiveSearchPopular items whose content is "a"
            // and "b", in stored order.
            if (null != list && list.size() > 0) {
                List<LiveSearchPopular> popularList = new ArrayList<>();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    String keyword = list.get(i);
                    LiveSearchPopular popular = new LiveSearchPopular();
                    popular.setContent(keyword);
                    popularList.add(popular);
                }
                return popularList;
            }
        }
        return new ArrayList();
    }

    /**
     * 更新历史
     */
    private void publishHistory(List popularList) {
        LiveDataResult<List<LiveSearchPopular>> dataResult = new LiveDataResult<>();
        dataResult.setData(popularList);
        historyData.setValue(dataResult);
    }

    /**
     * 清空历史
     */
    public void clearHistory() {
        LiveDataResult<List<LiveSearchPopular>> dataResult = new LiveDataResult<>();
        dataResult.setData(new ArrayList<LiveSearchPopular>());
        historyData.setValue(dataResult);
        SpUtil.putString("key_live_search_history", "");
    }

    /**
     * 加载历史
     */
    public void getHistory() {
        // loadHistory runs through RxScheduler.runAsync, and its result is handed to
        // publishHistory.
        RxScheduler.runAsync(() -> loadHistory(), list -> publishHistory(list));
    }

    /**
     * 获取热门搜索
     */
    public void getHot() {
        // The callback is bound to this view model through ScopeCallback, and the request is
        // registered with onScopeStart.
        onScopeStart(httpApi.getHotSearch(new ScopeCallback<List<LiveSearchPopular>>(this) {
            @Override
            public void onFailed(int errNo, String message) {
                LiveDataResult<List<LiveSearchPopular>> dataResult = new LiveDataResult<>();
                dataResult.setError(errNo, message);
                hotData.setValue(dataResult);
            }

            @Override
            public void onSuccess(List<LiveSearchPopular> popularList) {
                LiveDataResult<List<LiveSearchPopular>> dataResult = new LiveDataResult<>();
                dataResult.setData(popularList);
                hotData.setValue(dataResult);
            }
        }));
    }
}
