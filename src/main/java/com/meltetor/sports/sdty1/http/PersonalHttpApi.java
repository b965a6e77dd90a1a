/*
 * Builds RxHttp requests for a user's profile, report reasons, reports and post likes against
 * getBaseUrl(), and hands each request to RequestUtils. ApiCallback overloads run on an io thread
 * and answer on the main thread. LifecycleCallback overloads are ended with the callback's owner.
 * Each call returns its Disposable, and nothing in this class disposes it. The static methods at
 * the end all do the same thing: they pass a failure's code and message to the callback's
 * onFailed.
 */
package com.meltetor.sports.sdty1.http;


import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.callback.OnUICallback;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.sdty1.data.PersonalInfo;
import com.meltetor.sports.sdty1.ui.personal.bean.community.ReportAuthorReason;
import com.meltetor.sports1.IStringProcessorImpl;

import io.reactivex.disposables.Disposable;

import java.util.List;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.Response;

/**
 * A user's personal space: profile, report reasons, reports and post likes. Failures go through the
 * PersonalApi*Forwarder classes to the static handlers below.
 */
public class PersonalHttpApi extends BaseHttpApi {

    /**
     * Request paths. Each is computed once by IStringProcessorImpl.a when the class loads and is
     * appended to getBaseUrl() on every call.
     */
    private static final String PATH_PERSONAL_INFO = IStringProcessorImpl.a("", "");
    private static final String PATH_REPORT_REASONS = IStringProcessorImpl.a("", "");
    private static final String PATH_COMMENT_REPORT_REASONS = IStringProcessorImpl.a("", "");
    private static final String PATH_REPORT = IStringProcessorImpl.a("", "");
    private static final String PATH_LIKE_TOPIC = IStringProcessorImpl.a("", "");

    /**
     * Sends userId as a query parameter and unwraps the answer into a PersonalInfo. The request is
     * bound to no owner, so it runs until it answers or the returned Disposable is disposed.
     */
    public Disposable getPersonalInfo(String userId, ApiCallback<PersonalInfo> callback) {
        return RequestUtils.onMainThread(getApi(RxHttp.get(getBaseUrl() + PATH_PERSONAL_INFO)).add("userId", userId).asResponse(PersonalInfo.class),
                callback, new PersonalApiErrorForwarderA(callback));
    }

    /**
     * Same request as the ApiCallback overload, but RxLife ties it to callback.getOwner() and
     * delivers on the main thread, so the subscription ends when the owner is destroyed.
     */
    public Disposable getPersonalInfo(String userId, LifecycleCallback<PersonalInfo> callback) {
        return RequestUtils.inLifecycle(getApi(RxHttp.get(getBaseUrl() + PATH_PERSONAL_INFO)).add("userId", userId).asResponse(PersonalInfo.class),
                callback, new PersonalApiErrorForwarderB(callback));
    }

    /** Reasons for reporting an author or a post. */
    public Disposable fetchReportReasons(ApiCallback<List<ReportAuthorReason>> callback) {
        return RequestUtils.onMainThread(getApi(RxHttp.get(getBaseUrl() + PATH_REPORT_REASONS)).asResponseList(ReportAuthorReason.class),
                callback, new PersonalApiErrorForwarderC(callback));
    }

    /**
     * Only delegates, so both names send the same request with the same error forwarder.
     */
    public Disposable getReportReasons(ApiCallback<List<ReportAuthorReason>> callback) {
        return fetchReportReasons(callback);
    }

    /**
     * Same path and answer type as fetchReportReasons, but bound to the callback's owner instead
     * of running unbound.
     */
    public Disposable requestReportReasons(LifecycleCallback<List<ReportAuthorReason>> callback) {
        return RequestUtils.inLifecycle(getApi(RxHttp.get(getBaseUrl() + PATH_REPORT_REASONS)).asResponseList(ReportAuthorReason.class),
                callback, new PersonalApiErrorForwarderD(callback));
    }

    /** Reasons for reporting a news comment. */
    public Disposable getCommentReportReasons(ApiCallback<List<ReportAuthorReason>> callback) {
        // Uses its own path. The answer type is the same ReportAuthorReason list as for authors
        // and posts.
        return RequestUtils.onMainThread(getApi(RxHttp.get(getBaseUrl() + PATH_COMMENT_REPORT_REASONS)).asResponseList(ReportAuthorReason.class),
                callback, new PersonalApiErrorForwarderE(callback));
    }

    /** Reports content (a post, user or comment, told apart by type) with the chosen reason. */
    public Disposable reportContent(String reason, String targetId, String reasonId, int type, ApiCallback<Response> callback) {
        // Posts reason, targetId, reasonId and type as form fields. asClass parses the whole body
        // into Response, while the other calls here use asResponse.
        return RequestUtils.onMainThread(getApi(RxHttp.postForm(getBaseUrl() + PATH_REPORT))
                .add("reason", reason).add("targetId", targetId).add("reasonId", reasonId).add("type", type).asClass(Response.class),
                callback, new PersonalApiErrorForwarderF(callback));
    }

    /**
     * Same form as the ApiCallback overload, ended with the callback's owner.
     */
    public Disposable reportContent(String reason, String targetId, String reasonId, int type, LifecycleCallback<Response> callback) {
        return RequestUtils.inLifecycle(getApi(RxHttp.postForm(getBaseUrl() + PATH_REPORT))
                .add("reason", reason).add("targetId", targetId).add("reasonId", reasonId).add("type", type).asClass(Response.class),
                callback, new PersonalApiErrorForwarderG(callback));
    }

    /**
     * The LifecycleCallback argument selects the lifecycle overload of reportContent, so report
     * sends exactly that request.
     */
    public Disposable report(String reason, String targetId, String reasonId, int type, LifecycleCallback<Response> callback) {
        return reportContent(reason, targetId, reasonId, type, callback);
    }

    /**
     * postId goes as an int form field, and the answer is read as a String.
     */
    public Disposable likeTopic(int postId, ApiCallback<String> callback) {
        return RequestUtils.onMainThread(getApi(RxHttp.postForm(getBaseUrl() + PATH_LIKE_TOPIC)).add("postId", postId).asResponse(String.class),
                callback, new PersonalApiErrorForwarderH(callback));
    }

    /**
     * Failure forwarders. Each one hands info to RequestUtils.fail, which calls callback.onFailed
     * with the error code and message. They differ only in name and parameter type.
     */
    public static void invokeForwarderAFailure(ApiCallback callback, ErrorInfo info) { RequestUtils.fail(callback, info); }
    public static void invokeForwarderBFailure(ApiCallback callback, ErrorInfo info) { RequestUtils.fail(callback, info); }
    public static void invokeForwarderCFailure(ApiCallback callback, ErrorInfo info) { RequestUtils.fail(callback, info); }
    public static void invokeForwarderDFailure(ApiCallback callback, ErrorInfo info) { RequestUtils.fail(callback, info); }
    public static void invokeForwarderEFailure(ApiCallback callback, ErrorInfo info) { RequestUtils.fail(callback, info); }
    public static void invokeForwarderFFailure(ApiCallback callback, ErrorInfo info) { RequestUtils.fail(callback, info); }
    public static void invokeForwarderGFailure(ApiCallback callback, ErrorInfo info) { RequestUtils.fail(callback, info); }
    public static void invokeForwarderHFailure(ApiCallback callback, ErrorInfo info) { RequestUtils.fail(callback, info); }
    public static void invokeForwarderIFailure(ApiCallback callback, ErrorInfo info) { RequestUtils.fail(callback, info); }
    public static void invokeForwarderJFailure(ApiCallback callback, ErrorInfo info) { RequestUtils.fail(callback, info); }
    /**
     * Passing a ScopeCallback or OnUICallback to RequestUtils.fail(ApiCallback, ...) compiles only
     * because those types are ApiCallback subtypes, so the same onFailed call is reached.
     */
    public static void invokeScopeForwarderAFailure(ScopeCallback callback, ErrorInfo info) { RequestUtils.fail(callback, info); }
    public static void invokeScopeForwarderBFailure(ScopeCallback callback, ErrorInfo info) { RequestUtils.fail(callback, info); }
    public static void invokeUiForwarderAFailure(OnUICallback callback, ErrorInfo info) { RequestUtils.fail(callback, info); }
    public static void invokeUiForwarderBFailure(OnUICallback callback, ErrorInfo info) { RequestUtils.fail(callback, info); }
    public static void notifyApiFailed(ApiCallback callback, ErrorInfo info) { RequestUtils.fail(callback, info); }
}
