/*
 * Builds the chat and IM HTTP requests on top of BaseHttpApi. Each public request method joins an
 * endpoint path to getBaseUrl(), adds form, JSON or query parameters, and subscribes with a
 * success lambda plus an OnError handler object. Success lambdas call the private deliver helpers,
 * which pass the parsed body to the callback's onSuccess. The handler classes call the public
 * callUi and callScope bridges, which run the matching error helper and report the ErrorInfo's
 * code and message through onFailed. The content checks choose their endpoint from the login state
 * read from LoginManager at call time.
 */
package com.meltetor.sports.common.im;

import com.rxjava.rxlife.RxLife;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.callback.OnUICallback;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.im.entity.MsgCheckResult;
import com.meltetor.sports.common.manager.LoginManager;

import io.reactivex.disposables.Disposable;

import rxhttp.RxHttp;

public class ImHttpApi extends BaseHttpApi {

    /**
     * Paths hold only the part after the base URL; getBaseUrl() is prepended when a request is
     * built. This one uses ROOM_SERVICE_PREFIX, while every other path in the class uses
     * SERVICE_PREFIX.
     */
    private static final String getAllRoomIdUrl = StringChartEncrypt.ROOM_SERVICE_PREFIX + "-support/rong/getAllRoomId";
    private static final String rongCloudTokenUrl = StringChartEncrypt.SERVICE_PREFIX + "-usercenter/getRongCloud/token";
    private static final String registerJgUrl = StringChartEncrypt.SERVICE_PREFIX + "-usercenter/registerJg";

    /**
     * NIM账号获取
     */
    private static final String nimAccidUrl = StringChartEncrypt.SERVICE_PREFIX + "-usercenter/getNim/accid";

    private static final String jpushRegistrationUrl = StringChartEncrypt.SERVICE_PREFIX + "-score/jpush/registration";

    /**
     * The content checks use commonFilterUrl for a logged-in user, sent as a JSON POST that
     * includes userId. They use visitorCommonFilterUrl for a guest, sent as a GET without any user
     * id.
     */
    private static final String commonFilterUrl = StringChartEncrypt.SERVICE_PREFIX + "-news/app/chat/commonFilter";
    private static final String visitorCommonFilterUrl = StringChartEncrypt.SERVICE_PREFIX + "-news/app/chat/visitor/commonFilter";
    private static final String inspectionUrl = StringChartEncrypt.SERVICE_PREFIX + "-news/app/chat/inspection";


    private static final String userAuthUrl = StringChartEncrypt.SERVICE_PREFIX + "-support/im/message/userAuth";
    private static final String sendMessageUrl = StringChartEncrypt.SERVICE_PREFIX + "-support/im/message/sendMessage";

    private static final String globalBannedUrl = StringChartEncrypt.SERVICE_PREFIX + "-support/im/message/globalBanned";
    private static final String globalUnBannedUrl = StringChartEncrypt.SERVICE_PREFIX + "-support/im/message/globalUnBanned";
    private static final String globalMutedUrl = StringChartEncrypt.SERVICE_PREFIX + "-support/im/message/globalMuted";
    private static final String globalUnMutedUrl = StringChartEncrypt.SERVICE_PREFIX + "-support/im/message/globalUnMuted";
    private static final String globalNotifyUrl = StringChartEncrypt.SERVICE_PREFIX + "-support/im/message/globalNotify";
    private static final String roomNotifyUrl = StringChartEncrypt.SERVICE_PREFIX + "-support/im/message/roomNotify";
    private static final String roomBannedUrl = StringChartEncrypt.SERVICE_PREFIX + "-support/im/message/roomBanned";
    private static final String roomUnBannedUrl = StringChartEncrypt.SERVICE_PREFIX + "-support/im/message/roomUnBanned";
    private static final String roomMutedUrl = StringChartEncrypt.SERVICE_PREFIX + "-support/im/message/roomMuted";
    private static final String roomUnMutedUrl = StringChartEncrypt.SERVICE_PREFIX + "-support/im/message/roomUnMuted";

    @Deprecated
    public void checkMessageContent(String text, final OnUICallback<String> callback, String area) {
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null) {
            // Precondition: a logged-in user must have a non-null uid, because toString() is
            // called on it here, unlike the guard used in checkMessage.
            String userId = userInfo.getUid().toString();
            getApi(RxHttp.postJson(getBaseUrl() + commonFilterUrl))
                    .add("content", text)
                    .add("userId", userId)
                    .add("enumItem", area)
                    .asResponse(String.class)
                    .subscribe(result -> deliverCommonFilterResult(callback, result), new CommonFilterErrorHandler(callback));
        } else {
            getApi(RxHttp.get(getBaseUrl() + visitorCommonFilterUrl))
                    .add("content", text)
                    .add("enumItem", area)
                    .asResponse(String.class)
                    .subscribe(result -> deliverVisitorFilterResult(callback, result), new VisitorFilterErrorHandler(callback));
        }
    }

    /** Same as checkMessageContent: the text with its sensitive words filtered, for the given area. */
    public void filterSensitiveWords(String text, final OnUICallback<String> callback, String area) {
        checkMessageContent(text, callback, area);
    }

    /**
     * Like checkMessageContent, but it parses the body into MsgCheckResult and sends addToDicType
     * as the "length" parameter, in the logged-in branch only. It also binds the stream through
     * RxLife.asOnMain to callback.getOwner(), so results arrive on the main thread and the request
     * is disposed when that owner's lifecycle ends.
     */
    public void checkMessage(String text, int addToDicType, final ScopeCallback<MsgCheckResult> callback, String area) {
        UserInfo userInfo = LoginManager.getUserInfo();
        // Both a user and a uid are needed for the logged-in branch. A user whose uid is null
        // falls through to the visitor endpoint. Concatenating with an empty string turns the id
        // into text.
        if (userInfo != null && userInfo.getUid() != null) {
            String userId = userInfo.getUid() + "";
            getApi(RxHttp.postJson(getBaseUrl() + commonFilterUrl))
                    .add("content", text)
                    .add("length", addToDicType)
                    .add("userId", userId)
                    .add("enumItem", area)
                    .asResponse(MsgCheckResult.class)
                    .as(RxLife.asOnMain(callback.getOwner()))
                    .subscribe(result -> deliverScopeCommonFilterResult(callback, result), new ScopeCommonFilterErrorHandler(callback));
        } else {
            getApi(RxHttp.get(getBaseUrl() + visitorCommonFilterUrl))
                    .add("content", text)
                    .add("enumItem", area)
                    .asResponse(MsgCheckResult.class)
                    .as(RxLife.asOnMain(callback.getOwner()))
                    .subscribe(result -> deliverScopeVisitorFilterResult(callback, result), new ScopeVisitorErrorHandler(callback));
        }
    }

    /**
     * The deliver helpers are the bodies behind the subscribe lambdas and the error bridges, and
     * each does one forward. Result helpers pass the parsed value to onSuccess; error helpers pass
     * getErrorCode() and getErrorMsg() to onFailed. They declare throws Exception, which the
     * RxJava consumer lambdas allow.
     */
    private static void deliverCommonFilterResult(OnUICallback callback, String result) throws Exception {
        callback.onSuccess(result);
    }

    /**
     * Reached only through callUiCommonFilterError, because the handler classes cannot see private
     * methods.
     */
    private static void deliverCommonFilterError(final OnUICallback callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void deliverVisitorFilterResult(OnUICallback callback, String result) throws Exception {
        callback.onSuccess(result);
    }

    private static void deliverVisitorFilterError(OnUICallback callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void deliverScopeCommonFilterResult(ScopeCallback callback, MsgCheckResult result) throws Exception {
        callback.onSuccess(result);
    }

    private static void deliverScopeCommonFilterError(final ScopeCallback callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void deliverScopeVisitorFilterResult(ScopeCallback callback, MsgCheckResult result) throws Exception {
        callback.onSuccess(result);
    }

    private static void deliverScopeVisitorFilterError(final ScopeCallback callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void deliverNimAccidResult(OnUICallback callback, String result) throws Exception {
        callback.onSuccess(result);
    }

    private static void deliverNimAccidError(OnUICallback callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void deliverRongCloudTokenResult(OnUICallback callback, String result) throws Exception {
        callback.onSuccess(result);
    }

    private static void deliverRongCloudTokenError(OnUICallback callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    /**
     * POSTs a form with the device id from getDeviceIdOrOaid(), isLogin and source=android. The
     * account id string comes back through callback.onSuccess. The returned Disposable lets the
     * caller cancel the request; nothing here ties it to a lifecycle.
     */
    public Disposable requestNimAccid(String userId, int isLogin, OnUICallback<String> callback) {
        return getApi(RxHttp.postForm(getBaseUrl() + nimAccidUrl))
                .add("deviceId", getDeviceIdOrOaid())
                .add("isLogin", isLogin)
                .add("source", "android").asResponse(String.class)
                .subscribe(accid -> deliverNimAccidResult(callback, accid),
                        new NimAccidErrorHandler(callback));
    }

    /**
     * Same shape as requestNimAccid against the token endpoint, but it sends userId instead of the
     * device id. The token string reaches callback.onSuccess.
     */
    public Disposable requestRongCloudToken(String userId, int isLogin, OnUICallback<String> callback) {
        return getApi(RxHttp.postForm(getBaseUrl() + rongCloudTokenUrl))
                .add("userId", userId)
                .add("isLogin", isLogin)
                .add("source", "android")
                .asResponse(String.class)
                .subscribe(token -> deliverRongCloudTokenResult(callback, token),
                        new RongCloudTokenErrorHandler(callback));
    }

    /**
     * The bridges are public so that the separate OnError handler classes in this package can
     * reach the private error helpers. Each bridge catches whatever its helper throws and rethrows
     * it unchanged via sneakyThrow. A checked exception therefore leaves a method that declares
     * none.
     */
    public static void callScopeCommonFilterError(ScopeCallback callback, ErrorInfo info) {
        try {
            deliverScopeCommonFilterError(callback, info);
        } catch (Throwable thrown) {
            // The throw keyword only satisfies the compiler's flow analysis. sneakyThrow always
            // throws and never returns a value.
            throw sneakyThrow(thrown);
        }
    }

    public static void callUiRongCloudTokenError(OnUICallback callback, ErrorInfo info) {
        try {
            deliverRongCloudTokenError(callback, info);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void callScopeVisitorFilterError(ScopeCallback callback, ErrorInfo info) {
        try {
            deliverScopeVisitorFilterError(callback, info);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void callUiNimAccidError(OnUICallback callback, ErrorInfo info) {
        try {
            deliverNimAccidError(callback, info);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void callUiVisitorFilterError(OnUICallback callback, ErrorInfo info) {
        try {
            deliverVisitorFilterError(callback, info);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void callUiCommonFilterError(OnUICallback callback, ErrorInfo info) {
        try {
            deliverCommonFilterError(callback, info);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * 原样抛出受检异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable T is unchecked and erased at runtime. The compiler accepts
        // the throw as unchecked, while the JVM throws the original Throwable with its own type
        // and stack trace.
        throw (T) thrown;
    }
}
