/*
 * Routed match service that sends the score-list network requests and turns preload queries into
 * PreloaderResult values. refreshMatchData, clearMatchCache and prefetchMatches share one pattern:
 * sign the common parameters, post them as JSON on the io scheduler, map the string list through a
 * response function, then deliver on the main thread to a static success method or to an error
 * handler class that calls back into the matching static handle*Error method. The three
 * getMatchPreload methods instead block their caller with blockingFirst and fall back to
 * PreloaderResult.empty(). The ODS and extends success paths both stamp update-time slot 1 in
 * MatchExtendsRepository.
 */
package com.meltetor.sports.sdty.component.provider;

import android.content.Context;

import capture.utils.SchedulersUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bfw.lib.preloader.entity.PreloaderResult;
import com.meltetor.sports.baselib.api.MatchHttpApi;
import com.meltetor.sports.baselib.data.response.MatchScheduleTodayResponse;
import com.meltetor.sports.baselib.provider.IMatchProvider;
import com.meltetor.sports.baselib.repository.MatchExtendsRepository;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.sdty.data.MatchItemBean;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchListExtendsResponse;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchListOdsResponse;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchListStaticInfoResponse;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.MatchListExtendsResponseFunction;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.MatchListOdsResponseFunction;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.MatchListResponseFunction;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.MatchListStaticInfoResponseFunction;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.ScoreListUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.Map;

import rxhttp.RxHttp;

@Route(path = "/MATCH/match_service")
public class MatchProviderImpl implements IMatchProvider {
    /**
     * Every request in this class wraps its RxHttp builder through getApi on this one helper
     * instance.
     */
    MatchHttpApi matchApi = new MatchHttpApi();

    @Override
    public void init(Context context) {

    }

    @Override
    public void refreshMatchData() {
        // Signing runs over the complete common-parameter map before it is added to the request,
        // so any parameter added to the builder afterwards would not pass through signParams.
        Map params = ScoreListUtil.signParams(ScoreListUtil.commonParams());

        matchApi.getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + MatchHttpApi.MATCH_LIST_ODS))

                .addAll(params)

                .asResponseList(String.class)

                .subscribeOn(SchedulersUtils.io())

                .map(new MatchListOdsResponseFunction())

                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(MatchProviderImpl::onOdsLoaded, new OdsErrorHandler());

    }

    /**
     * Records the refresh time only when the mapped response holds at least one item; a null
     * response or a null or empty dataList leaves the stored time unchanged. onExtendsLoaded
     * writes the same slot 1, so whichever of the two succeeds last sets the value.
     */
    private static void onOdsLoaded(MatchListOdsResponse odsResponse) throws Exception {
        if (odsResponse == null) {
            return;
        }
        if (odsResponse.dataList != null && odsResponse.dataList.size() > 0) {
            MatchExtendsRepository.setUpdateTime(1, System.currentTimeMillis());
        }
    }


    @Override
    public PreloaderResult getMatchPreloadById(long matchId) {
        // The match id is formatted into MATCH_INFO_URL_FORMAT, and no subscribeOn is set here, so
        // blockingFirst waits on the calling thread. A stream that ends with no item yields
        // PreloaderResult.empty(), while an error is rethrown by blockingFirst.
        return matchApi.getApi(RxHttp.get(String.format(MatchHttpApi.MATCH_INFO_URL_FORMAT, matchId)))
                .asResponse(Integer.class)
                .map(new Function<Integer, PreloaderResult<Integer>>() {
                    @Override
                    public PreloaderResult<Integer> apply(@NonNull Integer o) {
                        return PreloaderResult.of(o);
                    }
                })
                .blockingFirst(PreloaderResult.empty());
    }

    @Override
    public PreloaderResult getMatchPreloadByType(int sportId) {
        // Same blocking shape as getMatchPreloadById, but the request comes from
        // getMatchItemWithFollow for the given sport id.
        return matchApi.getMatchItemWithFollow(sportId)
                .map(new Function<MatchItemBean, PreloaderResult<MatchItemBean>>() {
                    @Override
                    public PreloaderResult<MatchItemBean> apply(@NonNull MatchItemBean matchItemBeans) {
                        return PreloaderResult.of(matchItemBeans);
                    }
                })
                .blockingFirst(PreloaderResult.empty());

    }

    @Override
    public PreloaderResult getMatchPreloadAll() {
        Map params = ScoreListUtil.signParams(ScoreListUtil.commonParams());

        // Posts the signed params to the today-list endpoint on the io scheduler and converts the
        // string body with MatchListResponseFunction(true, 1) before wrapping it. The caller
        // blocks until the first item arrives, or gets PreloaderResult.empty() if the stream is
        // empty.
        return matchApi.getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + MatchHttpApi.MATCH_LIST_TODAY))
                .addAll(params)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.io())
                .map(new MatchListResponseFunction(true, 1))
                .map(new Function<MatchScheduleTodayResponse, PreloaderResult>() {
                    @Override
                    public PreloaderResult<MatchScheduleTodayResponse> apply(MatchScheduleTodayResponse matchScheduleTodayResponse) {
                        return PreloaderResult.of(matchScheduleTodayResponse);
                    }
                })
                .blockingFirst(PreloaderResult.empty());
    }

    @Override
    public void clearMatchCache() {
        Map params = ScoreListUtil.signParams(ScoreListUtil.commonParams());

        // Sends the static-info request. Whatever MatchListStaticInfoResponseFunction does with
        // the response happens in its map step on the io scheduler, and logStaticInfo then
        // receives the result on the main thread.
        matchApi.getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + MatchHttpApi.MATCH_LIST_STATIC_INFO))

                .addAll(params)

                .asResponseList(String.class)

                .subscribeOn(SchedulersUtils.io())

                .map(new MatchListStaticInfoResponseFunction())

                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(MatchProviderImpl::logStaticInfo, new StaticInfoErrorHandler());

    }

    private static void logStaticInfo(MatchListStaticInfoResponse infoResponse) throws Exception {
        // the response is handled by the response function
    }

    @Override
    public void prefetchMatches() {
        Map params = ScoreListUtil.signParams(ScoreListUtil.commonParams());

        matchApi.getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + MatchHttpApi.MATCH_LIST_EXTENDS))

                .addAll(params)

                .asResponseList(String.class)

                .subscribeOn(SchedulersUtils.io())

                .map(new MatchListExtendsResponseFunction())

                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(MatchProviderImpl::onExtendsLoaded, new ExtendsErrorHandler());

    }

    /**
     * The same check as onOdsLoaded in inverted form: a null at any level or an empty list returns
     * early, otherwise slot 1 gets the current time in milliseconds.
     */
    private static void onExtendsLoaded(MatchListExtendsResponse extendsResponse) throws Exception {
        if (extendsResponse == null || extendsResponse.dataList == null || extendsResponse.dataList.size() <= 0) {
            return;
        }
        MatchExtendsRepository.setUpdateTime(1, System.currentTimeMillis());
    }

    private static void logExtendsError(ErrorInfo e) throws Exception {
        // errors are ignored
    }


    private static void logOdsError(ErrorInfo e) throws Exception {
        // errors are ignored
    }


    private static void logStaticInfoError(ErrorInfo e)
            throws Exception {
        // errors are ignored
    }

    /**
     * Entry point for ExtendsErrorHandler.onFailed. logExtendsError declares Exception, so any
     * throwable it raises is rethrown unchanged through sneakyThrow rather than wrapped, and this
     * method needs no throws clause.
     */
    public static void handleExtendsError(ErrorInfo info) {
        try {
            logExtendsError(info);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Entry point for OdsErrorHandler.onFailed, with the same unchecked rethrow as
     * handleExtendsError.
     */
    public static void handleOdsError(ErrorInfo info) {
        try {
            logOdsError(info);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Entry point for StaticInfoErrorHandler.onFailed, with the same unchecked rethrow as
     * handleExtendsError.
     */
    public static void handleStaticInfoError(ErrorInfo info) {
        try {
            logStaticInfoError(info);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable escapes as
        // it is. The RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }

}
