/*
 * Builds GET and form-POST requests from getBaseUrl() plus a fixed path, covering news lists,
 * user-zone lists, comments, likes and footprint removal. Each method returns the subscription's
 * Disposable so the caller can cancel. Results are delivered in three ways:
 * RequestUtils.onMainThread for an ApiCallback, RequestUtils.inScope with an error handler for a
 * ScopeCallback, and a direct subscribe on the io scheduler for the rest. Two static caches hold
 * the last tabs and labels; requestTabs fills the first as a side effect and requestContextData
 * the second. The static helpers at the end either log a failure or pass it to RequestUtils.fail.
 */
package com.meltetor.sports.sdty1.http;

import android.content.Context;

import capture.utils.SchedulersUtils;

import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.callback.OnUICallback;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.sdty1.data.CommunityPost;
import com.meltetor.sports.sdty1.data.InfoNews;
import com.meltetor.sports.sdty1.ui.home.bean.IndexLableLetterBean;
import com.meltetor.sports.sdty1.ui.home.bean.TabEntity;
import com.meltetor.sports.sdty1.ui.personal.bean.info.InfoCommentBean;
import com.meltetor.sports1.IStringProcessorImpl;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rxhttp.RxHttp;

/**
 * News lists, tabs and personal-zone lists. The news tabs and labels are preloaded at start-up
 * (requestStaticData / requestContextData) and kept here for the news home.
 */
public class InfoHttpApi extends BaseHttpApi {

    /**
     * Each path is computed once, at class load, by IStringProcessorImpl.a and is appended to
     * getBaseUrl() when a request is built.
     */
    private static final String PATH_TABS = IStringProcessorImpl.a("", "");
    private static final String PATH_LABLES = IStringProcessorImpl.a("", "");
    private static final String PATH_NEWS_LIST = IStringProcessorImpl.a("", "");
    private static final String PATH_VIDEO_LIST = IStringProcessorImpl.a("", "");
    private static final String PATH_HOT_LIST = IStringProcessorImpl.a("", "");
    private static final String PATH_COLLECTED_POSTS = IStringProcessorImpl.a("", "");
    private static final String PATH_USER_NEWS = IStringProcessorImpl.a("", "");
    private static final String PATH_USER_COMMENTS = IStringProcessorImpl.a("", "");
    private static final String PATH_USER_FAVORITE_NEWS = IStringProcessorImpl.a("", "");
    private static final String PATH_USER_FOOTPRINT = IStringProcessorImpl.a("", "");
    private static final String PATH_PRAISE = IStringProcessorImpl.a("", "");
    private static final String PATH_TARGET_COMMENTS = IStringProcessorImpl.a("", "");
    private static final String PATH_POST_COMMENT = IStringProcessorImpl.a("", "");
    private static final String PATH_DELETE_FOOTPRINT = IStringProcessorImpl.a("", "");
    private static final String PATH_AUDIT_NEWS = IStringProcessorImpl.a("", "");

    /**
     * Static, so every InfoHttpApi instance shares it; each successful tabs answer replaces it
     * whole.
     */
    private static TabEntity cachedTabs;
    /**
     * A final list object that requestContextData clears and refills in place, so a reference
     * obtained from getCachedLables() sees every refill.
     */
    private static final List<IndexLableLetterBean> cachedLables = new ArrayList<>();

    /** The news tabs from the last answer, or null before any. */
    public static TabEntity getCachedTabs() {
        return cachedTabs;
    }

    /**
     * Returns the live cached list, not a copy; it is empty until requestContextData succeeds, and
     * changes made through it alter the cache.
     */
    public static List<IndexLableLetterBean> getCachedLables() {
        return cachedLables;
    }

    /** Preloads the news tabs. */
    public Disposable requestStaticData() {
        // Both outcomes are ignored here; the only effect is the doOnNext in requestTabs, which
        // caches the tabs on success.
        return requestTabs(new ApiCallback<TabEntity>() {
            @Override
            public void onSuccess(TabEntity tabEntity) {
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
            }
        });
    }

    /** Preloads the news labels. */
    public Disposable requestContextData(Context context) {
        // Subscribes on SchedulersUtils.io() with no observeOn, so the cache is rebuilt on that
        // scheduler's thread. Failures go only to InfoErrorLogger, and the old labels stay.
        return getApi(RxHttp.get(getBaseUrl() + PATH_LABLES))
                .asResponseList(IndexLableLetterBean.class)
                .subscribeOn(SchedulersUtils.io())
                .subscribe(list -> {
                    // Clearing first makes a good answer replace the old labels entirely, and a
                    // null list leaves the cache empty rather than keeping the previous labels.
                    cachedLables.clear();
                    if (list != null) cachedLables.addAll(list);
                }, new InfoErrorLogger());
    }

    /** The server-defined news tabs; a good answer is also cached. */
    public Disposable requestTabs(ApiCallback<TabEntity> callback) {
        // doOnNext runs before the value reaches the callback, so getCachedTabs() already returns
        // the new tabs when onSuccess fires. A failed request leaves the previous cache as it was.
        return RequestUtils.onMainThread(getApi(RxHttp.get(getBaseUrl() + PATH_TABS)).asResponse(TabEntity.class)
                .doOnNext(tabs -> cachedTabs = tabs), callback);
    }

    /** One page of a news tab (label id, type, category, media and sport in params). */
    public Disposable getNewsList(Map<String, String> params, ScopeCallback<List<InfoNews>> callback) {
        // Every entry in params is sent as a query parameter exactly as given; requestList adds no
        // paging or other keys of its own.
        return requestNews(PATH_NEWS_LIST, params, callback);
    }

    public Disposable getVideoList(Map<String, String> params, ScopeCallback<List<InfoNews>> callback) {
        return requestNews(PATH_VIDEO_LIST, params, callback);
    }

    public Disposable getHotList(Map<String, String> params, ScopeCallback<List<InfoNews>> callback) {
        return requestNews(PATH_HOT_LIST, params, callback);
    }

    /** Articles a user has published (publish zone, also the dynamics of a team or player). */
    public Disposable getUserNews(Map<String, String> params, ScopeCallback<List<InfoNews>> callback) {
        // getDynamicNews uses the same path but delivers through an ApiCallback on the main thread
        // instead of a ScopeCallback.
        return requestNews(PATH_USER_NEWS, params, callback);
    }

    public Disposable getUserFavoriteNews(Map<String, String> params, ScopeCallback<List<InfoNews>> callback) {
        return requestNews(PATH_USER_FAVORITE_NEWS, params, callback);
    }

    public Disposable getUserFootprint(Map<String, String> params, ScopeCallback<List<InfoNews>> callback) {
        return requestNews(PATH_USER_FOOTPRINT, params, callback);
    }

    /** Articles of the user still under review. */
    public Disposable getAuditNews(Map<String, String> params, ScopeCallback<List<InfoNews>> callback) {
        return requestNews(PATH_AUDIT_NEWS, params, callback);
    }

    public Disposable getUserComments(Map<String, String> params, ScopeCallback<List<InfoCommentBean>> callback) {
        return requestList(PATH_USER_COMMENTS, params, InfoCommentBean.class, callback);
    }

    /** Posts the user has collected. */
    public Disposable getCollectedPosts(Map<String, String> params, ScopeCallback<List<CommunityPost>> callback) {
        // Same shape as requestList but typed to CommunityPost, with InfoApiScopeErrorForwarder
        // rather than ScopeCallbackInfoErrorHandler receiving failures.
        return RequestUtils.inScope(getApi(RxHttp.get(getBaseUrl() + PATH_COLLECTED_POSTS)).addAll(params).asResponseList(CommunityPost.class),
                callback, new InfoApiScopeErrorForwarder(callback));
    }

    /** Likes an article (type 0) or a comment (type 1). */
    public Disposable praise(String id, int type, ApiCallback<rxhttp.wrapper.entity.Response> callback) {
        // A form POST whose body is parsed with asClass into rxhttp's Response type, rather than
        // through asResponse like the other calls here.
        return RequestUtils.onMainThread(getApi(RxHttp.postForm(getBaseUrl() + PATH_PRAISE)).add("id", id).add("type", type)
                .asClass(rxhttp.wrapper.entity.Response.class), callback);
    }

    /** Articles a user has published, or that name a team or player (keyword), for pageNum. */
    public Disposable getDynamicNews(Map<String, String> params, ApiCallback<List<InfoNews>> callback) {
        return RequestUtils.onMainThread(getApi(RxHttp.get(getBaseUrl() + PATH_USER_NEWS)).addAll(params).asResponseList(InfoNews.class),
                callback);
    }

    /** Comments of a video or article (targetId), newest first. */
    public Disposable getTargetComments(String targetId, int pageNum, ApiCallback<List<InfoCommentBean>> callback) {
        // Page size is fixed at 20; callers choose only targetId and pageNum, which are both sent
        // unchanged.
        return RequestUtils.onMainThread(getApi(RxHttp.get(getBaseUrl() + PATH_TARGET_COMMENTS)).add("targetId", targetId)
                .add("pageNum", pageNum).add("pageSize", 20).asResponseList(InfoCommentBean.class), callback);
    }

    public Disposable postComment(String targetId, String content, ApiCallback<String> callback) {
        // A form POST carrying targetId and content; the answer is read through asResponse as a
        // String.
        return RequestUtils.onMainThread(getApi(RxHttp.postForm(getBaseUrl() + PATH_POST_COMMENT)).add("targetId", targetId)
                .add("content", content).asResponse(String.class), callback);
    }

    /** Removes one article from the user's reading footprint. */
    public Disposable deleteFootprint(String newsId, OnUICallback<String> callback) {
        // Skips RequestUtils: it subscribes on SchedulersUtils.io() and nothing here moves
        // delivery to the main thread, so onSuccess runs on that scheduler. Errors go to
        // InfoApiUiErrorForwarder.
        return getApi(RxHttp.postForm(getBaseUrl() + PATH_DELETE_FOOTPRINT)).add("newsId", newsId)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.io())
                .subscribe(callback::onSuccess, new InfoApiUiErrorForwarder(callback));
    }

    /**
     * Shared by all seven InfoNews list endpoints above, so a change here affects every one of
     * them.
     */
    private Disposable requestNews(String path, Map<String, String> params, ScopeCallback<List<InfoNews>> callback) {
        return requestList(path, params, InfoNews.class, callback);
    }

    /**
     * Generic list fetch: a GET to the base URL plus path, with all params as query pairs, the
     * body parsed as a list of type and delivered in the callback's scope. Failures go to a
     * ScopeCallbackInfoErrorHandler built around the same callback.
     */
    private <T> Disposable requestList(String path, Map<String, String> params, Class<T> type, ScopeCallback<List<T>> callback) {
        return RequestUtils.inScope(getApi(RxHttp.get(getBaseUrl() + path)).addAll(params).asResponseList(type),
                callback, new ScopeCallbackInfoErrorHandler(callback));
    }

    /** Failures of requests without a caller callback are only logged. */
    public static void handleInfoError(ErrorInfo info) {
        // Writes a warning with tag InfoHttpApi, the error code and the message; no caller is
        // notified.
        android.util.Log.w("InfoHttpApi", "request failed: " + info.getErrorCode() + " " + info.getErrorMsg());
    }

    /**
     * Only delegates to handleInfoError.
     */
    public static void handleInfoLoadError(ErrorInfo info) {
        handleInfoError(info);
    }

    /**
     * Only delegates to handleInfoError, so its behaviour matches handleInfoLoadError.
     */
    public static void invokeFailureWithoutCallback(ErrorInfo info) {
        handleInfoError(info);
    }

    /**
     * Passes the failure to RequestUtils.fail; notifyScopeFailed below does the same thing.
     */
    public static void invokeScopeFailure(ScopeCallback callback, ErrorInfo info) {
        RequestUtils.fail(callback, info);
    }

    public static void notifyScopeFailed(ScopeCallback callback, ErrorInfo info) {
        RequestUtils.fail(callback, info);
    }

    /**
     * Same as the scope variants but for an OnUICallback; RequestUtils.fail decides how the
     * callback hears of the error.
     */
    public static void invokeUiFailure(OnUICallback callback, ErrorInfo info) {
        RequestUtils.fail(callback, info);
    }
}
