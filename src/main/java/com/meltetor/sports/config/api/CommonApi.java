/*
 * Builds the banner request and the bandwidth report request with RxHttp and attaches the shared
 * parameters. Banners come back either as an Observable on the io scheduler, or are subscribed
 * here and delivered on the main thread. Delivery goes through notifySuccess, or through
 * CommonApiCallbackErrorHandler on failure. The bandwidth report ignores its outcome, because both
 * of its handlers are empty. getBanners with a callback and reportTraffic only forward to
 * fetchBanners and reportBandwidth.
 */
package com.meltetor.sports.config.api;

import capture.utils.SchedulersUtils;

import com.meltetor.sports.baselib.data.live.CommonBannerInfo;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.utils.GreenAnchorFillerUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

import rxhttp.RxHttp;

/**
 * 公共 API
 */
public class CommonApi extends BaseHttpApi {

    /**
     * Both paths start with StringChartEncrypt.chartString091. The report path is also prefixed
     * with getBaseUrl() where it is used, while the banner path is passed as is.
     */
    public static final String bannerUrl = StringChartEncrypt.chartString091 + "-news/v2/banner/find/position";
    public static final String bandwidthReportUrl = StringChartEncrypt.chartString091 + "-support/client/live/source/bandwidth/report";

    /**
     * 获取指定位置的 Banner
     *
     * @return {@link List&lt;CommonBannerInfo>}
     */
    public Observable<List<CommonBannerInfo>> getBanners(int position) {
        // Returns an Observable that sends nothing until it is subscribed, and the caller chooses
        // where to observe it.
        return getApi(RxHttp.get(bannerUrl))
                .add("client", "APP/H5")
                .add("position", position)
                .add("listType", GreenAnchorFillerUtil.instance.getListType())
                .asResponseList(CommonBannerInfo.class)
                .subscribeOn(SchedulersUtils.io());
    }

    /**
     * 获取指定位置的 Banner
     */
    public Disposable fetchBanners(int position, ApiCallback<List<CommonBannerInfo>> callback) {
        // Unlike getBanners, this subscribes at once and delivers results on the main thread.
        // Disposing the returned Disposable drops the callback.
        return getApi(RxHttp.get(bannerUrl))
                .add("client", "APP/H5")
                .add("position", position)
                .add("listType", GreenAnchorFillerUtil.instance.getListType())
                .asResponseList(CommonBannerInfo.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> notifySuccess(callback, list), new CommonApiCallbackErrorHandler(callback));
    }

    /**
     * 上报带宽统计
     *
     * @param liveType            直播类型
     * @param anchorId            主播 ID
     * @param matchId             赛事 ID
     * @param tournamentId        联赛 ID
     * @param bandwidthConsumption 流量消耗
     */
    public void reportBandwidth(int liveType, int anchorId, int matchId, String tournamentId, long bandwidthConsumption) {
        // The Disposable is not kept or returned, so the report cannot be cancelled, and its
        // result and errors are discarded.
        getApi(RxHttp.postJson(getBaseUrl() + bandwidthReportUrl))
                .add("bandwidthConsumption", bandwidthConsumption)
                .add("deviceId", getDeviceIdOrOaid())
                .add("liveType", liveType)
                .add("matchId", matchId)
                .add("anchorId", anchorId, anchorId != 0)
                .add("tournamentId", tournamentId)
                .add("userId", LoginManager.getUserId())
                .asResponse(String.class)
                .subscribe(CommonApi::onBandwidthReported, new BandwidthErrorHandler());
    }

    /** Same as fetchBanners. */
    public Disposable getBanners(int position, ApiCallback<List<CommonBannerInfo>> callback) {
        return fetchBanners(position, callback);
    }

    /** Same as reportBandwidth. */
    public void reportTraffic(int liveType, int anchorId, int matchId, String tournamentId, long bandwidthConsumption) {
        reportBandwidth(liveType, anchorId, matchId, tournamentId, bandwidthConsumption);
    }

    /**
     * Uses raw types, so the list reaches the callback without any type check.
     */
    private static void notifySuccess(ApiCallback callback, List list) throws Exception {
        callback.onSuccess(list);
    }

    /**
     * 带宽上报失败，不做处理
     */
    public static void handleBandwidthError(ErrorInfo errorInfo) {
    }

    /**
     * 将错误信息回调给调用方
     */
    public static void dispatchFailed(ApiCallback callback, ErrorInfo errorInfo) {
        // Unpacks ErrorInfo into a code and a message for the callback.
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    private static void onBandwidthReported(String result) throws Exception {
    }

}
