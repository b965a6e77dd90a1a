/*
 * Keeps one process-wide score-push session, reached through getInstance. initPush must run first:
 * it picks the IM client, initialises it with the application, registers ScorePushParser on each
 * sport's topic and turns parsing on. Until then imClient is null, so isConnected is false, joins
 * fail at once and leaves do nothing. The session also holds a logged-in flag, the current sport
 * type and one callback of each message kind, each replaced by its setter.
 */
package com.meltetor.sports.common.im.iminterface;

import com.meltetor.sports.common.baseapp.BaseApplication;
import com.meltetor.sports.common.im.ThirdImClient;
import com.meltetor.sports.common.im.nim.NimClient;
import com.meltetor.sports.common.im.parser.ScorePushParser;
import com.meltetor.sports.common.im.ry.RyImClient;
import com.meltetor.sports.sdty.ui.match.score.ScoreRoomCallback;
import com.meltetor.sports1.IStringProcessorImpl;

/**
 * The score-push session: the IM client the pushes come through, the rooms it listens to (active
 * users, domain updates, match changes, member levels, the IM switch) and the score topic of each
 * sport. The room and topic names are hidden.
 */
public class PsUtils {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final PsUtils INSTANCE = new PsUtils();
    /**
     * getTopic appends the sport number to this prefix.
     */
    private static final String TOPIC_PREFIX = IStringProcessorImpl.a("", "");

    /**
     * Starts empty, and initPush turns a null argument into an empty string, so getPushRoomId
     * never returns null.
     */
    private String pushRoomId = "";
    private String activeRoomId = IStringProcessorImpl.a("", "");
    private String domainRoomId = IStringProcessorImpl.a("", "");
    private String matchRoomId = IStringProcessorImpl.a("", "");
    private String memberRoomId = IStringProcessorImpl.a("", "");
    private String switchRoomId = IStringProcessorImpl.a("", "");
    private ThirdImClient imClient;
    private boolean parserEnabled;
    private boolean loggedIn;
    /**
     * Defaults to 1, which is football in getTopic's numbering.
     */
    private int currentType = 1;
    private IReceiveActiveMessageCallBack activeCallback;
    private IReceiveAnchorInfoMessageCallBack anchorHotCallback;
    private IReceiveDomainUpdateMessageCallBack domainCallback;
    private IReceiveMatchMessageCallBack matchCallback;
    private IReceiveMemberMessageCallBack memberLevelCallback;
    private IReceiveImGraySwitchMessageCallBack roomCallback;

    public static PsUtils getInstance() {
        return INSTANCE;
    }

    /** Starts the session on the push client of pushType; pushes are parsed from then on. */
    public void initPush(int pushType, String pushRoomId, BaseApplication application) {
        this.pushRoomId = pushRoomId == null ? "" : pushRoomId;
        // Any pushType other than ThirdImClient.NIM, including an unknown one, selects RyImClient.
        imClient = pushType == ThirdImClient.NIM ? NimClient.getInstance() : RyImClient.getInstance();
        imClient.init(application);
        // Calling initPush again registers new parsers under the same topics, replacing the old
        // ones by path, and initialises the chosen client again.
        ScorePushParser.registerAll();
        parserEnabled = true;
    }

    public ThirdImClient getImClient() {
        return imClient;
    }

    public boolean isConnected() {
        // Checks for a client first, so this is false before initPush runs.
        return imClient != null && imClient.isConnected();
    }

    public boolean isParserEnabled() {
        return parserEnabled;
    }

    public void markLoggedIn() {
        loggedIn = true;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * Leaves the client and parserEnabled unchanged, so pushes are still parsed after a logout;
     * only the flag and the client's token are cleared.
     */
    public void clearSession() {
        loggedIn = false;
        if (imClient != null) {
            imClient.clearToken();
        }
    }

    /** The score topic of a sport (1 football, 2 basketball, 3 baseball, 5 tennis, 104 e-sports). */
    public String getTopic(int sportType) {
        // For example, sport 5 gives the prefix followed by "5"; any number is accepted, not only
        // the listed ones.
        return TOPIC_PREFIX + sportType;
    }

    public void setCurrentType(int sportType) {
        currentType = sportType;
    }

    public int getCurrentType() {
        return currentType;
    }

    /**
     * Without a client, the callback gets onFail(-1) at once; a null callback is skipped.
     */
    public void joinRoom(String roomId, ScoreRoomCallback callback) {
        if (imClient != null) {
            imClient.joinChatRoom(roomId, callback);
        } else if (callback != null) {
            callback.onFail(-1);
        }
    }

    /**
     * Works like joinRoom, but reports to a LiveDataICallback.
     */
    public void subscribeRoom(String roomId, LiveDataICallback callback) {
        if (imClient != null) {
            imClient.joinChatRoom(roomId, callback);
        } else if (callback != null) {
            callback.onFail(-1);
        }
    }

    public void exitRoom(String roomId, ICallback callback) {
        leaveRoom(roomId, callback);
    }

    /**
     * Without a client, nothing happens and the callback is never called, unlike in joinRoom.
     */
    public void leaveRoom(String roomId, ICallback callback) {
        if (imClient != null) {
            imClient.leaveChatRoom(roomId, callback);
        }
    }

    /** Records the rooms joined for a match screen: its type, room and sport, and whether it is live. */
    public void setRoomJoined(int roomType, int roomId, int sportType, boolean joined) {
        if (joined) {
            currentType = sportType;
        }
    }

    public String getPushRoomId() {
        return pushRoomId;
    }

    public String getActiveRoomId() {
        return activeRoomId;
    }

    public String getDomainRoomId() {
        return domainRoomId;
    }

    public String getMatchRoomId() {
        return matchRoomId;
    }

    public String getMemberRoomId() {
        return memberRoomId;
    }

    public String getSwitchRoomId() {
        return switchRoomId;
    }

    /**
     * Each callback slot holds one listener: setting it replaces the previous one, null clears it,
     * and its getter returns null until it is set.
     */
    public void setActiveCallback(IReceiveActiveMessageCallBack callback) {
        activeCallback = callback;
    }

    public IReceiveActiveMessageCallBack getActiveCallback() {
        return activeCallback;
    }

    public void setAnchorHotCallback(IReceiveAnchorInfoMessageCallBack callback) {
        anchorHotCallback = callback;
    }

    public IReceiveAnchorInfoMessageCallBack getAnchorHotCallback() {
        return anchorHotCallback;
    }

    public void setDomainCallback(IReceiveDomainUpdateMessageCallBack callback) {
        domainCallback = callback;
    }

    public IReceiveDomainUpdateMessageCallBack getDomainCallback() {
        return domainCallback;
    }

    public void setMatchCallback(IReceiveMatchMessageCallBack callback) {
        matchCallback = callback;
    }

    public IReceiveMatchMessageCallBack getMatchCallback() {
        return matchCallback;
    }

    public void setMemberLevelCallback(IReceiveMemberMessageCallBack callback) {
        memberLevelCallback = callback;
    }

    public IReceiveMemberMessageCallBack getMemberLevelCallback() {
        return memberLevelCallback;
    }

    public void setRoomCallback(IReceiveImGraySwitchMessageCallBack callback) {
        roomCallback = callback;
    }

    public IReceiveImGraySwitchMessageCallBack getRoomCallback() {
        return roomCallback;
    }
}
