/*
 * Runs a background service that logs the device into a third-party IM client, joins several chat
 * rooms and routes the push messages arriving on them to the rest of the app. initService
 * registers the static message callbacks on PsUtils, takes the client and match room id from it,
 * starts the login and schedules a keep-alive job. Login results come back through mILoginCallback
 * and are posted to mHandler, which joins the rooms on success and schedules a retry 60 seconds
 * later on failure. Each message callback parses JSON content and then writes switches to shared
 * preferences, updates the domain SDK, shows a notice or posts a LiveEventBus event. The static
 * flags running and matchPushRoomId are shared between the instance methods and the static
 * callbacks.
 */
package com.meltetor.sports1.app.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.bfw.tydomain.provider.TYDomainProviderSDK;
import com.bfw.tydomain.provider.callback.Callback;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.anchor.AnchorInfo;
import com.meltetor.sports.anchor.LiveBroadcastMsg;
import com.meltetor.sports.anchor.LiveGiftFeedback;
import com.meltetor.sports.anchor.LiveWealthLevel;
import com.meltetor.sports.anchor.LuckyPkgMsg;
import com.meltetor.sports.anchor.VipBigGiftGlobalMarquee;
import com.meltetor.sports.anchor.VipOpenEmperor;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.utils.ActivityHelper;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.DefaultV;
import com.meltetor.sports.common.api.bean.MatchTabBean;
import com.meltetor.sports.common.callback.OnUICallback;
import com.meltetor.sports.common.im.GrayImHelper;
import com.meltetor.sports.common.im.ImActiveType;
import com.meltetor.sports.common.im.ImHttpApi;
import com.meltetor.sports.common.im.ImPsParser;
import com.meltetor.sports.common.im.PsCmd;
import com.meltetor.sports.common.im.PushMemberBean;
import com.meltetor.sports.common.im.ThirdImClient;
import com.meltetor.sports.common.im.iminterface.ICallback;
import com.meltetor.sports.common.im.iminterface.IChatRoomOnlineStatus;
import com.meltetor.sports.common.im.iminterface.ILoginCallback;
import com.meltetor.sports.common.im.iminterface.IReceiveActiveMessageCallBack;
import com.meltetor.sports.common.im.iminterface.IReceiveAnchorInfoMessageCallBack;
import com.meltetor.sports.common.im.iminterface.IReceiveDomainUpdateMessageCallBack;
import com.meltetor.sports.common.im.iminterface.IReceiveImGraySwitchMessageCallBack;
import com.meltetor.sports.common.im.iminterface.IReceiveMatchMessageCallBack;
import com.meltetor.sports.common.im.iminterface.IReceiveMemberMessageCallBack;
import com.meltetor.sports.common.im.iminterface.PsUtils;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.service.BaseService;
import com.meltetor.sports.common.threadpool.SingleThreadPool;
import com.meltetor.sports.common.utils.AndroidSpUtils;
import com.meltetor.sports.common.utils.AppendFile;
import com.meltetor.sports.common.utils.JsonUtil;
import com.meltetor.sports.mission.LineServiceData2;
import com.meltetor.sports.sdty.util.ScoreTabUtil;
import com.meltetor.sports.utils.GreenAnchorFillerUtil;
import com.meltetor.sports.widget.pushView.NoticeManager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rxhttp.wrapper.utils.GsonUtil;

/**
 * 推送消息服务
 */
public class UserReportService extends BaseService {

    /**
     * Returned from getChannelId so BaseService can read it.
     */
    public static final String CHANNEL_ID = "com.meltetor.sports.PushMessageService";

    public static final String SERVERNAME = "PushMessageService";

    private static final String TAG = "PushMessageService";

    /**
     * Set to true at the start of initService and back to false in onDestroy. It is static, so
     * isRunning can be queried without a service instance.
     */
    private static boolean running = false;

    public static boolean isRunning() {
        return running;
    }

    /**
     * Starts as "0" and is replaced in initService by the match room id from PsUtils. joinChatRoom
     * and the static room-status observer both read it.
     */
    private static String matchPushRoomId = "0";

    public boolean flag = true;

    private ThirdImClient mThirdImClient;

    /**
     * Becomes true on login success and false on failure. A failed join of the match room is
     * retried only while this is true.
     */
    private boolean isLogin = false;

    /**
     * Created in initService with one thread and a bounded queue of 4000 tasks, and shut down and
     * nulled in onDestroy.
     */
    private ThreadPoolExecutor threadPoolExecutor = null;

    protected ImHttpApi imHttpApi = new ImHttpApi();

    /**
     * The what codes handled by mHandler. Each arrives either at once or after a 60-second delay.
     */
    private static final int LOGIN_SUCEESS = 0x01;
    private static final int LOGIN_FAIL = 0x02;
    private static final int JOIN_ROOM_FAIL = 0x03;
    private static final int RELOGIN_IM = 0x04;

    /**
     * Runs when the executor rejects a task because its queue is full. It drops the oldest queued
     * tasks one at a time while more than 3500 are waiting, with at most 100 polls per call. It
     * then asks for a GC if more than 3000 remain, and resubmits the rejected task. Example: from
     * a full queue of 4000, 100 polls leave 3900. That is above 3000, so System.gc runs, and
     * execute is tried again, which re-enters this handler if the queue is still full.
     */
    public static class MyRejectedExecutionHandler implements RejectedExecutionHandler {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
            // On a null or shut-down executor the rejected task is dropped without being run.
            if (e != null && !e.isShutdown()) {
                for (int i = 0; i < 100; i++) {
                    if (e.getQueue().size() > 3500)
                        e.getQueue().poll();
                    else
                        break;
                }
                if (e.getQueue().size() > 3000)
                    System.gc();
                e.execute(r);
            }
        }
    }

    /**
     * Built with the looper of the thread that constructs the service. Returning false lets
     * Handler.handleMessage run as well after this callback.
     */
    private Handler mHandler = new Handler(msg -> {
        switch (msg.what) {
            case LOGIN_SUCEESS: joinChatRoom(); break;
            case LOGIN_FAIL: handleLoginFail(msg.arg1);            break;
            // A join failure reruns joinChatRoom, which rejoins all five rooms and not just the
            // one that failed.
            case JOIN_ROOM_FAIL:
                joinChatRoom();
                break;
            case RELOGIN_IM:
                reLolinIM();
                break;
            default:break;
        }
        return false;
    });

    /**
     * Picks one of three login paths. For the RongYun type it only registers the login callback
     * and calls no login here. With both a stored uid and a stored token it logs in directly.
     * Otherwise it first requests a token and logs in once the token arrives.
     */
    private void LoginIM() {
        // Runs on every attempt, because reLolinIM also goes through this method.
        observeUserOnlineStatus();
        String uid = mThirdImClient.getDeviceId();
        String token = mThirdImClient.getDeviceToken();
        String uuid = AppUtils.getDeviceId32();

        if (mThirdImClient.getType() == ThirdImClient.RongYunIM){
            //融云登录
            mThirdImClient.setLoginCallback(mILoginCallback);
        }else {
            if (uid == null || uid.isEmpty() || token == null || token.isEmpty()) {
                // Example: uid "abc" with an empty token gives getIMToken("abc", 1, ...). A
                // missing uid gives getIMToken with the 32-character device id, or a random id if
                // that is empty, and flag 0.
                if (uid != null && !uid.isEmpty() && TextUtils.isEmpty(token)) {
                    getIMToken(uid, 1, mILoginCallback);
                } else {
                    getIMToken(TextUtils.isEmpty(uuid) ? AppUtils.randomId() : uuid, 0, mILoginCallback);
                }
            } else {
                Logan.log(TAG, mThirdImClient.getIMName() + " login IM uid:" + uid);
                mThirdImClient.login(uid, token, mILoginCallback);
            }
        }
    }

    /**
     * The same callback serves both the direct login and the login that follows a token request in
     * getIMToken.
     */
    private ILoginCallback mILoginCallback = new ILoginCallback() {
        @Override
        public void onFail(int i) {
            Logan.log(TAG, mThirdImClient.getIMName() + " login fail code:" + i);
            // On failure code 302 the client's stored token is cleared before the failure goes to
            // the handler.
            if (i == 302 && mThirdImClient != null) {
                mThirdImClient.clearToken();
            }
            sendHnadlerMessage(LOGIN_FAIL,i);
            isLogin = false;
        }

        @Override
        public void onSuccess(String uid, String token) {
            Logan.log(TAG, "IM login success");
            isLogin = true;
            // After marking PsUtils as logged in and saving the credentials through the client, it
            // hands off to the handler, which then joins the rooms.
            PsUtils.getInstance().markLoggedIn();
            mThirdImClient.savePushLoginInfo(uid, token);
            sendHnadlerMessage(LOGIN_SUCEESS,0);
            mThirdImClient.getIMName();
        }
    };

    /**
     * Failure codes 4 and 2 are only logged and never retried. Any other code schedules RELOGIN_IM
     * after 60 seconds, which clears the session and runs LoginIM again. Example: code 302 clears
     * the token in onFail and then retries here a minute later.
     */
    private void handleLoginFail(int errcode) {
        Logan.log(TAG, "handleLoginFail code:" + errcode);
        if (4 == (errcode) || 2 == (errcode) ) {
            Logan.log(TAG, "handleLoginFail 服务端返回的token错误, code" + errcode);
        } else {
            sendMessageDelayed(RELOGIN_IM, 0, 60 * 1000);
        }
    }

    /**
     * Tries three message kinds in order: a score-tab change, then a live-mode change, then a
     * switch config. The first two stop the chain when they return true. A switch config is
     * applied only when its version matches the app version, its channel matches the app channel
     * and enabled equals 1. It then stores three switches in shared preferences and refreshes
     * GreenAnchorFillerUtil.
     */
    private static IReceiveActiveMessageCallBack mActiveMessageCallBack = (topic, content) -> {
        Logan.record(TAG, "===获取活跃用户content成功==="+content);
        if (!TextUtils.isEmpty(content)) {
            //首先判断是否是比分tab实时变化
            if (isMatchTabChanged(content)){//如果是比分tab修改直接返回
                return;
            }
            if (isUpdataLiveMode(content)){//如果是直播房间切换修改直接返回
                return;
            }
            //其次判断是否是开关信息
            LineServiceData2 info = JsonUtil.fromJson(content, LineServiceData2.class);
            if (info == null || !TextUtils.equals(info.getVersion(), AppUtils.getVersionName())) {
                return;
            }
            if (!info.getChannel().equals(AppUtils.getChannel())) {
                return;
            }
            if (info.getEnabled() != 1) {
                return;
            }
            Logan.record(TAG,"===获取活跃用户 更新开关===");
            //处理获取活跃用户开关等业务
            AndroidSpUtils.put("SP_Active_User_Switch", info.getActiveUserSwitch());
            AndroidSpUtils.put("sp_force_login_switch", info.getForceLoginSwitch());
            //礼物兑换的开关
            AndroidSpUtils.put("sp_show_gift_exchange_switch", info.getGiftExchangeSwitch());
            GreenAnchorFillerUtil.INSTANCE.refresh();

        }
    };

    /**
     * Passes parsing and dispatch to the SingleThreadPool executor instead of parsing on the
     * thread that delivered the message.
     */
    private static final IReceiveMatchMessageCallBack mIReceiveMatchMessageCallBack = (topic, content) -> {
        SingleThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
               ImPsParser.parseAndDispatch(topic, content);
            }
        });
    };

    /**
     * Passes the raw, non-empty content to TYDomainProviderSDK.setDomain. Any exception is logged
     * and swallowed, so a bad message does not reach the IM client.
     */
    private static final IReceiveDomainUpdateMessageCallBack mIReceiveDomainMessageCallBack = (topic, content) -> {
        try {
            Logan.log(TAG, "域名更新消息处理:" + content);
            if (!TextUtils.isEmpty(content)) {
                System.out.println("域名更新消息处理:" + content);
                TYDomainProviderSDK.setDomain(content);
            }
        } catch (Exception e) {
            Logan.log(TAG, "域名更新消息处理:" + e.getMessage());
            e.printStackTrace();
        }
    };

    /**
     * Handled on the main thread. It is ignored when no user is logged in, when content is empty
     * or when the pushed userId differs from the current uid. Level 1 shows a status notice built
     * from nickname and status. Any other level shows the member notice, unless there is no top
     * activity or the top activity's simple class name is SplashActivity.
     */
    private  static IReceiveMemberMessageCallBack mIReceiveMemberLevelMessageCallBack = (topic, content) -> {
        AppUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Logan.log(TAG, "会员体系推送:" + content);
                try {
                    UserInfo mUserInfo = LoginManager.getUserInfo();
                    if (mUserInfo == null || TextUtils.isEmpty(content)) {
                        return;
                    }
                    PushMemberBean pushMemberBean = JsonUtil.fromJson(content, PushMemberBean.class);
                    if (pushMemberBean != null && pushMemberBean.getUserId() == (long) mUserInfo.getUid()) {
                        if (pushMemberBean.getLevel() == 1) {
                            //状态推送
                            Logan.log(TAG, "会员体系推送2222222:");
                            NoticeManager.getInstance().showStatusNotice(pushMemberBean.getNickname(), pushMemberBean.getStatus() + "");
                        } else {
                            Activity mActivity = ActivityHelper.getTopActivity();
                            if (mActivity == null) {
                                return;
                            }
                            if (mActivity.getClass().getSimpleName().equals("SplashActivity")) {
                                return;
                            }
                            NoticeManager.getInstance().showMemberNotice(pushMemberBean);
                        }
                    }
                } catch (Exception e) {
                    Logan.log(TAG, "会员体系推送:" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    };

    /**
     * Only cmdType 0 is handled: it refreshes the domains and, in the refresh callback, calls
     * HandlerTimerService.updateDomain. Any other cmdType is ignored.
     */
    private static void handlePushCmd(PsCmd psCmd) {
        if (psCmd.cmdType == 0) {//刷新域名
            TYDomainProviderSDK.refreshDomains(new Callback<Void>() {
                @Override
                public void onCallback(Void aVoid) {
                    HandlerTimerService.updateDomain();
                }
            });
        }
    }

    /**
     * 判断是否为首页比分tab变化消息，如果是则更新比分tab
     */
    private static boolean isMatchTabChanged(String content) {
        // Needs messageType "0" and clientType "1". The channel field is a comma-separated list,
        // and the first entry equal to the app channel causes the nested "content" string to be
        // parsed and applied to the score tab. Example: channel "x,y" with app channel "y" matches
        // on the second entry. A missing clientType, channel or content throws JSONException,
        // which is caught and gives false.
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (!jsonObject.has("messageType")) {
                return false;
            }
            String messageType = jsonObject.getString("messageType");
            String clientType = jsonObject.getString("clientType");//平台 1 安卓
            if (!TextUtils.equals(messageType, "0") || !TextUtils.equals(clientType, "1")) {
                return false;
            }
            String channels = jsonObject.getString("channel");
            if (TextUtils.isEmpty(channels)) {
                return false;
            }
            String[] split = channels.split(",");
            for (String channel : split) {
                if (TextUtils.equals(channel, AppUtils.getChannel())) {
                    MatchTabBean matchTabBeanLive = GsonUtil.fromJson(jsonObject.getString("content"), MatchTabBean.class);
                    ScoreTabUtil.INSTANCE.updateMatchTab(matchTabBeanLive);
                    return true;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getJsonObject: ", e);
        }
        return false;
    }

    /**
     * 判断是否为直播模式切换消息，如果是则通知提示并直接返回
     */
    private static boolean isUpdataLiveMode(String content) {
        // Uses the same channel matching as isMatchTabChanged, but needs messageType "1",
        // clientType "1" and a version equal to the app version. A match posts true under
        // KEY_UPDATE_LIVEMODEL_TIP and returns true. A missing version field throws, which is
        // caught and gives false.
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (!jsonObject.has("messageType")) {
                return false;
            }
            String messageType = jsonObject.getString("messageType");//消息来源 1：直播模式调整
            String clientType = jsonObject.getString("clientType");//平台 1 安卓
            String version = jsonObject.getString("version");//跟本地app的版本号相同
            if (!TextUtils.equals(messageType, "1") || !TextUtils.equals(clientType, "1") || !version.equals(AppUtils.getVersionName())) {
                return false;
            }
            String channels = jsonObject.getString("channel");
            if (TextUtils.isEmpty(channels)) {
                return false;
            }
            String[] split = channels.split(",");
            for (String channel : split) {
                if (TextUtils.equals(channel, AppUtils.getChannel())) {
                    //通知直播模式更新提示
                    LiveEventBus.get("KEY_UPDATE_LIVEMODEL_TIP", Boolean.class).post(true);
                    return true;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getJsonObject: ", e);
        }
        return false;
    }

    /**
     * Registers the match-room status observer, then joins five rooms: match, switch, domain,
     * member and active. Only a failed match-room join schedules JOIN_ROOM_FAIL, 60 seconds later
     * and only while isLogin holds. That retry calls this method again and so joins all five rooms
     * again. The method is synchronized, so a retry and a fresh login success cannot run it at the
     * same time.
     */
    private synchronized void joinChatRoom() {
        Logan.log(TAG, "joinChatRoom roomId:" + matchPushRoomId);
        observeChatRoomOnlineStatus();
        String roomId = String.valueOf(matchPushRoomId);
        mThirdImClient.joinChatRoom(roomId, new ICallback() {
            @Override
            public void onFail(int i) {
                Logan.log(TAG, "joinChatRoom onFail");
                if (isLogin) {
                    sendMessageDelayed(JOIN_ROOM_FAIL, i, 60 * 1000);
                }
            }

            @Override
            public void onSuccess() {
                Logan.log(TAG, "joinChatRoom onSuccess");
            }
        });


        //        加入切换的
        mThirdImClient.joinChatRoom(String.valueOf(PsUtils.getInstance().getSwitchRoomId()), new ICallback() {
            @Override
            public void onFail(int errorCode) {
                Logan.v("聊天室/switch","加入云信聊天室切换推送成功");
            }

            @Override
            public void onSuccess() {
                Logan.v("聊天室/switch","加入云信聊天室切换推送成功");
            }
        });

        //        加入域名更新的
        mThirdImClient.joinChatRoom(String.valueOf(PsUtils.getInstance().getDomainRoomId()), new ICallback() {
            @Override
            public void onFail(int errorCode) {
                Logan.v("聊天室/DomainUpdate","加入云信聊天室切换推送成功");
            }

            @Override
            public void onSuccess() {
                Logan.v("聊天室/DomainUpdate","加入云信聊天室切换推送成功");
            }
        });
//        观察会员体系经验值变化
        mThirdImClient.joinChatRoom(String.valueOf(PsUtils.getInstance().getMemberRoomId()), new ICallback() {
            @Override
            public void onFail(int i) {
                Logan.v("会员体系_join_room", "加入云信会员体系经验值推送失败");
            }

            @Override
            public void onSuccess() {
                Logan.v("会员体系_join_room", "加入云信会员体系经验值推送成功");
            }
        });

        //注册活跃用户房间
        mThirdImClient.joinChatRoom(String.valueOf(PsUtils.getInstance().getActiveRoomId()), new ICallback() {
            @Override
            public void onFail(int errorCode) {
                Logan.v(TAG, "join云信活跃用户房间失败");
            }

            @Override
            public void onSuccess() {
                Logan.v(TAG, "join云信房间活跃用户成功" + PsUtils.getInstance().getActiveRoomId());
            }
        });

    }



    /**
     * Passes null as the observer argument to the client.
     */
    private synchronized void observeUserOnlineStatus() {
        mThirdImClient.observeUserOnlineStatus(null);
    }


   /**
    * A single static observer shared by every join. Each log line reads the current
    * matchPushRoomId, so it shows the room id at the time of the event.
    */
   static IChatRoomOnlineStatus iChatRoomOnlineStatus = new IChatRoomOnlineStatus() {
       @Override
       public void onJoinStatus(int code) {
           Logan.log(TAG, "chatRoom(" + matchPushRoomId + ") onJoin Status code:" + code);
       }

       @Override
       public void onlineStatus(int code) {
           Logan.log(TAG, "chatRoom(" + matchPushRoomId + ") online status code:" + code);
       }
   };


    /**
     * Only the match room gets a status observer. The other four rooms joined in joinChatRoom have
     * none.
     */
    private synchronized void observeChatRoomOnlineStatus() {
        mThirdImClient.observeChatRoomOnlineStatus(String.valueOf(matchPushRoomId), iChatRoomOnlineStatus);
    }

    /**
     * Clears the PsUtils session and then repeats the whole LoginIM path, including the choice
     * between direct login and token request.
     */
    private void reLolinIM() {
        PsUtils.getInstance().clearSession();
        LoginIM();
    }

    /**
     * Sends the message for handling as soon as possible. If mHandler is null the message is
     * dropped.
     */
    private void sendHnadlerMessage(int what,int arg1) {
        if (mHandler == null) {
            return;
        }
        Message message = new Message();
        message.what = what;
        message.arg1 = arg1;
        mHandler.sendMessage(message);
    }

    /**
     * Same as sendHnadlerMessage but delayed. Any exception while posting is printed and
     * swallowed, so the caller's flow continues.
     */
    private void sendMessageDelayed(int what,int arg1, long delayMillis) {
        try {
            if (mHandler == null) {
                return;
            }
            Message message = new Message();
            message.what = what;
            message.arg1 = arg1;
            mHandler.sendMessageDelayed(message,delayMillis);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求IM token，成功后登录IM
     */
    public void getIMToken(String uid,int isLogin, ILoginCallback mILoginCallback) {
        // Asks imHttpApi for a token for uid, passing the isLogin flag, which shadows the field of
        // the same name. On success it logs in with the same uid, the returned token and the given
        // callback. On failure it schedules RELOGIN_IM after 60 seconds, so token failures retry
        // through the same cycle as login failures.
        Logan.record(TAG,"开始获取token/uid="+DefaultV.orEmpty(uid)+"/isLogin="+isLogin);
        imHttpApi.requestNimAccid(uid, isLogin, new OnUICallback<String>() {
            @Override
            public void onUISuccess(String nimToken) {
                Logan.record(TAG, "获取token成功");
                mThirdImClient.login(uid, nimToken, mILoginCallback);
            }

            @Override
            public void onUIFailed(int errorCode, String errorMsg) {
                Logan.record(TAG,"获取token失败code="+errorCode+"/msg="+DefaultV.orEmpty(errorMsg));
                Logan.log(TAG, "getNIMToken onFailed errCode:" + errorCode);
                sendMessageDelayed(RELOGIN_IM, 0, 60 * 1000);
            }
        });
    }

    /**
     * 取消已有任务并构建、调度JobService保活任务
     */
    @SuppressLint("MissingPermission")
    private void useJobServiceForKeepAlive() {
        // The fixed job id lets cancel remove any earlier keep-alive job before the new one is
        // scheduled, so only one exists. Android clamps periodic intervals below its minimum
        // period, so 15 seconds does not make the job run every 15 seconds. Persisting across
        // reboots requires the RECEIVE_BOOT_COMPLETED permission.
        int jobId = 1024; // JobId
        int jobInterval = 15 * 1000; // 间隔15秒
        JobScheduler jobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        if (jobScheduler == null) {
            return;
        }
        jobScheduler.cancel(jobId);
        JobInfo.Builder builder = new JobInfo.Builder(jobId, new ComponentName(
                getPackageName(), ScheduleService.class.getName()));
        builder.setPeriodic(jobInterval);
        builder.setPersisted(true);
        // 指定执行任务时要求的网络条件
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        jobScheduler.schedule(builder.build());
    }

    @Override
    public void initService() {
         // The callbacks are registered before login, so messages that arrive once the rooms are
         // joined already have handlers. The client and match room id must be set before LoginIM,
         // because LoginIM and joinChatRoom use both. Any exception skips the remaining steps but
         // leaves running set to true.
         try {
            running = true;
            PsUtils.getInstance().setMatchCallback(mIReceiveMatchMessageCallBack);
            PsUtils.getInstance().setAnchorHotCallback(mIReceiveAnchorHotMessageCallBack);
            PsUtils.getInstance().setRoomCallback(mIReceiveRoomMessageCallBack);
            //域名更新推送监听
            PsUtils.getInstance().setDomainCallback(mIReceiveDomainMessageCallBack);
            PsUtils.getInstance().setMemberLevelCallback(mIReceiveMemberLevelMessageCallBack);
            PsUtils.getInstance().setActiveCallback(mActiveMessageCallBack);
            threadPoolExecutor = new ThreadPoolExecutor(1, 1, 0,
                    TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(4000),
                    new MyRejectedExecutionHandler());
            mThirdImClient = PsUtils.getInstance().getImClient();
            matchPushRoomId = PsUtils.getInstance().getMatchRoomId();
            LoginIM();
            useJobServiceForKeepAlive();
        } catch (Exception e) {
            Logan.log(TAG, "initService:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Every message is first appended via AppendFile.appendLog, including empty ones. The "type"
     * field, 1 to 9, selects the bean class and the LiveEventBus key for "data". A missing type
     * gives optInt's 0, and 0 or any unknown type posts nothing. Types 6 and 7 both parse
     * LiveBroadcastMsg, and types 8 and 9 both parse LuckyPkgMsg, but each posts under its own
     * key.
     */
    private static IReceiveAnchorInfoMessageCallBack mIReceiveAnchorHotMessageCallBack = (topic, content) -> {
        AppendFile.appendLog(topic,content);
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                int type = jsonObject.optInt("type");
                String data = jsonObject.optString("data");
                if (1 == type) {//主播信息
                    AnchorInfo anchorInfo = GsonUtil.fromJson(data, AnchorInfo.class);
                    LiveEventBus.get("KEY_IMReceiveAnchorInfoMessageObserver", AnchorInfo.class).post(anchorInfo);
                } else if (2 == type) {//皇帝开启、结束
                    VipOpenEmperor vipOpenEmperor = GsonUtil.fromJson(data, VipOpenEmperor.class);
                    LiveEventBus.get("KEY_IMReceiveAnchorVipOpenEmperorMessageObserver", VipOpenEmperor.class).post(vipOpenEmperor);
                } else if (3 == type) {//大礼物全局跑马灯
                    VipBigGiftGlobalMarquee vipBigGiftGlobalMarquee = GsonUtil.fromJson(data, VipBigGiftGlobalMarquee.class);
                    LiveEventBus.get("KEY_IMReceiveAnchorBigGiftGlobalMarqueeMessageObserver", VipBigGiftGlobalMarquee.class).post(vipBigGiftGlobalMarquee);
                } else if (4 == type) {//财富等级变化
                    LiveWealthLevel liveWealthLevel = GsonUtil.fromJson(data, LiveWealthLevel.class);
                    LiveEventBus.get("KEY_IMReceiveAnchorWealthLevelChangeMessageObserver", LiveWealthLevel.class).post(liveWealthLevel);
                } else if (5 == type) {//礼物反馈
                    LiveGiftFeedback liveGiftFeedback = GsonUtil.fromJson(data, LiveGiftFeedback.class);
                    LiveEventBus.get("KEY_IMReceiveAnchorGiftFeedbackMessageObserver", LiveGiftFeedback.class).post(liveGiftFeedback);
                } else if (6 == type) {//广播消息
                    LiveBroadcastMsg liveBroadcastMsg = GsonUtil.fromJson(data, LiveBroadcastMsg.class);
                    LiveEventBus.get("KEY_IMReceiveAnchorBroadcasteMessageObserver", LiveBroadcastMsg.class).post(liveBroadcastMsg);
                } else if (7 == type) {//广播被拒绝
                    LiveBroadcastMsg liveBroadcastMsg = GsonUtil.fromJson(data, LiveBroadcastMsg.class);
                    LiveEventBus.get("KEY_IMReceiveAnchorBroadcastRefuseMessageObserver\u2014\u2014", LiveBroadcastMsg.class).post(liveBroadcastMsg);
                } else if (8 == type) {//红包消息
                    LuckyPkgMsg luckyPkgMsg = GsonUtil.fromJson(data, LuckyPkgMsg.class);
                    LiveEventBus.get("KEY_IMReceiveAnchorLuckyPkgMessageObserver\u2014s\u2014", LuckyPkgMsg.class).post(luckyPkgMsg);
                } else if (9 == type) {//领取红包
                    LuckyPkgMsg luckyPkgMsg = GsonUtil.fromJson(data, LuckyPkgMsg.class);
                    LiveEventBus.get("KEY_IMReceiveAnchorGetLuckyPkgMessageObserver\u2014s\u2014", LuckyPkgMsg.class).post(luckyPkgMsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Content with a cmdType key goes to handlePushCmd. Any other content is read as an
     * ImActiveType gray config. When both the gray value and the gray room id match the stored
     * ones, nothing changes. Otherwise both are stored, and isChangeActive is true only if the
     * gray value changed. Example: stored value "A" with room "1", incoming value "A" with room
     * "2": room "2" is stored, and false is set and posted.
     */
    private static IReceiveImGraySwitchMessageCallBack mIReceiveRoomMessageCallBack = (topic, content) -> {
        Logan.v("聊天室/switch","聊天室切换推送/content="+ DefaultV.orEmpty(content));
        if (!TextUtils.isEmpty(content)) {
            try {
                PsCmd psCmd = JsonUtil.fromJson(content, PsCmd.class);
                // The explicit has("cmdType") check on the raw JSON, not only the parsed object,
                // decides between the command path and the gray-switch path.
                if (psCmd != null && new JSONObject(content).has("cmdType")) {
                    handlePushCmd(psCmd);
                } else {//默认是GrayIm的
                    ImActiveType mImActiveType = JsonUtil.fromJson(content, ImActiveType.class);
                    if (mImActiveType != null) {
                        if (mImActiveType.getGrayValue().equals(GrayImHelper.getInstance().getGrayValue()) &&
                                mImActiveType.getGrayRoomId().equals(GrayImHelper.getInstance().getGrayRoomId())) {
                            return;
                        } else {
                            boolean isChangeActive = !mImActiveType.getGrayValue().equals(GrayImHelper.getInstance().getGrayValue());
                            GrayImHelper.getInstance().setGrayValue(mImActiveType.getGrayValue());
                            GrayImHelper.getInstance().setGrayRoomId(mImActiveType.getGrayRoomId());
                            // When the new gray value equals the new room id, the room id is reset
                            // to "0" before the switch is set and the event is posted.
                            if (!TextUtils.isEmpty(GrayImHelper.getInstance().getGrayValue()) && GrayImHelper.getInstance().getGrayValue().equals(GrayImHelper.getInstance().getGrayRoomId())) {
                                GrayImHelper.getInstance().setGrayRoomId("0");
                            }
                            GrayImHelper.getInstance().setGraySwitch(isChangeActive);
                            LiveEventBus.get("KEY_IMReceiveGrayMessageObserver").post(isChangeActive);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Returns null, so the service cannot be bound and works only as a started service.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Resets running, clears the PsUtils session, removes both online-status observers and shuts
     * down the executor. Removing all handler messages drops pending RELOGIN_IM and JOIN_ROOM_FAIL
     * retries, so none fires after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
        PsUtils.getInstance().clearSession();
        if (mThirdImClient != null) {
            mThirdImClient.unObserveUserOnlineStatus();
            mThirdImClient.unObserveChatRoomOnlineStatus();
        }
        if (threadPoolExecutor != null) {
            try {
                threadPoolExecutor.shutdown();
                threadPoolExecutor = null;
            }catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        Logan.log(TAG,"onDestroy");
    }

    /**
     * Adds nothing of its own; the restart behaviour comes from BaseService's return value.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public String getChannelId() {
        return CHANNEL_ID;
    }

    /**
     * Returned to BaseService together with CHANNEL_ID.
     */
    @Override
    public String getServerName() {
        return SERVERNAME;
    }

}
