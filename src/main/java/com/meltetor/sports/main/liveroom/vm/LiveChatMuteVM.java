/*
 * Holds a chat room's moderation state and sends its admin requests. loadCurrentUserInfo fills
 * currentUser, which the role checks read, so they report false until it arrives. isAnchor
 * compares the login uid with the id given to setAnchorUserId. Every admin action goes through
 * action(), which posts JSON to the base URL plus a path and sets actionResult to a fixed success
 * text or the server's error. Each paired field refers to the same LiveData object, and each
 * paired method forwards to its twin.
 */
package com.meltetor.sports.main.liveroom.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.meltetor.sports.baselib.data.live.ChatMsgBody;
import com.meltetor.sports.baselib.data.live.ChatUserInfo;
import com.meltetor.sports.baselib.entity.StringWheel;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.main.manager.LiveChatAdminManager;
import com.meltetor.sports1.IStringProcessorImpl;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import rxhttp.RxHttp;

/**
 * Chat moderation of a live or match chat room: the current user's role and mute state, the room's
 * admins, a target user's info, and the admin actions (mute, kick, ban device or IP, room admin,
 * delete messages). Every action reports its outcome in actionResult. The two chat managers name
 * the same live data and calls differently, so both names lead to one state.
 */
public class LiveChatMuteVM extends BaseViewModel {
    /**
     * Each path is built once when the class loads. Every request appends one of them to
     * BaseHttpApi.getBaseUrl().
     */
    static final String PATH_USER_INFO = IStringProcessorImpl.a("", "");
    static final String PATH_ADMIN_LIST = IStringProcessorImpl.a("", "");
    static final String PATH_MUTE = IStringProcessorImpl.a("", "");
    static final String PATH_UNMUTE = IStringProcessorImpl.a("", "");
    static final String PATH_MUTE_FOREVER = IStringProcessorImpl.a("", "");
    static final String PATH_KICK_OUT = IStringProcessorImpl.a("", "");
    static final String PATH_BAN_DEVICE = IStringProcessorImpl.a("", "");
    static final String PATH_UNBAN_DEVICE = IStringProcessorImpl.a("", "");
    static final String PATH_BAN_IP = IStringProcessorImpl.a("", "");
    static final String PATH_UNBAN_IP = IStringProcessorImpl.a("", "");
    static final String PATH_ADD_ROOM_ADMIN = IStringProcessorImpl.a("", "");
    static final String PATH_REMOVE_ROOM_ADMIN = IStringProcessorImpl.a("", "");
    static final String PATH_DELETE_MESSAGE = IStringProcessorImpl.a("", "");

    /** Mute durations offered, in minutes. */
    static final int[] MUTE_MINUTES = {10, 30, 60, 180, 1440, 4320, 10080};

    public final MutableLiveData<ChatUserInfo> currentUserLiveData = new MutableLiveData<>();
    /**
     * This is the same object as currentUserLiveData, so a value set through either name reaches
     * observers of both.
     */
    public final MutableLiveData<ChatUserInfo> selfUserInfo = currentUserLiveData;
    /**
     * On success this holds the action's success text; on failure it holds the error code and
     * message.
     */
    public final MutableLiveData<LiveDataResult<String>> actionResultLiveData = new MutableLiveData<>();
    public final MutableLiveData<LiveDataResult<String>> actionResult = actionResultLiveData;
    public final MutableLiveData<LiveDataResult<List<String>>> adminListLiveData = new MutableLiveData<>();
    public final MutableLiveData<LiveDataResult<List<String>>> adminList = adminListLiveData;
    public final MutableLiveData<LiveDataResult<ChatUserInfo>> targetUserLiveData = new MutableLiveData<>();
    public final MutableLiveData<LiveDataResult<ChatUserInfo>> targetUserInfo = targetUserLiveData;

    /**
     * Null until setAnchorUserId is called; until then isAnchorUser is false for every id.
     */
    private String anchorUserId;
    /**
     * Only a successful load replaces this. A failed load sets the live data to null but keeps the
     * previous role here.
     */
    private ChatUserInfo currentUser;

    public LiveChatMuteVM(@NonNull Application application) {
        super(application);
    }

    public void setAnchorUserId(String anchorUserId) {
        this.anchorUserId = anchorUserId;
    }

    public boolean isLogin() {
        return LoginManager.isLogin();
    }

    public String getCurrentUserId() {
        // An empty id when logged out makes isAnchorUser false.
        return isLogin() ? String.valueOf(LoginManager.getUid()) : "";
    }

    public String getSelfUserId() {
        return getCurrentUserId();
    }

    public boolean hasCurrentUserInfo() {
        return currentUser != null;
    }

    public boolean isRoleLoaded() {
        return hasCurrentUserInfo();
    }

    /** The current user is the room's anchor. */
    public boolean isAnchor() {
        return isLogin() && isAnchorUser(getCurrentUserId());
    }

    public boolean isAnchorUser(String userId) {
        // A null or empty id is never the anchor, and a null anchorUserId matches nothing.
        return !TextUtils.isEmpty(userId) && userId.equals(anchorUserId);
    }

    public boolean isSuperAdmin() {
        return currentUser != null && currentUser.isSuperAdmin();
    }

    public boolean isRoomAdmin() {
        return currentUser != null && currentUser.isRoomAdmin();
    }

    public boolean hasManagePermission() {
        // Any one of the three roles is enough.
        return isAnchor() || isSuperAdmin() || isRoomAdmin();
    }

    public StringWheel[] getMuteDurations() {
        // One wheel per duration, in the same order. For example, index 4 holds 1440 minutes.
        StringWheel[] wheels = new StringWheel[MUTE_MINUTES.length];
        for (int i = 0; i < MUTE_MINUTES.length; i++) {
            wheels[i] = new StringWheel(MUTE_MINUTES[i]);
        }
        return wheels;
    }

    private RxHttp post(String path) {
        // Every admin action is a JSON POST sent through the base view model's getRxHttp.
        return getRxHttp(RxHttp.postJson(BaseHttpApi.getBaseUrl() + path));
    }

    /** Loads the current user's chat info (role and mute state) in the room. */
    public void loadCurrentUserInfo(String roomId) {
        // When logged out, no request is sent and the live data keeps its value.
        if (!isLogin()) {
            return;
        }
        onScopeStart(getRxHttp(RxHttp.get(BaseHttpApi.getBaseUrl() + PATH_USER_INFO))
                .add("userId", getCurrentUserId())
                .add("roomId", roomId)
                .asResponse(ChatUserInfo.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    // The field is stored before publishing, so observers that call isRoomAdmin
                    // see the new role.
                    currentUser = info;
                    currentUserLiveData.setValue(info);
                }, (OnError) errorInfo -> currentUserLiveData.setValue(null)));
    }

    /** Loads the current user's role, then the room's admin list. */
    public void loadAdminInfo(String roomId) {
        loadCurrentUserInfo(roomId);
        // Both requests start at once, so the admin list can arrive before the role does.
        onScopeStart(getRxHttp(RxHttp.get(BaseHttpApi.getBaseUrl() + PATH_ADMIN_LIST))
                .add("roomId", roomId)
                .asResponseList(String.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> adminListLiveData.setValue(new LiveDataResult<>(list)),
                        (OnError) errorInfo -> adminListLiveData.setValue(failed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()))));
    }

    /** Loads a chat user's info for the admin dialog, keeping the noble and wealth marks shown in chat. */
    public void loadTargetUserInfo(String userId, String roomId, Object nobleLevel, Object wealthImgUrl) {
        // There is no login check here. The noble and wealth values are sent as they are given,
        // alongside the user and room ids.
        onScopeStart(getRxHttp(RxHttp.get(BaseHttpApi.getBaseUrl() + PATH_USER_INFO))
                .add("userId", userId)
                .add("roomId", roomId)
                .add("nobleLevel", nobleLevel)
                .add("wealthImgUrl", wealthImgUrl)
                .asResponse(ChatUserInfo.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> targetUserLiveData.setValue(new LiveDataResult<>(info)),
                        (OnError) errorInfo -> targetUserLiveData.setValue(failed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()))));
    }

    public void queryUserInfo(String userId, String roomId, Object nobleLevel, Object wealthImgUrl) {
        loadTargetUserInfo(userId, roomId, nobleLevel, wealthImgUrl);
    }

    /**
     * Builds a result that carries only an error code and message.
     */
    private static <T> LiveDataResult<T> failed(int code, String message) {
        LiveDataResult<T> result = new LiveDataResult<>();
        result.setError(code, message);
        return result;
    }

    /** Sends an admin action and posts its outcome; the callback, when given, hears success or failure. */
    private void action(RxHttp request, String successText, LiveChatAdminManager.VisitNetSucess callback) {
        // The response body is parsed as a String and ignored; the caller's success text is what
        // gets published.
        onScopeStart(request.asResponse(String.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // The live data is set before the callback runs, and both happen on the main
                    // thread.
                    actionResultLiveData.setValue(new LiveDataResult<>(successText));
                    if (callback != null) {
                        callback.onResult(true);
                    }
                }, (OnError) errorInfo -> {
                    actionResultLiveData.setValue(failed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
                    if (callback != null) {
                        callback.onResult(false);
                    }
                }));
    }

    public void mute(String chatId, String roomId, String userId, String minutes) {
        // The duration is sent as a string in "time". For example, 60 from MUTE_MINUTES goes as
        // "60".
        action(post(PATH_MUTE).add("chatId", chatId).add("roomId", roomId).add("userId", userId).add("time", minutes), "禁言成功", null);
    }

    public void muteUser(String chatId, String roomId, String userId, String minutes) {
        mute(chatId, roomId, userId, minutes);
    }

    public void unmute(String chatId, String roomId, String userId) {
        action(post(PATH_UNMUTE).add("chatId", chatId).add("roomId", roomId).add("userId", userId), "解除禁言成功", null);
    }

    public void muteForever(String userId) {
        // Only the user id is sent; no chat or room id.
        action(post(PATH_MUTE_FOREVER).add("userId", userId), "永久禁言成功", null);
    }

    public void kickOut(String chatId, String roomId, String nickname, String userId) {
        action(post(PATH_KICK_OUT).add("chatId", chatId).add("roomId", roomId).add("nickname", nickname).add("userId", userId), "踢出成功", null);
    }

    /** The match chat's kick-out confirmation (MatchChatAdminManager$6): the same request as kickOut. */
    public void submitUserAction(String chatId, String roomId, String reason, String userId) {
        // The reason argument fills kickOut's nickname field.
        kickOut(chatId, roomId, reason, userId);
    }

    /** The match chat's lift-mute confirmation (MatchChatAdminManager$11): the same request as unmute. */
    public void submitUserRequest(String chatId, String roomId, String userId) {
        unmute(chatId, roomId, userId);
    }

    public void banDevice(String chatId, String roomId, String userId, LiveChatAdminManager.VisitNetSucess callback) {
        // The callback hears true or false after actionResult has been set.
        action(post(PATH_BAN_DEVICE).add("chatId", chatId).add("roomId", roomId).add("userId", userId), "禁止设备成功", callback);
    }

    public void unbanDevice(String chatId, String roomId, String userId, LiveChatAdminManager.VisitNetSucess callback) {
        action(post(PATH_UNBAN_DEVICE).add("chatId", chatId).add("roomId", roomId).add("userId", userId), "解禁设备成功", callback);
    }

    public void banIp(String chatId, String roomId, String userId, LiveChatAdminManager.VisitNetSucess callback) {
        action(post(PATH_BAN_IP).add("chatId", chatId).add("roomId", roomId).add("userId", userId), "禁止IP成功", callback);
    }

    public void unbanIp(String chatId, String roomId, String userId, LiveChatAdminManager.VisitNetSucess callback) {
        action(post(PATH_UNBAN_IP).add("chatId", chatId).add("roomId", roomId).add("userId", userId), "解禁IP成功", callback);
    }

    public void addRoomAdmin(String chatId, String roomId, String userId) {
        action(post(PATH_ADD_ROOM_ADMIN).add("chatId", chatId).add("roomId", roomId).add("userId", userId), "设置房管成功", null);
    }

    public void removeRoomAdmin(String chatId, String roomId, String userId) {
        action(post(PATH_REMOVE_ROOM_ADMIN).add("chatId", chatId).add("roomId", roomId).add("userId", userId), "取消房管成功", null);
    }

    /** Deletes one message of the user. */
    public void deleteMessage(String userId, String chatId, String msgUid, String sendTime) {
        // The single message uid is sent in the "msgUids" field.
        action(post(PATH_DELETE_MESSAGE).add("userId", userId).add("chatId", chatId).add("msgUids", msgUid).add("sendTime", sendTime), "删除成功", null);
    }

    /** Deletes every message of the user found in the given list. */
    public void deleteUserMessages(String userId, String chatId, List<ChatMsgBody> messages, String sendTime) {
        // Collects the uids of the user's messages from the list. A null list or a null userId
        // collects none, and other users' messages are skipped. Two matches "u1" and "u2" are
        // joined as "u1,u2". The request is still sent when nothing matched.
        List<String> uids = new ArrayList<>();
        if (messages != null) {
            for (ChatMsgBody msg : messages) {
                if (msg != null && userId != null && userId.equals(msg.getUserId())) {
                    uids.add(msg.getMsgUid());
                }
            }
        }
        action(post(PATH_DELETE_MESSAGE).add("userId", userId).add("chatId", chatId).add("msgUids", TextUtils.join(",", uids)).add("sendTime", sendTime), "删除成功", null);
    }
}
