package com.meltetor.sports.main.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltetor.sports.baselib.api.MatchHttpApi;
import com.meltetor.sports.baselib.data.live.data.entity.DetailsIndexItem;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.main.manager.GsBtManager;
import com.meltetor.sports.sdty.data.MatchIndex;
import com.meltetor.sports.sdty.data.MatchItemBean;
import com.meltetor.sports.sdty.ui.detail.vm.IndexVM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The guessing page of a live room's match: the match (teams, sport, status) and its odds, one row
 * per play (handicap, win/draw/lose, over/under) from the match's odds list; live odds while the
 * match is running (status 2), pre-match odds otherwise.
 */
public class GsVM extends BaseViewModel {
    private final MatchHttpApi matchApi = new MatchHttpApi();
    public LiveDataWrap<MatchItemBean> matchData = new LiveDataWrap<>();
    public LiveDataWrap<List<DetailsIndexItem>> indexData = new LiveDataWrap<>();

    public GsVM(@NonNull Application application) {
        super(application);
    }

    /** Loads the match, then its odds. */
    public void loadMatch(String matchId) {
        onScopeStart(matchApi.getMatchItem(StringParser.parseInt(matchId), new ScopeCallback<MatchItemBean>(this) {
            @Override
            public void onSuccess(MatchItemBean data) {
                matchData.setSuccess(data);
                loadIndex(matchId, data != null && data.matchStatus == 2);
            }

            @Override
            public void onFailed(int code, String msg) {
                matchData.setFailed(code, msg);
            }
        }));
    }

    public void loadIndex(String matchId, boolean living) {
        Map<String, Object> params = new HashMap<>();
        params.put("matchId", matchId);
        params.put("isLive", living ? 1 : 0);
        params.put("isHalf", 0);
        onScopeStart(baseHttpApi.queryEntity(true, params, IndexVM.PATH_MATCH_INDEX, Object.class)
                .subscribe(data -> {
                    Gson gson = new Gson();
                    Map<String, List<MatchIndex>> map = gson.fromJson(gson.toJson(data),
                            new TypeToken<Map<String, List<MatchIndex>>>() {}.getType());
                    indexData.setSuccess(toRows(map));
                }, (OnError) error -> indexData.setFailed(error.getErrorCode(), error.getErrorMsg())));
    }

    /**
     * One row per play type, in the order of the type keys, from the first company's odds of that
     * type. The first row is of item type 0, the others of type 1.
     */
    public static List<DetailsIndexItem> toRows(Map<String, List<MatchIndex>> map) {
        List<DetailsIndexItem> rows = new ArrayList<>();
        if (map == null) {
            return rows;
        }
        for (Map.Entry<String, List<MatchIndex>> entry : new TreeMap<>(map).entrySet()) {
            List<MatchIndex> list = entry.getValue();
            if (list == null || list.isEmpty() || list.get(0) == null) {
                continue;
            }
            DetailsIndexItem row = new DetailsIndexItem();
            row.data = list.get(0);
            row.playName = playName(row.data.getTypeId());
            row.itemType = rows.isEmpty() ? 0 : 1;
            rows.add(row);
        }
        return rows;
    }

    private static String playName(String typeId) {
        switch (typeId) {
            case "1":
            case "121":
                return GsBtManager.PLAY_TYPE_HANDICAP;
            case "2":
            case "128":
                return GsBtManager.PLAY_TYPE_WIN_DRAW;
            case "3":
            case "122":
                return GsBtManager.PLAY_TYPE_OVER_UNDER;
            default:
                return "";
        }
    }
}
