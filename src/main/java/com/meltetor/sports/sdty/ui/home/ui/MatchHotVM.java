/*
 * Backs the match search screen by keeping a local search history, fetching hot tournament names,
 * and running match searches whose results are marked as followed or not and sorted by time.
 * History is stored as one JSON list in shared preferences under a single key. getHistory,
 * saveHistory and clearHistory read or write that list, and each publishes into historyResult.
 * getHistory and saveHistory do their disk work off the main thread. getHot publishes into
 * hotSearchResult. searchMatches chains a remote search, a local follow lookup and publishScores,
 * which ends in hotMatchScores.
 */
package com.meltetor.sports.sdty.ui.home.ui;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltetor.sports.baselib.api.MatchHttpApi;
import com.meltetor.sports.baselib.api.data.HotSearch;
import com.meltetor.sports.baselib.api.entity.HotSchedule;
import com.meltetor.sports.baselib.dao.DatabaseManager;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.data.live.data.anchor.entity.MatchInfo;
import com.meltetor.sports.baselib.data.live.data.entity.LiveSearch;
import com.meltetor.sports.baselib.data.match.SearchScheduleListItemBean;
import com.meltetor.sports.baselib.entity.FollowedEntity;
import com.meltetor.sports.baselib.repository.FollowedRepository;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.baserx.OnRxMainListener;
import com.meltetor.sports.common.baserx.OnRxSubListener;
import com.meltetor.sports.common.baserx.RxScheduler;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.utils.TimeUtil;
import com.meltetor.sports.sdty.data.HotMatchScoreBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MatchHotVM extends BaseViewModel {
    private MatchHttpApi matchApi = new MatchHttpApi();
    /**
     * Written by MatchHotVM$1 with either the schedule list or the failure code and message.
     */
    public LiveDataWrap<List<HotSchedule>> hotScheduleData = new LiveDataWrap<>();
    /**
     * Filled by publishScores after a successful search, and set directly with the server's code
     * and message when the search fails.
     */
    public LiveDataWrap<List<HotMatchScoreBean>> hotMatchScores = new LiveDataWrap<>();

    /**
     * A history with no entries is published here as a failed result, not as an empty success
     * list.
     */
    public MutableLiveData<LiveDataResult<List<HotSearch>>> historyResult = new MutableLiveData<>();
    /**
     * Unlike the history, an empty name list from the server is published as a success holding an
     * empty list.
     */
    public MutableLiveData<LiveDataResult<List<HotSearch>>> hotSearchResult = new MutableLiveData<>();

    public MatchHotVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Returns a new mutable list that callers may change freely. A missing, empty or unparsable
     * stored value yields an empty list, because parse errors are caught and only printed.
     */
    private List<HotSearch> getLocalHistory() {
        List<HotSearch> result = new ArrayList<>();
        String dataStr = SpUtil.getString("KEY_SEARCH_MATCH_HISTORY__", "");
        if (!TextUtils.isEmpty(dataStr)) {
            try {
                // The anonymous TypeToken keeps the generic element type, so Gson builds HotSearch
                // objects rather than maps.
                List<HotSearch> dataArr = new Gson().fromJson(dataStr, new TypeToken<List<HotSearch>>() {
                }.getType());
                // Gson returns null for JSON such as "null", so this check keeps the result
                // non-null.
                if (dataArr != null) {
                    result.addAll(dataArr);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Clears the stored history synchronously on the calling thread. It then publishes a failed
     * result, the same state getHistory uses for an empty history, so observers show no entries.
     */
    public void clearHistory() {
        SpUtil.putString("KEY_SEARCH_MATCH_HISTORY__", "");
        LiveDataResult<List<HotSearch>> result = new LiveDataResult<>();
        result.setFailed(-1, "网络异常,请稍后再试");
        // MutableLiveData.setValue must be called on the main thread, so clearHistory has to be
        // called from it.
        historyResult.setValue(result);
    }

    /**
     * Reads the history on a background thread through RxScheduler and publishes it on the main
     * thread.
     */
    public void getHistory() {
        RxScheduler.execute(new OnRxSubListener<List<HotSearch>>() {
            @Override
            public List<HotSearch> onSubThread() {
                return getLocalHistory();
            }
        }, new OnRxMainListener<List<HotSearch>>() {
            @Override
            public void onMainThread(@NonNull List<HotSearch> hotSearches) {
                LiveDataResult<List<HotSearch>> result = new LiveDataResult<>();
                if (hotSearches == null || hotSearches.isEmpty()) {
                    result.setFailed(-1, "网络异常,请稍后再试");
                } else {
                    result.setSuccess(hotSearches);
                }
                historyResult.setValue(result);
            }
        });
    }

    /**
     * Fetches hot tournament names through a ScopeCallback built with this view model.
     */
    public void getHot() {
        matchApi.getHotTournaments(new ScopeCallback<List<String>>(this) {
            @Override
            public void onFailed(int code, String msg) {
                LiveDataResult<List<HotSearch>> result = new LiveDataResult<>();
                String message = "网络异常,请稍后再试";
                // A non-empty server message replaces the default text, but the code is always
                // reported as -1 whatever code was received.
                if (!TextUtils.isEmpty(msg)) message = msg;
                result.setFailed(-1, message);
                hotSearchResult.setValue(result);
            }

            @Override
            public void onSuccess(List<String> strings) {
                LiveDataResult<List<HotSearch>> result = new LiveDataResult<>();
                // A null list is routed to onFailed with an empty message, so observers get the
                // default text.
                if (strings != null) {
                    if (strings.isEmpty()) {
                        result.setSuccess(new ArrayList<>());
                    } else {
                        List<HotSearch> hotList = new ArrayList<>();
                        for (String name : strings) {
                            // Blank names are dropped; for example ["A", "", "B"] yields two
                            // HotSearch items.
                            if (!TextUtils.isEmpty(name)) {
                                hotList.add(new HotSearch(name));
                            }
                        }
                        result.setSuccess(hotList);
                    }
                    hotSearchResult.setValue(result);
                } else onFailed(-1, "");
            }
        });
    }

    /**
     * Searches by key with the fixed argument "4" and hands the returned request to onScopeStart.
     * On success each match gets a yyyy-MM-dd date and is wrapped first as a
     * SearchScheduleListItemBean and then as a HotMatchScoreBean. The match ids are collected for
     * a follow lookup, and its result, or null on error, goes to publishScores.
     */
    public void searchMatches(String key) {
        onScopeStart(
                matchApi.searchLive(key, "4", null, new ScopeCallback<LiveSearch>(this) {
                    @Override
                    public void onSuccess(LiveSearch liveSearch) {
                        // A null LiveSearch publishes nothing, so observers keep their previous
                        // value.
                        if (liveSearch != null) {
                            List<MatchInfo> list = liveSearch.getMatchList();
                            int size = list.size();
                            if (size > 0) {
                                for (int i = 0; i < size; i++) {
                                    MatchInfo matchInfo = list.get(i);
                                    // The match time is a string; parseLong converts it before
                                    // TimeUtil formats it as a date.
                                    matchInfo.setMatchDate(TimeUtil.formatTime(StringParser.parseLong(matchInfo.getMatchTime()), "yyyy-MM-dd"));
                                }
                            }

                            List<SearchScheduleListItemBean> matchs = new ArrayList<>();
                            for (MatchInfo matchInfo : list)
                                matchs.add(new SearchScheduleListItemBean(matchInfo));

                            List<HotMatchScoreBean> scoreList = new ArrayList<>();
                            // Holds the ids in the same order as scoreList and is used to ask the
                            // database which matches are followed.
                            ArrayList<Integer> matchIdList = new ArrayList<Integer>();
                            for (SearchScheduleListItemBean s : matchs) {
                                scoreList.add(new HotMatchScoreBean(s));
                                matchIdList.add(s.matchId);
                            }
                            // Logged-in users look up follows by uid, guests by device id
                            UserInfo userInfo = LoginManager.getUserInfo();
                            String uid = null;
                            String deviceId = null;
                            // The uid is read only for a logged-in user; otherwise only deviceId
                            // is set.
                            if (userInfo != null) uid = BaseHttpApi.getUidStr();
                            else deviceId = BaseHttpApi.getDeviceId();

                            // Whenever uid is empty, the lookup falls through to the device-id
                            // query.
                            if (!TextUtils.isEmpty(uid)) {
                                FollowedRepository.queryFollowedByUid(matchIdList, uid, new DatabaseManager.DatabaseCallback<HashMap<Integer, FollowedEntity>>() {
                                    @Override
                                    public void onSuccess(HashMap<Integer, FollowedEntity> data) {
                                        publishScores(scoreList, data);
                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        // A failed lookup still publishes the scores, with every
                                        // match marked as not followed.
                                        publishScores(scoreList,null);
                                    }
                                });
                            } else {
                                FollowedRepository.queryFollowedByDeviceId(matchIdList, deviceId, new DatabaseManager.DatabaseCallback<HashMap<Integer, FollowedEntity>>() {
                                    @Override
                                    public void onSuccess(HashMap<Integer, FollowedEntity> data) {
                                        publishScores(scoreList, data);
                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        publishScores(scoreList,null);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Unlike getHot, failures here keep the server's own code and message.
                        LiveDataResult<List<HotMatchScoreBean>> result = new LiveDataResult<>();
                        result.setFailed(code, msg);
                        hotMatchScores.setValue(result);
                    }
                }));
    }

    /**
     * Sets focus to 1 on each match whose id is a key of data and to 0 on the rest. It then sorts
     * ascending by match time and publishes through setSuccess. A null map leaves every match at
     * 0, and beans without a match are left untouched.
     */
    private void publishScores(List<HotMatchScoreBean> scoreList, HashMap<Integer, FollowedEntity> data) {
        if (scoreList != null) {
            for (HotMatchScoreBean bean : scoreList) {
                if (bean.match != null) {
                    if (data != null && data.containsKey(bean.match.matchId))
                        bean.match.focus = 1;
                    else bean.match.focus = 0;
                }
            }
        }
        if (scoreList != null) {
            Collections.sort(scoreList, new Comparator<HotMatchScoreBean>() {
                @Override
                public int compare(HotMatchScoreBean o1, HotMatchScoreBean o2) {
                    // For example, a match at time 100 sorts before one at 250, because 100 - 250
                    // is negative.
                    return (int) (o1.getMatchTime() - o2.getMatchTime());
                }
            });
        }
        hotMatchScores.setSuccess(scoreList);
    }

    /**
     * Does nothing for a null item or one without a name. Otherwise, on a background thread, it
     * drops stored entries with the same name, puts the new item first, keeps at most 20, and
     * writes the JSON back. The resulting list is then published on the main thread.
     */
    public void saveHistory(HotSearch hotSearch) {
        if (hotSearch != null && !TextUtils.isEmpty(hotSearch.getName())) {
            RxScheduler.execute(new OnRxSubListener<List<HotSearch>>() {
                @Override
                public List<HotSearch> onSubThread() {
                    List<HotSearch> result = getLocalHistory();
                    try {
                        Iterator<HotSearch> iterator = result.iterator();
                        while (iterator.hasNext()) {
                            HotSearch item = iterator.next();
                            // Name matching is exact and case-sensitive, so searching "Abc" again
                            // moves it to the front instead of adding a duplicate.
                            if (item != null && hotSearch.getName().equals(item.getName())) {
                                iterator.remove();
                            }
                        }
                        // Newest first, keeping at most 20 entries
                        result.add(0, hotSearch);
                        // For example, 20 stored entries plus one new name make 21, which is cut
                        // back to the first 20, dropping the oldest.
                        if (result.size() > 20) {
                            result = result.subList(0, 20);
                        }

                        String resultStr = new Gson().toJson(result);
                        SpUtil.putString("KEY_SEARCH_MATCH_HISTORY__", resultStr);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return result;
                }
            }, new OnRxMainListener<List<HotSearch>>() {
                @Override
                public void onMainThread(@NonNull List<HotSearch> hotSearches) {
                    LiveDataResult<List<HotSearch>> result = new LiveDataResult<>();
                    if (hotSearches == null || hotSearches.isEmpty()) {
                        result.setFailed(-1, "网络异常,请稍后再试");
                    } else {
                        result.setSuccess(hotSearches);
                    }
                    historyResult.setValue(result);
                }
            });
        }
    }
}
