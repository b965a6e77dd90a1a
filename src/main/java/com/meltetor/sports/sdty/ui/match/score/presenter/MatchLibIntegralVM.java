/*
 * Loads a league's standings data and publishes each answer through one of the view model's
 * fields. Table tabs, tables and notes go through post, which wraps the data or the error in a
 * LiveDataResult. The basketball stages and play-off chart set data or an error on a LiveDataWrap,
 * and the basketball extra facts set the bean itself, or null on any error. requestScoreList and
 * loadGroupData both deliver into scoreListData, so an observer of that field sees whichever
 * answer arrives last. Every request is subscribed through onScopeStart, which ties it to the view
 * model's scope.
 */
package com.meltetor.sports.sdty.ui.match.score.presenter;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.meltetor.sports.baselib.api.data.BasketBallExendBean;
import com.meltetor.sports.baselib.api.data.BasketballPromotionChart;
import com.meltetor.sports.baselib.api.data.IntegralAppendInfo;
import com.meltetor.sports.baselib.api.data.IntegralTabBean;
import com.meltetor.sports.baselib.api.data.ScoreData;
import com.meltetor.sports.baselib.api.data.SeasonStageGroup;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.livedata.LiveDataWrap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * A league's standings: the table tabs of a season, the table of a group (by tab: all, home,
 * away, halves), the notes under it, and for basketball the season's stages, the play-off chart
 * and the league's extra facts.
 */
public class MatchLibIntegralVM extends BaseViewModel {

    /**
     * All seven paths hang off this root, with the basketball-only ones under a further
     * "basketball/" segment.
     */
    private static final String ROOT = StringChartEncrypt.chartString091 + "-score/app/matchlib/integral/";
    public static final String PATH_TABS = ROOT + "tabs";
    public static final String PATH_SCORE_LIST = ROOT + "list";
    public static final String PATH_APPEND_INFO = ROOT + "append";
    public static final String PATH_STAGE_GROUPS = ROOT + "basketball/stages";
    public static final String PATH_PROMOTION = ROOT + "basketball/promotion";
    public static final String PATH_GROUP = ROOT + "basketball/group";
    public static final String PATH_EXTEND = ROOT + "basketball/extend";

    /**
     * Three kinds of holder are used: LiveDataResult fields for the shared tables, LiveDataWrap
     * fields for the stages and chart, and a bare bean for the extra facts.
     */
    public final MutableLiveData<LiveDataResult<List<IntegralTabBean>>> integralTabsData = new MutableLiveData<>();
    /**
     * Shared by the group table of requestScoreList and the basketball stage table of
     * loadGroupData.
     */
    public final MutableLiveData<LiveDataResult<List<ScoreData>>> scoreListData = new MutableLiveData<>();
    public final MutableLiveData<LiveDataResult<IntegralAppendInfo>> appendInfoData = new MutableLiveData<>();
    public final LiveDataWrap<List<SeasonStageGroup>> seasonStageGroupData = new LiveDataWrap<>();
    public final LiveDataWrap<List<BasketballPromotionChart>> promotionChartData = new LiveDataWrap<>();
    public final MutableLiveData<BasketBallExendBean> basketballExtendData = new MutableLiveData<>();

    public MatchLibIntegralVM(@NonNull Application application) {
        super(application);
    }

    public void requestIntegralTabs(String seasonId) {
        Map<String, Object> params = new HashMap<>();
        params.put("seasonId", seasonId);
        post(baseHttpApi.queryEntityList(true, params, PATH_TABS, IntegralTabBean.class), integralTabsData);
    }

    /**
     * seasonId is a long here while requestIntegralTabs takes a String; each goes into the map as
     * given, so the request carries whichever type the caller passed.
     */
    public void requestScoreList(String groupId, long seasonId, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("seasonId", seasonId);
        params.put("type", type);
        post(baseHttpApi.queryEntityList(true, params, PATH_SCORE_LIST, ScoreData.class), scoreListData);
    }

    public void requestAppendInfo(long seasonId) {
        Map<String, Object> params = new HashMap<>();
        params.put("seasonId", seasonId);
        post(baseHttpApi.queryEntity(true, params, PATH_APPEND_INFO, IntegralAppendInfo.class), appendInfoData);
    }

    public void loadSeasonStageGroups(String leagueId) {
        Map<String, Object> params = new HashMap<>();
        params.put("leagueId", leagueId);
        // Errors are set on the wrap with their code and message, and no separate result object is
        // built.
        onScopeStart(baseHttpApi.queryEntityList(true, params, PATH_STAGE_GROUPS, SeasonStageGroup.class)
                .subscribe(seasonStageGroupData::setData, (OnError) e -> seasonStageGroupData.setError(e.getErrorCode(), e.getErrorMsg())));
    }

    public void loadPromotionCharts(String groupId, String leagueId) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("leagueId", leagueId);
        onScopeStart(baseHttpApi.queryEntityList(true, params, PATH_PROMOTION, BasketballPromotionChart.class)
                .subscribe(promotionChartData::setData, (OnError) e -> promotionChartData.setError(e.getErrorCode(), e.getErrorMsg())));
    }

    /** A basketball stage's table (type 1 the regular table). */
    public void loadGroupData(String groupId, String leagueId, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("leagueId", leagueId);
        params.put("type", type);
        // Delivers into scoreListData, the same field as requestScoreList, so a stage table
        // replaces any group table shown from that field, and a group table replaces a stage
        // table.
        post(baseHttpApi.queryEntityList(true, params, PATH_GROUP, ScoreData.class), scoreListData);
    }

    public void loadBasketballExtend(String leagueId) {
        Map<String, Object> params = new HashMap<>();
        params.put("leagueId", leagueId);
        // On any failure the field is set to null and the error's code and message are dropped, so
        // observers must read null as no extra facts.
        onScopeStart(baseHttpApi.queryEntity(true, params, PATH_EXTEND, BasketBallExendBean.class)
                .subscribe(basketballExtendData::setValue, (OnError) e -> basketballExtendData.setValue(null)));
    }

    /**
     * Wraps a success in a LiveDataResult, or builds an empty one carrying the OnError code and
     * message; setValue requires the callbacks to arrive on the main thread.
     */
    private <T> void post(Observable<T> request, final MutableLiveData<LiveDataResult<T>> target) {
        onScopeStart(request.subscribe(data -> target.setValue(new LiveDataResult<>(data)), (OnError) e -> {
            LiveDataResult<T> result = new LiveDataResult<>();
            result.setError(e.getErrorCode(), e.getErrorMsg());
            target.setValue(result);
        }));
    }
}
