/*
 * HTTP client for the micro-video endpoints, built on RxHttp. Each URL constant is a prefix plus a
 * path, and the %s or %S placeholders are filled with an id through String.format. Only
 * getVideoPage and getPersonalVideos prepend getBaseUrl(); the others pass the constant to the
 * request as it is. Calls that take a ScopeCallback are bound to its owner through RxLife and
 * deliver on the main thread. Calls that take an ApiCallback run on SchedulersUtils.io() instead,
 * observe on the main thread and return their Disposable. Every failure goes through OnError into
 * onFailed with the error's code and message.
 */
package com.meltetor.sports.micro_video.api;

import android.annotation.SuppressLint;

import capture.utils.SchedulersUtils;

import com.rxjava.rxlife.RxLife;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.callback.LifecycleDownloadCallback;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.micro_video.bean.MicroVideoResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.entity.Response;

public class MicroVideoApi extends BaseHttpApi {

    //点赞
    public static final String likeUrl = StringChartEncrypt.chartString091 + "-news/app/news/like/%s";
    //取消点赞
    public static final String unlikeUrl = StringChartEncrypt.chartString091 + "-news/app/news/unlike/%s";
    //删除视频
    public static final String deleteUrl = StringChartEncrypt.chartString091 + "-news/app/news/delete/%s";
    //收藏视频
    public static final String favoritesUrl = StringChartEncrypt.chartString091 + "-news/app/news/favorites/%S";
    //取消收藏
    public static final String removeConcernsUrl = StringChartEncrypt.chartString091 + "-news/app/news/favorites/removeConcerns/%S";
    //关注
    private static final String attentionUrl = StringChartEncrypt.chartString091 + "-news/app/post/attention/%s";
    //取消关注
    private static final String cancelAttentionUrl = StringChartEncrypt.chartString091 + "-news/app/post/attention/%s/cancel";
    //获取个人视频
    public static final String personalVideoUrl = StringChartEncrypt.chartString091 + "-news/app/query/video/personal";
    //记录视频查看
    public static final String microViewsUrl = StringChartEncrypt.chartString091 + "-news/app/micro/views/%s";

    /**
     * Has no placeholder; getVideoPage adds getBaseUrl() in front of it.
     */
    public static final String videoPageUrl = StringChartEncrypt.chartString091 + "-news/app/v2/micro/videor/page";

    /**
     * 记录视频查看状态
     */
    public Disposable recordVideoView(String id, ScopeCallback<Response> callback) {
        // A GET request with the video id in the path. The body is parsed as a plain Response
        // without unwrapping, and the subscription is disposed with the callback's owner.
        return getApi(RxHttp.get(String.format(microViewsUrl, id))).asClass(Response.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(response -> callback.onSuccess(response),
                        (OnError) errorInfo -> callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }

    /**
     * 视频下载
     *
     * @param url          视频下载地址
     * @param path         保存地址
     * @param downCallback 回调
     */
    public void downloadFile(String url, String path, LifecycleDownloadCallback<String> downCallback) {

        // The URL is used as given, without getApi or getBaseUrl. Every progress update reaches
        // onProgress on the main thread. Only the completed Progress passes the filter, and its
        // result goes to onSuccess. Any error reports -1 with a fixed message and drops the
        // throwable. No Disposable is returned, so only the owner's lifecycle can cancel the
        // download.
        RxHttp.get(url)
                .asDownloadProgress(path)
                .observeOn(AndroidSchedulers.mainThread())//主线程回调
                .doOnNext((Progress progress) -> {
                    downCallback.onProgress(progress);
                })
                .filter(Progress::isCompleted)
                .map(Progress::getResult)
                .as(RxLife.as(downCallback.getOwner()))
                .subscribe((String s) -> {
                            downCallback.onSuccess(s);
                        },
                        throwable -> downCallback.onFailed(-1, "下载失败"));
    }


    /**
     * @param params   参数
     * @param notIds   需要过滤的id集合
     * @param callback 生命周期管理
     */
    public Disposable getVideoPage(Map<String, String> params, JSONArray notIds, ScopeCallback<MicroVideoResponse> callback) {
        // A null map becomes empty so addAll can still run and the body carries just notIds.
        if (params == null) {
            params = new HashMap<>();
        }
        // Sent as a JSON body, with notIds added as an array under that key next to the caller's
        // params.
        return getApi(RxHttp.postJson(getBaseUrl() + videoPageUrl))
                .addAll(params)
                .add("notIds", notIds)
                .asResponse(MicroVideoResponse.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe((MicroVideoResponse microVideoResponse) -> {
                    callback.onSuccess(microVideoResponse);
                }, (OnError) errorInfo -> {
                    callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
                });

    }

    /**
     * 获取个人视频
     *
     * @param params   参数
     * @param callback 回调
     */
    public Disposable getPersonalVideos(Map<String, String> params, ApiCallback<MicroVideoResponse> callback) {
        // A null map becomes empty, so the GET has no query parameters.
        if (params == null) {
            params = new HashMap<>();
        }
        // This call is not bound to a lifecycle. It runs on SchedulersUtils.io() and delivers on
        // the main thread, so the returned Disposable is the caller's only way to cancel it.
        return getApi(RxHttp.get(getBaseUrl() + personalVideoUrl))
                .addAll(params)
                .asResponse(MicroVideoResponse.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())    //安卓主线程
                .subscribe(callback::onSuccess,
                        (OnError) errorInfo -> {
                            callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
                        });

    }

    /**
     * 视频添加关注
     */
    public Disposable followUser(String id, ScopeCallback<Response> callback) {
        // Form POST with the user id in the path and no body fields. cancelAttentionUrl below puts
        // the id before "/cancel".
        return getApi(RxHttp.postForm(String.format(attentionUrl, id)))
                .asClass(Response.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(response -> callback.onSuccess(response),
                        (OnError) errorInfo -> callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }

    /**
     * 取消关注
     */
    public Disposable unfollowUser(String id, ScopeCallback<Response> callback) {
        return getApi(RxHttp.postForm(String.format(cancelAttentionUrl, id))).asClass(Response.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(response -> {
                            callback.onSuccess(response);
                        },
                        (OnError) errorInfo -> callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }

    /**
     * 删除视频
     */
    public void deleteVideo(String id, ScopeCallback<Response> callback) {
        // Returns void, so the subscription can only be disposed through the owner's lifecycle;
        // addFavorite and likeVideo work the same way.
        getApi(RxHttp.postForm(String.format(deleteUrl, id))).asClass(Response.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(response -> {
                            callback.onSuccess(response);
                        },
                        (OnError) errorInfo -> callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }


    /**
     * 收藏视频
     */
    public void addFavorite(String videoId, ScopeCallback<Response> callback) {
        getApi(RxHttp.postForm(String.format(favoritesUrl, videoId))).asClass(Response.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(response -> {
                            callback.onSuccess(response);
                        },
                        (OnError) errorInfo -> callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }

    /**
     * 取消收藏
     */
    public Disposable removeConcerns(final String videoId, final ApiCallback<Response> callback) {
        // A null id becomes "", so the URL ends in "removeConcerns/" rather than in "NULL", which
        // %S would produce from null.
        String videoIdLocal = videoId;
        if (videoIdLocal == null) {
            videoIdLocal = "";
        }
        // Not tied to a lifecycle; the returned Disposable is the only way to cancel it.
        return getApi(RxHttp.postForm(String.format(removeConcernsUrl, videoIdLocal)))
                .asClass(Response.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> callback.onSuccess(t),
                        (OnError) errorInfo -> callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }

    /**
     * 视频点赞
     */
    @SuppressLint("CheckResult")
    public void likeVideo(String videoId, ScopeCallback<Response> callback) {
        // The subscription result is discarded, and the annotation silences the lint warning for
        // that.
        getApi(RxHttp.postForm(String.format(likeUrl, videoId)))
                .asClass(Response.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(response -> {
                            callback.onSuccess(response);
                        },
                        (OnError) errorInfo -> callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
    }

    /**
     * 取消点赞
     */
    public Disposable unlikeVideo(final String videoId, final ApiCallback<Response> callback) {
        // A null id becomes "", so the URL ends in "unlike/" instead of "unlike/null".
        String videoIds = videoId;
        if (videoIds == null) {
            videoIds = "";
        }
        // Like removeConcerns, it runs on SchedulersUtils.io(), delivers on the main thread and
        // has no lifecycle binding.
        return getApi(RxHttp.postForm(String.format(unlikeUrl, videoIds)))
                .asClass(Response.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> {

                    callback.onSuccess(t);

                }, (OnError) errorInfo -> {

                    callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
                });
    }

}
