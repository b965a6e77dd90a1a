/*
 * Keeps an instant-messaging client logged in for the current user or, with no user, for the
 * device, and forwards incoming chat messages that pass a signature check to the app's
 * LiveEventBus. initService registers bus observers, takes the client from IMUtils and requests a
 * token through ImHttpApi; the token drives the client login, whose callback starts message
 * reception. Login failures and retries go through a single Handler, so they run in order on the
 * service's looper. Logout and account-change events log the client out and schedule a re-login
 * three seconds later. onDestroy clears every pending Handler message and bus observer.
 */
package com.meltetor.sports1.app.service;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.data.live.ChatMsgBody;
import com.meltetor.sports.baselib.entity.LogoutEvent;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.api.ResourceConfigApi;
import com.meltetor.sports.common.api.SignKeyData;
import com.meltetor.sports.common.api.SignKeyHelper;
import com.meltetor.sports.common.callback.OnUICallback;
import com.meltetor.sports.common.im.GrayImHelper;
import com.meltetor.sports.common.im.ImHttpApi;
import com.meltetor.sports.common.im.RSAUtils;
import com.meltetor.sports.common.im.ThirdImClient;
import com.meltetor.sports.common.im.iminterface.ILoginCallback;
import com.meltetor.sports.common.im.iminterface.IMMessageReceive;
import com.meltetor.sports.common.im.iminterface.IMUtils;
import com.meltetor.sports.common.im.iminterface.IReceiveChatMessageCallBack;
import com.meltetor.sports.common.im.ry.RyImClient;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.service.BaseService;
import com.meltetor.sports.rxjava.RxJavaUtils;
import com.meltetor.sports.rxjava.task.RxAsyncTask;
import com.meltetor.sports1.app.imp.IIMUserOnlineStatusRyStatus;

import java.util.HashMap;
import java.util.Map;

public class SocialFeedService extends BaseService {
    public static final String TAG = "SocialFeedService";
    public static final String SERVERNAME = "SocialFeedService";
    public static final String CHANNEL_ID = "com.meltetor.sports.SocialFeedService";
    /**
     * Static so isRunning can report whether an instance is live without binding; it is set true
     * in initService and false in onDestroy.
     */
    private static boolean running = false;

    //======================================================融云 =================================

    //登陆成功 , 连接IM
    private static final int LOGIN_SUCEESS = 1;
    //加入聊天室 失败
    private static final int JOIN_ROOM_FAIL = 3;
    //融云登陆失败
    private static final int LOGIN_FAIL_RY = 21;
    //MQTT登录失败
    private static final int LOGIN_FAIL_MQTT = 22;

    //融云重连
    private static final int RELOGIN_IM_RY = 41;
    //MQTT重连
    private static final int RELOGIN_IM_MQTT = 42;

    /**
     * Used only by getIMToken to fetch a login token for either a user id or a device id.
     */
    protected ImHttpApi imHttpApi = new ImHttpApi();
    /**
     * Assigned in initService from IMUtils; before that it is null, which is why the observers and
     * login steps check it.
     */
    private ThirdImClient mThirdImClient;
    /**
     * Static, so one instance serves every login; it is registered in the login callback's
     * onSuccess and dropped by removeMessageListener. Each message is verified on a worker thread,
     * and only messages that pass are posted to KEY_IMReceiveChatMessageObserver after control
     * returns to the UI thread.
     */
    private static IReceiveChatMessageCallBack mIReceiveChatMessageCallBack = (ChatMsgBody chatMsgBody) -> {
        Logan.i(TAG, "chatMsgBody:" + chatMsgBody);
        RxJavaUtils.executeAsyncTask(new RxAsyncTask<ChatMsgBody, Boolean>(chatMsgBody) {
            @Override
            public Boolean doInThread(ChatMsgBody content) {
                //自己发的
                if (chatMsgBody.getMsgType() == 14 && LoginManager.getUserInfo() != null && chatMsgBody.getUserId().equals("" + LoginManager.getUserInfo().getUid())) {
                    // Type 14 messages whose userId equals the logged-in uid as text (uid 123
                    // matches "123") are accepted without a signature check.
                    return true;
                }
                boolean result = verifyChatMsg(content);
                if (chatMsgBody != null) {
                    Logan.i(TAG, "验签结果result=" + result + "//content=" + chatMsgBody.toString());
                }
                return result;
            }

            @Override
            public void doInUIThread(Boolean result) {
                if (result) {
                    LiveEventBus.get("KEY_IMReceiveChatMessageObserver").post(chatMsgBody);
                }
            }
        });
    };

    public SocialFeedService() {
    }

    /**
     * Null messages, history messages and type 2 messages pass without any check. If no sign
     * config exists or its info flag is off, the result is also true. Otherwise the message must
     * be fresh and carry a valid RSA signature over the fields chosen below.
     */
    static boolean verifyChatMsg(ChatMsgBody msg) {
        if (msg == null || msg.isHistoryMsg() || msg.getMsgType() == 2) {
            return true;
        }
        SignKeyData signKeyData = SignKeyHelper.getInstance().getSignKeyData();
        boolean check = true;
        if (signKeyData != null && signKeyData.isInfoOpenFlag()) {
            //继续验
            String key = signKeyData.getInfoPublicKey();
            long pushTime = StringParser.parseLong(msg.getPushTime());
            // Worked example: pushTime 100000 and threshold 5000 give 100000 + 5000 + 10000 =
            // 115000. The message stays valid only while getServerTimeOffset() returns at most
            // 115000, so the fixed 10000 adds a margin on top of the configured threshold.
            check = pushTime + signKeyData.getTimeThreshold() + (10 * 1000) >= ResourceConfigApi.getServerTimeOffset();

            if (!check) {
                Logan.i(TAG, " 消息是否已失效");
                return false;
            }

            // The signed field set depends on the message type. Types 0, 1 and 10 use content,
            // userId and nickname; every other type uses content and the numeric type. pushTime is
            // added for all of them. Each field is added only when non-empty, so the map must hold
            // exactly what the sender signed or verification fails.
            Map<String, String> params = new HashMap<>();
            if (msg.getMsgType() == 0 || msg.getMsgType() == 1 || msg.getMsgType() == 10) {
                if (!TextUtils.isEmpty(msg.getContent())) {
                    params.put("content", msg.getContent());
                }
                if (!TextUtils.isEmpty(msg.getUserId())) {
                    params.put("userId", msg.getUserId());
                }
                if (!TextUtils.isEmpty(msg.getUserId())) {
                    params.put("nickname", msg.getNickName());
                }

            } else {
                if (!TextUtils.isEmpty(msg.getContent())) {
                    params.put("content", msg.getContent());
                }
                if (!TextUtils.isEmpty(msg.getUserId())) {
                    params.put("type", String.valueOf(msg.getMsgType()));
                }
            }

            params.put("pushTime", msg.getPushTime());
            //验签
            String paramsStr = RSAUtils.buildSignContent(params);
            String sign = msg.getSign();
            check = RSAUtils.verifySignature(paramsStr, sign, key);

            // For type 1 a valid signature is not enough. The content must also be exactly the
            // enter-live-room text, so any other type-1 content is rejected.
            if(check && msg.getMsgType() == 1){
                return "进入直播间".equals(msg.getContent()) ? true : false;
            }
        }

        // True here means either verification was skipped because of the config, or the signature
        // matched.
        return check;
    }

    @Override
    public void initService() {
        running = true;

        // Observers are registered before login starts, so a logout or login event that arrives
        // during the first token request is still handled.
        addLiveEventBusObserve();

        // The client must be set before loginIM, because observeUserOnlineStatus and getIMToken
        // skip their work when it is null.
        mThirdImClient = IMUtils.getInstance().getClient();

        // A null user makes loginIM fall back to a device-id guest login.
        mUserInfo = LoginManager.getUserInfo();
        //登录融云
        loginIM(mUserInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;

        // Drops queued retries, delayed re-login runnables and rejoin posts, so none of them touch
        // the client after destruction.
        mHandler.removeCallbacksAndMessages(null);
        deleteLiveEventBusObserve();
        if (this.mThirdImClient != null) {
            //删除用户状态监听
            this.mThirdImClient.unObserveUserOnlineStatus();
            this.mThirdImClient.unObserveChatRoomOnlineStatus();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * observeForever has no lifecycle owner, so each observer must be removed in
     * deleteLiveEventBusObserve using the same instance, or the bus keeps this service reachable.
     */
    private void addLiveEventBusObserve() {
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observeForever(userExitBeanBusObserver);
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observeForever(userLoginSuccessBusObserver);
        LiveEventBus.get("KEY_RONGYUN_RELOGIN", UserInfo.class).observeForever(reloginBusObserver);
        LiveEventBus.get("KEY_IMReceiveGrayMessageObserver", Boolean.class).observeForever(iMReceiveGrayMessageObserver);
    }

    private void deleteLiveEventBusObserve() {
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).removeObserver(userExitBeanBusObserver);
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).removeObserver(userLoginSuccessBusObserver);
        LiveEventBus.get("KEY_RONGYUN_RELOGIN", UserInfo.class).removeObserver(reloginBusObserver);
        LiveEventBus.get("KEY_IMReceiveGrayMessageObserver", Boolean.class).removeObserver(iMReceiveGrayMessageObserver);
        IMMessageReceive.getInstance().removeMessageListener();
    }

    private UserInfo mUserInfo;
    /**
     * The Handler serializes login outcomes. LOGIN_SUCEESS announces completion, failures are
     * sorted by client type using the error code in arg1, and RELOGIN_IM_RY starts a fresh token
     * request and login.
     */
    private Handler mHandler = new Handler(msg -> {
        switch (msg.what) {
            case LOGIN_SUCEESS:
                LiveEventBus.get("KEY_IMLoginCompleteObserver").post(ThirdImClient.LOGIN_SUCCESS);
                break;
            case LOGIN_FAIL_RY:
                handleRyLoginFail(msg.arg1);
                break;
            case LOGIN_FAIL_MQTT:
                handleMqttLoginFail(msg.arg1);
                break;
            case RELOGIN_IM_RY:
                reLolinRyIM();
                break;
        }
        return false;
    });
    /**
     * Scheduled three seconds after logout or an account change. It first removes any queued
     * RELOGIN_IM_RY so that a pending 30-second retry does not start a second login.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            try {
                mHandler.removeMessages(RELOGIN_IM_RY);
                //重新登陆 融云
                reLolinRyIM();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    /**
     * Passed to the client's login in getIMToken. onFail only forwards the error code, so the
     * failure is handled on the Handler's thread rather than on the client's callback thread.
     */
    private ILoginCallback mILoginCallback = new ILoginCallback() {
        @Override
        public void onFail(int errorCode) {
            Logan.i(TAG, "IM login fail code:" + errorCode);
            sendHnadlerMessage(LOGIN_FAIL_RY, errorCode);
        }

        @Override
        public void onSuccess(String userid, String token) {
            Logan.i(TAG, "IM login success");
            //开始接收消息
            IMMessageReceive.getInstance().registerChatMessageListener(mIReceiveChatMessageCallBack);

            mThirdImClient.saveIMLoginInfo(userid, token);

            // Only when gray status is "1" does the service announce completion, cancel a pending
            // delayed re-login and perform a requested chat-room rejoin. Any other status just
            // registers the listener and saves the login info.
            if ("1".equals(GrayImHelper.getInstance().getGrayStatus())) {
                sendHnadlerMessage(LOGIN_SUCEESS, 0);

                if (mHandler != null && runnable != null) {
                    try {
                        mHandler.removeCallbacks(runnable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (GrayImHelper.getInstance().isRejoinChatRoom()) {
                    rejoinChatRoom(GrayImHelper.getInstance().isRejoinChatRoom());
                    // The flag is cleared after scheduling the rejoin, so one request produces one
                    // rejoin.
                    GrayImHelper.getInstance().setRejoinChatRoom(false);
                }
            }
        }
    };

    /**
     * Status codes 0, 1, 2, 3, 6 and -1 are posted to KEY_IMStatusChangeObserver. Codes 4 and 5
     * are only logged, and any other code is ignored.
     */
    public void handleRongYunStatus(int status) {
        Logan.i(TAG, "handleRongYunStatus 融云网络变化：status：" + status);
        switch (status) {
            case 0:  //连接成功
                Logan.i(TAG, "连接成功");
                LiveEventBus.get("KEY_IMStatusChangeObserver", Integer.class).post(status);
                break;

            case 1: //连接中
                Logan.i(TAG, "连接中");
                LiveEventBus.get("KEY_IMStatusChangeObserver", Integer.class).post(status);
                break;

            case 2://当前用户主动断开链接
                Logan.i(TAG, "当前用户主动断开链接");
                LiveEventBus.get("KEY_IMStatusChangeObserver", Integer.class).post(status);
                break;

            case 3://连接异常断开,此时用户被踢
                Logan.i(TAG, "Login on the other device, and be kicked offline.");
                LiveEventBus.get("KEY_IMStatusChangeObserver", Integer.class).post(status);
                break;

            case 4: //token 异常
                Logan.i(TAG, "Token incorrect.");
                break;

            case 5:
                Logan.i(TAG, "Server invalid.");
                break;

            case 6:// 用户被封禁
                Logan.i(TAG, "User blocked by admin");
                LiveEventBus.get("KEY_IMStatusChangeObserver", Integer.class).post(status);
                break;
            case -1:
                LiveEventBus.get("KEY_IMStatusChangeObserver", Integer.class).post(status);
                Logan.i(TAG, "Network is unavailable.");
                break;
        }

    }

    /**
     * Clears the stored user, logs the client out and stops message reception, then re-logs in
     * after three seconds. The runnable reads the user from LoginManager again, so with no user it
     * logs in with the device id.
     */
    private Observer<LogoutEvent> userExitBeanBusObserver = logoutEvent -> {
        Logan.i(TAG, "LogoutEvent 退出");
        //用户退出 或者切换账号, 融云退出登录
        mUserInfo = null;
        if (mThirdImClient != null) {
            //退出登录
            mThirdImClient.logout();
        }
        //停止接收消息
        IMMessageReceive.getInstance().removeMessageListener();

        if (mHandler != null && runnable != null) {
            mHandler.postDelayed(runnable, 3000L);
        }
    };
    /**
     * Skips a repeated event for the same uid: stored uid 42 and incoming uid 42 return here. A
     * different uid replaces the stored user, logs out and schedules the re-login three seconds
     * later.
     */
    private Observer<UserInfo> userLoginSuccessBusObserver = userInfo -> {
        Logan.i(TAG, "userLoginSuccessBusObserver 登陆");
        // 用户切换账号或登陆
        // 重新登录
        if (mUserInfo != null && userInfo != null && mUserInfo.getUid().equals(userInfo.getUid())) {
            // 如果连续 2 次传入的用户信息相同，不需要重复登录。
            Logan.i(TAG, "userLoginSuccessBusObserver 重复用户信息");
            return;
        }
        mUserInfo = userInfo;
        if (mThirdImClient != null) {
            //退出登录
            mThirdImClient.logout();
        }
        if (mHandler != null && runnable != null) {
            mHandler.postDelayed(runnable, 3000L);
        }
    };

    /**
     * Re-logs in immediately, without the three-second delay, and only when the client type is
     * RongYunIM.
     */
    private Observer<UserInfo> reloginBusObserver = userInfo -> {
        if (mThirdImClient != null) {
            if (ThirdImClient.RongYunIM == (mThirdImClient.getType())) {
                try {
                    //重新登录
                    mThirdImClient.logout();
                    reLolinRyIM();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    };

    /**
     * In gray mode, if the connection is down it re-logs in without clearing the rejoin flag in
     * GrayImHelper. onSuccess checks that flag, so the rejoin can happen once login completes.
     * Outside gray mode the rejoin is attempted directly.
     */
    private Observer<Boolean> iMReceiveGrayMessageObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean rejoinChatRoon) {
            //是否是 灰度中
            if ("1".equals(GrayImHelper.getInstance().getGrayStatus())) {
                //融云状态
                boolean isRyConnected = RyImClient.getInstance().isConnected();
                if (isRyConnected) {
                    //融云 已经连接成功 ,重新加入群聊
                    rejoinChatRoom(rejoinChatRoon);
                    GrayImHelper.getInstance().setRejoinChatRoom(false);
                } else {
                    reLolinRyIM();
                }
            } else {
                //非灰度
                rejoinChatRoom(rejoinChatRoon);
                GrayImHelper.getInstance().setRejoinChatRoom(false);
            }
        }
    };

    /**
     * 登录IM
     */
    private void loginIM(UserInfo userInfo) {
        try {
            //用户状态监听
            observeUserOnlineStatus();
            //获取设备ID
            String androidID = AppUtils.getDeviceId32();
            // A positive uid logs in as a user: uid 42 becomes id "42" with isLogin 1. A null
            // user, null uid or uid 0 uses the device id with isLogin 0.
            if (userInfo != null && userInfo.getUid() != null && userInfo.getUid() > 0) {
                getIMToken(String.valueOf(userInfo.getUid()), 1);
            }else{
                getIMToken(androidID, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取融云token
     */
    private void getIMToken(String id, int isLogin) {
        Logan.i(TAG, "getRongYunToken uid:" + id + " isLogin:" + isLogin);
        // Logs out first, so the previous session does not stay active while the new token is
        // requested.
        if (mThirdImClient != null) {
            //退出登录
            mThirdImClient.logout();
        }
        //请求服务器获取连接
        imHttpApi.requestRongCloudToken(id, isLogin, new OnUICallback<String>() {
            // A failed token request is only logged. Nothing here schedules a retry, so the next
            // attempt depends on a later event.
            @Override
            public void onUIFailed(int responseCode, String desc) {
                Logan.i(TAG, "getRongYunToken onFailed errCode:" + responseCode);
                if (mThirdImClient != null)
                    Logan.i(TAG, "getRongYunToken isConnected:" + mThirdImClient.isConnected());
            }

            @Override
            public void onUISuccess(String token) {
                if (mThirdImClient != null) {
                    Logan.i(TAG, "getRongYunToken onSuccess Login 融云 游客登陆");
                    // The user id is passed as null, and the token alone identifies the session.
                    mThirdImClient.login(null, token, mILoginCallback);
                }
            }
        });
    }

    private String getIMName() {
        return mThirdImClient.getIMName();
    }

    private void observeUserOnlineStatus() {
        if (mThirdImClient == null) {
            Logan.w(TAG, "mThirdImClient == null");
            return;
        }
        // The watcher receives both the client and this service.
        mThirdImClient.observeUserOnlineStatus(new IIMUserOnlineStatusRyStatus(mThirdImClient, this));
    }


    /**
     * 重新登录
     */
    private void reLolinRyIM() {
        //stop receiver msg
        IMMessageReceive.getInstance().removeMessageListener();
        // The user is re-read from LoginManager rather than taken from mUserInfo, so a retry
        // follows the latest login state.
        mUserInfo = LoginManager.getUserInfo();
        loginIM(mUserInfo);
    }

    /**
     * 加入到聊天室
     *
     * @param isJoinToChatRoom
     */
    private void rejoinChatRoom(boolean isJoinToChatRoom) {
        // False does nothing. True posts the rejoin event one second later, and only if gray
        // status is still "1" when it runs.
        if (isJoinToChatRoom) {
            //加入到聊天室
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if ("1".equals(GrayImHelper.getInstance().getGrayStatus())) {
                        LiveEventBus.get("KEY_IMRejoinChatRoomObserver").post(true);
                    }
                }
            }, 1000L);
        }
    }

    /**
     * 发送消息
     * @param what msg what
     */
    private void sendHnadlerMessage(int what, int arg1) {
        if (mHandler != null) {
            // A fresh Message carries the kind in what and the error code in arg1.
            Message message = new Message();
            message.what = what;
            message.arg1 = arg1;
            mHandler.sendMessage(message);
        }
    }


    /**
     * 重试时调用
     * @param what msg what
     */
    private void sendMessageDelayed(int what, int arg1, long delay) {
        if (mHandler != null) {
            // Same as sendHnadlerMessage but delivered after the given delay, which the failure
            // handlers set to 30000 ms.
            Message message = new Message();
            message.what = what;
            message.arg1 = arg1;
            mHandler.sendMessageDelayed(message, delay);
        }
    }

    /**
     * 处理 mqtt 登陆 失败
     * @param errorCode 错误码
     */
    private void handleMqttLoginFail(int errorCode) {
        Logan.i(TAG, "handleMqttLoginFail code:" + errorCode);

        // Codes 2 and 4 are treated as token errors and are only logged. Any other code schedules
        // RELOGIN_IM_MQTT 30 seconds later.
        if (2 == errorCode || 4 == errorCode) {
            Logan.i(TAG, "handleMqttLoginFail 服务端返回的token错误, code" + errorCode);
        } else {
            sendMessageDelayed(RELOGIN_IM_MQTT, 0, 30000L);
        }
    }

    /**
     * 处理 ry 登陆 失败
     * @param errorCode 错误码
     */
    private void handleRyLoginFail(int errorCode) {
        Logan.i(TAG, "handleRyLoginFail code:" + errorCode);

        // Codes 2 and 4 trigger an immediate re-login with a fresh token. Other codes retry after
        // 30 seconds, and only if the RyImClient is not already connected; a connected client gets
        // no retry.
        if (2 == errorCode || 4 == errorCode) {
            Logan.i(TAG, "handleRyLoginFail 服务端返回的token错误, code" + errorCode);
            reLolinRyIM();
        } else {
            boolean isConnected = RyImClient.getInstance().isConnected();
            if (!isConnected) {
                sendMessageDelayed(RELOGIN_IM_RY, 0, 30000L);
            }
        }
    }

    public static boolean isRunning(){
        return running;
    }

    @Override
    public String getChannelId() {
        return CHANNEL_ID;
    }

    @Override
    public String getServerName() {
        return SERVERNAME;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }
}
