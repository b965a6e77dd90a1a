/*
 * Runs the combined live search and splits one response into six LiveData streams: anchors, live
 * rooms, matches, news, posts and teams. Each section of the results page can then observe its own
 * list. searchAll sends the keyword set by setKeyword; on failure it posts the same error code and
 * message to all six streams. Each searchAll call also rewrites the saved search history through
 * RxScheduler.runAsync, moving the keyword to the front. followAnchor and getTopAnchorId serve
 * anchor lists, and follow outcomes go to followResult.
 */
package com.meltetor.sports.main.search.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltetor.sports.baselib.data.live.data.anchor.entity.AnchorInfo2;
import com.meltetor.sports.baselib.data.live.data.anchor.entity.MatchInfo;
import com.meltetor.sports.baselib.data.live.data.entity.LiveSearch;
import com.meltetor.sports.baselib.data.live.data.entity.LiveSearchAnchor;
import com.meltetor.sports.baselib.data.live.data.entity.LiveSearchLive;
import com.meltetor.sports.baselib.data.live.data.entity.Teams;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.baserx.RxScheduler;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.utils.TimeUtil;
import com.meltetor.sports.common.vm.LiveSearchNewsHandler;
import com.meltetor.sports.sdty1.data.CommunityPost;
import com.meltetor.sports.sdty1.data.InfoNews;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class LiveSearchResultComplexVM extends BaseViewModel {
    private String keyword;
    private LiveHttpApi api;

    public MutableLiveData<LiveDataResult<List<LiveSearchAnchor>>> anchorResult = new MutableLiveData<>(); //主播结果
    public MutableLiveData<LiveDataResult<List<LiveSearchLive>>> liveResult = new MutableLiveData<>();  //直播结果
    public MutableLiveData<LiveDataResult<List<MatchInfo>>> matchResult = new MutableLiveData<>(); //比赛赛程结果
    public MutableLiveData<LiveDataResult<List<InfoNews>>> newsResult = new MutableLiveData<>(); //新闻结果
    public MutableLiveData<LiveDataResult<List<CommunityPost>>> postResult = new MutableLiveData<>();  //帖子结果
    public MutableLiveData<LiveDataResult<List<Teams>>> teamResult = new MutableLiveData<>();  //球队结果

    /**
     * Package-private so ComplexCancelFollowCallback can post cancel results into the same stream
     * that followAnchor uses.
     */
    LiveDataWrap<String> followResult = new LiveDataWrap<>();

    /**
     * Created once and passed to every combined search request; this view model only forwards it.
     */
    private LiveSearchNewsHandler newsHandler = new LiveSearchNewsHandler();

    public LiveSearchResultComplexVM(@NonNull Application application) {
        super(application);
        api = new LiveHttpApi();
    }

    /**
     * Puts hotter anchors first: a larger parsed anchorHot returns -1. For hot values "120" and
     * "80", diff is 40, so info1 sorts before info2.
     */
    private static int compareByHot(AnchorInfo2 info1, AnchorInfo2 info2) {
        long hot1 = StringParser.parseLong(info1.getAnchorHot());
        long hot2 = StringParser.parseLong(info2.getAnchorHot());
        long diff = hot1 - hot2;
        if (diff > 0) {
            return -1;
        } else if (diff < 0) {
            return 1;
        } else {
            return 0;
        }
    }

    private Comparator hotComparator = new Comparator<AnchorInfo2>() {

        @Override
        public int compare(AnchorInfo2 info1, AnchorInfo2 info2) {
            return compareByHot(info1, info2);
        }
    };

    private static void onHistorySaved(List historyList) {

    }

    // Moves the keyword to the front of the saved search history, keeping at most 25 entries.
    @SuppressWarnings("unchecked")
    private List updateSearchHistory() throws Exception {
        // The keyword always takes index 0, and older entries are appended after it.
        List historyList = new ArrayList();
        historyList.add(keyword);

        Gson gson = new Gson();
        // History is stored as a JSON array of strings under "key_live_search_history". A missing
        // or empty value starts a fresh list.
        String json = SpUtil.getString("key_live_search_history", "");
        if (!TextUtils.isEmpty(json)) {
            List oldList = null;
            // A stored value that cannot be parsed is logged and treated as no history, so it is
            // overwritten with just the new keyword.
            try {
                oldList = gson.fromJson(json, new TypeToken<List<String>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (oldList != null && oldList.size() > 0) {
                // Only the first equal entry is removed. The loop breaks right after, because
                // removing from oldList directly would make the iterator throw on its next step.
                // Example: stored [b, a, c] with keyword a becomes [a, b, c].
                Iterator<String> it = oldList.iterator();
                while (it.hasNext()) {
                    String history = it.next();
                    if (keyword.equals(history)) {
                        oldList.remove(history);
                        break;
                    }
                }

                if (oldList.size() > 0) {
                    historyList.addAll(oldList);
                }
            }
        }

        // Trimming happens after the merge. With 25 stored entries and a new keyword, the last old
        // entry drops off; subList keeps a view of the first 25.
        if (historyList.size() > 25) {
            historyList = historyList.subList(0, 25);
        }

        // The trimmed list is written back and is also returned to the async result handler.
        json = gson.toJson(historyList);
        SpUtil.putString("key_live_search_history", json);

        return historyList;
    }

    /**
     * The history update and its save run through RxScheduler.runAsync, and the saved list is
     * passed on to onHistorySaved.
     */
    private void updateHistoryInBackground() {
        RxScheduler.runAsync(() -> updateSearchHistory(), historyList -> {
            onHistorySaved(historyList);
        });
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

    /**
     * Sorts the caller's list in place, hottest first, and returns the first anchor's id. The list
     * must hold at least one element, because get(0) throws on an empty list.
     */
    public String getTopAnchorId(List<AnchorInfo2> anchorList) {
        Collections.sort(anchorList, hotComparator);
        return anchorList.get(0).getAnchorId();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void searchAll() {
        // This is the only search call here that passes newsHandler. ScopeCallback(this) binds the
        // callback to this view model, and onScopeStart registers the request.
        onScopeStart(api.search(keyword, "1", newsHandler, new ScopeCallback<LiveSearch>(this) {
            @Override
            public void onSuccess(LiveSearch data) {
                // A null response body posts nothing to any of the six streams.
                if (data != null) {
                    // 主播
                    List<LiveSearchAnchor> anchorList = data.getAnchors();
                    LiveDataResult<List<LiveSearchAnchor>> result = new LiveDataResult<>();
                    result.setData(anchorList);
                    anchorResult.setValue(result);

                    // 直播间
                    List<LiveSearchLive> liveList = data.getLiveRooms();
                    LiveDataResult<List<LiveSearchLive>> result1 = new LiveDataResult<>();
                    result1.setData(liveList);
                    liveResult.setValue(result1);

                    // 赛程
                    List<MatchInfo> matchList = data.getMatchList();
                    // Before the list is posted, each match's matchTime is parsed as a long and
                    // its matchDate is set in place as yyyy-MM-dd. Observers therefore receive
                    // matches with the date already filled.
                    int length = matchList.size();
                    if (length > 0) {
                        MatchInfo item;
                        for (int i = 0; i < length; i++) {
                            item = matchList.get(i);
                            String matchDate = TimeUtil.formatTime(StringParser.parseLong(item.getMatchTime()), "yyyy-MM-dd");
                            item.setMatchDate(matchDate);
                        }
                    }
                    LiveDataResult<List<MatchInfo>> result2 = new LiveDataResult<>();
                    result2.setData(matchList);
                    matchResult.setValue(result2);

                    // 新闻
                    List<InfoNews> newsList = data.getNewsList();
                    LiveDataResult<List<InfoNews>> result3 = new LiveDataResult<>();
                    result3.setData(newsList);
                    newsResult.setValue(result3);

                    // 帖子
                    List<CommunityPost> postList = data.getPostList();
                    LiveDataResult<List<CommunityPost>> result4 = new LiveDataResult<>();
                    result4.setData(postList);
                    postResult.setValue(result4);

                    // 球队
                    List<Teams> teamList = data.getTeamList();
                    LiveDataResult<List<Teams>> result5 = new LiveDataResult<>();
                    result5.setData(teamList);
                    teamResult.setValue(result5);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Every stream gets its own error result with the same code and message, so each
                // section can show the failure.
                LiveDataResult<List<LiveSearchAnchor>> ld1 = new LiveDataResult<>();
                ld1.setError(code, msg);
                anchorResult.setValue(ld1);

                LiveDataResult<List<LiveSearchLive>> ld2 = new LiveDataResult<>();
                ld2.setError(code, msg);
                liveResult.setValue(ld2);

                LiveDataResult<List<MatchInfo>> ld3 = new LiveDataResult<>();
                ld3.setError(code, msg);
                matchResult.setValue(ld3);

                LiveDataResult<List<InfoNews>> ld4 = new LiveDataResult<>();
                ld4.setError(code, msg);
                newsResult.setValue(ld4);

                LiveDataResult<List<CommunityPost>> ld5 = new LiveDataResult<>();
                ld5.setError(code, msg);
                postResult.setValue(ld5);

                LiveDataResult<List<Teams>> ld6 = new LiveDataResult<>();
                ld6.setError(code, msg);
                teamResult.setValue(ld6);
            }
        }));

        // Called unconditionally after the request starts, without waiting for its callback, so
        // the keyword enters history even when the search fails.
        updateHistoryInBackground();
    }
}
