/*
 * Builds and sends the live-section requests. Most requests start in get or post, which append a
 * path constant to getBaseUrl(), pass the request through getApi and add name-value pairs through
 * with. The request is then parsed by asResponse, asResponseList, asString or the page parser and
 * handed to send. send runs it on the io scheduler and delivers success or failure to the callback
 * on the main thread, returning a Disposable that stops delivery when disposed. A few methods
 * instead return the bare Observable and leave threads and subscription to the caller, and two
 * take a full url that skips the base URL. The gift list is shared through the volatile static
 * cachedGifts, which prefetch, requestGifts and loadGifts replace whole.
 */
package com.meltetor.sports.common.api.httpapi;

import com.meltetor.sports.anchor.AnchorInfo;
import com.meltetor.sports.baselib.data.Gift;
import com.meltetor.sports.baselib.data.live.data.entity.Anchor;
import com.meltetor.sports.baselib.data.live.data.entity.AnchorHotMatch;
import com.meltetor.sports.baselib.data.live.data.entity.AnchorResponse;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports1.IStringProcessorImpl;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.PageList;

/**
 * Requests of the live part: anchors, rooms, gifts, chat, rankings, lucky boxes and bets. Each request goes
 * to the base URL with the shared headers, and its answer or error reaches the callback the caller passes.
 * The paths are hidden.
 */
public class LiveHttpApi extends BaseHttpApi {

    /**
     * Each path is set once, while the class initializes, from a call to IStringProcessorImpl.a,
     * and never changes afterwards. Because a method call sets them, these are not constant
     * variables, so every reader fetches the value at run time rather than holding a copy.
     */
    public static final String LIVE_INFO_PATH = IStringProcessorImpl.a("", "");
    public static final String MATCH_INFO_PATH = IStringProcessorImpl.a("", "");
    public static final String PACK_LIST_PATH = IStringProcessorImpl.a("", "");
    public static final String SEND_BARRAGE_PATH = IStringProcessorImpl.a("", "");
    public static final String USER_INFO_PATH = IStringProcessorImpl.a("", "");
    /**
     * Read only by requestUserConfig. That method writes the answer into SpUtil under
     * LIVE_USER_CONFIG on the io thread and drops errors, so a failed fetch makes no write at all.
     */
    private static final String PATH_USER_CONFIG = IStringProcessorImpl.a("", "");
    private static final String PATH_SEND_LUCKY_PKG = IStringProcessorImpl.a("", "");
    /**
     * Both getAnchorList overloads go to this path. One returns the Observable for the caller to
     * run; the other runs it through send to a callback.
     */
    private static final String PATH_ANCHOR_LIST = IStringProcessorImpl.a("", "");
    private static final String PATH_SPECIAL_ANCHOR = IStringProcessorImpl.a("", "");
    /**
     * Serves the Observable getHotMatches() and, through it, the ScopeCallback overload. The
     * LifecycleCallback overload uses PATH_GET_HOT_MATCHES instead and parses a HotMatchResponse
     * rather than a list.
     */
    private static final String PATH_HOT_MATCHES = IStringProcessorImpl.a("", "");
    private static final String PATH_RECOMMEND_ANCHORS = IStringProcessorImpl.a("", "");
    private static final String PATH_FOCUS_ANCHORS = IStringProcessorImpl.a("", "");

    /** Request kind and sport of the last live-list request, read by the list screens. */
    public static int requestType;
    public static int sportId;

    /** Gifts of the last gift-list answer. */
    private static volatile List<Gift> cachedGifts = new ArrayList<>();

    /**
     * Returns the current list reference itself. The field starts as an empty ArrayList and is
     * swapped whole by prefetch, requestGifts and loadGifts, so a caller holding an older
     * reference keeps the older list. RxJava never emits null items, so these writers never set
     * the field to null.
     */
    public static List<Gift> getCachedGifts() {
        return cachedGifts;
    }

    /** Fetches the user's live settings and keeps the answer in SP "LIVE_USER_CONFIG". */
    public void requestUserConfig() {
        get(PATH_USER_CONFIG)
                .asString()
                .subscribeOn(Schedulers.io())
                .subscribe(config -> SpUtil.putString("LIVE_USER_CONFIG", config), error -> { });
    }

    /** Warms the gift cache before a room opens. */
    public void prefetch() {
        get(PATH_LOAD_GIFTS)
                .asResponseList(Gift.class)
                .subscribeOn(Schedulers.io())
                .subscribe(list -> cachedGifts = list, error -> { });
    }

    /**
     * Both preparation hooks only start prefetch. No Disposable comes back, so the gift fetch
     * cannot be cancelled; it finishes in the background, and on error cachedGifts keeps its
     * earlier list.
     */
    public void prepareLiveDetail() {
        prefetch();
    }

    public void preloadData() {
        prefetch();
    }

    /**
     * Returns the Observable without any scheduler, as getSpecialAnchor and getHotMatches() also
     * do, so the caller chooses threads with subscribeOn and observeOn and starts the request by
     * subscribing.
     */
    public Observable<AnchorResponse> getAnchorList(Map<String, Object> params) {
        // Each entry of params becomes a query parameter, with its value kept as an Object.
        return get(PATH_ANCHOR_LIST)
                .addAll(params)
                .asResponse(AnchorResponse.class);
    }

    public Observable<Anchor> getSpecialAnchor() {
        return get(PATH_SPECIAL_ANCHOR)
                .asResponse(Anchor.class);
    }

    public Observable<List<AnchorHotMatch>> getHotMatches() {
        return get(PATH_HOT_MATCHES)
                .asResponseList(AnchorHotMatch.class);
    }

    /**
     * Unlike the three methods above, this one already sets the io scheduler but not observeOn, so
     * a caller updating views must switch to the main thread itself. The page number goes out as
     * current, so page 2 sends current=2.
     */
    public Observable<PageList<AnchorInfo>> getRecommendAnchors(int page) {
        return get(PATH_RECOMMEND_ANCHORS, "current", page)
                .asParser(pageOf(AnchorInfo.class))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Same shape as getRecommendAnchors; only the path differs.
     */
    public Observable<PageList<AnchorInfo>> getFocusAnchors(int page) {
        return get(PATH_FOCUS_ANCHORS, "current", page)
                .asParser(pageOf(AnchorInfo.class))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Users of the paths with short names: PATH_Q2 serves getAnchorDetail, PATH_R3
     * getMatchAnchors, PATH_J2 getRoomDetail, PATH_E6 requestAnchorAction, PATH_U2
     * getAnchorLiveDetail and PATH_M2 getCommonBanners.
     */
    private static final String PATH_Q2 = IStringProcessorImpl.a("", "");
    private static final String PATH_FOLLOW_ANCHOR = IStringProcessorImpl.a("", "");
    private static final String PATH_UNFOLLOW_ANCHOR = IStringProcessorImpl.a("", "");
    private static final String PATH_GET_ATTENTION_LIVING = IStringProcessorImpl.a("", "");
    private static final String PATH_GET_ATTENTION_ANCHORS = IStringProcessorImpl.a("", "");
    private static final String PATH_INSPECTION = IStringProcessorImpl.a("", "");
    private static final String PATH_REQUEST_GIFTS = IStringProcessorImpl.a("", "");
    private static final String PATH_REQUEST_CHAT_ROOM_IDENTITY = IStringProcessorImpl.a("", "");
    private static final String PATH_REQUEST_VIP_CONFIG = IStringProcessorImpl.a("", "");
    private static final String PATH_REQUEST_USER_WEALTH = IStringProcessorImpl.a("", "");
    /**
     * Both sendGift overloads post to this one path, each with its own set of body fields and its
     * own answer type.
     */
    private static final String PATH_SEND_GIFT = IStringProcessorImpl.a("", "");
    private static final String PATH_GET_DAILY_RANK = IStringProcessorImpl.a("", "");
    private static final String PATH_GET_WEEKLY_RANK = IStringProcessorImpl.a("", "");
    private static final String PATH_GET_CONTRIBUTIONS = IStringProcessorImpl.a("", "");
    private static final String PATH_GET_OTHER_CONTRIBUTIONS = IStringProcessorImpl.a("", "");
    private static final String PATH_R3 = IStringProcessorImpl.a("", "");
    private static final String PATH_RESERVE_MATCH = IStringProcessorImpl.a("", "");
    private static final String PATH_CANCEL_MATCH_RESERVATION = IStringProcessorImpl.a("", "");
    private static final String PATH_RESERVE_APPOINTMENT = IStringProcessorImpl.a("", "");
    private static final String PATH_CANCEL_APPOINTMENT = IStringProcessorImpl.a("", "");
    private static final String PATH_GET_APPOINTMENTS = IStringProcessorImpl.a("", "");
    private static final String PATH_J2 = IStringProcessorImpl.a("", "");
    private static final String PATH_E6 = IStringProcessorImpl.a("", "");
    private static final String PATH_U2 = IStringProcessorImpl.a("", "");
    private static final String PATH_EXCHANGE = IStringProcessorImpl.a("", "");
    private static final String PATH_GET_EXCHANGE_LIMIT = IStringProcessorImpl.a("", "");
    private static final String PATH_CANCEL_RECORD = IStringProcessorImpl.a("", "");
    private static final String PATH_GET_RECORDS = IStringProcessorImpl.a("", "");
    private static final String PATH_GET_ATTENTION_LIST = IStringProcessorImpl.a("", "");
    private static final String PATH_REQUEST_ANCHOR_APPLY_RESULT = IStringProcessorImpl.a("", "");
    private static final String PATH_QUERY_ANCHOR_APPLY_STATUS = IStringProcessorImpl.a("", "");
    private static final String PATH_GET_HOT_SEARCH = IStringProcessorImpl.a("", "");
    private static final String PATH_SEARCH = IStringProcessorImpl.a("", "");
    private static final String PATH_GET_USER_WEALTH = IStringProcessorImpl.a("", "");
    private static final String PATH_GET_BANNERS = IStringProcessorImpl.a("", "");
    private static final String PATH_GET_ANCHOR_GROUPS = IStringProcessorImpl.a("", "");
    private static final String PATH_GET_POPULAR_SEARCHES = IStringProcessorImpl.a("", "");
    private static final String PATH_GET_REGISTER_MONEY_ACTIVITIES = IStringProcessorImpl.a("", "");
    private static final String PATH_GET_NOTIFICATIONS = IStringProcessorImpl.a("", "");
    private static final String PATH_GET_NOTIFICATION_COUNT = IStringProcessorImpl.a("", "");
    private static final String PATH_MARK_NOTIFICATIONS_READ = IStringProcessorImpl.a("", "");
    private static final String PATH_GET_HOT_MATCHES = IStringProcessorImpl.a("", "");
    private static final String PATH_GET_LOGIN_GIFTS = IStringProcessorImpl.a("", "");
    private static final String PATH_GET_RANDOM_ANCHOR = IStringProcessorImpl.a("", "");
    private static final String PATH_SUBMIT_PAY = IStringProcessorImpl.a("", "");
    private static final String PATH_M2 = IStringProcessorImpl.a("", "");
    private static final String PATH_GET_LUCKY_PKG_LIST = IStringProcessorImpl.a("", "");
    private static final String PATH_OPEN_LUCKY_PKG = IStringProcessorImpl.a("", "");
    private static final String PATH_GET_NEXT_NOTICE_MATCH = IStringProcessorImpl.a("", "");
    private static final String PATH_GET_LUCKY_BOX_GROUP = IStringProcessorImpl.a("", "");
    private static final String PATH_CLAIM_LUCKY_BOX_REWARD = IStringProcessorImpl.a("", "");
    private static final String PATH_OPEN_LUCKY_BOX = IStringProcessorImpl.a("", "");
    private static final String PATH_GET_LIVE_DETAIL_V4 = IStringProcessorImpl.a("", "");
    private static final String PATH_GET_LIVE_AD = IStringProcessorImpl.a("", "");
    private static final String PATH_GET_PRIVATE_CHAT_SWITCH = IStringProcessorImpl.a("", "");
    private static final String PATH_GET_ONLINE_COUNT = IStringProcessorImpl.a("", "");
    private static final String PATH_REPORT_WATCH_TIME = IStringProcessorImpl.a("", "");
    private static final String PATH_CANCEL_FOLLOW = IStringProcessorImpl.a("", "");
    private static final String PATH_LOAD_NOTICE = IStringProcessorImpl.a("", "");
    private static final String PATH_LOAD_ANCHOR_HOT_NUM = IStringProcessorImpl.a("", "");
    private static final String PATH_LOAD_REGISTER_ACTIVITIES = IStringProcessorImpl.a("", "");
    private static final String PATH_GET_ANCHOR_RANK = IStringProcessorImpl.a("", "");
    private static final String PATH_LOAD_LIVE_DETAIL = IStringProcessorImpl.a("", "");
    private static final String PATH_REQUEST_HORN_LIST = IStringProcessorImpl.a("", "");
    private static final String PATH_REQUEST_ROOM_ACTION = IStringProcessorImpl.a("", "");
    private static final String PATH_LOAD_BARRAGE_PROPS = IStringProcessorImpl.a("", "");
    private static final String PATH_REQUEST_CHAT_INFO = IStringProcessorImpl.a("", "");
    private static final String PATH_LOAD_TXT_COLORS = IStringProcessorImpl.a("", "");
    /**
     * Read by prefetch as well as loadGifts, so the warm-up and the explicit load fill cachedGifts
     * from the same path. requestGifts uses PATH_REQUEST_GIFTS but writes the same cache.
     */
    private static final String PATH_LOAD_GIFTS = IStringProcessorImpl.a("", "");
    private static final String PATH_LOAD_HORNS = IStringProcessorImpl.a("", "");
    private static final String PATH_LOAD_CHAT_IDENTITY = IStringProcessorImpl.a("", "");
    private static final String PATH_REQUEST_CHAT_CONFIG = IStringProcessorImpl.a("", "");
    private static final String PATH_LOAD_VIP_CONFIG = IStringProcessorImpl.a("", "");
    private static final String PATH_GET_AUDIENCES = IStringProcessorImpl.a("", "");
    private static final String PATH_GET_ABOUT_VIDEOS = IStringProcessorImpl.a("", "");
    private static final String PATH_GET_BT_BALANCE = IStringProcessorImpl.a("", "");

    /**
     * The user id goes in the query as userId, and only the data part of the answer is parsed into
     * AnchorDetailEntity.
     */
    public Disposable getAnchorDetail(String userId, ApiCallback<com.meltetor.sports.baselib.data.live.data.entity.AnchorDetailEntity> callback) {
        return send(get(PATH_Q2, "userId", userId)
                .asResponse(com.meltetor.sports.baselib.data.live.data.entity.AnchorDetailEntity.class), callback);
    }

    /**
     * A JSON POST, so userId travels in the body, not the URL. unfollowAnchor differs only in its
     * path.
     */
    public Disposable followAnchor(String userId, ApiCallback<? super String> callback) {
        return send(post(PATH_FOLLOW_ANCHOR, "userId", userId)
                .asResponse(String.class), callback);
    }

    public Disposable unfollowAnchor(String userId, ApiCallback<? super String> callback) {
        return send(post(PATH_UNFOLLOW_ANCHOR, "userId", userId)
                .asResponse(String.class), callback);
    }

    public Disposable getAttentionLiving(ApiCallback<com.meltetor.sports.baselib.data.live.data.entity.AttentionLivingEntity> callback) {
        return send(get(PATH_GET_ATTENTION_LIVING)
                .asResponse(com.meltetor.sports.baselib.data.live.data.entity.AttentionLivingEntity.class), callback);
    }

    /**
     * This id is a long, like the one getAttentionList sends, while the other user ids in this
     * class are strings.
     */
    public Disposable getAttentionAnchors(long userFromId, ApiCallback<java.util.List<com.meltetor.sports.baselib.data.live.data.entity.AttentionEntity>> callback) {
        return send(get(PATH_GET_ATTENTION_ANCHORS, "userFromId", userFromId)
                .asResponseList(com.meltetor.sports.baselib.data.live.data.entity.AttentionEntity.class), callback);
    }

    /**
     * Uses asString, so the callback gets the whole answer text unparsed instead of the data part
     * that asResponse extracts. Among the send-based methods, only claimLuckyBoxReward does the
     * same.
     */
    public Disposable inspection(String content, String id, ApiCallback<String> callback) {
        return send(post(PATH_INSPECTION, "content", content, "id", id)
                .asString(), callback);
    }

    /**
     * doOnNext runs on the io thread before send moves to the main thread, so cachedGifts already
     * holds the new list when onSuccess runs. On failure the cache keeps its previous list.
     */
    public Disposable requestGifts(ApiCallback<java.util.List<com.meltetor.sports.baselib.data.Gift>> callback) {
        return send(get(PATH_REQUEST_GIFTS)
                .asResponseList(com.meltetor.sports.baselib.data.Gift.class)
                .doOnNext(list -> cachedGifts = list), callback);
    }

    public Disposable requestChatRoomIdentity(String myUserId, String targetUserId, ApiCallback<com.meltetor.sports.sdty1.data.ChatRoomIdentity> callback) {
        return send(get(PATH_REQUEST_CHAT_ROOM_IDENTITY, "myUserId", myUserId, "targetUserId", targetUserId)
                .asResponse(com.meltetor.sports.sdty1.data.ChatRoomIdentity.class), callback);
    }

    /**
     * loadVipConfig returns the same VipConfig type from PATH_LOAD_VIP_CONFIG, also with no
     * parameters. The two differ only in path.
     */
    public Disposable requestVipConfig(ApiCallback<com.meltetor.sports.baselib.data.live.data.entity.VipConfig> callback) {
        return send(get(PATH_REQUEST_VIP_CONFIG)
                .asResponse(com.meltetor.sports.baselib.data.live.data.entity.VipConfig.class), callback);
    }

    /**
     * getUserWealth parses the same UserWealth type but reads PATH_GET_USER_WEALTH instead.
     */
    public Disposable requestUserWealth(ApiCallback<com.meltetor.sports.baselib.data.UserWealth> callback) {
        return send(get(PATH_REQUEST_USER_WEALTH)
                .asResponse(com.meltetor.sports.baselib.data.UserWealth.class), callback);
    }

    /**
     * The pkId, targetUid and giftId fields mark this overload, which parses GiftPointMatch. The
     * six-string overload further down posts chat fields and parses GiftPointLive. Counts go as
     * strings, for example giftCount "3".
     */
    public Disposable sendGift(String giftName, String giftCount, String pkId, String targetUid, String giftId, ApiCallback<com.meltetor.sports.baselib.data.live.GiftPointMatch> callback) {
        return send(post(PATH_SEND_GIFT, "giftName", giftName, "giftCount", giftCount, "pkId", pkId,
                "targetUid", targetUid, "giftId", giftId)
                .asResponse(com.meltetor.sports.baselib.data.live.GiftPointMatch.class), callback);
    }

    /** Sends a lucky packet (amount in cents) to the room's chat. */
    public Disposable sendLuckyPkg(String roomId, String chatId, String anchorId, int amount, String num, String subType,
                                   String type, ApiCallback<String> callback) {
        // amount is the only int in the body, so it goes into the JSON as a number, for example
        // 500 for five whole units. num, subType and type go as the strings passed in.
        return send(post(PATH_SEND_LUCKY_PKG, "roomId", roomId, "chatId", chatId, "anchorId", anchorId,
                "amount", amount, "num", num, "subType", subType, "type", type)
                .asResponse(String.class), callback);
    }

    /**
     * The rank answer is parsed as a plain Object, so the callback receives whatever generic
     * structure the parser builds and must inspect it itself. getWeeklyRank works the same way on
     * its own path.
     */
    public Disposable getDailyRank(String anchorId, ApiCallback<Object> callback) {
        return send(get(PATH_GET_DAILY_RANK, "anchorId", anchorId)
                .asResponse(Object.class), callback);
    }

    public Disposable getWeeklyRank(String anchorId, ApiCallback<Object> callback) {
        return send(get(PATH_GET_WEEKLY_RANK, "anchorId", anchorId)
                .asResponse(Object.class), callback);
    }

    /**
     * getOtherContributions takes the same anchorId and returns the same item type, from
     * PATH_GET_OTHER_CONTRIBUTIONS.
     */
    public Disposable getContributions(String anchorId, ApiCallback<java.util.List<com.meltetor.sports.baselib.data.live.data.AnchorContribution>> callback) {
        return send(get(PATH_GET_CONTRIBUTIONS, "anchorId", anchorId)
                .asResponseList(com.meltetor.sports.baselib.data.live.data.AnchorContribution.class), callback);
    }

    public Disposable getOtherContributions(String anchorId, ApiCallback<java.util.List<com.meltetor.sports.baselib.data.live.data.AnchorContribution>> callback) {
        return send(get(PATH_GET_OTHER_CONTRIBUTIONS, "anchorId", anchorId)
                .asResponseList(com.meltetor.sports.baselib.data.live.data.AnchorContribution.class), callback);
    }

    public Disposable getMatchAnchors(String matchType, ApiCallback<java.util.List<com.meltetor.sports.anchor.AnchorInfo>> callback) {
        return send(get(PATH_R3, "matchType", matchType)
                .asResponseList(com.meltetor.sports.anchor.AnchorInfo.class), callback);
    }

    /**
     * reserveMatch and cancelMatchReservation form a pair, each posting only matchId to its own
     * path.
     */
    public Disposable reserveMatch(String matchId, ApiCallback<String> callback) {
        return send(post(PATH_RESERVE_MATCH, "matchId", matchId)
                .asResponse(String.class), callback);
    }

    public Disposable cancelMatchReservation(String matchId, ApiCallback<String> callback) {
        return send(post(PATH_CANCEL_MATCH_RESERVATION, "matchId", matchId)
                .asResponse(String.class), callback);
    }

    /**
     * Only appointmentId is posted here, while cancelAppointment also sends anchorId.
     */
    public Disposable reserveAppointment(String appointmentId, ApiCallback<String> callback) {
        return send(post(PATH_RESERVE_APPOINTMENT, "appointmentId", appointmentId)
                .asResponse(String.class), callback);
    }

    public Disposable cancelAppointment(String appointmentId, String anchorId, ApiCallback<String> callback) {
        return send(post(PATH_CANCEL_APPOINTMENT, "appointmentId", appointmentId, "anchorId", anchorId)
                .asResponse(String.class), callback);
    }

    public Disposable getAppointments(String anchorId, ApiCallback<java.util.List<com.meltetor.sports.baselib.data.live.data.entity.AnchorAppointment>> callback) {
        return send(get(PATH_GET_APPOINTMENTS, "anchorId", anchorId)
                .asResponseList(com.meltetor.sports.baselib.data.live.data.entity.AnchorAppointment.class), callback);
    }

    /**
     * Parsed as Object like the ranks, so the caller reads the room data from an untyped value.
     */
    public Disposable getRoomDetail(String roomId, ApiCallback<Object> callback) {
        return send(get(PATH_J2, "roomId", roomId)
                .asResponse(Object.class), callback);
    }

    public Disposable requestAnchorAction(String roomId, ApiCallback<Object> callback) {
        return send(get(PATH_E6, "roomId", roomId)
                .asResponse(Object.class), callback);
    }

    /**
     * Three methods fetch a LiveDetailEntityV4 from anchorId, a user id and liveId. This one
     * (PATH_U2) and loadLiveDetail name the user id uid, while getLiveDetailV4 names it userId, so
     * a path change must keep the parameter name its endpoint uses.
     */
    public Disposable getAnchorLiveDetail(String anchorId, Long uid, String liveId, ApiCallback<com.meltetor.sports.baselib.data.live.data.entity.LiveDetailEntityV4> callback) {
        return send(get(PATH_U2, "anchorId", anchorId, "uid", uid, "liveId", liveId)
                .asResponse(com.meltetor.sports.baselib.data.live.data.entity.LiveDetailEntityV4.class), callback);
    }

    /**
     * Both amounts are sent as the text passed in, unparsed, and nothing here checks them against
     * getExchangeLimit.
     */
    public Disposable exchange(String honorPointsText, String goldText, ApiCallback<Object> callback) {
        return send(post(PATH_EXCHANGE, "honorPointsText", honorPointsText, "goldText", goldText)
                .asResponse(Object.class), callback);
    }

    public Disposable getExchangeLimit(ApiCallback<com.meltetor.sports.sdty.data.ExchangeLimit> callback) {
        return send(get(PATH_GET_EXCHANGE_LIMIT)
                .asResponse(com.meltetor.sports.sdty.data.ExchangeLimit.class), callback);
    }

    public Disposable cancelRecord(String id, ApiCallback<Object> callback) {
        return send(post(PATH_CANCEL_RECORD, "id", id)
                .asResponse(Object.class), callback);
    }

    /**
     * Each entry of params joins the query, and the answer is parsed as one PageList page of
     * BtingInfo through page().
     */
    public Disposable getRecords(java.util.Map<String,String> params, ApiCallback<rxhttp.wrapper.entity.PageList<com.meltetor.sports.baselib.data.live.data.entity.BtingInfo>> callback) {
        return page(PATH_GET_RECORDS, params, com.meltetor.sports.baselib.data.live.data.entity.BtingInfo.class, callback);
    }

    /**
     * Sends userId as a long, whereas getAttentionAnchors sends userFromId to a different path
     * with the same item type.
     */
    public Disposable getAttentionList(long userId, ApiCallback<java.util.List<com.meltetor.sports.baselib.data.live.data.entity.AttentionEntity>> callback) {
        return send(get(PATH_GET_ATTENTION_LIST, "userId", userId)
                .asResponseList(com.meltetor.sports.baselib.data.live.data.entity.AttentionEntity.class), callback);
    }

    /**
     * requestAnchorApplyResult and queryAnchorApplyStatus both take no parameters and give the
     * data part as a String, each from its own path.
     */
    public Disposable requestAnchorApplyResult(ApiCallback<String> callback) {
        return send(get(PATH_REQUEST_ANCHOR_APPLY_RESULT)
                .asResponse(String.class), callback);
    }

    public Disposable queryAnchorApplyStatus(ApiCallback<String> callback) {
        return send(get(PATH_QUERY_ANCHOR_APPLY_STATUS)
                .asResponse(String.class), callback);
    }

    public Disposable getHotSearch(ApiCallback<java.util.List<com.meltetor.sports.baselib.data.live.data.entity.LiveSearchPopular>> callback) {
        return send(get(PATH_GET_HOT_SEARCH)
                .asResponseList(com.meltetor.sports.baselib.data.live.data.entity.LiveSearchPopular.class), callback);
    }

    public Disposable search(String keyword, String type, com.meltetor.sports.common.vm.LiveSearchNewsHandler newsHandler, ApiCallback<com.meltetor.sports.baselib.data.live.data.entity.LiveSearch> callback) {
        return send(get(PATH_SEARCH, "keyword", keyword, "type", type)
                .asResponse(com.meltetor.sports.baselib.data.live.data.entity.LiveSearch.class)
                .map(result -> {
                    // The news of the answer are filtered and shaded by the handler, when one is given.
                    if (newsHandler != null && result != null) {
                        // This map step runs on the io thread, after parsing and before send
                        // switches to the main thread, so searchNews must not touch views. The
                        // list it returns replaces the answer's news list.
                        result.setNewsList(newsHandler.searchNews(result));
                    }
                    // Passes on the same object, now carrying the handled news, or unchanged when
                    // no handler was given.
                    return result;
                }), callback);
    }

    public Disposable getUserWealth(ApiCallback<com.meltetor.sports.baselib.data.UserWealth> callback) {
        return send(get(PATH_GET_USER_WEALTH)
                .asResponse(com.meltetor.sports.baselib.data.UserWealth.class), callback);
    }

    /**
     * client is fixed to APP/H5 for every call. getCommonBanners sends the same two parameters to
     * PATH_M2 and parses the same item type.
     */
    public Disposable getBanners(String position, ApiCallback<java.util.List<com.meltetor.sports.baselib.data.live.CommonBannerInfo>> callback) {
        return send(get(PATH_GET_BANNERS, "client", "APP/H5", "position", position)
                .asResponseList(com.meltetor.sports.baselib.data.live.CommonBannerInfo.class), callback);
    }

    public Disposable getAnchorGroups(ApiCallback<java.util.List<com.meltetor.sports.baselib.data.live.data.entity.AnchorGroup>> callback) {
        return send(get(PATH_GET_ANCHOR_GROUPS)
                .asResponseList(com.meltetor.sports.baselib.data.live.data.entity.AnchorGroup.class), callback);
    }

    public Disposable getPopularSearches(ApiCallback<java.util.List<com.meltetor.sports.baselib.data.live.data.entity.LiveSearchPopular>> callback) {
        return send(get(PATH_GET_POPULAR_SEARCHES)
                .asResponseList(com.meltetor.sports.baselib.data.live.data.entity.LiveSearchPopular.class), callback);
    }

    public Disposable getRegisterMoneyActivities(ApiCallback<com.meltetor.sports.baselib.data.RegisterMoneyActivities> callback) {
        return send(get(PATH_GET_REGISTER_MONEY_ACTIVITIES)
                .asResponse(com.meltetor.sports.baselib.data.RegisterMoneyActivities.class), callback);
    }

    public Disposable getNotifications(ApiCallback<com.meltetor.sports.baselib.data.live.data.entity.NotificationEntity> callback) {
        return send(get(PATH_GET_NOTIFICATIONS)
                .asResponse(com.meltetor.sports.baselib.data.live.data.entity.NotificationEntity.class), callback);
    }

    public Disposable getNotificationCount(ApiCallback<com.meltetor.sports.baselib.data.live.data.entity.NotificationCount> callback) {
        return send(get(PATH_GET_NOTIFICATION_COUNT)
                .asResponse(com.meltetor.sports.baselib.data.live.data.entity.NotificationCount.class), callback);
    }

    /**
     * The whole list goes into the JSON body as one value under messageIds, not as one parameter
     * per id.
     */
    public Disposable markNotificationsRead(java.util.List<String> messageIds, ApiCallback<String> callback) {
        return send(post(PATH_MARK_NOTIFICATIONS_READ, "messageIds", messageIds)
                .asResponse(String.class), callback);
    }

    /**
     * Chosen when the callback is a LifecycleCallback. The ScopeCallback overload uses
     * PATH_HOT_MATCHES and a list instead, so the callback's type decides which endpoint is hit.
     */
    public Disposable getHotMatches(com.meltetor.sports.common.callback.LifecycleCallback<com.meltetor.sports.baselib.data.live.data.response.HotMatchResponse> callback) {
        return send(get(PATH_GET_HOT_MATCHES)
                .asResponse(com.meltetor.sports.baselib.data.live.data.response.HotMatchResponse.class), callback);
    }

    public Disposable getLoginGifts(ApiCallback<java.util.List<com.meltetor.sports.baselib.data.live.data.itemdata.LoginGift>> callback) {
        return send(get(PATH_GET_LOGIN_GIFTS)
                .asResponseList(com.meltetor.sports.baselib.data.live.data.itemdata.LoginGift.class), callback);
    }

    /** The random anchor the recommend page offers in its register dialog. */
    public Disposable getRandomAnchor(ApiCallback<com.meltetor.sports.anchor.RandomAnchorInfo> callback) {
        return send(get(PATH_GET_RANDOM_ANCHOR)
                .asResponse(com.meltetor.sports.anchor.RandomAnchorInfo.class), callback);
    }

    /**
     * Posts the three ids of a payment choice, and the answer's data comes back as a String.
     */
    public Disposable submitPay(String payId, String payChannelId, String payTypeId, ApiCallback<String> callback) {
        return send(post(PATH_SUBMIT_PAY, "payId", payId, "payChannelId", payChannelId, "payTypeId", payTypeId)
                .asResponse(String.class), callback);
    }

    public Disposable getCommonBanners(String position, ApiCallback<java.util.List<com.meltetor.sports.baselib.data.live.CommonBannerInfo>> callback) {
        return send(get(PATH_M2, "client", "APP/H5", "position", position)
                .asResponseList(com.meltetor.sports.baselib.data.live.CommonBannerInfo.class), callback);
    }

    public Disposable getLuckyPkgList(String anchorId, ApiCallback<java.util.List<com.meltetor.sports.baselib.data.live.data.entity.LuckyPkg>> callback) {
        return send(get(PATH_GET_LUCKY_PKG_LIST, "anchorId", anchorId)
                .asResponseList(com.meltetor.sports.baselib.data.live.data.entity.LuckyPkg.class), callback);
    }

    /**
     * roomId and luckyPkgId both go in the JSON body, and the result comes back as the data part
     * in String form.
     */
    public Disposable openLuckyPkg(String roomId, String luckyPkgId, ApiCallback<String> callback) {
        return send(post(PATH_OPEN_LUCKY_PKG, "roomId", roomId, "luckyPkgId", luckyPkgId)
                .asResponse(String.class), callback);
    }

    public Disposable getNextNoticeMatch(String roomId, ApiCallback<com.meltetor.sports.baselib.data.live.data.entity.NextNoticeMatch> callback) {
        return send(get(PATH_GET_NEXT_NOTICE_MATCH, "roomId", roomId)
                .asResponse(com.meltetor.sports.baselib.data.live.data.entity.NextNoticeMatch.class), callback);
    }

    public Disposable getLuckyBoxGroup(String userId, ApiCallback<com.meltetor.sports.baselib.data.live.data.entity.LuckyBoxGroup> callback) {
        return send(get(PATH_GET_LUCKY_BOX_GROUP, "userId", userId)
                .asResponse(com.meltetor.sports.baselib.data.live.data.entity.LuckyBoxGroup.class), callback);
    }

    public Disposable claimLuckyBoxReward(String userId, String chatId, ApiCallback<String> callback) {
        return send(post(PATH_CLAIM_LUCKY_BOX_REWARD, "userId", userId, "chatId", chatId)
                .asString(), callback);
    }

    /**
     * index is sent as a JSON number that picks the box to open; nothing here checks its range.
     */
    public Disposable openLuckyBox(String userId, int index, ApiCallback<String> callback) {
        return send(post(PATH_OPEN_LUCKY_BOX, "userId", userId, "index", index)
                .asResponse(String.class), callback);
    }

    public Disposable getLiveDetailV4(String anchorId, Long userId, String liveId, ApiCallback<com.meltetor.sports.baselib.data.live.data.entity.LiveDetailEntityV4> callback) {
        return send(get(PATH_GET_LIVE_DETAIL_V4, "anchorId", anchorId, "userId", userId, "liveId", liveId)
                .asResponse(com.meltetor.sports.baselib.data.live.data.entity.LiveDetailEntityV4.class), callback);
    }

    public Disposable getLiveAd(String liveId, ApiCallback<com.meltetor.sports.baselib.data.live.data.entity.LiveAd> callback) {
        return send(get(PATH_GET_LIVE_AD, "liveId", liveId)
                .asResponse(com.meltetor.sports.baselib.data.live.data.entity.LiveAd.class), callback);
    }

    public Disposable getPrivateChatSwitch(ApiCallback<com.meltetor.sports.baselib.data.live.data.entity.PrivateChateSwitchEntity> callback) {
        return send(get(PATH_GET_PRIVATE_CHAT_SWITCH)
                .asResponse(com.meltetor.sports.baselib.data.live.data.entity.PrivateChateSwitchEntity.class), callback);
    }

    /**
     * The count arrives as a String, so the caller must parse it before doing any arithmetic.
     */
    public Disposable getOnlineCount(String liveId, ApiCallback<String> callback) {
        return send(get(PATH_GET_ONLINE_COUNT, "liveId", liveId)
                .asResponse(String.class), callback);
    }

    /**
     * watchTime is posted as a long number, with no unit conversion here.
     */
    public Disposable reportWatchTime(String userId, String anchorId, long watchTime, ApiCallback<String> callback) {
        return send(post(PATH_REPORT_WATCH_TIME, "userId", userId, "anchorId", anchorId, "watchTime", watchTime)
                .asResponse(String.class), callback);
    }

    /**
     * Differs from unfollowAnchor in path, in parameter name (uid) and in answer type (Object).
     */
    public Disposable cancelFollow(String uid, ApiCallback<Object> callback) {
        return send(post(PATH_CANCEL_FOLLOW, "uid", uid)
                .asResponse(Object.class), callback);
    }

    public Disposable loadNotice(ApiCallback<com.meltetor.sports.baselib.data.live.NoticeBean> callback) {
        return send(get(PATH_LOAD_NOTICE)
                .asResponse(com.meltetor.sports.baselib.data.live.NoticeBean.class), callback);
    }

    public Disposable loadAnchorHotNum(String anchorId, ApiCallback<com.meltetor.sports.baselib.data.live.data.entity.AnchorHotNum> callback) {
        return send(get(PATH_LOAD_ANCHOR_HOT_NUM, "anchorId", anchorId)
                .asResponse(com.meltetor.sports.baselib.data.live.data.entity.AnchorHotNum.class), callback);
    }

    /**
     * Parses the same RegisterMoneyActivities type as getRegisterMoneyActivities, but from
     * PATH_LOAD_REGISTER_ACTIVITIES.
     */
    public Disposable loadRegisterActivities(ApiCallback<com.meltetor.sports.baselib.data.RegisterMoneyActivities> callback) {
        return send(get(PATH_LOAD_REGISTER_ACTIVITIES)
                .asResponse(com.meltetor.sports.baselib.data.RegisterMoneyActivities.class), callback);
    }

    /**
     * anchorId is an int here, while every other anchorId parameter in this class is a String.
     */
    public Disposable getAnchorRank(int anchorId, ApiCallback<java.util.List<com.meltetor.sports.baselib.data.live.data.anchor.data.AnchorRankBean>> callback) {
        return send(get(PATH_GET_ANCHOR_RANK, "anchorId", anchorId)
                .asResponseList(com.meltetor.sports.baselib.data.live.data.anchor.data.AnchorRankBean.class), callback);
    }

    public Disposable loadLiveDetail(String anchorId, Long uid, String liveId, ApiCallback<com.meltetor.sports.baselib.data.live.data.entity.LiveDetailEntityV4> callback) {
        return send(get(PATH_LOAD_LIVE_DETAIL, "anchorId", anchorId, "uid", uid, "liveId", liveId)
                .asResponse(com.meltetor.sports.baselib.data.live.data.entity.LiveDetailEntityV4.class), callback);
    }

    /**
     * Six string fields go into the body in the order listed, and the answer is parsed as
     * GiftPointLive. The overload is chosen by its six strings plus the callback.
     */
    public Disposable sendGift(String createUserId, String chatId, String chatUserId, String chatVersion, String giftType, String sendNum, ApiCallback<com.meltetor.sports.baselib.data.live.GiftPointLive> callback) {
        return send(post(PATH_SEND_GIFT, "createUserId", createUserId, "chatId", chatId, "chatUserId", chatUserId,
                "chatVersion", chatVersion, "giftType", giftType, "sendNum", sendNum)
                .asResponse(com.meltetor.sports.baselib.data.live.GiftPointLive.class), callback);
    }

    /**
     * The six chat fields form the query in the order listed. Unlike most chat calls, this one
     * returns a list of HornBean.
     */
    public Disposable requestHornList(String chatRoomId, String startMatchId, String chatUserId, String chatType, String chatVersion, String leagueId, ApiCallback<java.util.List<com.meltetor.sports.baselib.data.live.HornBean>> callback) {
        return send(get(PATH_REQUEST_HORN_LIST, "chatRoomId", chatRoomId, "startMatchId", startMatchId,
                "chatUserId", chatUserId, "chatType", chatType, "chatVersion", chatVersion, "leagueId", leagueId)
                .asResponseList(com.meltetor.sports.baselib.data.live.HornBean.class), callback);
    }

    /**
     * A GET even though it acts on the room. tv and removed are passed as the strings given.
     */
    public Disposable requestRoomAction(String chatVersion, String anchorId, String chatUserId, String chatId, String tv, String removed, ApiCallback<String> callback) {
        return send(get(PATH_REQUEST_ROOM_ACTION, "chatVersion", chatVersion, "anchorId", anchorId,
                "chatUserId", chatUserId, "chatId", chatId, "tv", tv, "removed", removed)
                .asResponse(String.class), callback);
    }

    public Disposable loadBarrageProps(ApiCallback<com.meltetor.sports.baselib.data.match.BarrageList> callback) {
        return send(get(PATH_LOAD_BARRAGE_PROPS)
                .asResponse(com.meltetor.sports.baselib.data.match.BarrageList.class), callback);
    }

    public Disposable requestChatInfo(String createId, String chatId, String chatVersion, ApiCallback<String> callback) {
        return send(get(PATH_REQUEST_CHAT_INFO, "createId", createId, "chatId", chatId, "chatVersion", chatVersion)
                .asResponse(String.class), callback);
    }

    public Disposable loadTxtColors(ApiCallback<com.meltetor.sports.baselib.data.match.ChatTxtColor> callback) {
        return send(get(PATH_LOAD_TXT_COLORS)
                .asResponse(com.meltetor.sports.baselib.data.match.ChatTxtColor.class), callback);
    }

    /**
     * Makes the same cache update as requestGifts, through PATH_LOAD_GIFTS, which prefetch also
     * reads.
     */
    public Disposable loadGifts(ApiCallback<java.util.List<com.meltetor.sports.baselib.data.Gift>> callback) {
        return send(get(PATH_LOAD_GIFTS)
                .asResponseList(com.meltetor.sports.baselib.data.Gift.class)
                .doOnNext(list -> cachedGifts = list), callback);
    }

    public Disposable loadHorns(ApiCallback<java.util.List<com.meltetor.sports.baselib.data.live.HornBean>> callback) {
        return send(get(PATH_LOAD_HORNS)
                .asResponseList(com.meltetor.sports.baselib.data.live.HornBean.class), callback);
    }

    /**
     * requestChatRoomIdentity returns the same ChatRoomIdentity type from user ids instead of
     * anchorId and vipVersion.
     */
    public Disposable loadChatIdentity(String anchorId, String vipVersion, ApiCallback<com.meltetor.sports.sdty1.data.ChatRoomIdentity> callback) {
        return send(get(PATH_LOAD_CHAT_IDENTITY, "anchorId", anchorId, "vipVersion", vipVersion)
                .asResponse(com.meltetor.sports.sdty1.data.ChatRoomIdentity.class), callback);
    }

    /**
     * The data part is returned as a String, so the caller parses the chat settings itself.
     */
    public Disposable requestChatConfig(String anchorId, String vipVersion, String leagueId, ApiCallback<String> callback) {
        return send(get(PATH_REQUEST_CHAT_CONFIG, "anchorId", anchorId, "vipVersion", vipVersion, "leagueId", leagueId)
                .asResponse(String.class), callback);
    }

    public Disposable loadVipConfig(ApiCallback<com.meltetor.sports.baselib.data.live.data.entity.VipConfig> callback) {
        return send(get(PATH_LOAD_VIP_CONFIG)
                .asResponse(com.meltetor.sports.baselib.data.live.data.entity.VipConfig.class), callback);
    }

    public Disposable getAudiences(String roomRecordId, String anchorId, ApiCallback<java.util.List<com.meltetor.sports.baselib.data.live.data.entity.Audience>> callback) {
        return send(get(PATH_GET_AUDIENCES, "roomRecordId", roomRecordId, "anchorId", anchorId)
                .asResponseList(com.meltetor.sports.baselib.data.live.data.entity.Audience.class), callback);
    }

    public Disposable getAboutVideos(String anchorId, ApiCallback<java.util.List<com.meltetor.sports.baselib.data.live.data.LiveAboutVideo>> callback) {
        return send(get(PATH_GET_ABOUT_VIDEOS, "anchorId", anchorId)
                .asResponseList(com.meltetor.sports.baselib.data.live.data.LiveAboutVideo.class), callback);
    }

    /** The user's guessing balance, shown by the bet form. */
    public Disposable getBtBalance(ApiCallback<com.meltetor.sports.baselib.data.live.data.entity.BtBalance> callback) {
        return send(get(PATH_GET_BT_BALANCE)
                .asResponse(com.meltetor.sports.baselib.data.live.data.entity.BtBalance.class), callback);
    }

    /**
     * Paths for the methods below, set once at class initialization like the others.
     */
    private static final String PATH_FANS_RANK = IStringProcessorImpl.a("", "");
    private static final String PATH_HORN_RECORDS = IStringProcessorImpl.a("", "");
    private static final String PATH_MY_RESERVATIONS = IStringProcessorImpl.a("", "");
    private static final String PATH_VIP_SEATS = IStringProcessorImpl.a("", "");

    /** The anchor list of a page; the answer reaches the paging callback of the caller. */
    public Disposable getAnchorList(Map<String, String> params, ApiCallback<AnchorResponse> callback) {
        // Callback form of the Observable getAnchorList above. It uses the same path and parser,
        // but params holds strings and send supplies the threads.
        return send(get(PATH_ANCHOR_LIST)
                .addAll(params)
                .asResponse(AnchorResponse.class), callback);
    }

    /** The fans (wealth) ranking. */
    public Disposable getFansRank(ApiCallback<List<com.meltetor.sports.baselib.data.live.data.anchor.data.AnchorRankBean>> callback) {
        return send(get(PATH_FANS_RANK)
                .asResponseList(com.meltetor.sports.baselib.data.live.data.anchor.data.AnchorRankBean.class), callback);
    }

    /** One page of the user's horn records. */
    public Disposable getHornRecords(Map<String, String> params, ApiCallback<PageList<com.meltetor.sports.baselib.data.live.data.itemdata.TheHornItem>> callback) {
        // Goes through page(), so params joins the query and the answer is parsed into a PageList
        // of TheHornItem.
        return page(PATH_HORN_RECORDS, params, com.meltetor.sports.baselib.data.live.data.itemdata.TheHornItem.class, callback);
    }

    /** One page of the matches the user reserved. */
    public Disposable getMyReservations(Map<String, String> params, ApiCallback<PageList<com.meltetor.sports.baselib.data.live.data.anchor.entity.MatchInfo>> callback) {
        // Also goes through page(), here with MatchInfo items.
        return page(PATH_MY_RESERVATIONS, params, com.meltetor.sports.baselib.data.live.data.anchor.entity.MatchInfo.class, callback);
    }

    /** One page of an anchor's VIP seats. */
    public Disposable getVipSeats(String anchorId, Map<String, String> params, ApiCallback<PageList<com.meltetor.sports.baselib.data.live.data.entity.AnchorVipSeat>> callback) {
        // Copies params so the caller's map is left untouched.
        Map<String, String> query = new java.util.HashMap<>(params);
        // The put comes after the copy, so anchorId overrides any entry of that name. For example,
        // params {anchorId=1, current=2} with anchorId 5 sends anchorId=5 and current=2.
        query.put("anchorId", anchorId);
        return page(PATH_VIP_SEATS, query, com.meltetor.sports.baselib.data.live.data.entity.AnchorVipSeat.class, callback);
    }

    /** The matches with anchors between the dates of params, from the full url the caller builds. */
    public Disposable requestMatchInfoGroup(String url, Map<String, String> params, ApiCallback<com.meltetor.sports.baselib.data.live.data.anchor.entity.MatchInfoGroup> callback) {
        // Skips get(): the url is used as given, without getBaseUrl, but getApi still applies the
        // shared headers, and params are added with addAll rather than as pairs.
        return send(getApi(RxHttp.get(url))
                .addAll(params)
                .asResponse(com.meltetor.sports.baselib.data.live.data.anchor.entity.MatchInfoGroup.class), callback);
    }

    /** A JSON POST to the full url the caller builds; the data of the answer as type reaches the callback. */
    public <T> Disposable postRequest(String url, Map<String, Object> params, Class<T> type, ApiCallback<T> callback) {
        // Like requestMatchInfoGroup, this skips the base URL. params go into the JSON body, and
        // asResponse parses the data part into the class passed as type.
        return send(getApi(RxHttp.postJson(url))
                .addAll(params)
                .asResponse(type), callback);
    }

    /** A GET of one page whose items are of itemType. */
    private <E> Disposable page(String path, Map<String, String> params, Class<E> itemType, ApiCallback<PageList<E>> callback) {
        // Every paged method goes through here, so a change to how pages are requested or parsed
        // happens in one place.
        return send(get(path)
                .addAll(params)
                .asParser(pageOf(itemType)), callback);
    }

    /** The parser of one page whose items are of itemType. */
    private static <E> rxhttp.wrapper.parse.ResponseParser<PageList<E>> pageOf(Class<E> itemType) {
        // Generic types are erased at run time, so Class<E> alone cannot describe PageList<E>.
        // ParameterizedTypeImpl builds the full type, for example PageList<BtingInfo>, so the
        // parser fills the items with the right class.
        return new rxhttp.wrapper.parse.ResponseParser<>(rxhttp.wrapper.entity.ParameterizedTypeImpl.get(PageList.class, itemType));
    }

    /** A GET to the path on the base URL with the shared headers and the query's name-value pairs, in order. */
    private RxHttp get(String path, Object... query) {
        // getBaseUrl() is called for every request, and the path is appended to it as is, so any
        // separator the base URL lacks must come from the path.
        return with(getApi(RxHttp.get(getBaseUrl() + path)), query);
    }

    /** A JSON POST to the path on the base URL with the shared headers and the body's name-value pairs, in order. */
    private RxHttp post(String path, Object... body) {
        // Same as get, but the pairs go into a JSON body instead of the query.
        return with(getApi(RxHttp.postJson(getBaseUrl() + path)), body);
    }

    /** Adds the parameters given as name, value, name, value, ... */
    private static RxHttp with(RxHttp request, Object... namesAndValues) {
        // namesAndValues must have an even length with a String at each even index. For example,
        // ("roomId", "8", "index", 2) adds roomId=8 at i=0 and index=2 at i=2, then stops at i=4.
        // An odd length throws ArrayIndexOutOfBoundsException when it reads the last value.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            // The value is passed on as an Object, keeping its own type for the request to encode.
            request.add((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        // Returns the same request it was given, so calls can chain on it.
        return request;
    }

    /** Sends the request; its answer or error reaches the callback on the main thread. */
    private static <T> Disposable send(Observable<T> answer, ApiCallback<? super T> callback) {
        // subscribeOn puts the network call and any map or doOnNext steps upstream on the io pool,
        // and observeOn then moves delivery to the main thread, so callbacks may touch views.
        // Disposing the returned Disposable stops delivery; otherwise the callback still runs
        // after its caller is gone.
        return answer
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) errorInfo -> callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }

    /** The hot matches with their anchors, for the recommend page. */
    public Disposable getHotMatches(com.meltetor.sports.common.callback.ScopeCallback<List<AnchorHotMatch>> callback) {
        // Reuses the Observable getHotMatches() and adds send's threads. Java picks this overload
        // when the callback is a ScopeCallback.
        return send(getHotMatches(), callback);
    }
}
