/*
 * Builds and sends RxHttp requests for news articles and posts, covering favourites, follows,
 * likes, comments, deletion, background update and file upload, then reports results to a caller
 * callback. Each request starts from a URL template and is decorated by addUserHeader, getApi or
 * getUpApi, which add an x-user-header JSON with the user id. ApiCallback methods run on an io
 * scheduler, deliver on the main thread and return the Disposable. ScopeCallback and
 * LifecycleCallback methods bind the subscription to the callback owner through RxLife. Error
 * consumer objects route failures, several of them through the static on...Failed methods at the
 * end, which report code and message.
 */
package com.meltetor.sports.sdty1.http;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import capture.utils.SchedulersUtils;

import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.meltetor.sports.base.user.bean.AttentionResult;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.DefaultV;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.sdty1.data.ArticleDetailBean;
import com.meltetor.sports.sdty1.data.CommentList;
import com.meltetor.sports.sdty1.data.SonCommentList;
import com.meltetor.sports.sdty1.ui.community.bean.TopicCommentList;
import com.meltetor.sports.sdty1.ui.home.bean.FileDataBean;
import com.meltetor.sports.sdty1.ui.home.bean.SonCommentBeanList;
import com.meltetor.sports.sdty1.utils.WebViewUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.RxHttp;
import rxhttp.wrapper.entity.Response;

/**
 * Overrides BaseHttpApi's getApi and getUpApi so that requests decorated by either also carry the
 * user header whenever a user id is present.
 */
public class InforMationHttpApi extends BaseHttpApi {
    /**
     * Each template is the StringChartEncrypt.M0 prefix plus a path, with %s or %d filled by
     * String.format. For example, String.format(POST_LIKE_URL, 42) ends in
     * "-news/app/post/like/42".
     */
    public static final String POST_LIKE_URL = StringChartEncrypt.M0 + "-news/app/post/like/%s";
    public static final String POST_REPLY_URL = StringChartEncrypt.M0 + "-news/app/post/reply";

    // 帖子回复 v2
    public static final String POST_REPLY_V2_URL = StringChartEncrypt.M0 + "-news/app/post/reply/v2";
    // 关注帖子
    private static final String POST_ATTENTION_URL = StringChartEncrypt.M0 + "-news/app/post/attention/%s";
    // 取消关注帖子
    private static final String POST_ATTENTION_CANCEL_URL = StringChartEncrypt.M0 + "-news/app/post/attention/%s/cancel";

    private static final String ARTICLE_DETAIL_URL = StringChartEncrypt.M0 + "-news/app/news/%s";
    //关注文章
    private static final String FAVORITE_URL = StringChartEncrypt.M0 + "-news/app/news/favorites/%s";
    private static final String ARTICLE_LIKE_URL = StringChartEncrypt.M0 + "-news/app/news/like/%s";
    private static final String COMMENTS_URL = StringChartEncrypt.M0 + "-news/app/news/comments";
    private static final String SON_COMMENTS_URL = StringChartEncrypt.M0 + "-news/app/news/soncomments";
    /**
     * Uses %d, so it must be formatted with an integer argument; a String would make String.format
     * throw IllegalFormatConversionException.
     */
    private static final String COMMENT_LIKE_URL = StringChartEncrypt.M0 + "-news/app/news/commentlike/%d";
    //    个人主页背景上传
    private static final String AUTHOR_BACKGROUND_URL = StringChartEncrypt.M0 + "-news/app/post/author/space/background";
    //取消关注文章
    private static final String REMOVE_FAVORITE_URL = StringChartEncrypt.M0 + "-news/app/news/favorites/removeConcerns/%s";
    //取消收藏帖子
    private static final String REMOVE_POST_FAVORITE_URL = StringChartEncrypt.M0 + "-news/app/post/favorites/removeConcerns/%s";
    //收藏帖子
    private static final String POST_FAVORITE_URL = StringChartEncrypt.M0 + "-news/app/post/favorites/%s";
    //删除帖子
    private static final String POST_DELETE_URL = StringChartEncrypt.M0 + "-news/app/post/delete";

    /**
     * 关注文章
     */
    public Disposable addFavorite(String newsId, ApiCallback<Response> callback) {
        // Form POST with the news id in the path. asClass(Response.class) makes the whole Response
        // object the value passed to callback.onSuccess.
        RxHttp request = RxHttp.postForm(String.format(FAVORITE_URL, newsId));
        return addUserHeader(request).asClass(Response.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new InforMationApiErrorForwarderA(callback));
    }

    /**
     * 取消关注文章
     */
    public Disposable removeFavorite(String newsId, ApiCallback<Response> callback) {
        // Same request shape as addFavorite, on the removeConcerns path; only the error consumer
        // differs.
        RxHttp request = RxHttp.postForm(String.format(REMOVE_FAVORITE_URL, newsId));
        return addUserHeader(request).asClass(Response.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new InforMationApiErrorHandler(callback));
    }

    /**
     * 删除帖子接口
     */
    public Disposable deletePost(String postId, ApiCallback<String> callback) {
        // The normalized id is used twice: as the last path segment and as the "id" field of the
        // JSON body.
        postId = DefaultV.orEmpty(postId);
        // This template gets BaseHttpApi.getBaseUrl() prepended here. It then goes through getApi,
        // so the user header is added only when uid > 0.
        RxHttp request = RxHttp.postJson(BaseHttpApi.getBaseUrl() + POST_DELETE_URL + "/" + postId);
        // Success goes through succeedApi. Errors go to ApiCallbackErrorHandler, which reports
        // through onDeletePostFailed.
        return getApi(request).add("id", postId).asClass(String.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> succeedApi(callback, result), new ApiCallbackErrorHandler(callback));
    }

    /**
     * 收藏帖子
     */
    public Disposable addPostFavorite(String postId, LifecycleCallback<String> callback) {
        RxHttp request = RxHttp.postForm(String.format(POST_FAVORITE_URL, postId));
        // RxLife.asOnMain ties the subscription to the callback owner's lifecycle and delivers the
        // raw String body on the main thread.
        return addUserHeader(request).asClass(String.class).as(
                RxLife.asOnMain(callback.getOwner())).subscribe(new Consumer<String>() {
            @Override
            public void accept(String resp) throws Exception {
                // The body is checked by hand, and code is read as a string through optString, so
                // a numeric 200 and "200" both count as success. For example,
                // {"code":500,"msg":""} gives onFailed(0, "网络异常") because an empty msg falls back
                // to the default text, while {"code":500,"msg":"x"} gives onFailed(0, "x").
                try {
                    JSONObject jsonObject = new JSONObject(resp);
                    String code = jsonObject.optString("code");
                    String msg = jsonObject.optString("msg");
                    if ("200".equals(code)) {
                        callback.onSuccess(resp);
                    } else {
                        callback.onFailed(0, TextUtils.isEmpty(msg) ? "网络异常":msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailed(0, "网络异常");
                }
            }
        }, new LifecycleErrorHandler(callback));
    }

    /**
     * Mirror of addPostFavorite on the removeConcerns path, with the same "200" code check,
     * fallback message and error handler.
     */
    public Disposable removePostFavorite(String postId, LifecycleCallback<String> callback) {
        RxHttp request = RxHttp.postForm(String.format(REMOVE_POST_FAVORITE_URL, postId));
        return addUserHeader(request).asClass(String.class).as(
                RxLife.asOnMain(callback.getOwner())).subscribe(new Consumer<String>() {
            @Override
            public void accept(String resp) throws Exception {
                try {
                    JSONObject jsonObject = new JSONObject(resp);
                    String code = jsonObject.optString("code");
                    String msg = jsonObject.optString("msg");
                    if ("200".equals(code)) {
                        callback.onSuccess(resp);
                    } else {
                        callback.onFailed(0, TextUtils.isEmpty(msg) ? "网络异常":msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailed(0, "网络异常");
                }
            }
        }, new LifecycleErrorHandler(callback));
    }

    /**
     * 关注帖子
     */
    public Disposable followPost(int postId, ApiCallback<AttentionResult>
            callback) {
        // The int postId fills a %s slot through its toString, so 7 yields ".../post/attention/7".
        RxHttp request = RxHttp.postForm(String.format(POST_ATTENTION_URL, postId));
        // asResponse(AttentionResult.class) supplies the typed value given to callback.onSuccess;
        // subscribeOn(io) keeps the network call off the main thread.
        return addUserHeader(request).asResponse(AttentionResult.class)
                .subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new InforMationApiErrorHandlerC(callback));
    }
    public Disposable unfollowPost(int postId, ApiCallback<AttentionResult>
            callback) {
        // Same shape as followPost, on the "/cancel" path.
        RxHttp request = RxHttp.postForm(String.format(POST_ATTENTION_CANCEL_URL, postId));
        return addUserHeader(request).asResponse(AttentionResult.class)
                .subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new InforMationApiErrorHandlerB(callback));
    }

    /**
     * 获取文章详情
     */
    public Observable<ArticleDetailBean> fetchArticleDetail(String newsId) {
        // Returns an Observable that has not been subscribed, so nothing is sent until a caller
        // such as loadArticleDetail subscribes. getApi decorates it, so the header carries only
        // uid and only for a logged-in user.
        RxHttp request = RxHttp.get(String.format(ARTICLE_DETAIL_URL, newsId));
        return getApi(request).asResponse(String.class).map(new Function<String, ArticleDetailBean>() {
            @Override
            public ArticleDetailBean apply(String res) throws Exception {
                // The conversion happens inside map, and in RxJava 2 map may not emit null; hence
                // the fallback at the end.
                ArticleDetailBean bean = null;
                // An empty body skips Gson and leaves bean null.
                if (!TextUtils.isEmpty(res)) {
                    bean = new Gson().fromJson(res, ArticleDetailBean.class);
                }

                // HTML is parsed ahead of time only when the news object and its content are both
                // present; otherwise the bean is returned without parsed data.
                if (bean != null && bean.getNews() != null &&
                        !TextUtils.isEmpty(bean.getNews().getContent())) {
                    bean.setHtmlParseData(WebViewUtils.parseHtml(bean.getNews()));
                }
                // For example, an empty body yields a new, empty ArticleDetailBean instead of
                // null, so subscribers always receive an object.
                return bean ==null ? new ArticleDetailBean() : bean;

            }
        });
    }

    @SuppressLint("DefaultLocale")
    public Disposable loadArticleDetail(String newsId, ScopeCallback<ArticleDetailBean>
            callback) {
        // Subscribes the fetchArticleDetail pipeline under the callback owner's lifecycle and
        // delivers on the main thread.
        return fetchArticleDetail(newsId).as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(result -> callback.onSuccess(result), new InforMationScopeErrorHandler(callback));
    }

    @SuppressLint("DefaultLocale")
    public Disposable likePost(int postId, ScopeCallback<String>
            callback) {
        RxHttp request = RxHttp.postForm(String.format(POST_LIKE_URL, postId));

        // The result and any failure go to the ScopeCallback, and RxLife ends the subscription
        // with the owner; the Disposable is still returned.
        return addUserHeader(request).asResponse(String.class).as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(result -> callback.onSuccess(result), new InforMationScopeErrorHandlerE(callback));
    }

    /**
     * 点赞文章
     */
    public Disposable likeArticle(String newsId, ScopeCallback<String> callback) {
        // Same pattern as likePost, but for an article: the news id string fills the %s slot.
        RxHttp request = RxHttp.postForm(String.format(ARTICLE_LIKE_URL, newsId));
        return addUserHeader(request).asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(result -> callback.onSuccess(result), new InforMationScopeErrorHandlerD(callback));
    }

    /**
     * 点赞评论
     */
    @SuppressLint("DefaultLocale")
    public Disposable likeComment(int commentId, ApiCallback<String>
            callback) {

        // %d is formatted with Locale.ROOT, so the digits in the path are always ASCII.
        // The DefaultLocale lint warning is suppressed on this method.
        RxHttp request = RxHttp.postForm(String.format(Locale.ROOT, COMMENT_LIKE_URL, commentId));

        // ApiCallback variant: the request runs on io and the callback is called on the main
        // thread. The returned Disposable lets the caller cancel.
        return addUserHeader(request).asResponse(String.class)
                .subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new InforMationApiErrorForwarderC(callback));
    }

    /**
     * Same request as likeComment, but bound to a ScopeCallback owner through RxLife instead of
     * explicit schedulers.
     */
    public Disposable likeCommentScoped(int commentId, ScopeCallback<String>
            callback) {

        RxHttp request = RxHttp.postForm(String.format(Locale.ROOT, COMMENT_LIKE_URL, commentId));

        return addUserHeader(request).asResponse(String.class).as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(result -> callback.onSuccess(result), new InforMationScopeErrorHandlerB(callback));
    }

    /**
     * 获取文章的评论
     *
     * @param newsId    文章id
     * @param byHot     true表示以热度排序，false以时间排序
     * @param extraData 额外的参数，比如分页参数等
     */
    public Disposable loadComments(String newsId, boolean byHot, Map<String, String>
            extraData, ScopeCallback<CommentList> callback) {
        // Query parameters are added in this order: newsId, then orderField ("heat" when byHot,
        // otherwise "time"), then every entry of extraData, such as paging values.
        RxHttp request = RxHttp.get(COMMENTS_URL);

        return addUserHeader(request).add("newsId", newsId).add("orderField", byHot ? "heat" : "time")
                .addAll(extraData)
                .asResponse(CommentList.class).as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(result -> callback.onSuccess(result), new InforMationScopeErrorHandlerC(callback));
    }

    /**
     * 获取二级评论
     */
    public Disposable loadSonComments(int commentId, int pageNum, int pageSize, boolean byHot, String
            targetId, ScopeCallback<SonCommentList> callback) {
        // Second-level comments are paged by pageNum and pageSize under commentId. targetId is
        // passed as given, and orderField follows the same heat/time rule as loadComments.
        RxHttp request = RxHttp.get(SON_COMMENTS_URL);

        return addUserHeader(request).add("commentId", commentId)
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .add("targetId", targetId)
                .add("orderField", byHot ? "heat" : "time")
                .asResponse(SonCommentList.class).as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(result -> callback.onSuccess(result), new InforMationSonCommentsErrorHandler(callback));
    }

    /**
     * 获取二级评论
     */
    public Disposable loadSonCommentBeans(String commentId, int pageNum, int pageSize, boolean byHot,
                                          String targetId, ApiCallback<SonCommentBeanList> callback) {
        // Same query as loadSonComments, but takes a String commentId, parses into
        // SonCommentBeanList and uses an ApiCallback with io and main-thread schedulers.
        RxHttp request = RxHttp.get(SON_COMMENTS_URL);

        return addUserHeader(request).add("commentId", commentId)
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .add("targetId", targetId)
                .add("orderField", byHot ? "heat" : "time")
                .asResponse(SonCommentBeanList.class)
                .subscribeOn(SchedulersUtils.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new InforMationApiErrorForwarderB(callback));
    }

    /**
     * 添加用户请求头
     */
    public RxHttp addUserHeader(RxHttp request) {
        // Calls BaseHttpApi's getUpApi directly through super. This skips the override below, so
        // its uid-only header is not added on top of the one built here.
        RxHttp api = super.getUpApi(request);
        // Unlike getApi and getUpApi, this header is built even when uid is 0, for example
        // {"uid":0,"deviceId":...}.
        long uid = LoginManager.getUserId();

        AppUtils.getAppId();

        JSONObject obj = new JSONObject();
        // A failure while filling the object is only printed; the header is still added with
        // whatever fields were set.
        try {
            obj.put("uid", uid);
            obj.put("deviceId", BaseHttpApi.getDeviceIdOrOaid());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The header goes on the incoming request, while callers keep chaining on the value
        // returned by getUpApi.
        request.addHeader("x-user-header", obj.toString());
        return api;
    }

    public Disposable loadTopicComments(int postId, int pageNum, int pageSize, boolean byHot, String targetId,
                                        ScopeCallback<TopicCommentList> callback) {
        // Topic replies are read with a GET on POST_REPLY_URL, decorated with the full user
        // header.
        RxHttp request = RxHttp.get(POST_REPLY_URL);

        // byHot chooses only the sort direction, always on orderField=created_date: true sends
        // order=desc (newest first) and false sends order=asc. Failures go to
        // ScopeCallbackErrorHandler and then onTopicCommentsFailed.
        return addUserHeader(request).add("postId", postId)
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .add("targetId", targetId)
                .add("order", byHot ? "desc" : "asc")
                .add("orderField", "created_date")
                .asResponse(TopicCommentList.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(result -> callback.onSuccess(result), new ScopeCallbackErrorHandler(callback));
    }


    /**
     * 上传个人主页的背景图
     */
    public void updateBackground(String path, LifecycleCallback<String> callback) {
        // Sends the background path as a GET query parameter through getApi. The method returns
        // nothing, so only the owner's lifecycle, through RxLife, ends the subscription.
        RxHttp request = RxHttp.get(BaseHttpApi.getBaseUrl() + AUTHOR_BACKGROUND_URL);

        getApi(request).add("background", path)
                .asResponse(String.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(result -> succeedLifecycle(callback, result), new InforMationApiLifecycleErrorForwarder(callback));
    }

    public void uploadFile(File file, LifecycleCallback<FileDataBean> callback) {


        // Form POST to the upload base URL through the getUpApi override, which adds the uid
        // header only for a logged-in user.
        RxHttp request = RxHttp.postForm(BaseHttpApi.getUpBaseUrl());

        // uid is also sent as a form field whatever the login state, alongside the file and type
        // 2.
        getUpApi(request).addFile("file", file)
                .add("uid", LoginManager.getUserId())
                .add("type", 2)
                .asResponse(FileDataBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(result -> succeedFileUpload(callback, result), new InforMationLifecycleErrorHandler(callback));
    }

    @Override
    public RxHttp getApi(RxHttp request) {
        // Base decoration comes first, then x-user-header is added only when uid > 0. For example,
        // uid 123 sends {"uid":123} and uid 0 sends no header.
        RxHttp api = super.getApi(request);
        long uid = LoginManager.getUserId();
        if (uid > 0) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("uid", uid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            request.addHeader("x-user-header", obj.toString());
        }

        return api;
    }

    @Override
    public RxHttp getUpApi(RxHttp request) {
        // Same rule as getApi, applied to upload requests: the uid header only when uid > 0.
        RxHttp api = super.getUpApi(request);
        long uid = LoginManager.getUserId();
        if (uid > 0) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("uid", uid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            request.addHeader("x-user-header", obj.toString());
        }

        return api;
    }

    /**
     * The succeed helpers are the success targets of deletePost, updateBackground and uploadFile;
     * each passes the result through unchanged.
     */
    private static void succeedApi(ApiCallback callback, String result) throws Exception {
        callback.onSuccess(result);
    }

    private static void succeedLifecycle(LifecycleCallback callback, String result) throws Exception {
        callback.onSuccess(result);
    }

    private static void succeedFileUpload(LifecycleCallback callback, FileDataBean result) throws Exception {
        callback.onSuccess(result);
    }

    /**
     * The static failure methods below are targets for the error consumer classes. Every one
     * except onCommentsFailed passes ErrorInfo's code and message to callback.onFailed.
     */
    public static void onLikeCommentScopedFailed(ScopeCallback callback, ErrorInfo info) {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    public static void onLikeCommentFailed(ApiCallback callback, ErrorInfo info) {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    public static void onUnfollowPostFailed(ApiCallback callback, ErrorInfo info) {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    public static void onAddFavoriteFailed(ApiCallback callback, ErrorInfo info) {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    public static void onSonCommentsFailed(ScopeCallback callback, ErrorInfo info) {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    /**
     * Called by ScopeCallbackErrorHandler for loadTopicComments.
     */
    public static void onTopicCommentsFailed(ScopeCallback callback, ErrorInfo info) {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    // 评论加载失败时返回空列表
    public static void onCommentsFailed(ScopeCallback callback, ErrorInfo info) {
        // The ErrorInfo is ignored, so a caller sees a failed load exactly as an empty one.
        callback.onSuccess(new CommentList());
    }

    public static void onLikePostFailed(ScopeCallback callback, ErrorInfo info) {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    /**
     * Called by LifecycleErrorHandler, which serves both addPostFavorite and removePostFavorite.
     */
    public static void onPostFavoriteFailed(LifecycleCallback callback, ErrorInfo info) {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    public static void onSonCommentBeansFailed(ApiCallback callback, ErrorInfo info) {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    public static void onUploadFileFailed(LifecycleCallback callback, ErrorInfo info) {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    /**
     * Called by ApiCallbackErrorHandler for deletePost.
     */
    public static void onDeletePostFailed(ApiCallback callback, ErrorInfo info) {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    public static void onRemoveFavoriteFailed(ApiCallback callback, ErrorInfo info) {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    public static void onFollowPostFailed(ApiCallback callback, ErrorInfo info) {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    public static void onArticleDetailFailed(ScopeCallback callback, ErrorInfo info) {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    public static void onUpdateBackgroundFailed(LifecycleCallback callback, ErrorInfo info) {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    public static void onLikeArticleFailed(ScopeCallback callback, ErrorInfo info) {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }
}
