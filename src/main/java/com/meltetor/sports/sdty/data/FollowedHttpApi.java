/*
 * Builds request parameters for the follow and mission endpoints and runs them through RxHttp,
 * subscribing on the io scheduler and delivering on the Android main thread. The follow calls
 * (add, cancel and the followed list) identify the requester by userId when getUid gives a
 * positive id and by deviceId otherwise, never both. Add and cancel read the whole response
 * envelope through EnvelopeParser. The list and mission calls use RxHttp's response parsing, most
 * of them through the private get helper. matchAttention has no callback and instead posts the
 * list size on LiveEventBus. Every call returns its Disposable, so the caller can stop delivery.
 */
package com.meltetor.sports.sdty.data;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.anchor.RandomAnchorInfo;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.data.bean.MissionAuthorBean;
import com.meltetor.sports.common.data.bean.MissionBaseBean;
import com.meltetor.sports.mission.LineServiceData;
import com.meltetor.sports.mission.MissionListBean;
import com.meltetor.sports.mission.MissionOtherBean;
import com.meltetor.sports.sdty.common.event.AttentionCountEvent;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import rxhttp.RxHttp;
import rxhttp.wrapper.parse.ResponseParser;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.entity.Response;
import rxhttp.wrapper.parse.Parser;
import rxhttp.wrapper.utils.GsonUtil;

/**
 * Follows and unfollows matches, lists the followed matches, and serves the mission (task) calls.
 * Each answer goes to the callback the caller passes; each failure to its onFailed.
 */
public class FollowedHttpApi extends BaseHttpApi {

    /**
     * Every path below starts with this shared root and is appended to getBaseUrl at request time,
     * so changing the root moves all endpoints together.
     */
    private static final String ROOT = StringChartEncrypt.chartString091;
    public static final String MATCH_ATTENTION = ROOT + "-score/app/match/attention/list";
    public static final String MATCH_FOLLOW_ADD = ROOT + "-score/app/match/attention/add";
    public static final String MATCH_FOLLOW_CANCEL = ROOT + "-score/app/match/attention/cancel";
    public static final String MISSION_DATA = ROOT + "-integral/app/mission/data";
    public static final String MISSION_LIST = ROOT + "-integral/app/mission/list";
    public static final String MISSION_AUTHOR_LIST = ROOT + "-integral/app/mission/author/list";
    public static final String MISSION_ADD_FRIEND = ROOT + "-integral/app/mission/add/friend";
    public static final String ANCHOR_HOME_GUIDE = ROOT + "-integral/app/mission/anchor/guide";

    /** Follows a match of a league for the user (or the device of a guest); the answer holds the match's events. */
    public Disposable addFollowed4User(int matchId, int sportType, String leagueId,
                                       final LifecycleCallback<Response<List<String>>> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("matchId", matchId);
        map.put("sportType", sportType);
        map.put("leagueId", leagueId);
        // A null, zero or negative uid counts as a guest, so the device id is sent instead.
        Long uid = getUid();
        if (uid != null && uid > 0) {
            map.put("userId", uid);
        } else {
            map.put("deviceId", getDeviceId());
        }
        // postJson sends the map as a JSON body. The type token keeps the generic type so Gson can
        // build the List inside the Response.
        return getApi(RxHttp.postJson(getBaseUrl() + MATCH_FOLLOW_ADD)).addAll(map)
                .asParser(new EnvelopeParser<List<String>>(new TypeToken<Response<List<String>>>() {}.getType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new LifecycleErrorHandler(callback));
    }

    /** Unfollows a match of the user (or the device of a guest), keyed as the follow was added. */
    public Disposable cancelFollowed4User(int matchId, int sportType,
                                          final LifecycleCallback<Response<String>> callback) {
        // Unlike the follow call, no leagueId is sent; the request carries only the match, the
        // sport and the requester.
        Map<String, Object> map = new HashMap<>();
        map.put("matchId", matchId);
        map.put("sportType", sportType);
        Long uid = getUid();
        if (uid != null && uid > 0) {
            map.put("userId", uid);
        } else {
            map.put("deviceId", getDeviceId());
        }
        return getApi(RxHttp.postJson(getBaseUrl() + MATCH_FOLLOW_CANCEL)).addAll(map)
                .asParser(new EnvelopeParser<String>(new TypeToken<Response<String>>() {}.getType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new LifecycleErrorHandler(callback));
    }

    /**
     * Loads the followed matches of one sport at start and posts their number, so the score
     * tabs show the count before a list is opened.
     */
    public Disposable matchAttention(final int sportType, int type, int isLast) {
        Map<String, Object> map = new HashMap<>();
        map.put("sportType", sportType);
        map.put("type", type);
        // type and isLast are passed through unchanged.
        map.put("isLast", isLast);
        Long uid = getUid();
        if (uid != null && uid > 0) {
            map.put("userId", uid);
        } else {
            map.put("deviceId", getDeviceId());
        }
        // A null list counts as 0. Failures reach no caller here; they go to KeyedErrorHandler
        // keyed by the list path.
        return getApi(RxHttp.get(getBaseUrl() + MATCH_ATTENTION)).addAll(map)
                .asResponseList(MatchScheduleListItemBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> LiveEventBus.get("KEY_ATTENTION_COUNT_EVENT", AttentionCountEvent.class)
                                .post(new AttentionCountEvent(list == null ? 0 : list.size(), sportType, -1)),
                        new KeyedErrorHandler(MATCH_ATTENTION));
    }

    public Disposable getMissionData(LifecycleCallback<MissionBaseBean> callback) {
        // A fresh empty map is passed, so the request carries no parameters.
        return get(MISSION_DATA, new HashMap<>(), MissionBaseBean.class, callback);
    }

    public Disposable getMissionList(int type, LifecycleCallback<MissionListBean> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        return get(MISSION_LIST, map, MissionListBean.class, callback);
    }

    public Disposable getAuthorMissionList(String userId, LifecycleCallback<List<MissionAuthorBean>> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        // Uses asResponseList because the data is a list, which the single-class get helper cannot
        // express.
        return getApi(RxHttp.get(getBaseUrl() + MISSION_AUTHOR_LIST)).addAll(map)
                .asResponseList(MissionAuthorBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new LifecycleErrorForwarderOne(callback));
    }

    public Disposable getMissionAddFriend(int rewardId, String userId, LifecycleCallback<MissionOtherBean> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("rewardId", rewardId);
        map.put("userId", userId);
        return get(MISSION_ADD_FRIEND, map, MissionOtherBean.class, callback);
    }

    public Disposable getAnchorHomeGuidInfo1(LifecycleCallback<RandomAnchorInfo> callback) {
        return get(ANCHOR_HOME_GUIDE, new HashMap<>(), RandomAnchorInfo.class, callback);
    }

    public Disposable getEchatUrl(LifecycleCallback<LineServiceData> callback) {
        return get(USER_E_CHAT_URL, new HashMap<>(), LineServiceData.class, callback);
    }

    /**
     * Shared path for single-object answers: the base URL and path form the address, the map
     * entries become query parameters, and the data is read as cls. Errors go to
     * LifecycleErrorForwarderTwo together with the callback.
     */
    private <T> Disposable get(String path, Map<String, Object> map, Class<T> cls, LifecycleCallback<T> callback) {
        return getApi(RxHttp.get(getBaseUrl() + path)).addAll(map)
                .asResponse(cls)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new LifecycleErrorForwarderTwo(callback));
    }

    /** Reads the whole {code, msg, data} answer into a Response. */
    private static final class EnvelopeParser<T> implements Parser<Response<T>> {
        /**
         * Holds the full generic type Response<T>, which is needed because T is erased at run
         * time.
         */
        private final Type type;

        EnvelopeParser(Type type) {
            this.type = type;
        }

        /** The whole envelope, once its code says the server accepted the request. */
        @Override
        public Response<T> onParse(okhttp3.Response response) throws IOException {
            // The body is read into a string once. An OkHttp body can only be consumed once, and
            // the text is needed again for the error message.
            String body = response.body().string();
            Response<T> envelope = GsonUtil.fromJson(body, type);
            // Gson gives null for an empty body. That case becomes a ParseException with code "-1"
            // and the raw body as its message.
            if (envelope == null) {
                throw new ParseException("-1", body);
            }
            // A failing code is rethrown with the code as text and the msg field. Code 1001 with
            // msg "busy" gives ParseException("1001", "busy"), and an absent or JSON-null msg
            // gives a null message.
            if (envelope.getCode() != ResponseParser.SUCCESS_CODE) {
                com.google.gson.JsonObject obj = com.google.gson.JsonParser.parseString(body).getAsJsonObject();
                String msg = obj.has("msg") && !obj.get("msg").isJsonNull() ? obj.get("msg").getAsString() : null;
                throw new ParseException(String.valueOf(envelope.getCode()), msg);
            }
            return envelope;
        }
    }

    /**
     * Does nothing when the callback or the error is null. Otherwise it passes the error code and
     * message to onFailed.
     */
    private static void fail(ApiCallback callback, ErrorInfo info) {
        if (callback != null && info != null) {
            callback.onFailed(info.getErrorCode(), info.getErrorMsg());
        }
    }

    public static void handleApiCallbackError(ApiCallback callback, ErrorInfo info) { fail(callback, info); }

    public static void handleKeyedError(String key, ErrorInfo info) {
        // Only logs, as a warning; a null error logs the text "null".
        Log.w("FollowedHttpApi", key + ": " + (info == null ? null : info.getErrorMsg()));
    }

    public static void handleLifecycleAuthError(LifecycleCallback callback, ErrorInfo info) { fail(callback, info); }

    public static void handleLifecycleDialogError(LifecycleCallback callback, ErrorInfo info) { fail(callback, info); }

    public static void handleLifecycleError(LifecycleCallback callback, ErrorInfo info) { fail(callback, info); }

    public static void handleLifecycleErrorOne(LifecycleCallback callback, ErrorInfo info) { fail(callback, info); }

    public static void handleLifecycleErrorTwo(LifecycleCallback callback, ErrorInfo info) { fail(callback, info); }

    public static void handleLifecycleErrorThree(LifecycleCallback callback, ErrorInfo info) { fail(callback, info); }

    public static void handleLifecycleErrorFour(LifecycleCallback callback, ErrorInfo info) { fail(callback, info); }

    public static void handleLifecycleLoginError(LifecycleCallback callback, ErrorInfo info) { fail(callback, info); }

    public static void handleLifecycleRetryError(LifecycleCallback callback, ErrorInfo info) { fail(callback, info); }
}
