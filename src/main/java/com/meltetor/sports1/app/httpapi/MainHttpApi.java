/*
 * HTTP calls for the main screen: install and channel reporting, app-open and agent logs,
 * activation, active-user and abnormal-device reports, the traffic-config fetch, and the match tab
 * list. Each method builds an RxHttp request on getBaseUrl() plus a StringChartEncrypt.PATH_PREFIX
 * path, wraps it with getApi, subscribes, and sends errors to a static handler through an OnError
 * cast. Some results go only into SpUtil preferences, for example the channel-posted flag and the
 * traffic switch and interval. Others go to an ApiCallback or ScopeCallback. getMatchTabList also
 * compares the fetched tabs with ScoreTabUtil's cached lists and raises its per-sport changed
 * flags.
 */
package com.meltetor.sports1.app.httpapi;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import capture.utils.SchedulersUtils;

import com.rxjava.rxlife.RxLife;
import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.api.bean.MatchTabBean;
import com.meltetor.sports.common.api.bean.ScoreLeagueTabBean;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.utils.JsonUtil;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.sdty.util.ScoreTabUtil;
import com.meltetor.sports1.app.entity.AbnormalDevice;
import com.meltetor.sports1.app.entity.FlowConfig;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import rxhttp.RxHttp;

/**
 * @title: 首页
 */
public class MainHttpApi extends BaseHttpApi {

    /**
     * 上报应用安装
     */
    private static final String POST_CHANNEL_NUM = StringChartEncrypt.PATH_PREFIX + "-support/v1/support/app/install";
    /**
     * 设备上报
     */
    private static final String POST_APP_OPEN = StringChartEncrypt.PATH_PREFIX + "-support/app/open";
    /**
     * 渠道上报
     */
    private static final String POST_AGENT_LOG = StringChartEncrypt.PATH_PREFIX + "-support/v1/add/agent/access/log";
    /**
     * 激活接口
     */
    public static final String ACTIVATION_ACCESS_LOG = StringChartEncrypt.PATH_PREFIX + "-support/v1/activation/agent/access/log";

    /**
     * 获取流量统计开关
     */
    public static final String GET_FLOW_CONFIG = StringChartEncrypt.PATH_PREFIX + "-support/support/config/query";
    /**
     * 用户活跃上报
     */
    public static final String ACTIVE_USER_REPORT = StringChartEncrypt.PATH_PREFIX + "-support/client/active/user/report";
    /**
     * 异常设备上报
     */
    public static final String ABNORMAL_DEVICE_REPORT = StringChartEncrypt.PATH_PREFIX + "-support/android/abnormal/device/report";

    /**
     * 应用渠道号上报
     */
    @SuppressLint("CheckResult")
    public void postChannelNum(String channelNum) {
        // The body carries the channel number, the device id or OAID, and the fixed type
        // "ANDROID"; only a success records the posted flag.
        getApi(RxHttp.postJson(getBaseUrl() + POST_CHANNEL_NUM))
                .add("channelNumber", channelNum)
                .add("deviceId", BaseHttpApi.getDeviceIdOrOaid())
                .add("channelType", "ANDROID")
                .asResponse(String.class)
                .subscribe(response -> {
                            // This flag is only ever set true here; since onChannelNumFailed does
                            // nothing, a failed post leaves the flag unchanged.
                            SpUtil.putBoolean("SP_LAUNCH_POST_CHANNEL_SUCCESS", true);
                        },
                        (OnError) MainHttpApi::onChannelNumFailed);
    }


    /**
     * 设备上报
     */
    @SuppressLint("CheckResult")
    public void postOpenApp() {
        // The try only covers exceptions thrown while building and subscribing; request errors
        // arrive later in logOpenAppFailure instead.
        try {
            String strOnly = "";
            Logan.log("strOnly1:" + strOnly);
            if (TextUtils.isEmpty(strOnly)) {
                strOnly = AppUtils.getAndroidId();
                Logan.log("strOnly2:" + strOnly);
            }
            // The copy is needed because strOnly is reassigned above, so the success lambda cannot
            // capture it directly.
            final String finalStrOnly = strOnly;
            // The channel goes in an "agent" header, not in the JSON body, while regId is the only
            // body field.
            getApi(RxHttp.postJson(getBaseUrl() + POST_APP_OPEN))
                    .add("regId", strOnly)
                    .addHeader("agent", AppUtils.getChannel())
                    .asResponse(String.class)
                    .subscribe(response -> {
                                Logan.log(response + "设备上报成功:" + finalStrOnly);
                            },
                            (OnError) MainHttpApi::logOpenAppFailure);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the error message and code joined by "---"; nothing is retried or stored.
     */
    public static void logOpenAppFailure(ErrorInfo errorInfo) {
        Logan.log(errorInfo.getErrorMsg() + "---" + errorInfo.getErrorCode());
    }


    @SuppressLint("CheckResult")
    public void upAgentCode(String agentCode) {
        // Here the agent code is sent as a header next to a fixed accessType of 3; the response is
        // ignored and errors go to an empty handler.
        getApi(RxHttp.postJson(getBaseUrl() + POST_AGENT_LOG))
                .add("accessType", 3)
                .add("deviceId", BaseHttpApi.getDeviceIdOrOaid())
                .addHeader("agent", agentCode)
                .asResponse(String.class)
                .subscribe(response -> {
                }, (OnError) MainHttpApi::onUpAgentCodeFailed);
    }


    public Disposable postActivationAccessLog(int isMove, ScopeCallback<String> callback) {
        // RxLife.asOnMain binds the request to callback.getOwner() and delivers the result on the
        // main thread, so callbacks stop once that owner ends.
        return getApi(RxHttp.get(getBaseUrl() + ACTIVATION_ACCESS_LOG))
                .add("isMove", isMove)
                .asString()
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(response -> {
                            callback.onSuccess(response);
                        },
                        (OnError) t -> onActivationAccessLogFailed(callback, t));

    }

    /**
     * Passes the code and message to the callback, so the caller handles failure like any other
     * API error.
     */
    private static void onActivationAccessLogFailed(ScopeCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }


    /**
     * Empty on purpose of the flow shown: a failure only means SP_LAUNCH_POST_CHANNEL_SUCCESS is
     * not written.
     */
    private static void onChannelNumFailed(ErrorInfo errorInfo) {
    }

    private static void onUpAgentCodeFailed(ErrorInfo errorInfo) {

    }


    public void getFlowConfig() {
        // Copies three server values into preferences; callers read them from SpUtil afterward
        // rather than from a return value.
        getApi(RxHttp.get(getBaseUrl() + GET_FLOW_CONFIG))
                .asResponse(FlowConfig.class)
                .subscribe(result -> {
                            // A null result writes nothing, so the values stored by an earlier
                            // call stay in place.
                            if (result != null) {
                                SpUtil.putBoolean("flow_config_switch", result.clientLiveSourceBandwidthReportOpen);
                                // Minutes are stored as milliseconds; for example a value of 5
                                // becomes 5 * 60 * 1000 = 300000.
                                SpUtil.putInt("flow_config_up_Intervals", result.clientLiveSourceBandwidthReportNaturalMinutes * 60 * 1000);
                                // Only the value 1 turns the fans-count display on; 0 or any other
                                // number stores false.
                                SpUtil.putBoolean("anchor_fans_count_show", result.anchorFansCountShow == 1);
                            }

                        }
                        , (OnError) MainHttpApi::onFlowConfigFailed);
    }

    private static void onFlowConfigFailed(ErrorInfo errorInfo) {
    }

    public Disposable activeUserReport(ApiCallback<String> callback) {
        // Unlike postActivationAccessLog there is no lifecycle binding, so the caller owns the
        // returned Disposable and must dispose it.
        return getApi(RxHttp.get(getBaseUrl() + ACTIVE_USER_REPORT))
                .asString()
                .subscribe(callback::onSuccess,
                        (OnError) e -> onActiveUserReportFailed(callback, e));
    }

    private static void onActiveUserReportFailed(ApiCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }


    @SuppressLint("CheckResult")
    public void getMatchTabList(ApiCallback<MatchTabBean> callback) {
        // The tab request is filtered by app channel and clientType "1"; the mapping below runs on
        // the SchedulersUtils scheduler chosen by observeOn.
        getApi(RxHttp.get(getBaseUrl() + StringChartEncrypt.PATH_PREFIX + "-support/v1/app/secondary/navigation"))
                .add("channel", AppUtils.getChannel())
                .add("clientType", "1")
                .asResponse(MatchTabBean.class)
                .observeOn(SchedulersUtils.getScheduler())
                .map(item -> {
                    // Missing sport lists become empty lists so the insertions and size
                    // comparisons below never meet null.
                    if (item.getFootball() == null) {
                        item.setFootball(new ArrayList<>());
                    }
                    if (item.getBasketball() == null) {
                        item.setBasketball(new ArrayList<>());
                    }
                    if (item.getEsport() == null) {
                        item.setEsport(new ArrayList<>());
                    }
                    if (item.getOther() == null) {
                        item.setOther(new ArrayList<>());
                    }
                    //添加全部
                    ScoreLeagueTabBean entityFootBall = new ScoreLeagueTabBean(String.valueOf(1), "全部", null);
                    // An "全部" entry with id "1" goes to the head of the football list; basketball
                    // gets one with id "2", and esport and other get none.
                    item.getFootball().add(0, entityFootBall);
                    ScoreLeagueTabBean entityBasketBall = new ScoreLeagueTabBean(String.valueOf(2), "全部", null);
                    item.getBasketball().add(0, entityBasketBall);
                    ScoreTabUtil tabUtil = ScoreTabUtil.INSTANCE;
                    //做变化检查
                    if (checkIsTabChanged(tabUtil.getFootballTabs(), item.getFootball())) {
                        // Changed flags are only raised here, never cleared, so a true set earlier
                        // stays true even when the new list matches.
                        tabUtil.setFootballChanged(true);
                    }
                    if (checkIsTabChanged(tabUtil.getBasketballTabs(), item.getBasketball())) {
                        tabUtil.setBasketballChanged(true);
                    }
                    if (checkIsTabChanged(tabUtil.getEsportTabs(), item.getEsport())) {
                        tabUtil.setEsportChanged(true);
                    }
                    if (checkIsTabChanged(tabUtil.getOtherTabs(), item.getOther())) {
                        tabUtil.setOtherChanged(true);
                    }
                    return item;
                })
                .subscribe(callback::onSuccess,
                        (OnError) e -> onMatchTabListFailed(callback, e));
    }

    /**
     * Two lists differ when their sizes differ or any position holds unequal items; for example
     * [all, A] against [all, A, B] returns true on the size check alone. oldList must be non-null
     * because its size is read first.
     */
    private boolean checkIsTabChanged(List<ScoreLeagueTabBean> oldList, List<ScoreLeagueTabBean> newList) {
        final int size = oldList.size();
        if (size != newList.size()) {
            return true;
        }
        for (int i = 0; i < size; i++) {
            // Order matters: the same items in a different order count as a change, and equality
            // relies on ScoreLeagueTabBean.equals.
            if (!oldList.get(i).equals(newList.get(i))) {
                return true;
            }
        }
        return false;
    }

    private static void onMatchTabListFailed(ApiCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }


    public void abnormalDeviceReport(AbnormalDevice entity, ApiCallback<String> callback) {
        // The entity is turned into JSON and its top-level keys are merged into the POST body, so
        // the field names are the @SerializedName keys of AbnormalDevice.
        getApi(RxHttp.postJson(getBaseUrl() + ABNORMAL_DEVICE_REPORT))
                .addAll(JsonUtil.toJson(entity))
                .asResponse(String.class)
                .subscribe(callback::onSuccess,
                        (OnError) e -> onAbnormalDeviceReportFailed(callback, e));
    }

    private static void onAbnormalDeviceReportFailed(ApiCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

}
