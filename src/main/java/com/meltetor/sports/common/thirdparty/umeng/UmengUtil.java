/*
 * Wraps Umeng analytics. preInitSdk and initSdk choose host and channel from the build
 * environment, and signInProfile and signOutProfile bind events to the logged-in uid. The track
 * methods build attribute maps and send them as eventClick, eventPage or register events, most
 * adding user_uid when LoginManager returns a user. The onEvent, onPageEnd, onMatchPageEnd and
 * onLiveEvent methods only forward to these.
 */
package com.meltetor.sports.common.thirdparty.umeng;

import android.content.Context;
import android.text.TextUtils;

import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.DebugUtils;
import com.meltetor.sports.common.api.encrypt.StringConstant;
import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.utils.HookGetAndroidID;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

public class UmengUtil {

    /**
     * Sets at most one of pg_id or match_id; an id that is null, empty or "0" counts as absent.
     * Example: id "0", matchId "123" and sportType 1 give match_id "123,sportType:1". When both
     * are absent, neither key is set.
     */
    public static void trackClick(Context context, String id, String matchId, int sportType, String eventCode, String btnName) {
        Map<String, Object> map1 = new HashMap<>();
        // 优先页面id，其次比赛id
        if (!TextUtils.isEmpty(id) && !id.equals("0")) {
            map1.put("pg_id", id);
        } else if (!TextUtils.isEmpty(matchId) && !matchId.equals("0")) {
            map1.put("match_id", matchId + ",sportType:" + sportType);
        }
        map1.put("clickfunc_id", eventCode);
        map1.put("clickfunc_name", btnName);
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null) {
            map1.put("user_uid", "用户id:" + userInfo.getUid());
        }
        MobclickAgent.onEventObject(context, "eventClick", map1);
    }

    public static void trackClickWithStatus(Context context, String eventCode, String btnName, String msg, int status) {
        Map<String, Object> map1 = new HashMap<>();
        map1.put("clickfunc_id", eventCode);
        map1.put("clickfunc_name", btnName);
        // status joins message and code, so msg "fail" with status 2 gives "fail:2"; msg is also
        // sent on its own.
        map1.put("status", msg + ":" + status);
        map1.put("msg", msg);
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null) {
            map1.put("user_uid", "用户id:" + userInfo.getUid());
        }
        MobclickAgent.onEventObject(context, "eventClick", map1);
    }

    /**
     * Policy consent is submitted and the hook installed before UMConfigure.init runs.
     */
    public static void initSdk() {
        UMConfigure.submitPolicyGrantResult(AppContext.getAppContext(), true);
        HookGetAndroidID.hook(AppContext.getAppContext());
        // 获取渠道
        String channel = AppUtils.getChannel();

        // Environments are checked in the order test, beta, release. Only release uses statsHost
        // and the real channel; all other cases use logHost with a fixed label, and dev is the
        // fallback.
        if (DebugUtils.isTestEnv()) {
            UMConfigure.init(AppContext.getAppContext(), StringConstant.logHost, "test", UMConfigure.DEVICE_TYPE_PHONE, "");
        } else if (DebugUtils.isBetaEnv()) {
            UMConfigure.init(AppContext.getAppContext(), StringConstant.logHost, "beta", UMConfigure.DEVICE_TYPE_PHONE, "");
        } else if (DebugUtils.isReleaseEnv()) {
            UMConfigure.init(AppContext.getAppContext(), StringConstant.statsHost, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        } else {
            UMConfigure.init(AppContext.getAppContext(), StringConstant.logHost, "dev", UMConfigure.DEVICE_TYPE_PHONE, "");
        }

        boolean showLog = DebugUtils.isDebugLogEnabled();
        enableLog(showLog);
        // In AUTO mode Umeng collects page views itself.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * Does nothing when there is no user or no uid, so events stay anonymous until a uid exists.
     */
    public static void signInProfile() {
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null) {
            Long uid = userInfo.getUid();
            if (uid != null) {
                MobclickAgent.onProfileSignIn(String.valueOf(uid));
            }
        }
    }

    public static void signOutProfile() {
        MobclickAgent.onProfileSignOff();
    }

    /**
     * Sends only when id is a real id (not empty and not "0") or the page type is login.
     * pageType.equals is called on it, so pageType must not be null.
     */
    public static void trackPage(Context context, String id, int sportType, String pageType) {
        if ((!TextUtils.isEmpty(id) && !id.equals("0")) || pageType.equals("login")) {
            Map<String, Object> map = new HashMap<>();
            String val1 = "";
            String val2 = "";
            UserInfo userInfo = LoginManager.getUserInfo();
            if (userInfo != null) {
                // 专家页且专家id与当前用户uid相同时不统计
                if (pageType.equals("experts") && id.equals(userInfo.getUid().toString())) {
                    return;
                }

                if (!TextUtils.isEmpty(userInfo.getUid().toString()) && userInfo.getUid() != 0) {
                    map.put("user_uid", "用户id : " + userInfo.getUid());
                }

            }
            // Unknown page types hit default, which leaves pg_name and the pg_id prefix empty.
            switch (pageType) {
                case "login":
                    val1 = "登录详情页";
                    val2 = "登录";
                    break;
                case "information":
                    val1 = "资讯详情页";
                    val2 = "资讯";
                    break;
                case "video":
                    val1 = "视频详情页";
                    val2 = "视频";
                    break;
                case "live":
                    val1 = "直播详情页";
                    val2 = "直播";
                    break;
                case "match":
                    val1 = "比赛详情页";
                    val2 = "比赛";
                    break;
                case "material":
                    val1 = "有料详情页";
                    val2 = "有料";
                    break;
                case "experts":
                    val1 = "专家详情页";
                    val2 = "专家";
                    break;
                default:
                    break;
            }
            map.put("pg_name", val1);
            // Example: pageType "video", id "42" and sportType 1 give pg_id "视频id :  42 ,sportType
            // = 1". With sportType -1 the suffix is dropped, but the sportType key still reads
            // "sportType:-1".
            String info = val2 + "id :  " + id;
            if (sportType != -1) {
                info += " ,sportType = " + sportType;
            }
            map.put("pg_id", info);
            map.put("sportType", "sportType:" + sportType);
            MobclickAgent.onEventObject(context, "eventPage", map);
        }
    }

    /**
     * Unlike trackPage, sends any name it is given with no id check.
     */
    public static void trackPageName(Context context, String name) {
        Map<String, Object> map = new HashMap<>();
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null) {
            // A uid of 0 is treated as no user and leaves user_uid out.
            if (!TextUtils.isEmpty(userInfo.getUid().toString()) && userInfo.getUid() != 0) {
                map.put("user_uid", "用户id : " + userInfo.getUid());
            }
        }
        map.put("pg_name", name);
        MobclickAgent.onEventObject(context, "eventPage", map);
    }


    /**
     * Mirrors the environment branches of initSdk with the same hosts and labels, so both calls
     * pick the same configuration.
     */
    public static void preInitSdk() {
        if (DebugUtils.isTestEnv()) {
            UMConfigure.preInit(AppContext.getAppContext(), StringConstant.logHost, "test");
        } else if (DebugUtils.isBetaEnv()) {
            UMConfigure.preInit(AppContext.getAppContext(), StringConstant.logHost, "beta");
        } else if (DebugUtils.isReleaseEnv()) {
            String channel = AppUtils.getChannel();
            UMConfigure.preInit(AppContext.getAppContext(), StringConstant.statsHost, channel);
        } else {
            UMConfigure.preInit(AppContext.getAppContext(), StringConstant.logHost, "dev");
        }

    }


    public static void trackRegister(Context context) {
        Map<String, Object> map = new HashMap<>();
        map.put("platform", "app");
        // Takes the uid from LoginManager.getUid directly rather than from UserInfo, with no
        // logged-in check.
        map.put("uid", String.valueOf(LoginManager.getUid()));
        MobclickAgent.onEventObject(context, "register", map);
    }


    /**
     * 友盟日志开关，当前不论参数如何始终开启日志
     *
     * @param enable 未使用
     */
    public static void enableLog(boolean enable) {
        UMConfigure.setLogEnabled(true);
    }

    // The names other callers use for the reports above.
    public static void onEvent(Context context, String id, String matchId, int sportType, String eventCode, String btnName) {
        trackClick(context, id, matchId, sportType, eventCode, btnName);
    }

    /**
     * The only call here that sends an event without an attribute map.
     */
    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * This and the next two methods forward unchanged to trackPage, so they share its id and login
     * filtering.
     */
    public static void onPageEnd(Context context, String id, int sportType, String pageType) {
        trackPage(context, id, sportType, pageType);
    }

    public static void onMatchPageEnd(Context context, String id, int sportType, String pageType) {
        trackPage(context, id, sportType, pageType);
    }

    public static void onLiveEvent(Context context, String id, int sportType, String pageType) {
        trackPage(context, id, sportType, pageType);
    }
}
