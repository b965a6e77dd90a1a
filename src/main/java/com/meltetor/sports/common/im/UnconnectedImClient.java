/*
 * An abstract ThirdImClient whose operations all finish at once on the calling thread, with no
 * network work. Logins, joins and sends report ERROR_NOT_CONNECTED to their callback. Leaving a
 * room reports success. Registering observers does nothing, so observers are never called.
 */
package com.meltetor.sports.common.im;

import com.meltetor.sports.common.im.iminterface.ICallback;
import com.meltetor.sports.common.im.iminterface.IChatRoomOnlineStatus;
import com.meltetor.sports.common.im.iminterface.IIMUserOnlineStatus;
import com.meltetor.sports.common.im.iminterface.ILoginCallback;
import com.meltetor.sports.common.im.iminterface.ISendCallback;

/**
 * Base of the stand-ins for the IM SDK clients (云信, 融云), which are not part of this build: it never
 * connects, so logins, joins and sends answer with a failure (-1) and the online observers hear nothing.
 */
public abstract class UnconnectedImClient extends ThirdImClient {
    public static final int ERROR_NOT_CONNECTED = -1;

    @Override
    public GetPushRoomId buildGetPushRoomId() {
        // Builds a GetPushRoomId, which returns the room id unchanged.
        return new GetPushRoomId();
    }

    @Override
    public void login(String imId, String token, ILoginCallback callback) {
        // A null callback is accepted, and the call then does nothing.
        if (callback != null) {
            callback.onFail(ERROR_NOT_CONNECTED);
        }
    }

    @Override
    public void logout() {
    }

    @Override
    public void joinChatRoom(String roomId, ICallback callback) {
        // Forwards with type -1, so both joinChatRoom overloads fail the same way.
        joinChatRoom(roomId, -1, callback);
    }

    @Override
    public void joinChatRoom(String roomId, int type, ICallback callback) {
        if (callback != null) {
            callback.onFail(ERROR_NOT_CONNECTED);
        }
    }

    @Override
    public void leaveChatRoom(String roomId, ICallback callback) {
        // Leaving always succeeds, so callers can clean up room state without a connection.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void sendChatRoomTextMessage(String roomId, String content, ISendCallback callback) {
        if (callback != null) {
            callback.onFail(ERROR_NOT_CONNECTED);
        }
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public void observeChatRoomOnlineStatus(String roomId, IChatRoomOnlineStatus observer) {
    }

    @Override
    public void observeUserOnlineStatus(IIMUserOnlineStatus observer) {
    }

    @Override
    public void unObserveUserOnlineStatus() {
    }

    @Override
    public void unObserveChatRoomOnlineStatus() {
    }
}
