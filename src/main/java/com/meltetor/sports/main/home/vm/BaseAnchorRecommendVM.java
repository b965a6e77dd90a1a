/*
 * Builds the anchor recommend page by merging four results (banners, a local step, hot matches and
 * the anchor list) into one sorted list published to resultData, or by reusing a finished round
 * held by LiveLoadDataManager. finishedCount and successCount gate the merge, and loading stops a
 * second round from starting while one runs. A separate path serves the focus and recommend anchor
 * lists: reloadAll fetches both first pages together, while loadMoreFocus and loadMoreRecommend
 * page each list and roll the page back through the error callback classes on failure.
 */
package com.meltetor.sports.main.home.vm;

import android.app.Application;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.anchor.AnchorInfo;
import com.meltetor.sports.anchor.MyFocusBean;
import com.meltetor.sports.baselib.data.live.CommonBannerInfo;
import com.meltetor.sports.baselib.data.live.data.entity.AnchorHotMatch;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.base.LifecycleHandler;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.data.bean.LevelComparable;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.presenter.LoadMoreVM;
import com.meltetor.sports.config.api.CommonApi;
import com.meltetor.sports.main.provider.LiveLoadDataManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import rxhttp.wrapper.entity.PageList;

public class BaseAnchorRecommendVM extends LoadMoreVM<AnchorInfo> {
    private LiveHttpApi liveApi = new LiveHttpApi();
    private CommonApi commonApi = new CommonApi();
    /**
     * Rows collected during one network round; emptied when a round starts and again after each
     * publish, so it only holds the round in progress.
     */
    private List<LevelComparable> levelItems = new ArrayList<>();
    /**
     * Counts completions of the four parts of a round, success or not; at 4 the round publishes
     * and both counters return to 0.
     */
    private int finishedCount = 0;
    private int successCount = 0;
    /**
     * Set by reloadFromNetwork and cleared only when the fourth completion arrives, so refresh
     * calls in between are ignored.
     */
    private boolean loading = false;
    /**
     * Created in setOwner and null until then.
     */
    private Handler handler;
    /**
     * Set from outside through setResultData; onRequestFinished skips publishing while it is null.
     */
    private MutableLiveData<LiveDataResult<List<MultiItemEntity>>> resultData;

    public BaseAnchorRecommendVM(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<LiveDataResult<List<AnchorInfo>>> getLoadMoreData() {
        return loadMoreData;
    }

    private void addBanners(List<CommonBannerInfo> banners) {
        LiveLoadDataManager.addBannerGroup(levelItems, banners);
    }

    private void addAnchors(List<AnchorInfo> anchors) {
        // The anchor list counts its own completion here, the same way the banner and hot match
        // callbacks count theirs.
        LiveLoadDataManager.addTodayHotGroup(levelItems, anchors);
        onRequestFinished(true);
    }

    private void addHotMatches(List<AnchorHotMatch> matches) {
        LiveLoadDataManager.addHotMatchGroup(levelItems, matches);
    }

    public void setResultData(MutableLiveData<LiveDataResult<List<MultiItemEntity>>> resultData) {
        this.resultData = resultData;
    }

    @Override
    protected void load() {
        // Page 1 with a page size of 1000 asks for the whole anchor list at once; the result goes
        // to the base class callback.
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", "1");
        map.put("pageSize", "1000");
        liveApi.getAnchorList(map, getScopeCallback());
    }

    public void loadWithoutReset() {
        // Same request as load, but with the base class flag isRefresh cleared first, which load
        // itself never touches.
        isRefresh = false;
        load();
    }

    /**
     * Counts one successful completion synchronously as the local part of a round; an override
     * must still end in exactly one onRequestFinished call, or the round never reaches 4.
     */
    protected void onLocalDataLoaded() {
        onRequestFinished(true);
    }


    private void reloadFromNetwork() {
        if (loading) {
            return;
        }
        loading = true;

        if (levelItems == null) {
            levelItems = new ArrayList<>();
        }

        // Starts the round from an empty list and zero counts.
        levelItems.clear();
        finishedCount = 0;
        successCount = 0;

        // Banners and hot matches complete through their callbacks, the local step completes right
        // away, and the anchor list completes through refreshObserver; these are the four
        // completions onRequestFinished waits for.
        loadBanners();
        onLocalDataLoaded();
        loadHotMatches();

        super.refresh();
    }

    private int retryCount = 0;      // 当前已重试次数
    // 重试任务
    private Runnable cacheRetryTask = new Runnable() {
        @Override
        public void run() {
            // Trace: the first run comes 200 ms after refresh, runs 1 to 3 each post again after
            // 250 ms while the cache is unfinished, and run 4 gives up, so the cache gets about
            // 950 ms before a network load.
            retryCount++;
            // A count of 4 means the cached round is complete; its paging state is copied into
            // this view model and the manager is reset so the cache is used once.
            if (LiveLoadDataManager.getInstance().getFinishedCount() == 4) {
                resultData.setValue(LiveLoadDataManager.getInstance().getResult());
                pageNum = LiveLoadDataManager.getInstance().getPageNum();
                isEnableLoadMore = LiveLoadDataManager.getInstance().isHasMore();
                totalCount = LiveLoadDataManager.getInstance().getTotalCount();
                LiveLoadDataManager.getInstance().reset();
            } else if (retryCount <= 3) {
                // 继续重试
                handler.postDelayed(this, 250);
            } else {
                // 超过最大次数，改为从网络获取
                reloadFromNetwork();
            }
        }
    };

    @Override
    public void refresh() {
        if (loading) {
            return;
        }
        // A cached round at 2 or 3 completions is still in flight and is polled, at 4 it is used
        // at once, and any other count falls back to the network.
        if (LiveLoadDataManager.getInstance().hasData()) {
            // Reset so each cache wait gets its full set of retries.
            retryCount = 0;
            Logan.log("0xpre", "主播推荐页读取缓存");
            if (LiveLoadDataManager.getInstance().getFinishedCount() == 2 || LiveLoadDataManager.getInstance().getFinishedCount() == 3) {
                // Needs handler, so setOwner with a non-null owner must have run first.
                handler.postDelayed(cacheRetryTask, 200);
            } else if (LiveLoadDataManager.getInstance().getFinishedCount() == 4) {
                resultData.setValue(LiveLoadDataManager.getInstance().getResult());
                pageNum = LiveLoadDataManager.getInstance().getPageNum();
                isEnableLoadMore = LiveLoadDataManager.getInstance().isHasMore();
                totalCount = LiveLoadDataManager.getInstance().getTotalCount();
                LiveLoadDataManager.getInstance().reset();
            } else {
                reloadFromNetwork();
            }
        } else {
            Logan.log("0xpre", "主播推荐页从网络获取");
            reloadFromNetwork();
        }
    }

    private void onRequestFinished(boolean success) {
        // Every part of a round must call this exactly once, success or not, or the round never
        // reaches 4 and loading stays true, blocking later refreshes.
        finishedCount++;
        if (success) {
            successCount++;
        }
        Logan.log("0xpre", "count=" + finishedCount + ", successCount=" + successCount);
        //当四个请求完成后，重新排序并回调给UI
        if (finishedCount == 4) {
            loading = false;
            LiveDataResult<List<MultiItemEntity>> items = new LiveDataResult<>();
            try {
                // One success is enough to publish the sorted rows; only a round with no success
                // reports the -1 error. Example: banners fail and the other three succeed, so
                // successCount is 3 and the page shows without banners.
                if (successCount > 0 && levelItems != null) {
                    Collections.sort(levelItems, LiveLoadDataManager.levelComparator);
                    // Published as a copy because levelItems is cleared right after.
                    items.setData(new ArrayList<>(levelItems));
                } else {
                    items.setError(-1, "网络异常");
                }
            } catch (Exception e) {
                e.printStackTrace();
                items.setError(-1, "网络异常");
            }

            levelItems.clear();
            finishedCount = 0;
            successCount = 0;
            Logan.log("0xpre", "主播推荐页获取数据获取成功1");

            if (resultData != null) {
                resultData.setValue(items);
            }
        }
    }

    @Override
    public void setOwner(LifecycleOwner owner) {
        // A null owner leaves handler unset and anchor results unobserved.
        if (owner != null) {
            refreshData.observe(owner, refreshObserver);
            handler = new LifecycleHandler(owner);
        }
        LiveLoadDataManager.getInstance().getGroups();
    }

    private Observer<LiveDataResult<List<AnchorInfo>>> refreshObserver = new Observer<LiveDataResult<List<AnchorInfo>>>() {

        @Override
        public void onChanged(LiveDataResult<List<AnchorInfo>> liveDataResult) {
            try {
                if (liveDataResult != null && liveDataResult.isSuccess()) {
                    addAnchors(liveDataResult.getData());
                } else {
                    onRequestFinished(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                onRequestFinished(false);
            }
        }
    };


    public void loadBanners() {
        // Banner failures still count, so the round can finish without them.
        commonApi.getBanners(1, new ScopeCallback<List<CommonBannerInfo>>(this) {
            @Override
            public void onSuccess(List<CommonBannerInfo> list) {
                addBanners(list);
                onRequestFinished(true);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                onRequestFinished(false);
            }
        });
    }

    public void loadHotMatches() {
        liveApi.getHotMatches(new ScopeCallback<List<AnchorHotMatch>>(this) {
            @Override
            public void onSuccess(List<AnchorHotMatch> list) {
                addHotMatches(list);
                onRequestFinished(true);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                onRequestFinished(false);
            }
        });
    }

    private int focusPage = 1;

    private int recommendPage = 1;

    /**
     * The page moves forward before the request and RecommendPageErrorCallback moves it back on
     * failure, so a failed page 2 leaves recommendPage at 1 and the next call asks for page 2
     * again.
     */
    public void loadMoreRecommend() {
        recommendPage++;
        int current = recommendPage;
        onScopeStart(liveApi.getRecommendAnchors(current).subscribe(data -> postRecommendPage(data), new RecommendPageErrorCallback(this)));
    }

    public void loadMoreFocus() {
        // When logged out, reports -1 on focusBeanData without touching focusPage or sending a
        // request.
        if (!LoginManager.isLoggedIn()) {
            focusBeanData.postError(-1,"");
            return;
        }
        focusPage++;
        int current = focusPage;
        onScopeStart(liveApi.getFocusAnchors(current).subscribe(data -> postFocusPage(data), new FocusPageErrorCallback(this)));
    }

    public void reloadAll() {
        // Both lists return to page 1, so later load-more calls continue from page 2.
        focusPage = 1;
        recommendPage = 1;
        // fetchFocusBean blocks on both requests, so it runs on an io thread; the result and any
        // error go to focusBeanData.
        onScopeStart(Observable.create(emitter -> {
            fetchFocusBean(emitter);
        }).subscribeOn(Schedulers.io()).subscribe(data -> postFocusBean((MyFocusBean) data), new FocusBeanErrorCallback(this)));
    }

    private void fetchFocusBean(ObservableEmitter emitter) throws Exception {
        // The request uses the int field focusPage; the PageList local of the same name below
        // shadows the field only from its declaration on, and the same holds for recommendPage.
        Future<PageList<AnchorInfo>> focusFuture = liveApi.getFocusAnchors(focusPage).toFuture();
        Future<PageList<AnchorInfo>> recommendFuture = liveApi.getRecommendAnchors(recommendPage).toFuture();
        PageList<AnchorInfo> focusPage = null;
        // A failed or interrupted request is only logged and leaves that half null, so MyFocusBean
        // can carry null for one or both lists instead of reaching the error callback.
        try {
            focusPage = focusFuture.get();
        } catch (ExecutionException | InterruptedException e) {
            Log.e("focus", "subscribe: ", e);
        }
        PageList<AnchorInfo> recommendPage = null;
        try {
            recommendPage = recommendFuture.get();
        } catch (ExecutionException | InterruptedException e) {
            Log.e("focus", "subscribe: ", e);
        }
        emitter.onNext(new MyFocusBean(focusPage, recommendPage));
    }

    /**
     * Carries the combined first pages from reloadAll and the logged-out error from loadMoreFocus.
     */
    public LiveDataWrap<MyFocusBean> focusBeanData = new LiveDataWrap<>();

    private void postFocusBean(MyFocusBean data) throws Exception {
        focusBeanData.postSuccess(data);
    }

    private void onFocusBeanError(ErrorInfo errorInfo) throws Exception {
        focusBeanData.postError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    public LiveDataWrap<PageList<AnchorInfo>> focusListData = new LiveDataWrap<>();
    public LiveDataWrap<PageList<AnchorInfo>> recommendListData = new LiveDataWrap<>();

    private void postFocusPage(PageList<AnchorInfo> pageList) throws Exception {
        focusListData.postSuccess(pageList);
    }

    private void onFocusPageError(ErrorInfo errorInfo) throws Exception {
        // Undoes the increment from loadMoreFocus so the failed page is requested again.
        focusPage--;
        focusListData.postError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    private void postRecommendPage(PageList<AnchorInfo> pageList) throws Exception {
        recommendListData.postSuccess(pageList);
    }

    private void onRecommendPageError(ErrorInfo errorInfo) throws Exception {
        recommendPage--;
        recommendListData.postError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    /**
     * Static entry points the error callback classes use to reach the private handlers; anything
     * those throw is rethrown unchanged.
     */
    public static void dispatchFocusPageError(BaseAnchorRecommendVM vm, ErrorInfo info) {
        try {
            vm.onFocusPageError(info);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void dispatchRecommendPageError(BaseAnchorRecommendVM vm, ErrorInfo info) {
        try {
            vm.onRecommendPageError(info);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void dispatchFocusBeanError(BaseAnchorRecommendVM vm, ErrorInfo info) {
        try {
            vm.onFocusBeanError(info);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is; the
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
