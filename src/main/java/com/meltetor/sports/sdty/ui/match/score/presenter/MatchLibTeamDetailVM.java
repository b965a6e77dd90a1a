/*
 * Loads each data section of a team detail screen and publishes each result into its own public
 * LiveDataWrap field, which the screen observes. Each request method builds a parameter map that
 * always holds teamId and often a season id string. It then hands the map to a BaseViewModel
 * helper along with an endpoint URL, the target field and the entity class. Most URLs pass through
 * resolveSportUrl, so one set of soccer data-bank endpoints also serves basketball when sportType
 * is 2. The schedule list goes through a success and error callback pair instead of a direct field
 * binding, and appointment calls go straight to MatchHttpApi with a caller-supplied callback.
 */
package com.meltetor.sports.sdty.ui.match.score.presenter;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.meltetor.sports.baselib.api.MatchHttpApi;
import com.meltetor.sports.baselib.api.data.Coach;
import com.meltetor.sports.baselib.api.data.LineupPlayer;
import com.meltetor.sports.baselib.api.data.MatchLibTeamBaseInfo;
import com.meltetor.sports.baselib.api.data.MatchLibTeamSeason;
import com.meltetor.sports.baselib.api.data.MatchLibTeamTabSelect;
import com.meltetor.sports.baselib.api.data.MatchPlanBean;
import com.meltetor.sports.baselib.api.data.PlayerTransfer;
import com.meltetor.sports.baselib.api.data.PlayerTransferSurvery;
import com.meltetor.sports.baselib.api.data.ScheduleMatch;
import com.meltetor.sports.baselib.api.data.SoccerSurveyDigital;
import com.meltetor.sports.baselib.api.data.TeamBasketSurveyInfo;
import com.meltetor.sports.baselib.api.data.TeamData;
import com.meltetor.sports.baselib.api.data.TeamDataBasketPlayer;
import com.meltetor.sports.baselib.api.data.TeamDataPlayer;
import com.meltetor.sports.baselib.api.data.TeamSoccerSurveyInfo;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.livedata.LiveDataWrap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import com.meltetor.sports.common.api.ErrorInfo;

public class MatchLibTeamDetailVM extends BaseViewModel {

    /**
     * Used only by fetchTeamStatus; every other request goes through the BaseViewModel helpers.
     */
    private final MatchHttpApi api = new MatchHttpApi();
    /**
     * Observable results, one per data section. Fields typed as a single object are filled through
     * getEntity, and list fields through getEntityList. scheduleMatches is filled by
     * processScheduleMatches and onScheduleError rather than by direct binding.
     */
    public LiveDataWrap<List<MatchLibTeamSeason>> seasonList = new LiveDataWrap<>();
    public LiveDataWrap<MatchLibTeamBaseInfo> baseInfo = new LiveDataWrap<>();
    public LiveDataWrap<List<MatchPlanBean>> planList = new LiveDataWrap<>();
    public LiveDataWrap<SoccerSurveyDigital> soccerSurvey = new LiveDataWrap<>();
    public LiveDataWrap<TeamSoccerSurveyInfo> teamSoccerSurvey = new LiveDataWrap<>();
    public LiveDataWrap<List<MatchLibTeamTabSelect>> tabSelects = new LiveDataWrap<>();
    public LiveDataWrap<List<ScheduleMatch>> scheduleMatches = new LiveDataWrap<>();
    public LiveDataWrap<PlayerTransfer> playerTransfer = new LiveDataWrap<>();
    public LiveDataWrap<PlayerTransferSurvery> playerTransferSurvey = new LiveDataWrap<>();
    public LiveDataWrap<List<Integer>> seasonIds = new LiveDataWrap<>();
    public LiveDataWrap<TeamData> teamData = new LiveDataWrap<>();
    public LiveDataWrap<TeamBasketSurveyInfo> teamBasketSurvey = new LiveDataWrap<>();
    public LiveDataWrap<List<TeamDataPlayer>> teamPlayers = new LiveDataWrap<>();
    public LiveDataWrap<List<TeamDataBasketPlayer>> basketPlayers = new LiveDataWrap<>();
    public LiveDataWrap<Coach> coach = new LiveDataWrap<>();
    public LiveDataWrap<List<LineupPlayer>> lineupPlayers = new LiveDataWrap<>();
    public LiveDataWrap<List<MatchLibTeamSeason>> seasons = new LiveDataWrap<>();
    public LiveDataWrap<List<LineupPlayer>> lineupSquad = new LiveDataWrap<>();
    public LiveDataWrap<Integer> seasonCount = new LiveDataWrap<>();

    public MatchLibTeamDetailVM(@NonNull Application application, LifecycleOwner lifecycleOwner, FragmentManager fragmentManager) {
        super(application);
    }

    // Sport type 2 uses the basketball data-bank path instead of the soccer one
    String resolveSportUrl(String url, int sportType) {
        // String.replace rewrites every occurrence of the soccer segment. Example: a URL
        // containing SERVICE_PREFIX + "-score/data/bank/soccer/team" becomes the same URL with
        // basketball in place of soccer. A URL without that segment comes back unchanged even for
        // type 2, and any other sportType returns the input as is.
        if (sportType == 2) {
            return url.replace(StringChartEncrypt.SERVICE_PREFIX + "-score/data/bank/soccer", StringChartEncrypt.SERVICE_PREFIX + "-score/data/bank/basketball");
        }
        return url;
    }

    /**
     * Success handler for loadScheduleMatches. The list arrives raw-typed, so each element is cast
     * to ScheduleMatch, and an element of another type would throw ClassCastException. The whole
     * list is then published to scheduleMatches, and the null return only satisfies the Function1
     * signature.
     */
    private Integer processScheduleMatches(List ft) {
        for (int i = 0; i < ft.size(); i++) {
            ((ScheduleMatch) ft.get(i)).setAsiaRate2ndStr(((ScheduleMatch) ft.get(i)).getAsiaRate2ndStr());
            ((ScheduleMatch) ft.get(i)).setAsiaRateStr(((ScheduleMatch) ft.get(i)).getAsiaRateStr());
        }
        scheduleMatches.setSuccess(ft);
        return null;
    }

    /**
     * Error handler for loadScheduleMatches. It forwards the ErrorInfo code and message to
     * scheduleMatches, so observers see failure on the same field as success.
     */
    private Integer onScheduleError(ErrorInfo info) {
        scheduleMatches.setError(info.getErrorCode(), info.getErrorMsg());
        return null;
    }

    public void loadTeamBaseInfo(int teamId, int sportType) {
        Map<String, Object> p = new HashMap<>();
        p.put("teamId", teamId);
        getEntity(p, resolveSportUrl(MatchHttpApi.TEAM_BASE_INFO, sportType), baseInfo, MatchLibTeamBaseInfo.class);
    }

    public void loadTeamSeasons(int teamId, int sportType) {
        Map<String, Object> p = new HashMap<>();
        p.put("teamId", teamId);
        getEntityList(p, resolveSportUrl(MatchHttpApi.TEAM_SEASON_LIST, sportType), seasonList, MatchLibTeamSeason.class);
    }

    /**
     * ids goes into the map as given under seasonIdArray, with no formatting done here; the same
     * holds for every seasonIdArray parameter below.
     */
    public void loadTeamPlans(int teamId, String ids, int sportType) {
        Map<String, Object> p = new HashMap<>();
        p.put("teamId", teamId);
        p.put("seasonIdArray", ids);
        getEntityList(p, resolveSportUrl(MatchHttpApi.TEAM_PLAN_LIST, sportType), planList, MatchPlanBean.class);
    }

    public void loadTeamSurvey(int teamId, String ids, int sportType) {
        // For sportType 2 the request goes to loadBasketSurvey, which uses the same
        // TEAM_SURVEY_INFO endpoint rewritten to basketball but parses TeamBasketSurveyInfo into
        // teamBasketSurvey. teamSoccerSurvey is then left untouched, and the early return keeps
        // the soccer request from also firing.
        if (sportType == 2) {
            loadBasketSurvey(teamId, ids, sportType);
            return;
        }
        Map<String, Object> p = new HashMap<>();
        p.put("teamId", teamId);
        p.put("seasonIdArray", ids);
        getEntity(p, resolveSportUrl(MatchHttpApi.TEAM_SURVEY_INFO, sportType), teamSoccerSurvey, TeamSoccerSurveyInfo.class);
    }

    public void loadTeamTabs(int teamId, String ids, int sportType) {
        Map<String, Object> p = new HashMap<>();
        p.put("teamId", teamId);
        p.put("seasonIdArray", ids);
        getEntityList(p, resolveSportUrl(MatchHttpApi.TEAM_TAB_SELECT, sportType), tabSelects, MatchLibTeamTabSelect.class);
    }

    /**
     * Post with no result field bound; sportType goes both into the request body and into URL
     * selection.
     */
    public void submitSportType(int teamId, int sportType) {
        Map<String, Object> p = new HashMap<>();
        p.put("teamId", teamId);
        p.put("sportType", sportType);
        post(p, resolveSportUrl(MatchHttpApi.TEAM_SPORT_TYPE, sportType));
    }

    /**
     * hostGuestType is passed through as given. Unlike the other list loads, this one uses the
     * callback overload, so the list passes through processScheduleMatches before reaching
     * scheduleMatches.
     */
    public void loadScheduleMatches(int teamId, String seasonIds, int hostGuestType, int sportType) {
        Map<String, Object> p = new HashMap<>();
        p.put("teamId", teamId);
        p.put("seasonIdArray", seasonIds);
        p.put("hostGuestType", hostGuestType);
        // Raw Function1 variables let the typed lambdas be passed to the callback overload; both
        // handlers return null.
        Function1 onSuccess = (Function1<List, Integer>) list -> processScheduleMatches(list);
        Function1 onError = (Function1<ErrorInfo, Integer>) info -> onScheduleError(info);
        getEntityList(p, resolveSportUrl(MatchHttpApi.TEAM_SCHEDULE, sportType), onSuccess, onError, ScheduleMatch.class);
    }

    /**
     * year is an int here but a String in loadPlayerTransferSurvey; both go into the map under the
     * same key.
     */
    public void loadPlayerTransfer(int teamId, int year, int sportType) {
        Map<String, Object> p = new HashMap<>();
        p.put("teamId", teamId);
        p.put("year", year);
        getEntity(p, resolveSportUrl(MatchHttpApi.TEAM_PLAYER_TRANSFER, sportType), playerTransfer, PlayerTransfer.class);
    }

    public void loadPlayerTransferSurvey(int teamId, String year, int sportType) {
        Map<String, Object> p = new HashMap<>();
        p.put("teamId", teamId);
        p.put("year", year);
        getEntity(p, resolveSportUrl(MatchHttpApi.TEAM_TRANSFER_SURVEY, sportType), playerTransferSurvey, PlayerTransferSurvery.class);
    }

    public void loadTeamData(int teamId, String seasonIds, int sportType) {
        Map<String, Object> p = new HashMap<>();
        p.put("teamId", teamId);
        p.put("seasonIdArray", seasonIds);
        getEntity(p, resolveSportUrl(MatchHttpApi.TEAM_DATA, sportType), teamData, TeamData.class);
    }

    public void loadLineupPlayers(int teamId, String seasonIds, int sportType) {
        Map<String, Object> p = new HashMap<>();
        p.put("teamId", teamId);
        p.put("seasonIdArray", seasonIds);
        getEntityList(p, resolveSportUrl(MatchHttpApi.TEAM_LINEUP, sportType), lineupPlayers, LineupPlayer.class);
    }

    /**
     * Parses the response as a list of Integer season ids into seasonIds.
     */
    public void loadSeasonIds(int teamId, int sportType) {
        Map<String, Object> p = new HashMap<>();
        p.put("teamId", teamId);
        getEntityList(p, resolveSportUrl(MatchHttpApi.TEAM_SEASON_IDS, sportType), seasonIds, Integer.class);
    }

    /**
     * TEAM_DATA_PLAYERS is used as is, without resolveSportUrl; basketball player data comes from
     * loadBasketPlayers and its own endpoint instead.
     */
    public void loadTeamPlayers(int teamId, String ids) {
        Map<String, Object> p = new HashMap<>();
        p.put("teamId", teamId);
        p.put("seasonIdArray", ids);
        getEntityList(p, MatchHttpApi.TEAM_DATA_PLAYERS, teamPlayers, TeamDataPlayer.class);
    }

    public void loadBasketPlayers(int teamId, String ids) {
        Map<String, Object> p = new HashMap<>();
        p.put("teamId", teamId);
        p.put("seasonIdArray", ids);
        getEntityList(p, MatchHttpApi.TEAM_DATA_BASKET_PLAYERS, basketPlayers, TeamDataBasketPlayer.class);
    }

    public void loadCoach(int teamId, int sportType) {
        Map<String, Object> p = new HashMap<>();
        p.put("teamId", teamId);
        getEntity(p, resolveSportUrl(MatchHttpApi.TEAM_COACH, sportType), coach, Coach.class);
    }

    public void loadSoccerSurvey(int teamId, String seasonIds, int sportType) {
        Map<String, Object> p = new HashMap<>();
        p.put("teamId", teamId);
        p.put("seasonIdArray", seasonIds);
        getEntity(p, resolveSportUrl(MatchHttpApi.TEAM_SURVEY_DIGITAL, sportType), soccerSurvey, SoccerSurveyDigital.class);
    }

    public void loadBasketSurvey(int teamId, String seasonIds, int sportType) {
        Map<String, Object> p = new HashMap<>();
        p.put("teamId", teamId);
        p.put("seasonIdArray", seasonIds);
        getEntity(p, resolveSportUrl(MatchHttpApi.TEAM_SURVEY_INFO, sportType), teamBasketSurvey, TeamBasketSurveyInfo.class);
    }

    public void submitTeamStatus(int teamId, int sportType) {
        Map<String, Object> p = new HashMap<>();
        p.put("teamId", teamId);
        p.put("sportType", sportType);
        post(p, resolveSportUrl(MatchHttpApi.TEAM_STATUS, sportType));
    }

    public void fetchTeamStatus(boolean isPut, String json, LifecycleCallback<String> callback) {
        // isPut true calls cancelAppointMatch and false calls appointMatch. json is sent as given,
        // and the outcome reaches only the supplied callback, not any LiveDataWrap field.
        if (isPut) {
            api.cancelAppointMatch(json, callback);
        } else {
            api.appointMatch(json, callback);
        }
    }

    /**
     * The endpoint is used as is, without resolveSportUrl, so the same URL is requested for every
     * sportType.
     */
    public void loadLineupSquad(int teamId, String seasonIds, int sportType) {
        Map<String, Object> map = new HashMap<>();
        map.put("teamId", teamId);
        map.put("seasonIdArray", seasonIds);
        getEntityList(map, MatchHttpApi.TEAM_LINEUP_SQUAD, this.lineupSquad, LineupPlayer.class);
    }

    /**
     * Same fixed-endpoint pattern as loadLineupSquad; the response is parsed as a single Integer
     * into seasonCount.
     */
    public void loadSeasonCount(int teamId, String seasonIds, int sportType) {
        Map<String, Object> map = new HashMap();
        map.put("teamId", teamId);
        map.put("seasonIdArray", seasonIds);
        getEntity(map, MatchHttpApi.TEAM_SEASON_COUNT, this.seasonCount, Integer.class);
    }
}
