/*
 * Requests a basketball match's live data and posts each answer into its own LiveDataWrap: as data
 * on success, or as error code and message on failure. Every request starts from a fresh map
 * holding just the match id. The commentary requests add paging or the last entry already held.
 * Commentary has two streams, phraseLiveData for paged loads and newPhraseLiveData for entries
 * after a given one, so polling for new lines never replaces the paged list. requestScore fires
 * two independent requests, so the score and the team statistics may arrive in either order and
 * fail separately.
 */
package com.meltetor.sports.sdty.ui.detail.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.api.data.BasketballMatchStatistics;
import com.meltetor.sports.baselib.api.data.MatchPhraseBean;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.im.entity.BasketballScore;
import com.meltetor.sports.common.im.entity.BasketballStatic;
import com.meltetor.sports.common.livedata.LiveDataWrap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A basketball match's live page: its text commentary (paged, and newer than a given entry),
 * its score by quarter, its team statistics and the players' statistics table.
 */
public class BasketballMatchOutsVM extends BaseViewModel {

    private static final String ROOT = StringChartEncrypt.chartString091 + "-score/app/basketball/match/";
    public static final String PATH_PHRASES = ROOT + "phrases";
    public static final String PATH_NEW_PHRASES = ROOT + "phrases/new";
    public static final String PATH_SCORE = ROOT + "score";
    public static final String PATH_STATIC = ROOT + "static";
    public static final String PATH_STATISTICS = ROOT + "statistics";

    /**
     * Observers read the three private wraps through the getters below; the other two wraps are
     * public fields.
     */
    private final LiveDataWrap<List<MatchPhraseBean>> phraseLiveData = new LiveDataWrap<>();
    public final LiveDataWrap<List<MatchPhraseBean>> newPhraseLiveData = new LiveDataWrap<>();
    private final LiveDataWrap<BasketballScore> scoreLiveData = new LiveDataWrap<>();
    private final LiveDataWrap<BasketballStatic> staticLiveData = new LiveDataWrap<>();
    public final LiveDataWrap<List<BasketballMatchStatistics>> statisticsLiveData = new LiveDataWrap<>();

    public BasketballMatchOutsVM(@NonNull Application application) {
        super(application);
    }

    public LiveDataWrap<List<MatchPhraseBean>> getPhraseLiveData() { return phraseLiveData; }

    public LiveDataWrap<BasketballScore> getScoreLiveData() { return scoreLiveData; }

    public LiveDataWrap<BasketballStatic> getStaticLiveData() { return staticLiveData; }

    /**
     * page and size are passed unchanged as pageNum and pageSize.
     */
    public void requestPhrases(int matchId, int page, int size) {
        Map<String, Object> params = match(matchId);
        params.put("pageNum", page);
        params.put("pageSize", size);
        onScopeStart(baseHttpApi.queryEntityList(true, params, PATH_PHRASES, MatchPhraseBean.class)
                .subscribe(phraseLiveData::setData, (OnError) e -> phraseLiveData.setError(e.getErrorCode(), e.getErrorMsg())));
    }

    /** The commentary entries after the given one. */
    public void requestNewPhrases(int matchId, int phraseId) {
        Map<String, Object> params = match(matchId);
        // lastId is the id of the newest entry the caller already has.
        params.put("lastId", phraseId);
        onScopeStart(baseHttpApi.queryEntityList(true, params, PATH_NEW_PHRASES, MatchPhraseBean.class)
                .subscribe(newPhraseLiveData::setData, (OnError) e -> newPhraseLiveData.setError(e.getErrorCode(), e.getErrorMsg())));
    }

    /** The score by quarter and the team statistics. */
    public void requestScore(int matchId) {
        onScopeStart(baseHttpApi.queryEntity(true, match(matchId), PATH_SCORE, BasketballScore.class)
                .subscribe(scoreLiveData::setData, (OnError) e -> scoreLiveData.setError(e.getErrorCode(), e.getErrorMsg())));
        // Each of the two requests builds its own parameter map from match(matchId).
        onScopeStart(baseHttpApi.queryEntity(true, match(matchId), PATH_STATIC, BasketballStatic.class)
                .subscribe(staticLiveData::setData, (OnError) e -> staticLiveData.setError(e.getErrorCode(), e.getErrorMsg())));
    }

    public void requestStatistics(int matchId) {
        // Posts the players' statistics rows as one list.
        onScopeStart(baseHttpApi.queryEntityList(true, match(matchId), PATH_STATISTICS, BasketballMatchStatistics.class)
                .subscribe(statisticsLiveData::setData, (OnError) e -> statisticsLiveData.setError(e.getErrorCode(), e.getErrorMsg())));
    }

    /**
     * Returns a new mutable map on each call, so a caller can add keys without touching another
     * request's parameters.
     */
    private static Map<String, Object> match(int matchId) {
        Map<String, Object> params = new HashMap<>();
        params.put("matchId", matchId);
        return params;
    }
}
