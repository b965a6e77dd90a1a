/*
 * Builds the community requests against getBaseUrl() and routes them through RequestUtils.
 * ApiCallback calls answer on the main thread, LifecycleCallback calls end with the callback's
 * owner, and ScopeCallback calls end with the callback's scope. Two start-up calls fill the static
 * communityList and communityTypes, which any screen can then read through the static getters.
 * Failures go to error-handler objects, and each static invoke method at the end passes a
 * failure's code and message to the callback.
 */
package com.meltetor.sports.sdty1.ui.community;

import capture.utils.SchedulersUtils;

import com.meltetor.sports.circle.model.entity.CircleHotItemBean;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.sdty1.data.CommunityPost;
import com.meltetor.sports.sdty1.http.RequestUtils;
import com.meltetor.sports1.IStringProcessorImpl;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rxhttp.RxHttp;

/**
 * Community (posts and circles) requests. Circle lists and post types are also kept here after
 * the start-up preload.
 */
public class CommunityHttpApi extends BaseHttpApi {

    /**
     * Request paths, each computed once by IStringProcessorImpl.a at class load. requestPosts
     * receives one of the four user-list paths as its argument.
     */
    private static final String PATH_COMMUNITY_LIST = IStringProcessorImpl.a("", "");
    private static final String PATH_COMMUNITY_TYPES = IStringProcessorImpl.a("", "");
    private static final String PATH_HOT_POSTS = IStringProcessorImpl.a("", "");
    private static final String PATH_HOT_CIRCLES = IStringProcessorImpl.a("", "");
    private static final String PATH_BEST_POSTS = IStringProcessorImpl.a("", "");
    private static final String PATH_USER_STATE = IStringProcessorImpl.a("", "");
    private static final String PATH_PERMISSION = IStringProcessorImpl.a("", "");
    private static final String PATH_POST_RESTRICTED = IStringProcessorImpl.a("", "");
    private static final String PATH_LIKE = IStringProcessorImpl.a("", "");
    private static final String PATH_PUBLISH = IStringProcessorImpl.a("", "");
    private static final String PATH_USER_POSTS = IStringProcessorImpl.a("", "");
    private static final String PATH_USER_REPLIES = IStringProcessorImpl.a("", "");
    private static final String PATH_USER_FAVORITES = IStringProcessorImpl.a("", "");
    private static final String PATH_VOTE = IStringProcessorImpl.a("", "");
    private static final String PATH_REPLY = IStringProcessorImpl.a("", "");
    private static final String PATH_BLOCK = IStringProcessorImpl.a("", "");
    private static final String PATH_USER_HISTORY = IStringProcessorImpl.a("", "");
    private static final String PATH_VOTE_SWITCH = IStringProcessorImpl.a("", "");

    /** Circles and post types from the start-up preload; empty until it answers. */
    private static final List<CircleHotItemBean> communityList = new ArrayList<>();
    /**
     * Empty until requestCommunityTypes answers, then replaced by the answer as a whole. A failure
     * keeps the previous value.
     */
    private static String communityTypes = "";

    /**
     * Returns the shared list itself, not a copy. Callers therefore see it refilled by a later
     * preload, and any change they make alters it for every screen.
     */
    public static List<CircleHotItemBean> getCommunityList() {
        return communityList;
    }

    public static String getCommunityTypes() {
        return communityTypes;
    }

    /** Preloads the circle list at start-up. */
    public Disposable requestCommunityList() {
        // There is no observeOn here, so the list arrives on an io thread and is posted to the
        // main looper before the shared list is touched. Errors are only printed and leave the old
        // list in place.
        return getApi(RxHttp.get(getBaseUrl() + PATH_COMMUNITY_LIST))
                .asResponseList(CircleHotItemBean.class)
                .subscribeOn(SchedulersUtils.io())
                .subscribe(list -> new Handler(Looper.getMainLooper()).post(() -> {
                    // Cleared first, so a repeated preload replaces the list rather than appending
                    // to it; a null answer leaves it empty.
                    communityList.clear();
                    if (list != null) communityList.addAll(list);
                }), throwable -> throwable.printStackTrace());
    }

    /** Preloads the post types at start-up. */
    public Disposable requestCommunityTypes() {
        // The answer is assigned on the io thread that delivers it, without the main-looper
        // hand-off used for the circle list. An error only prints its stack trace.
        return getApi(RxHttp.get(getBaseUrl() + PATH_COMMUNITY_TYPES))
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.io())
                .subscribe(types -> communityTypes = types, throwable -> throwable.printStackTrace());
    }

    /**
     * Every entry in params becomes a query parameter. This call and the other ApiCallback calls
     * send failures to CommunityKApiErrorHandler.
     */
    public Disposable getHotPosts(Map<String, String> params, ApiCallback<List<CommunityPost>> callback) {
        return RequestUtils.onMainThread(getApi(RxHttp.get(getBaseUrl() + PATH_HOT_POSTS)).addAll(params).asResponseList(CommunityPost.class),
                callback, new CommunityKApiErrorHandler(callback));
    }

    public Disposable getHotCircles(ApiCallback<List<CircleHotItemBean>> callback) {
        return RequestUtils.onMainThread(getApi(RxHttp.get(getBaseUrl() + PATH_HOT_CIRCLES)).asResponseList(CircleHotItemBean.class),
                callback, new CommunityKApiErrorHandler(callback));
    }

    public Disposable getBestPosts(ApiCallback<List<CommunityBestPost>> callback) {
        return RequestUtils.onMainThread(getApi(RxHttp.get(getBaseUrl() + PATH_BEST_POSTS)).asResponseList(CommunityBestPost.class),
                callback, new CommunityKApiErrorHandler(callback));
    }

    /** True when the logged-in user is barred from the community. */
    public Disposable getUserFrozenState(ApiCallback<Boolean> callback) {
        return RequestUtils.onMainThread(getApi(RxHttp.get(getBaseUrl() + PATH_USER_STATE)).asResponse(Boolean.class),
                callback, new CommunityKApiErrorHandler(callback));
    }

    /** Whether the user may post in the community at all. */
    public Disposable checkPermission(LifecycleCallback<Boolean> callback) {
        // Bound to callback.getOwner(), so the check stops if the owner is destroyed before the
        // server answers.
        return RequestUtils.inLifecycle(getApi(RxHttp.get(getBaseUrl() + PATH_PERMISSION)).asResponse(Boolean.class),
                callback, new CommunityFLifecycleErrorHandler(callback));
    }

    /** The server's switch for adding a vote to a post. */
    public Disposable getVoteSwitch(LifecycleCallback<Boolean> callback) {
        // Same lifecycle binding and error handler as checkPermission, on its own path.
        return RequestUtils.inLifecycle(getApi(RxHttp.get(getBaseUrl() + PATH_VOTE_SWITCH)).asResponse(Boolean.class),
                callback, new CommunityFLifecycleErrorHandler(callback));
    }

    /** True when posting is restricted for the user. */
    public Disposable checkPostRestricted(ApiCallback<Boolean> callback) {
        return RequestUtils.onMainThread(getApi(RxHttp.get(getBaseUrl() + PATH_POST_RESTRICTED)).asResponse(Boolean.class),
                callback, new CommunityKApiErrorHandler(callback));
    }

    /** Likes a post. */
    public Disposable like(String postId, LifecycleCallback<String> callback) {
        // postId goes as a form field, and the answer is read as a String. Failures use
        // CommunityHLifecycleErrorHandler rather than the F handler used by the check calls.
        return RequestUtils.inLifecycle(getApi(RxHttp.postForm(getBaseUrl() + PATH_LIKE)).add("postId", postId).asResponse(String.class),
                callback, new CommunityHLifecycleErrorHandler(callback));
    }

    /** Publishes a post; params hold its text, circle, media urls and vote. */
    public Disposable publish(Map<String, Object> params, LifecycleCallback<String> callback) {
        // postJson sends every entry of params as a field of one JSON body. Failures use
        // CommunityWLifecycleErrorHandler.
        return RequestUtils.inLifecycle(getApi(RxHttp.postJson(getBaseUrl() + PATH_PUBLISH)).addAll(params).asResponse(String.class),
                callback, new CommunityWLifecycleErrorHandler(callback));
    }

    /** Posts a user has published (personal zone). */
    public Disposable getUserPosts(Map<String, String> params, ScopeCallback<List<CommunityPost>> callback) {
        // The four user lists share requestPosts and differ only in their path.
        return requestPosts(PATH_USER_POSTS, params, callback);
    }

    /** Replies a user has written. */
    public Disposable getUserReplies(Map<String, String> params, ScopeCallback<List<CommunityPost>> callback) {
        return requestPosts(PATH_USER_REPLIES, params, callback);
    }

    /** Posts a user has collected. */
    public Disposable getUserFavorites(Map<String, String> params, ScopeCallback<List<CommunityPost>> callback) {
        return requestPosts(PATH_USER_FAVORITES, params, callback);
    }

    /** Posts a user has viewed. */
    public Disposable getUserHistory(Map<String, String> params, ScopeCallback<List<CommunityPost>> callback) {
        return requestPosts(PATH_USER_HISTORY, params, callback);
    }

    /** Votes for one option of a post's vote; the option goes as JSON. */
    public Disposable vote(String postId, String option, ApiCallback<String> callback) {
        // postId and option go as two form fields, with option passed exactly as the caller built
        // it.
        return RequestUtils.onMainThread(getApi(RxHttp.postForm(getBaseUrl() + PATH_VOTE)).add("postId", postId).add("option", option).asResponse(String.class),
                callback, new CommunityKApiErrorHandler(callback));
    }

    /** Replies to a post (replyId = post id) or to a comment; the answer is the new reply. */
    public Disposable reply(String postId, String replyId, String content, ApiCallback<CommunityPost> callback) {
        return RequestUtils.onMainThread(getApi(RxHttp.postForm(getBaseUrl() + PATH_REPLY)).add("postId", postId).add("replyId", replyId).add("content", content).asResponse(CommunityPost.class),
                callback, new CommunityKApiErrorHandler(callback));
    }

    /** Admin: bars a user from the community for days days (0 = for good). */
    public Disposable block(String userId, String postId, int days, ApiCallback<String> callback) {
        // days is sent under the form name dayNum.
        return RequestUtils.onMainThread(getApi(RxHttp.postForm(getBaseUrl() + PATH_BLOCK)).add("userId", userId).add("postId", postId).add("dayNum", days).asResponse(String.class),
                callback, new CommunityKApiErrorHandler(callback));
    }

    /**
     * Common GET for the personal-zone lists. params become query parameters, the answer is parsed
     * as a CommunityPost list, and inScope ends the request with the callback's scope.
     */
    private Disposable requestPosts(String path, Map<String, String> params, ScopeCallback<List<CommunityPost>> callback) {
        return RequestUtils.inScope(getApi(RxHttp.get(getBaseUrl() + path)).addAll(params).asResponseList(CommunityPost.class),
                callback, new CommunityKApiErrorHandler(callback));
    }

    /**
     * Each of these hands info to RequestUtils.fail, so the callback's onFailed receives the error
     * code and message. They differ only in name and callback type.
     */
    public static void invokeCommunityFFailure(LifecycleCallback callback, ErrorInfo info) {
        RequestUtils.fail(callback, info);
    }

    public static void invokeCommunityHFailure(LifecycleCallback callback, ErrorInfo info) {
        RequestUtils.fail(callback, info);
    }

    public static void invokeCommunityWFailure(LifecycleCallback callback, ErrorInfo info) {
        RequestUtils.fail(callback, info);
    }

    public static void invokeCommunityKFailure(ApiCallback callback, ErrorInfo info) {
        RequestUtils.fail(callback, info);
    }
}
