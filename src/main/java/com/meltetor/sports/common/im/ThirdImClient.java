/*
 * Abstract base for an IM provider client. Subclasses supply getType, a room-id source via
 * buildGetPushRoomId, and the login, room, messaging and status-observer operations. The base
 * keeps the application context and stores per-provider device and user credentials in SpUtil.
 * Each key is a prefix followed by getType(), so providers with distinct types keep separate
 * entries. init must run first, and overrides must call super as @CallSuper requires, so that the
 * context and getPushRoomId are set before use.
 */
package com.meltetor.sports.common.im;

import android.content.Context;

import androidx.annotation.CallSuper;

import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.common.im.iminterface.ICallback;
import com.meltetor.sports.common.im.iminterface.IChatRoomOnlineStatus;
import com.meltetor.sports.common.im.iminterface.IIMUserOnlineStatus;
import com.meltetor.sports.common.im.iminterface.ILoginCallback;
import com.meltetor.sports.common.im.iminterface.ISendCallback;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.AppendFile;
import com.meltetor.sports.common.utils.SpUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class ThirdImClient {

    /**
     * 登录成功
     */
    public static int LOGIN_SUCCESS = 0;
    /**
     * 登录失败
     */
    public static int LOGIN_FAIL = 1;
    /**
     * JPush
     */
    public static int JPushIM = 1;
    /**
     * 融云
     */
    public static int RongYunIM = 2;
    /**
     * 网易云信
     */
    public static int NIM = 3;
    /**
     * MQTT
     */
    public static int MQTT = 4;

    /**
     * Static, so a single map is shared by every client instance and provider.
     */
    public static Map<String, Long> enterTimeMap = new HashMap<>();
    protected GetPushRoomId getPushRoomId = null;
    protected Context applicationContext;

    protected static void writeToPushFile(String message) {
        String gamecode = "";
        AppendFile.append(gamecode, message);
    }

    /**
     * 初始化操作
     */
    @CallSuper
    public void init(Context applicationContext) {
        this.applicationContext = applicationContext;
        // buildGetPushRoomId runs after the context is stored, so a subclass implementation can
        // already use applicationContext.
        this.getPushRoomId = buildGetPushRoomId();
    }

    /**
     * Does nothing by default; a subclass may override it to keep the callback.
     */
    public void setLoginCallback(ILoginCallback loginCallback) {
    }

    public abstract GetPushRoomId buildGetPushRoomId();

    /**
     * Removes the logged-in user's token key and this provider's device token key, but leaves both
     * id keys in place. Exceptions are printed and swallowed.
     */
    public void clearToken() {
        try {
            UserInfo userInfo = LoginManager.getUserInfo();
            if (userInfo != null) {
                // Key parts are concatenated with no separator: uid 42 and type 3 give
                // u_token_423.
                SpUtil.remove("u_token_" + userInfo.getUid() + getType());
            }
            SpUtil.remove("device_token_" + getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设备Id
     */
    public String getDeviceId() {
        try {
            // Returns whatever SpUtil holds under device_id_ plus the type, or an empty string if
            // the read throws.
            return SpUtil.getString("device_id_" + getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getDeviceToken() {
        try {
            return SpUtil.getString("device_token_" + getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }



    /**
     * With no user logged in, this writes the device_id_ and device_token_ keys. With a logged-in
     * user it writes keys that include the uid, such as u_id_42 followed by the type. getDeviceId
     * and getDeviceToken read only the device_ keys.
     */
    public void saveIMLoginInfo(String deviceId, String deviceToken) {
        try {
            UserInfo userInfo = LoginManager.getUserInfo();
            if (userInfo == null) {
                SpUtil.putString("device_id_" + getType(), deviceId);
                SpUtil.putString("device_token_" + getType(), deviceToken);
            } else {
                SpUtil.putString("u_id_" + userInfo.getUid() + getType(), deviceId);
                SpUtil.putString("u_token_" + userInfo.getUid() + getType(), deviceToken);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the device_ keys whatever the login state.
     */
    public void savePushLoginInfo(String deviceId, String deviceToken) {
        try {
            SpUtil.putString("device_id_" + getType(), deviceId);
            SpUtil.putString("device_token_" + getType(), deviceToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Suffix for every stored key, so each provider needs a distinct value to keep its entries
     * apart.
     */
    public abstract int getType();

    public abstract String getIMName();

    /**
     * im 登录
     */
    public abstract void login(String imId, String token, ILoginCallback callback);

    /**
     * 主动退出登录
     */
    public abstract void logout();

    /**
     * 加入房间
     *
     * @param roomId
     */
    public abstract void joinChatRoom(String roomId, ICallback callback);

    /**
     * 加入房间
     *
     * @param roomId
     */
    public abstract void joinChatRoom(String roomId, int type, ICallback callback);


    /**
     * 离开房间
     *
     * @param roomId
     */
    public abstract void leaveChatRoom(String roomId, ICallback callback);

    /**
     * 发送Text消息到聊天室
     *
     * @param roomId  房间
     * @param content 消息内容
     */
    public abstract void sendChatRoomTextMessage(String roomId, String content, ISendCallback callback);

    /**
     * im 登录状态
     */
    public abstract boolean isConnected();

    /**
     * 监听聊天室在线状态
     */
    public abstract void observeChatRoomOnlineStatus(String roomId, IChatRoomOnlineStatus observer);

    /**
     * 监听用户在线状态
     */

    public abstract void observeUserOnlineStatus(IIMUserOnlineStatus observer);

    /**
     * 取消监听用户在线状态
     */
    public abstract void unObserveUserOnlineStatus();

    /**
     * 取消监听聊天室在线状态
     */
    public abstract void unObserveChatRoomOnlineStatus();

}
