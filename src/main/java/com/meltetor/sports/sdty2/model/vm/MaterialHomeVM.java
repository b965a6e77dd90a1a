/*
 * Loads the data for a material home screen and publishes each result through its own LiveData:
 * banners, a short list of pushed matches, an expert ranking, football and basketball filter
 * groups, and a followed-expert news count. Each public loader starts one request through
 * onScopeStart, and its callback wraps either the data or an error in a LiveDataResult before
 * calling setValue. getPushMatch also records the earliest nonzero match time in startTime. The
 * observer registered by init reads that field to decide whether a score-refresh event should
 * request the pushed matches again.
 */
package com.meltetor.sports.sdty2.model.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.base.event.TimeToRefreshScoreDataEvent;
import com.meltetor.sports.baselib.data.live.CommonBannerInfo;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.config.api.CommonApi;
import com.meltetor.sports.sdty2.model.api.MaterialApi;
import com.meltetor.sports.sdty2.model.entity.MatchItemWholeBean;
import com.meltetor.sports.sdty2.model.entity.MaterialFilter;
import com.meltetor.sports.sdty2.model.entity.MaterialFilterGroup;
import com.meltetor.sports.sdty2.model.entity.ProphecyListBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MaterialHomeVM extends BaseViewModel {
    private MaterialApi httpApi = new MaterialApi();
    private CommonApi commonApi = new CommonApi();
    public MutableLiveData<LiveDataResult<List<CommonBannerInfo>>> bannerData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<MatchItemWholeBean>>> matchPushData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<ProphecyListBean.RankingBean>>> rankProData = new MutableLiveData<>();


    /**
     * Filter groups for the two sports, filled by getFootballFilter (sport id 1) and
     * getBasketballFilter (sport id 2); any value carrying data has every non-null filter already
     * marked selected.
     */
    public MutableLiveData<LiveDataResult<MaterialFilterGroup>> footballFilterData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<MaterialFilterGroup>> basketballFilterData = new MutableLiveData<>();

    public MaterialHomeVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Earliest nonzero match time from the last pushed-match response. Long.MAX_VALUE means none
     * is known, which covers failures, empty lists and lists whose times are all zero, and it
     * makes init's refresh observer ignore events.
     */
    private long startTime = Long.MAX_VALUE;
    /**
     * Holds the followed-expert news count as received; a failed request stores an empty string as
     * data rather than an error, so observers always see data here.
     */
    public LiveDataWrap<String> attentionCount = new LiveDataWrap<>();

    /**
     * Marks every non-null filter in the list as both selected and last selected, so a freshly
     * loaded group starts fully selected; null or empty lists are left alone and null entries are
     * skipped.
     */
    private void setStatus(List<MaterialFilter> filters){
        if(filters  != null&& !filters.isEmpty()){
            for (MaterialFilter filter : filters) {
                if(filter == null){
                    continue;
                }
                filter.setLastSelected(true);
                filter.setSelected(true);
            }
        }
    }


    public void getBasketballFilter() {
        onScopeStart(httpApi.getMaterialHomeFilter(2, new ApiCallback<MaterialFilterGroup>() {
            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<MaterialFilterGroup> result = new LiveDataResult<>();
                // The server's error code is replaced by -1, and a null response also lands here
                // with an empty message.
                result.setError(-1, errMsg);
                basketballFilterData.setValue(result);
            }

            @Override
            public void onSuccess(MaterialFilterGroup data) {
                // All four groups are preselected before the value is posted, so observers only
                // receive groups that are already selected.
                if (data != null) {
                    setStatus(data.getAll());
                    setStatus(data.getJc());
                    setStatus(data.getHot());
                    setStatus(data.getFive());
                    LiveDataResult<MaterialFilterGroup> result = new LiveDataResult<>();
                    result.setData(data);
                    basketballFilterData.setValue(result);
                } else {
                    onFailed(-1, "");
                }
            }
        }));
    }

    public void getExpertAttentionNewsCount() {
        // Without a login no request is made and attentionCount keeps whatever value it had.
        if(!LoginManager.isLogin()){
            return;
        }
        onScopeStart(httpApi.getExpertAttentionNewsCount(new ApiCallback<String>() {
            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<String> result = new LiveDataResult<>();
                result.setData("");
                attentionCount.setValue(result);
            }

            @Override
            public void onSuccess(String data) {
                LiveDataResult<String> result = new LiveDataResult<>();
                result.setData(data);
                attentionCount.setValue(result);
            }
        }));
    }


    /**
     * Same flow as getBasketballFilter but with sport id 1; errors are posted with code -1
     * whatever the server sent.
     */
    public void getFootballFilter() {
        onScopeStart(httpApi.getMaterialHomeFilter(1, new ApiCallback<MaterialFilterGroup>() {
            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<MaterialFilterGroup> result = new LiveDataResult<>();
                result.setError(-1, errMsg);
                footballFilterData.setValue(result);
            }

            @Override
            public void onSuccess(MaterialFilterGroup data) {
                if (data != null) {
                    setStatus(data.getAll());
                    setStatus(data.getJc());
                    setStatus(data.getHot());
                    setStatus(data.getFive());
                    LiveDataResult<MaterialFilterGroup> result = new LiveDataResult<>();
                    result.setData(data);
                    footballFilterData.setValue(result);
                } else {
                    onFailed(-1, "");
                }
            }
        }));
    }

    public void getPushMatch() {
        // Always asks for the first page of five pushed matches, and the refresh path calls this
        // same method, so each refresh requests that same first page again.
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", "1");
        params.put("pageSize", "5");
        onScopeStart(httpApi.getPushMatch(params, new ApiCallback<List<MatchItemWholeBean>>() {
            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<MatchItemWholeBean>> result = new LiveDataResult<>();
                // Keeps the server's error code but uses a fixed network-error text when the
                // message is empty, and resets startTime so refresh events stop reloading until a
                // later success.
                result.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常" : errMsg);
                startTime = Long.MAX_VALUE;
                matchPushData.setValue(result);
            }

            @Override
            public void onSuccess(List<MatchItemWholeBean> data) {
                LiveDataResult<List<MatchItemWholeBean>> result = new LiveDataResult<>();
                try {
                    if (data != null && !data.isEmpty()) {
                        result.setData(data);
                        // Finds the smallest nonzero match time, skipping null beans and zero
                        // times. Example: times 0, 300 and 200 give 200, while a list of only
                        // zeros leaves Long.MAX_VALUE, which disables refreshing even though the
                        // list is still posted.
                        long minTime = Long.MAX_VALUE;
                        Iterator<MatchItemWholeBean> it = data.iterator();
                        while(it.hasNext()){
                            MatchItemWholeBean bean = it.next();
                            if(bean != null){
                                if(bean.getMatchTime() == 0) {
                                    continue;
                                }
                                minTime = Math.min(minTime, bean.getMatchTime());
                            }
                        }

                        startTime = minTime;
                    } else {
                        // A null or empty list becomes an error with code Integer.MIN_VALUE and a
                        // fixed no-data text, a code distinct from the server codes passed through
                        // in onFailed.
                        result.setError(Integer.MIN_VALUE, "暂无数据");
                        startTime = Long.MAX_VALUE;
                    }
                } catch (Exception e) {
                    // Any exception while scanning is reported as the same no-data error instead
                    // of reaching the caller.
                    e.printStackTrace();
                    result.setError(Integer.MIN_VALUE, "暂无数据");
                    startTime = Long.MAX_VALUE;
                }
                matchPushData.setValue(result);
            }
        }));
    }

    /**
     * Requests the first fifteen ranking entries for a weekly range. rankType 0 sends labelType 1
     * and no rankTypeEnum. Types 1, 2 and 3 send WIN, RESPONSE and STREAK via getRankType, and any
     * other value sends an empty rankTypeEnum. On success each entry's responseRate is overwritten
     * with the display text for that type.
     */
    public void getRanks(final int rankType) {
        Map<String, String> params = new HashMap<>();
        params.put("dateRange", "WEEK");
        params.put("pageNum", "1");
        params.put("pageSize", "15");
        if (rankType == 0) {
            params.put("labelType", "1");
        }
        params.put("playType", "DEFAULT");
        if (rankType != 0)
            params.put("rankTypeEnum", getRankType(rankType));
        onScopeStart(httpApi.getRanks(params, new ApiCallback<List<ProphecyListBean.RankingBean>>() {
            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<ProphecyListBean.RankingBean>> result = new LiveDataResult<>();
                result.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常" : errMsg);
                rankProData.setValue(result);
            }

            @Override
            public void onSuccess(List<ProphecyListBean.RankingBean> data) {
                LiveDataResult<List<ProphecyListBean.RankingBean>> result = new LiveDataResult<>();
                try {
                    if (data != null && !data.isEmpty()) {
                        // Type 2 appends a percent sign to a non-empty rate, so "85" becomes
                        // "85%"; an empty or null rate is written back unchanged.
                        if (rankType == 2) {
                            for (ProphecyListBean.RankingBean item : data) {
                                String price = item.getResponseRate();
                                if (!TextUtils.isEmpty(price))
                                    price = price + "%";
                                item.setResponseRate(price);
                            }
                        } else if (rankType == 3) {
                            for (ProphecyListBean.RankingBean item : data) {
                                // Streak count joined with a fixed suffix constant.
                                String price = item.getContinuousRed() + StringChartEncrypt.chartString151;
                                item.setResponseRate(price);
                            }
                        } else if (rankType == 1) {
                            for (ProphecyListBean.RankingBean item : data) {
                                // Total count and win count, each passed through
                                // StringParser.parseNumber and joined by a fixed character;
                                // getWinCount is first concatenated with an empty string so it can
                                // be parsed the same way as the total.
                                String price = StringParser.parseNumber(item.getSumCount()) + "中" + StringParser.parseNumber(item.getWinCount() + "");
                                item.setResponseRate(price);
                            }
                        } else {
                            for (ProphecyListBean.RankingBean item : data) {
                                // Type 0 and any unknown type give every entry the same fixed
                                // label.
                                String price ="名家";
                                item.setResponseRate(price);
                            }

                        }
                        result.setData(data);
                    } else {
                        result.setError(Integer.MIN_VALUE, "暂无数据");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    result.setError(Integer.MIN_VALUE, "暂无数据");
                }
                rankProData.setValue(result);
            }
        }));
    }


    /**
     * Maps 1, 2 and 3 to the rank enum names sent to the server; anything else, including 0, gives
     * an empty string, though getRanks only calls this for nonzero types.
     */
    private String getRankType(int rankType) {
        if (rankType == 1) {
            return "WIN";
        } else if (rankType == 2) {
            return "RESPONSE";
        } else if (rankType == 3){
            return "STREAK";
        }else
            return "";
    }

    /**
     * Subscribes to the score-refresh event, bound to the fragment's lifecycle. On its own this
     * loads nothing, because startTime stays at Long.MAX_VALUE until getPushMatch succeeds with at
     * least one nonzero match time. Each call adds another observer.
     */
    public void init(Fragment fragment) {
        LiveEventBus.get("KEY_TimeToRefreshScoreData", TimeToRefreshScoreDataEvent.class)
                .observe(fragment, new Observer<TimeToRefreshScoreDataEvent>() {
                    @Override
                    public void onChanged(TimeToRefreshScoreDataEvent timeToRefreshScoreDataEvent) {
                        if (startTime == Long.MAX_VALUE)
                            return;
                        getPushMatch();
                    }
                });
    }

    public void loadBanner() {
        onScopeStart(commonApi.fetchBanners(3, new ApiCallback<List<CommonBannerInfo>>() {
            @Override
            public void onFailed(int errCode, String errMsg) {
                // Failures carry code -1 with the server message, and empty success lists arrive
                // here with an empty message; exceptions from building or posting the result are
                // only printed.
                try {
                    LiveDataResult<List<CommonBannerInfo>> bannerInfoResult = new LiveDataResult<>();
                    bannerInfoResult.setError(-1, errMsg);
                    bannerData.setValue(bannerInfoResult);
                } catch (Exception e) {
                    //noinspection CallToPrintStackTrace
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(List<CommonBannerInfo> data) {
                try {
                    if (data != null && !data.isEmpty()) {
                        LiveDataResult<List<CommonBannerInfo>> bannerInfoResult = new LiveDataResult<>();
                        bannerInfoResult.setData(data);
                        bannerData.setValue(bannerInfoResult);
                    } else {
                        onFailed(-1, "");
                    }
                } catch (Exception e) {
                    //noinspection CallToPrintStackTrace
                    e.printStackTrace();
                }
            }
        }));
    }
}
