/*
 * Builds GET requests with RxHttp from getBaseUrl plus one of three paths, bound through RxLife to
 * the callback's owner so results arrive on the main thread, and maps failures through OnError to
 * onFailed with code and message. The post list adds a static in-memory cache of the last
 * successful page per params.
 */
package com.meltetor.sports.circle.model.api;

import com.rxjava.rxlife.RxLife;
import com.meltetor.sports.circle.model.entity.CircleHotItemBean;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.sdty1.data.CommunityPost;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.RxHttp;

/**
 * 圈子: a circle's info, the hot circles to pick from, and a circle's post list.
 */
public class CircleApi extends BaseHttpApi {

    public static final String CIRCLE_INFO = StringChartEncrypt.chartString091 + "-news/app/circle/info";
    public static final String HOT_CIRCLES = StringChartEncrypt.chartString091 + "-news/app/circle/hot";
    public static final String CIRCLE_POSTS = StringChartEncrypt.chartString091 + "-news/app/circle/post/page";

    /**
     * The last post page fetched for each set of params, answered when the caller asks for the cache.
     */
    private static final Map<String, List<CommunityPost>> postCache = new HashMap<>();

    public Disposable getCircleInfo(long circleId, LifecycleCallback<CircleHotItemBean> callback) {
        return getApi(RxHttp.get(getBaseUrl() + CIRCLE_INFO))
                .add("circleId", circleId)
                .asResponse(CircleHotItemBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) e -> callback.onFailed(e.getErrorCode(), e.getErrorMsg()));
    }

    public Disposable getHotCircles(ScopeCallback<List<CircleHotItemBean>> callback) {
        return getApi(RxHttp.get(getBaseUrl() + HOT_CIRCLES))
                .asResponseList(CircleHotItemBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) e -> callback.onFailed(e.getErrorCode(), e.getErrorMsg()));
    }

    public Disposable getCommunityCircleList(boolean isFromCache, Map<String, String> params, ScopeCallback<List<CommunityPost>> callback) {
        // The key is the params map's string form, so two calls share an entry only when their
        // maps print alike.
        String key = String.valueOf(params);
        if (isFromCache && postCache.containsKey(key)) {
            // A cache hit answers synchronously and returns null instead of a Disposable, so
            // callers must allow for no request.
            callback.onSuccess(postCache.get(key));
            return null;
        }
        return getApi(RxHttp.get(getBaseUrl() + CIRCLE_POSTS))
                .addAll(params)
                .asResponseList(CommunityPost.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(list -> {
                    // Only successful pages are stored, and a fresh fetch overwrites the entry
                    // even when isFromCache was false; the map is static, so every CircleApi
                    // shares it for the life of the process.
                    postCache.put(key, list);
                    callback.onSuccess(list);
                }, (OnError) e -> callback.onFailed(e.getErrorCode(), e.getErrorMsg()));
    }
}
