/*
 * Sends statistics requests through the inherited BaseHttpApi request builder: an app time check,
 * a news share report and a news view report. Results go to an ApiCallback. Each error reaches the
 * callback's onFailed(code, message), through a lambda cast to OnError or through
 * ApiCallbackErrorHandler.
 */
package com.meltetor.sports.common.api;

import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.callback.ApiCallback;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.Response;

/**
 * 统计相关的实体类请求接口
 */
public class StatisticsHttpApi extends BaseHttpApi {
    private static final String serverTimePath = StringChartEncrypt.chartString091 + "-support/app/time";
    public static final String newsLookPath = StringChartEncrypt.chartString091 + "-news/integral/app/look";
    private static final String shareAddPath = StringChartEncrypt.chartString091 + "-news/share/add";

    public Disposable fetchServerTime(int timestamp, ApiCallback<Response<String>> callback) {
        // The timestamp is sent twice: in the query string and as a form field. The whole Response
        // is passed to the callback unparsed.
        return getApi(RxHttp.postForm(getBaseUrl() + serverTimePath + "?time=" + timestamp))
                .add("time", timestamp)
                .asClass(Response.class)
                .subscribe(r -> onSuccess(callback, r), (OnError) errorInfo -> onFailed(callback, errorInfo));
    }

    public Disposable reportShare(String newsId,String platformIndex, ApiCallback<String> callback) {
        // If building the JSON fails, the x-user-header is sent as an empty string.
        String headerString="";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", loadUserId());
            headerString=jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The user id goes in the path and in the header. Example: news 7 on platform 2 posts to
        // share/add/<uid>/7/2.
        return getApi(RxHttp.postForm(getBaseUrl()+shareAddPath+"/" + loadUserId()+"/"+newsId+"/"+platformIndex ))
                .addHeader("x-user-header",headerString)
                .asClass(String.class)
                .subscribe(callback::onSuccess, (OnError) errorInfo -> onFailed(callback, errorInfo));
    }

    /**
     * 用户浏览资讯上报
     */
    public Disposable reportNewsLook(String newsId, String ciphertext, String timestamp, ApiCallback<String> callback) {

        String headerString="";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", loadUserId());
            headerString=jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A GET carrying newsId, ciphertext and timestamp as parameters. ApiCallbackErrorHandler
        // forwards errors the same way onFailed does.
        return getApi(RxHttp.get(getBaseUrl() + newsLookPath))
                .addHeader("x-user-header",headerString)
                .add("newsId", newsId)
                .add("ciphertext", ciphertext)
                .add("timestamp", timestamp)
                .asClass(String.class)
                .subscribe(callback::onSuccess, new ApiCallbackErrorHandler(callback));
    }

    private static void onSuccess(ApiCallback<Response<String>> callAdapter, Response response) throws Exception {
        callAdapter.onSuccess(response);
    }

    private static void onFailed(ApiCallback callAdapter, ErrorInfo errorInfo) throws Exception {
        callAdapter.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    // Used by the error relays of this class.
    static void onShareFailed(ApiCallback callAdapter, ErrorInfo errorInfo) {
        // Forwards to onFailed and prints any exception thrown by the callback instead of
        // rethrowing it.
        try {
            onFailed(callAdapter, errorInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Behaves the same as onShareFailed.
     */
    static void onNewsLookFailed(ApiCallback callAdapter, ErrorInfo errorInfo) {
        try {
            onFailed(callAdapter, errorInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
