/*
 * Passes a chat block status query for a user and room to DatabaseManager and relays both outcomes
 * to the caller's callback, doing nothing if that callback is null.
 */
package com.meltetor.sports.baselib.repository;

import com.meltetor.sports.baselib.dao.DatabaseManager;

public class ChatBlackRepository {
    /**
     * 查询单用户的聊天状态
     * @param userId 用户ID
     * @param roomId 房间ID
     * @param callback 结果回调
     */
    public static void queryChatBlackState(
            String userId,
            String roomId,
            DatabaseManager.DatabaseCallback<Boolean> callback
    ) {
        DatabaseManager.getInstance().queryChatBlackStatus(userId, roomId, new DatabaseManager.DatabaseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (callback != null) {
                    // The Boolean is forwarded without unboxing, so a null result reaches the
                    // caller as null, not as false.
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }
}
