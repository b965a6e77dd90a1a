/*
 * Runs the live page's network requests for the preloader, each blocking until the first response
 * and wrapping it in a PreloaderResult. The payload types match the listeners in
 * LiveLoadDataManager: the anchor list for the stream call, Anchor for rank, banners for detail
 * and hot matches for replay. The chat method makes no request.
 */
package com.meltetor.sports.main.provider;

import android.annotation.SuppressLint;
import android.content.Context;

import capture.utils.SchedulersUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bfw.lib.preloader.entity.PreloaderResult;
import com.meltetor.sports.baselib.data.live.CommonBannerInfo;
import com.meltetor.sports.baselib.data.live.data.entity.Anchor;
import com.meltetor.sports.baselib.data.live.data.entity.AnchorHotMatch;
import com.meltetor.sports.baselib.data.live.data.entity.AnchorResponse;
import com.meltetor.sports.baselib.provider.ILiveProvider;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.config.api.CommonApi;

import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预加载
 */
@Route(path = "/LIVE/live_service")
public class LiveProviderImpl implements ILiveProvider {
    LiveHttpApi liveHttpApi = new LiveHttpApi();
    private CommonApi commonApi = new CommonApi();
    @Override
    public void init(Context context) {

    }

    @Override
    public PreloaderResult preloadLiveStream() {

        // Both parameters are sent as strings: page 1 with a page size of 1000.
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", "1");
        params.put("pageSize", "1000");
        // blockingFirst waits on the calling thread for the first item; if the stream completes
        // with no item, PreloaderResult.fail() is returned instead.
        return liveHttpApi.getAnchorList(params).subscribeOn(SchedulersUtils.applySchedulers()).map(new Function<AnchorResponse, PreloaderResult>() {
            @Override
            public PreloaderResult<AnchorResponse> apply(AnchorResponse anchorResponse) {
                return PreloaderResult.success(anchorResponse);
            }
        }).blockingFirst(PreloaderResult.fail());
    }

    @Override
    public PreloaderResult preloadLiveChat() {
        // Returns a result built with the no-argument constructor and makes no request.
        return new PreloaderResult();
    }

    @SuppressLint("CheckResult")
    @Override
    public PreloaderResult preloadLiveRank() {
        // Fetches a single Anchor; LiveLoadDataManager reads its banner list as the special group.
        return liveHttpApi.getSpecialAnchor().subscribeOn(SchedulersUtils.applySchedulers()).map(new Function<Anchor, PreloaderResult>() {
            @Override
            public PreloaderResult<Anchor> apply(Anchor anchor) {
                return PreloaderResult.success(anchor);
            }
        }).blockingFirst(PreloaderResult.fail());
    }

    @Override
    public PreloaderResult preloadLiveDetail() {
        // Requests banners of type 1; this call applies no subscribeOn, unlike the other requests.
        return commonApi.getBanners(1).map(new Function<List<CommonBannerInfo>, PreloaderResult>() {
            @Override
            public PreloaderResult<List<CommonBannerInfo>> apply(List<CommonBannerInfo> bannerInfos) {
                return PreloaderResult.success(bannerInfos);
            }
        }).blockingFirst(PreloaderResult.fail());
    }

    @Override
    public PreloaderResult preloadLiveReplay() {
        // Wraps the hot match list as success; an empty list still succeeds and later adds no
        // group.
        return  liveHttpApi.getHotMatches().subscribeOn(SchedulersUtils.applySchedulers()).map(new Function<List<AnchorHotMatch>, PreloaderResult>() {
            @Override
            public PreloaderResult<List<AnchorHotMatch>> apply(List<AnchorHotMatch> anchorDetails) {
                return PreloaderResult.success(anchorDetails);
            }
        }).blockingFirst(PreloaderResult.fail());
    }

}
