/*
 * Keeps the match search history in local preferences as a JSON list of HotSearch and loads the
 * hot tournament list from the server, publishing both as LiveDataResult values. History reads and
 * writes run on a background thread through RxScheduler, with the result set on historyResult from
 * the main-thread listener. getLocalHistory is the shared reader. saveHistory rewrites the stored
 * JSON after removing duplicates by name and capping at ten entries, and clearHistory blanks it.
 * An empty history is reported as an error result, while an empty hot list is reported as success.
 */
package com.meltetor.sports.sdty.ui.match.score.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltetor.sports.baselib.api.MatchHttpApi;
import com.meltetor.sports.baselib.api.data.HotSearch;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.baserx.OnRxMainListener;
import com.meltetor.sports.common.baserx.OnRxSubListener;
import com.meltetor.sports.common.baserx.RxScheduler;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.utils.SpUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MatchSearchHistoryVM extends BaseViewModel {

    private final MatchHttpApi api = new MatchHttpApi();

    /**
     * Set by getHistory, saveHistory and clearHistory: a non-empty list is success, and no entries
     * is an error with code -1.
     */
    public MutableLiveData<LiveDataResult<List<HotSearch>>> historyResult = new MutableLiveData<>();

    public MutableLiveData<LiveDataResult<List<HotSearch>>> hotResult = new MutableLiveData<>();

    public MatchSearchHistoryVM(@NonNull Application application) {
        super(application);
    }

    public void getHistory() {
        RxScheduler.runAsync(new OnRxSubListener<List<HotSearch>>() {
            @Override
            public List<HotSearch> onSubThread() {
                return getLocalHistory();
            }
        }, new OnRxMainListener<List<HotSearch>>() {
            @Override
            public void onMainThread(@NonNull List<HotSearch> hotSearches) {
                LiveDataResult<List<HotSearch>> result = new LiveDataResult<>();
                // An empty history is reported as an error with code -1 and the fixed message, so
                // observers treat no history and a failed load alike.
                if (hotSearches == null || hotSearches.isEmpty()) {
                    result.setError(-1, "网络异常,请稍后再试");
                } else {
                    result.setSuccess(hotSearches);
                }
                historyResult.setValue(result);
            }
        });
    }

    public void clearHistory() {
        // Writing an empty string makes getLocalHistory skip parsing and return an empty list on
        // the next read.
        SpUtil.putString("KEY_SEARCH_MATCH_HISTORY__", "");
        LiveDataResult<List<HotSearch>> result = new LiveDataResult<>();
        result.setError(-1, "网络异常,请稍后再试");
        historyResult.setValue(result);
    }

    public void saveHistory(HotSearch info) {
        // Entries without a name are ignored, since the name is the key used to find duplicates.
        if (info == null || TextUtils.isEmpty(info.getName())) {
            return;
        }
        RxScheduler.runAsync(new OnRxSubListener<List<HotSearch>>() {
            @Override
            public List<HotSearch> onSubThread() {
                List<HotSearch> list = getLocalHistory();
                try {
                    Iterator<HotSearch> iterator = list.iterator();
                    // Removes any earlier entry with the same name, so the new one moves to the
                    // front instead of appearing twice; null entries are skipped but kept.
                    while (iterator.hasNext()) {
                        HotSearch item = iterator.next();
                        if (item == null) {
                            continue;
                        }
                        if (info.getName().equals(item.getName())) {
                            iterator.remove();
                        }
                    }
                    list.add(0, info);
                    // Example: ten stored entries plus a new name gives eleven, and subList(0, 10)
                    // drops the oldest, last entry. Re-saving an existing name first removes it,
                    // so the count stays at ten.
                    if (list.size() > 10) { // 最大存储10条
                        list = list.subList(0, 10);
                    }
                    String str = new Gson().toJson(list);
                    SpUtil.putString("KEY_SEARCH_MATCH_HISTORY__", str);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return list;
            }
        }, new OnRxMainListener<List<HotSearch>>() {
            @Override
            public void onMainThread(@NonNull List<HotSearch> hotSearches) {
                LiveDataResult<List<HotSearch>> result = new LiveDataResult<>();
                if (hotSearches == null || hotSearches.isEmpty()) {
                    result.setError(-1, "网络异常,请稍后再试");
                } else {
                    result.setSuccess(hotSearches);
                }
                historyResult.setValue(result);
            }
        });
    }

    private List<HotSearch> getLocalHistory() {
        // Always returns a new mutable ArrayList, empty when nothing is stored or the JSON cannot
        // be parsed; saveHistory relies on it supporting remove and add(0, ...).
        List<HotSearch> list = new ArrayList<>();
        String jsonStr = SpUtil.getString("KEY_SEARCH_MATCH_HISTORY__", "");
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                List<HotSearch> hotSearches = new Gson().fromJson(jsonStr, new TypeToken<List<HotSearch>>() {}.getType());
                if (hotSearches != null) {
                    list.addAll(hotSearches);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 获取热门赛事
     */
    public void getHot() {
        api.getHotTournaments(new ScopeCallback<List<String>>(this) {

            @Override
            public void onFailed(int code, String msg) {
                LiveDataResult<List<HotSearch>> result = new LiveDataResult<>();
                result.setError(-1, TextUtils.isEmpty(msg) ? "网络异常,请稍后再试" : msg);
                hotResult.setValue(result);
            }

            @Override
            public void onSuccess(List<String> os) {
                LiveDataResult<List<HotSearch>> result = new LiveDataResult<>();
                // A null body goes through onFailed with an empty message, which is replaced by
                // the fixed fallback text.
                if (os == null) {
                    onFailed(-1, "");
                } else {
                    // Unlike history, an empty hot list is published as success with an empty
                    // list, and blank names are dropped from a non-empty one.
                    if (os.isEmpty()) {
                        result.setSuccess(new ArrayList<>());
                    } else {
                        List<HotSearch> list = new ArrayList<>();
                        for (String item : os) {
                            if (!TextUtils.isEmpty(item)) {
                                list.add(new HotSearch(item));
                            }
                        }
                        result.setSuccess(list);
                    }
                    hotResult.setValue(result);
                }
            }
        });
    }
}
