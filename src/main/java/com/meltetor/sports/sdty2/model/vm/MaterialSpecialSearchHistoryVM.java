/*
 * Keeps a newest-first history of MaterialSpecialSearch entries as a JSON array in SpUtil
 * preferences, and fetches hot entries from MaterialApi. Both are published as LiveDataResult
 * values. Reading and rewriting the stored history runs on a worker thread through
 * RxScheduler.runAsync, and the outcome is posted to historyData on the main thread.
 * getLocalHistory is the one decoding step shared by getHistory and updateHistory. clearHistory
 * stores an empty string, which getLocalHistory reads back as an empty list.
 */
package com.meltetor.sports.sdty2.model.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.baserx.OnRxMainListener;
import com.meltetor.sports.common.baserx.OnRxSubListener;
import com.meltetor.sports.common.baserx.RxScheduler;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.sdty2.model.api.MaterialApi;
import com.meltetor.sports.sdty2.model.entity.MaterialSpecialSearch;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MaterialSpecialSearchHistoryVM extends BaseViewModel {
    private MaterialApi api;
    /**
     * Preference key for the JSON history array; getLocalHistory, clearHistory and updateHistory
     * all read or write this same entry.
     */
    private static final String KEY_SEARCH_MATERIAL_SPECIAL_HISTORY = "KEY_SEARCH_MATERIAL_SPECIAL_HISTORY";

    public MaterialSpecialSearchHistoryVM(@NonNull Application application) {
        super(application);
        api = new MaterialApi();
    }

    /**
     * Carries either the stored list or an error result; an empty history is sent as an error, not
     * as empty data.
     */
    public MutableLiveData<LiveDataResult<List<MaterialSpecialSearch>>> historyData = new MutableLiveData<>();

    public MutableLiveData<LiveDataResult<List<MaterialSpecialSearch>>> hotData = new MutableLiveData<>();

    /**
     * Returns a new mutable ArrayList, so updateHistory can remove and insert in place. A missing
     * key, an empty string, a null decode result or malformed JSON all yield an empty list; a
     * parse exception is only printed.
     */
    private List<MaterialSpecialSearch> getLocalHistory() {
        List<MaterialSpecialSearch> result = new ArrayList<>();
        String searchJson = SpUtil.getString(KEY_SEARCH_MATERIAL_SPECIAL_HISTORY, "");
        if (!TextUtils.isEmpty(searchJson)) {
            try {
                List<MaterialSpecialSearch> current = new Gson().fromJson(searchJson, new TypeToken<List<MaterialSpecialSearch>>() {
                }.getType());
                if (current != null) {
                    result.addAll(current);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public void clearHistory() {
        SpUtil.putString(KEY_SEARCH_MATERIAL_SPECIAL_HISTORY, "");
        LiveDataResult<List<MaterialSpecialSearch>> result = new LiveDataResult<>();
        // Clearing publishes an error result (code -1, empty message) instead of an empty data
        // list. setValue requires the main thread, so call this from there.
        result.setError(-1, "");
        historyData.setValue(result);
    }

    public void getHistory() {
        RxScheduler.runAsync(new OnRxSubListener<List<MaterialSpecialSearch>>() {
            @Override
            public List<MaterialSpecialSearch> onSubThread() {
                return getLocalHistory();
            }
        }, new OnRxMainListener<List<MaterialSpecialSearch>>() {
            @Override
            public void onMainThread(@NonNull List<MaterialSpecialSearch> searchList) {
                LiveDataResult<List<MaterialSpecialSearch>> result = new LiveDataResult<>();
                // A null or empty list becomes an error result with code -1 and a fixed message,
                // so an empty history and a failed read look the same.
                if (searchList != null && !searchList.isEmpty()) {
                    result.setData(searchList);
                } else {
                    result.setError(-1, "网络异常,请稍后再试");
                }
                historyData.setValue(result);
            }
        });
    }

    public void getHot() {
        onScopeStart(api.getMaterialHotSpecial(new ApiCallback<List<MaterialSpecialSearch>>() {
            @Override
            public void onSuccess(List<MaterialSpecialSearch> bean) {
                LiveDataResult<List<MaterialSpecialSearch>> result = new LiveDataResult<>();
                if (bean != null) {
                    result.setData(bean);
                    hotData.setValue(result);
                } else {
                    // A null body is routed through onFailed with an empty message, so it picks up
                    // the fallback text below.
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                LiveDataResult<List<MaterialSpecialSearch>> result = new LiveDataResult<>();
                // The server's code is kept; an empty or null message is replaced by the fallback
                // text.
                result.setError(code, TextUtils.isEmpty(errorMsg) ? "网络出小差，连接失败～" : errorMsg);
                hotData.setValue(result);
            }
        }));
    }

    public void updateHistory(final MaterialSpecialSearch search) {
        // Entries without a nickname are ignored and nothing is published, because the nickname is
        // the key used to remove duplicates.
        if (search != null && !TextUtils.isEmpty(search.getNickname())) {
            RxScheduler.runAsync(new OnRxSubListener<List<MaterialSpecialSearch>>() {
                @Override
                public List<MaterialSpecialSearch> onSubThread() {
                    List<MaterialSpecialSearch> history = getLocalHistory();
                    try {
                        // Drops every stored entry whose nickname equals the new one, so a
                        // repeated search moves to the front instead of appearing twice; null
                        // entries are skipped and kept.
                        for (Iterator<MaterialSpecialSearch> iterator = history.iterator(); iterator.hasNext(); ) {
                            MaterialSpecialSearch next = iterator.next();
                            if (next != null && search.getNickname().equals(next.getNickname())) {
                                iterator.remove();
                            }
                        }
                        history.add(0, search);
                        // Keeps only the 10 newest: with 10 distinct stored entries, inserting a
                        // new one gives 11, and subList(0, 10) drops the oldest, at index 10.
                        if (history.size() > 10) {
                            history = history.subList(0, 10);
                        }
                        // If removal or serialization throws, the exception is printed and the
                        // in-memory list is still returned and published, though it may not have
                        // been saved.
                        SpUtil.putString(KEY_SEARCH_MATERIAL_SPECIAL_HISTORY, new Gson().toJson(history));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return history;
                }
            }, new OnRxMainListener<List<MaterialSpecialSearch>>() {
                @Override
                public void onMainThread(@NonNull List<MaterialSpecialSearch> searchList) {
                    LiveDataResult<List<MaterialSpecialSearch>> result = new LiveDataResult<>();
                    if (searchList != null && !searchList.isEmpty()) {
                        result.setData(searchList);
                    } else {
                        result.setError(-1, "");
                    }
                    historyData.setValue(result);
                }
            });
        }

    }
}
