/*
 * Each public method builds one RxHttp request from getBaseUrl() plus a path constant, adds its
 * parameters, parses the reply and subscribes, returning the Disposable. Methods taking a
 * ScopeCallback or LifecycleCallback bind the stream to callback.getOwner() through
 * RxLife.asOnMain, so results arrive on the main thread and stop with the owner's lifecycle.
 * Methods taking an ApiCallback run the request on SchedulersUtils.io() and observe on the Android
 * main thread, leaving disposal to the caller through the returned Disposable. Success goes
 * straight to the callback's onSuccess, and each failure goes to a relay object built around the
 * callback.
 */
package com.meltetor.sports.sdty2.model.api;

import android.text.TextUtils;

import capture.utils.SchedulersUtils;

import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.sdty2.model.entity.FocusListBean.FocusBean;
import com.meltetor.sports.sdty2.model.entity.MatchItemWholeBean;
import com.meltetor.sports.sdty1.ui.auth.data.SpecialReviewBean;
import com.meltetor.sports.sdty2.entity.MaterialMatch;
import com.meltetor.sports.sdty2.model.entity.MaterialBuy;
import com.meltetor.sports.sdty2.model.entity.MaterialData;
import com.meltetor.sports.sdty2.model.entity.MaterialDetail;
import com.meltetor.sports.sdty2.model.entity.MaterialTrend;
import com.meltetor.sports.sdty2.model.entity.SpaceAnalysisBean;
import com.meltetor.sports.sdty2.model.entity.MaterialFilterGroup;
import com.meltetor.sports.sdty2.model.entity.MaterialPublishMatchViewModel;
import com.meltetor.sports.sdty2.model.entity.MaterialPublishReqBody;
import com.meltetor.sports.sdty2.model.entity.MaterialPublishRule;
import com.meltetor.sports.sdty2.model.entity.MaterialSpecialSearch;
import com.meltetor.sports.sdty2.model.entity.ProphecyListBean;
import com.meltetor.sports1.IStringProcessorImpl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;
import java.util.Map;

import rxhttp.RxHttp;

/**
 * Requests of the paid material (expert tips): lists, filters, rankings, publishing, search and
 * the content check. Each failure goes through one of the ApiErrorRelay / LifecycleErrorRelay
 * classes to the static handler of the same letter below.
 */
public class MaterialApi extends BaseHttpApi {

    /** My subscriptions (followed experts); a path, sent to the domain cached at the time of the request. */
    public static final String URL_PROPHECY_FOCUS = IStringProcessorImpl.a("", "");

    /**
     * These request paths are computed once, by IStringProcessorImpl.a, when the class loads. Each
     * method appends one of them to getBaseUrl(), which is read again on every call, so the host
     * is whatever it returns at that moment while the path stays fixed.
     */
    private static final String PATH_MATERIAL_LIST = IStringProcessorImpl.a("", "");
    private static final String PATH_SUBSCRIBE_MATERIAL = IStringProcessorImpl.a("", "");
    private static final String PATH_PUBLISH_MATERIAL = IStringProcessorImpl.a("", "");
    private static final String PATH_HOME_FILTER = IStringProcessorImpl.a("", "");
    private static final String PATH_RANKS = IStringProcessorImpl.a("", "");
    private static final String PATH_PUSH_MATCH = IStringProcessorImpl.a("", "");
    private static final String PATH_ATTENTION_NEWS_COUNT = IStringProcessorImpl.a("", "");
    private static final String PATH_HOT_SPECIAL = IStringProcessorImpl.a("", "");
    private static final String PATH_SPECIAL_SEARCH = IStringProcessorImpl.a("", "");
    private static final String PATH_PUBLISH_RULE = IStringProcessorImpl.a("", "");
    private static final String PATH_PUBLISH_MATCH_INFO = IStringProcessorImpl.a("", "");
    private static final String PATH_PUBLISH = IStringProcessorImpl.a("", "");
    private static final String PATH_INSPECTION = IStringProcessorImpl.a("", "");

    /** The material list of the home filters; league goes as its own parameter when set. */
    public Disposable getMaterial(Map<String, String> params, String league, ScopeCallback callback) {
        // params go in first. TextUtils.isEmpty treats null and empty text alike, so leagueIds is
        // added only when league has text; a null league adds nothing.
        RxHttp request = getApi(RxHttp.get(getBaseUrl() + PATH_MATERIAL_LIST)).addAll(params);
        if (!TextUtils.isEmpty(league)) {
            request.add("leagueIds", league);
        }
        // RxLife ties the stream to callback.getOwner(), so results come on the main thread, and
        // once the owner is destroyed neither onSuccess nor the C relay runs.
        return request.asResponseList(MaterialData.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> callback.onSuccess(data), new ApiErrorRelayC(callback));
    }

    /** Material of the experts the user subscribes to. */
    public Disposable getSubscribeMaterial(Map<String, String> params, ScopeCallback callback) {
        // Same lifecycle binding as getMaterial, but failures go to the E relay.
        return getApi(RxHttp.get(getBaseUrl() + PATH_SUBSCRIBE_MATERIAL)).addAll(params)
                .asResponseList(MaterialData.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> callback.onSuccess(data), new ApiErrorRelayE(callback));
    }

    /** Material one user has published. */
    public Disposable getPublishMaterial(Map<String, String> params, ScopeCallback callback) {
        return getApi(RxHttp.get(getBaseUrl() + PATH_PUBLISH_MATERIAL)).addAll(params)
                .asResponseList(MaterialData.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> callback.onSuccess(data), new ApiErrorRelayF(callback));
    }

    /** The league filters of one sport (1 football, 2 basketball). */
    public Disposable getMaterialHomeFilter(int sportType, ApiCallback<MaterialFilterGroup> callback) {
        // Nothing here binds this stream to a lifecycle. The request runs on SchedulersUtils.io()
        // and the reply arrives on the main thread, so the caller must dispose the returned
        // Disposable if the screen can close before the reply comes.
        return getApi(RxHttp.get(getBaseUrl() + PATH_HOME_FILTER)).add("sportType", sportType)
                .asResponse(MaterialFilterGroup.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new ApiErrorRelayG(callback));
    }

    /**
     * Every entry of params becomes a query parameter; the H relay is shared with getHotExpert,
     * which returns the same type.
     */
    public Disposable getRanks(Map<String, String> params, ApiCallback<List<ProphecyListBean.RankingBean>> callback) {
        return getApi(RxHttp.get(getBaseUrl() + PATH_RANKS)).addAll(params)
                .asResponseList(ProphecyListBean.RankingBean.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new ApiErrorRelayH(callback));
    }

    public Disposable getPushMatch(Map<String, String> params, ApiCallback<List<MatchItemWholeBean>> callback) {
        return getApi(RxHttp.get(getBaseUrl() + PATH_PUSH_MATCH)).addAll(params)
                .asResponseList(MatchItemWholeBean.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new ApiErrorRelayI(callback));
    }

    /** Count of new material from followed experts, as text. */
    public Disposable getExpertAttentionNewsCount(ApiCallback<String> callback) {
        // The reply is parsed as a String, not a number, so the caller must convert it and cope
        // with text that is not numeric.
        return getApi(RxHttp.get(getBaseUrl() + PATH_ATTENTION_NEWS_COUNT))
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new ApiErrorRelayL(callback));
    }

    public Disposable getMaterialHotSpecial(ApiCallback<List<MaterialSpecialSearch>> callback) {
        // Takes no parameters; the M relay here is also used by getPayList.
        return getApi(RxHttp.get(getBaseUrl() + PATH_HOT_SPECIAL))
                .asResponseList(MaterialSpecialSearch.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new ApiErrorRelayM(callback));
    }

    /** Experts whose name matches key. */
    public Disposable getMaterialSpecialSearch(String key, ApiCallback<List<FocusBean>> callback) {
        // key is sent as the keyword query parameter.
        return getApi(RxHttp.get(getBaseUrl() + PATH_SPECIAL_SEARCH)).add("keyword", key)
                .asResponseList(FocusBean.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new ApiErrorRelayT(callback));
    }

    public Disposable getMaterialPublishRule(ApiCallback<MaterialPublishRule> callback) {
        // Takes no parameters; failures go to the X relay, which getMatchOds shares.
        return getApi(RxHttp.get(getBaseUrl() + PATH_PUBLISH_RULE))
                .asResponse(MaterialPublishRule.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new ApiErrorRelayX(callback));
    }

    /** The match and its odds a new material is written for. */
    public Disposable getMaterialPublishMatchInfo(String matchId, ApiCallback<MaterialPublishMatchViewModel> callback) {
        // matchId is a query parameter; the Z relay is shared with getAnalysisData.
        return getApi(RxHttp.get(getBaseUrl() + PATH_PUBLISH_MATCH_INFO)).add("matchId", matchId)
                .asResponse(MaterialPublishMatchViewModel.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new ApiErrorRelayZ(callback));
    }

    /** Publishes a material; the body goes as JSON. */
    public Disposable postMaterialPublish(MaterialPublishReqBody body, ApiCallback<String> callback) {
        // A new Gson turns body into a JSON string, and addAll merges that object's fields into
        // the JSON request body. Gson skips null fields by default, so unset fields of body are
        // left out rather than sent as null.
        return getApi(RxHttp.postJson(getBaseUrl() + PATH_PUBLISH)).addAll(new Gson().toJson(body))
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new ApiErrorRelayB0(callback));
    }

    /**
     * Sends text of the given type to the content check. The caller reads the whole answer: its
     * code, its msg and the words its data flags.
     */
    public Disposable inspection(String typeCode, String content, LifecycleCallback<String> callback) {
        // A form POST with type and content fields. asString hands over the whole body as text
        // without unwrapping it, so an error code inside a successful reply reaches onSuccess;
        // only a failed request reaches onFailed, through LifecycleErrorRelayB.
        return getApi(RxHttp.postForm(getBaseUrl() + PATH_INSPECTION)).add("type", typeCode).add("content", content)
                .asString()
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, new LifecycleErrorRelayB(callback));
    }


    /**
     * A second group of paths; as static finals they are set when the class loads, before any
     * method below can use them.
     */
    private static final String PATH_DETAIL = IStringProcessorImpl.a("", "");
    private static final String PATH_BUY = IStringProcessorImpl.a("", "");
    private static final String PATH_LIKE = IStringProcessorImpl.a("", "");
    private static final String PATH_OTHER_SCHEME = IStringProcessorImpl.a("", "");
    private static final String PATH_HOT_EXPERT = IStringProcessorImpl.a("", "");
    private static final String PATH_PAY_LIST = IStringProcessorImpl.a("", "");
    private static final String PATH_ATTENTION = IStringProcessorImpl.a("", "");
    private static final String PATH_MATCH_MATERIAL = IStringProcessorImpl.a("", "");
    private static final String PATH_MATCH_ODS = IStringProcessorImpl.a("", "");
    private static final String PATH_ANALYSIS = IStringProcessorImpl.a("", "");
    private static final String PATH_RECENT_RESULT = IStringProcessorImpl.a("", "");
    private static final String PATH_AUTH_INFO = IStringProcessorImpl.a("", "");
    private static final String PATH_AUTH_CODE = IStringProcessorImpl.a("", "");
    private static final String PATH_AUTH_SUBMIT = IStringProcessorImpl.a("", "");
    private static final String PATH_SELECT_FILTER = IStringProcessorImpl.a("", "");
    private static final String PATH_SELECT_MATCHES = IStringProcessorImpl.a("", "");
    private static final String PATH_CONSUME = IStringProcessorImpl.a("", "");
    private static final String PATH_EXPERT_LIST = IStringProcessorImpl.a("", "");

    public Disposable getMaterialDetail(String id, ApiCallback<MaterialDetail> callback) {
        // id is a query parameter here, while buy and like send id as a form field.
        return getApi(RxHttp.get(getBaseUrl() + PATH_DETAIL)).add("id", id)
                .asResponse(MaterialDetail.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new ApiErrorRelayF0(callback));
    }

    /** Buys a material with the wallet; the server answers with the unlocked detail. */
    public Disposable buy(String id, ApiCallback<MaterialDetail> callback) {
        // id goes as a form field of a POST; a success carries a MaterialDetail just as
        // getMaterialDetail does, and failures use the J0 relay.
        return getApi(RxHttp.postForm(getBaseUrl() + PATH_BUY)).add("id", id)
                .asResponse(MaterialDetail.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new ApiErrorRelayJ0(callback));
    }

    public Disposable like(String id, ApiCallback<String> callback) {
        // The reply body is parsed as a String; failures go to the K0 relay.
        return getApi(RxHttp.postForm(getBaseUrl() + PATH_LIKE)).add("id", id)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new ApiErrorRelayK0(callback));
    }

    /** Other material of the same author. */
    public Disposable getOtherScheme(String userId, String id, ApiCallback<List<MaterialData>> callback) {
        // Both userId and id go in the query.
        return getApi(RxHttp.get(getBaseUrl() + PATH_OTHER_SCHEME)).add("userId", userId).add("id", id)
                .asResponseList(MaterialData.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new ApiErrorRelayL0(callback));
    }

    public Disposable getHotExpert(ApiCallback<List<ProphecyListBean.RankingBean>> callback) {
        // Takes no parameters and shares the H relay with getRanks.
        return getApi(RxHttp.get(getBaseUrl() + PATH_HOT_EXPERT))
                .asResponseList(ProphecyListBean.RankingBean.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new ApiErrorRelayH(callback));
    }

    /** Who bought a material. */
    public Disposable getPayList(String id, ApiCallback<List<MaterialBuy>> callback) {
        // Shares the M relay with getMaterialHotSpecial, although the element types differ.
        return getApi(RxHttp.get(getBaseUrl() + PATH_PAY_LIST)).add("id", id)
                .asResponseList(MaterialBuy.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new ApiErrorRelayM(callback));
    }

    /** Follows (follow true) or unfollows an expert. */
    public Disposable attention(String userId, boolean follow, ApiCallback<String> callback) {
        // follow true sends type=1 and false sends type=0; the T relay is also used by the expert
        // search and expert list requests.
        return getApi(RxHttp.postForm(getBaseUrl() + PATH_ATTENTION)).add("userId", userId).add("type", follow ? 1 : 0)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new ApiErrorRelayT(callback));
    }

    /** Material written for one match. */
    public Disposable getMatchMaterial(Map<String, String> params, ScopeCallback callback) {
        // Lifecycle-bound like getMaterial, and it reports failures through the same C relay.
        return getApi(RxHttp.get(getBaseUrl() + PATH_MATCH_MATERIAL)).addAll(params)
                .asResponseList(MaterialData.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> callback.onSuccess(data), new ApiErrorRelayC(callback));
    }

    /** Whether a match has odds to write material on; the answer also tells when writing opens. */
    public Disposable getMatchOds(String matchId, ApiCallback<String> callback) {
        // The reply stays a String for the caller to parse; it shares the X relay with
        // getMaterialPublishRule.
        return getApi(RxHttp.get(getBaseUrl() + PATH_MATCH_ODS)).add("matchId", matchId)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new ApiErrorRelayX(callback));
    }

    public Disposable getAnalysisData(String userId, String period, ApiCallback<SpaceAnalysisBean> callback) {
        // period goes into the query exactly as the caller passed it.
        return getApi(RxHttp.get(getBaseUrl() + PATH_ANALYSIS)).add("userId", userId).add("period", period)
                .asResponse(SpaceAnalysisBean.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new ApiErrorRelayZ(callback));
    }

    /** Results of the author's latest material, newest first. */
    public Disposable getRecentResult(String userId, ApiCallback<List<MaterialTrend>> callback) {
        // userId is a query parameter; the E relay is shared with the subscription and
        // bought-material lists.
        return getApi(RxHttp.get(getBaseUrl() + PATH_RECENT_RESULT)).add("userId", userId)
                .asResponseList(MaterialTrend.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new ApiErrorRelayE(callback));
    }

    /** The user's expert certification, if any. */
    public Disposable getMaterialAuth(int type, ApiCallback<SpecialReviewBean> callback) {
        // type is sent as an int query parameter; failures use the G relay, as the filter requests
        // do.
        return getApi(RxHttp.get(getBaseUrl() + PATH_AUTH_INFO)).add("type", type)
                .asResponse(SpecialReviewBean.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new ApiErrorRelayG(callback));
    }

    public Disposable sendAuthCode(String phone, String areaCode, ApiCallback<String> callback) {
        // areaCode is sent under the form key areaNo, and phone under phone.
        return getApi(RxHttp.postForm(getBaseUrl() + PATH_AUTH_CODE)).add("phone", phone).add("areaNo", areaCode)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new ApiErrorRelayI(callback));
    }

    /** Sends the certification form with the ID photo and the proof pictures. */
    public Disposable submitAuth(List<File> files, SpecialReviewBean bean, ApiCallback<String> callback) {
        // The only request here wrapped by getUpApi instead of getApi.
        RxHttp request = getUpApi(RxHttp.postForm(getBaseUrl() + PATH_AUTH_SUBMIT));
        // A null files list sends the form with no file parts.
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                // Part names follow list order: three files go as file0, file1 and file2.
                request.addFile("file" + i, files.get(i));
            }
        }
        // Every field is read from bean, so bean must not be null. Each value goes as a form
        // field, with getPhoneNum under phone and getCode under code.
        request.add("id", bean.getId()).add("name", bean.getName()).add("idCard", bean.getIdCard())
                .add("bankCard", bean.getBankCard()).add("bankName", bean.getBankName())
                .add("phone", bean.getPhoneNum()).add("code", bean.getCode())
                .add("imgUrl", bean.getImgUrl()).add("submitType", bean.getSubmitType()).add("type", bean.getType());
        // The request is built by mutation above and only subscribed here, once all parts are
        // added.
        return request.asResponse(String.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new ApiErrorRelayL(callback));
    }

    /** League filters of the match picker of one sport. */
    public Disposable getSelectFilter(String sportType, ApiCallback<MaterialFilterGroup> callback) {
        // sportType is a String here, while getMaterialHomeFilter takes an int; both go out under
        // the same sportType key.
        return getApi(RxHttp.get(getBaseUrl() + PATH_SELECT_FILTER)).add("sportType", sportType)
                .asResponse(MaterialFilterGroup.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, new ApiErrorRelayG(callback));
    }

    /** Matches that material can be written for. */
    public Disposable getSelectMatches(Map<String, String> params, ScopeCallback callback) {
        // Lifecycle-bound; it parses the list into MaterialMatch and shares the F relay with
        // getPublishMaterial.
        return getApi(RxHttp.get(getBaseUrl() + PATH_SELECT_MATCHES)).addAll(params)
                .asResponseList(MaterialMatch.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> callback.onSuccess(data), new ApiErrorRelayF(callback));
    }

    /** Material the user has bought. */
    public Disposable getConsumeMaterial(Map<String, String> params, ScopeCallback callback) {
        // Lifecycle-bound; failures use the E relay.
        return getApi(RxHttp.get(getBaseUrl() + PATH_CONSUME)).addAll(params)
                .asResponseList(MaterialData.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> callback.onSuccess(data), new ApiErrorRelayE(callback));
    }

    /** Experts (type 0) or celebrities (type 1). */
    public Disposable getExpertList(Map<String, String> params, ScopeCallback callback) {
        // Lifecycle-bound; it parses FocusBean as getMaterialSpecialSearch does and uses the T
        // relay.
        return getApi(RxHttp.get(getBaseUrl() + PATH_EXPERT_LIST)).addAll(params)
                .asResponseList(FocusBean.class)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(data -> callback.onSuccess(data), new ApiErrorRelayT(callback));
    }

    /**
     * There are two overloads because ApiCallback and LifecycleCallback are separate types. Both
     * take raw types, so any type argument fits, and both read the code and message from ErrorInfo
     * and call onFailed with them.
     */
    private static void fail(ApiCallback callback, ErrorInfo info) {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void fail(LifecycleCallback callback, ErrorInfo info) {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    // Targets of the error relays; each passes code and message through unchanged.
    public static void relayError(LifecycleCallback callback, ErrorInfo info) { fail(callback, info); }
    /**
     * Public and static, so code outside this class can call them without an instance. Java picks
     * the overload from the static type of the callback argument, not from its runtime type.
     */
    public static void relayError(ApiCallback callback, ErrorInfo info) { fail(callback, info); }
}
