/*
 * Central singleton for the chat client. initClient picks the RongYun or NIM client by type code.
 * Join, leave and send pass through it, each only when isClientReady allows. Gray settings from
 * GrayImHelper decide whether the caller's callback is passed on or replaced by null. It also
 * tracks joined room ids locally, updating the set before any client call is made.
 */
package com.meltetor.sports.common.im.iminterface;

import android.content.Context;

import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.baselib.utils.DefaultV;
import com.meltetor.sports.common.im.GrayImHelper;
import com.meltetor.sports.common.im.GrayRoomSetting;
import com.meltetor.sports.common.im.ThirdImClient;
import com.meltetor.sports.common.im.nim.NimClient;
import com.meltetor.sports.common.im.ry.RyImClient;
import com.meltetor.sports.skin.ServiceSettingManager;

import java.util.HashSet;
import java.util.Set;

public class IMUtils {

    /**
     * Declared volatile so the double-checked creation in getInstance publishes a fully built
     * object.
     */
    private static volatile IMUtils instance;
    public static int defaultChannel;

    private IMUtils() {

    }

    /**
     * Without a per-room setting, a global gray switch of "1" counts as gray. Otherwise only a
     * room setting whose own switch is "1" counts, so a room with switch "0" is not gray even when
     * the global switch is "1".
     */
    private boolean isGrayRoom(String chatRoomId) {
        GrayRoomSetting grayRoomSetting = GrayImHelper.getInstance().getRoomSetting(chatRoomId);
        if (grayRoomSetting == null && "1".equals(GrayImHelper.getInstance().getGraySwitch())) {
            //所有灰度直播间未关闭
            return true;
        }
        return grayRoomSetting != null && "1".equals(grayRoomSetting.getSwitch());
    }

    /**
     * 默认开关不为"2"时视为开启
     */
    private boolean isGrayOpen() {
        // A null default switch also counts as open, because "2".equalsIgnoreCase(null) is false.
        return !"2".equalsIgnoreCase(GrayImHelper.getInstance().getDefaultSwitch());
    }

    public static IMUtils getInstance() {
        if (instance == null) {
            synchronized (IMUtils.class) {
                if (instance == null) {
                    instance = new IMUtils();
                }
            }
        }
        return instance;
    }

    private int imType;
    private ThirdImClient imClient;

    public ThirdImClient getClient() {
        return imClient;
    }

    public int getImType() {
        return imType;
    }

    /**
     * 初始化IM客户端
     */
    public void initClient(int type, Context context) {
        // The type is stored even when it matches neither client. In that case imClient keeps its
        // previous value, which is null on the first call, and isClientReady then returns false.
        this.imType = type;
        if (type == ThirdImClient.RongYunIM) {
            imClient = RyImClient.getInstance();
            imClient.init(context);
        } else if (type == ThirdImClient.NIM) {
            imClient = NimClient.getInstance();
            imClient.init(context);
        }
    }


    public boolean isInRoom(String roomId) {
        return joinedRooms.contains(roomId);
    }

    /**
     * A plain HashSet, so duplicate joins are recorded once. Nothing here synchronizes access to
     * it.
     */
    private Set<String> joinedRooms = new HashSet<>();

    public void joinChatRoom(String chatRoomId, int count, ICallback callback) {
        // The room is recorded before the readiness check, so isInRoom reports true even when no
        // join request was actually sent.
        addJoinedRoom(chatRoomId);

        // 设置关闭时传-1
        int barrageNum = -1;
        if (!ServiceSettingManager.getInstance().isBarrageEnabled()) {
            barrageNum = -1;
        } else {
            // With barrage enabled the count passes through unchanged, for example 50 stays 50.
            // With it disabled, -1 is sent.
            barrageNum = count;
        }
        if (isClientReady()) {
            // 灰度房间或灰度开启时才传回调
            if (isGrayRoom(chatRoomId) || isGrayOpen()) {
                Logan.v("聊天室/enter", "融云/callback");
                imClient.joinChatRoom(chatRoomId, barrageNum, callback);
            } else {
                Logan.v("聊天室/enter", "融云/null");
                imClient.joinChatRoom(chatRoomId, barrageNum, null);
            }
        }
    }

    public void addJoinedRoom(String roomId) {
        joinedRooms.add(roomId);
    }

    public void removeJoinedRoom(String roomId) {
        joinedRooms.remove(roomId);
    }

    public void leaveChatRoom(String chatRoomId, ICallback callback) {
        // Removed before the readiness check, so local state forgets the room even if the client
        // cannot be told.
        removeJoinedRoom(chatRoomId);
        if (isClientReady()) {
            // 灰度房间或灰度开启时才传回调
            if (isGrayRoom(chatRoomId) || isGrayOpen()) {
                imClient.leaveChatRoom(chatRoomId, callback);
            } else {
                imClient.leaveChatRoom(chatRoomId, null);
            }
        }
    }

    /**
     * IM是否可用
     */
    public boolean isClientReady() {
        if (imClient == null) {
            return false;
        }
        //未灰度，旧版融云
        if (!"1".equals(GrayImHelper.getInstance().getGraySwitch()) && !"2".equals(GrayImHelper.getInstance().getGraySwitch())) {
            return true;
        }
        //全部新版
        if ("1".equals(GrayImHelper.getInstance().getGraySwitch())) {
            return true;
        }

        return false;
    }

    /**
     * 发送聊天室消息
     *
     * @param chatRoomId 聊天室ID
     * @param msg        消息内容
     */
    public void sendChatRoomMessage(String chatRoomId, String msg, ISendCallback iCallback) {
        if (isClientReady()) {

            // 灰度房间或灰度开启时才传回调
            if (isGrayRoom(chatRoomId) || isGrayOpen()) {
                // The log line includes the message text; orEmpty keeps a null message from
                // printing as "null".
                Logan.v("聊天室/send", "融云/callback//content=" + DefaultV.orEmpty(msg));
                imClient.sendChatRoomTextMessage(chatRoomId, msg, iCallback);
            } else {
                Logan.v("聊天室/send", "融云/null//content=" + DefaultV.orEmpty(msg));
                imClient.sendChatRoomTextMessage(chatRoomId, msg, null);
            }
        }
    }

}
