package com.meltetor.sports.sdty.ui.detail.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.sdty.data.MatchIndex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Odds of a match for the index tab, keyed by odds type ("001" handicap, "002" European,
 * "003" over/under, "009" corners). A live match is asked for its in-play odds.
 */
public class IndexVM extends BaseViewModel {

    public static final String PATH_MATCH_INDEX = StringChartEncrypt.chartString091 + "-score/app/match/index/list";

    public final MutableLiveData<LiveDataResult<Map<String, List<MatchIndex>>>> resultLiveData = new MutableLiveData<>();

    /**
     * The odds of one company for the chat's odds panel: its handicap line then its over/under
     * line (those it has).
     */
    public final MutableLiveData<List<MatchIndex>> matchIndexData = new MutableLiveData<>();

    public IndexVM(@NonNull Application application) {
        super(application);
    }

    public void loadIndex(String matchId, boolean living, boolean half) {
        Map<String, Object> params = new HashMap<>();
        params.put("matchId", matchId);
        params.put("isLive", living ? 1 : 0);
        params.put("isHalf", half ? 1 : 0);
        onScopeStart(baseHttpApi.queryEntity(true, params, PATH_MATCH_INDEX, Object.class)
                .subscribe(data -> {
                    Gson gson = new Gson();
                    Map<String, List<MatchIndex>> map = gson.fromJson(gson.toJson(data),
                            new TypeToken<Map<String, List<MatchIndex>>>() {}.getType());
                    resultLiveData.setValue(new LiveDataResult<>(map == null ? new HashMap<>() : map));
                }, (OnError) error -> {
                    LiveDataResult<Map<String, List<MatchIndex>>> result = new LiveDataResult<>();
                    result.setError(error.getErrorCode(), error.getErrorMsg());
                    resultLiveData.setValue(result);
                }));
    }

    /**
     * Asks for the live odds of the match and posts those of company bookId to matchIndexData
     * (handicap first, then over/under). A failed request posts nothing.
     */
    public void fetchMatchIndex(String matchId, String bookId) {
        Map<String, Object> params = new HashMap<>();
        params.put("matchId", matchId);
        params.put("bookId", bookId);
        params.put("isLive", 1);
        onScopeStart(baseHttpApi.queryEntity(true, params, PATH_MATCH_INDEX, Object.class)
                .subscribe(data -> {
                    Gson gson = new Gson();
                    Map<String, List<MatchIndex>> map = gson.fromJson(gson.toJson(data),
                            new TypeToken<Map<String, List<MatchIndex>>>() {}.getType());
                    matchIndexData.setValue(pickBook(map, bookId));
                }, (OnError) error -> { }));
    }

    /** The handicap ("001") then over/under ("003") entries of company bookId in map. */
    public static List<MatchIndex> pickBook(Map<String, List<MatchIndex>> map, String bookId) {
        List<MatchIndex> result = new ArrayList<>();
        if (map == null) {
            return result;
        }
        for (String type : new String[]{"001", "003"}) {
            List<MatchIndex> list = map.get(type);
            if (list == null) {
                continue;
            }
            for (MatchIndex index : list) {
                if (index != null && bookId != null && bookId.equals(index.getBookId())) {
                    result.add(index);
                    break;
                }
            }
        }
        return result;
    }
}
