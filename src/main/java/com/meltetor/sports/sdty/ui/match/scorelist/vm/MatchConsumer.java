/*
 * Collects the schedule, period/stats and odds responses that arrive through a merged stream in
 * any order. It posts one combined schedule once both the schedule and period/stats are present.
 * Odds that arrived earlier are merged in; if none have arrived, odds rebuilt from a static
 * weak-reference cache are used instead. That cache is filled by every odds response any instance
 * receives. After the single merge, only later odds responses are forwarded, to the separate odds
 * LiveData.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.vm;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.baselib.data.match.MatchOdsBean;
import com.meltetor.sports.baselib.data.response.MatchScheduleTodayResponse;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchListOdsResponse;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchListPeriodAndStatsResponse;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class MatchConsumer implements Consumer<Object> {

    private LiveDataWrap<MatchScheduleTodayResponse> scheduleLiveData;
    private LiveDataWrap<MatchListOdsResponse> odsLiveData;
    private RefreshType refreshType;
    /**
     * Set once by the first merge. Afterwards a new schedule or period/stats emission is stored
     * but not posted again.
     */
    boolean merged = false;
    private MatchListOdsResponse odsResponse = null;
    private MatchListPeriodAndStatsResponse periodAndStatsResponse = null;
    private MatchScheduleTodayResponse scheduleTodayResponse = null;
    private String requestKey;

    public MatchConsumer(String requestKey, LiveDataWrap<MatchScheduleTodayResponse> scheduleLiveData, LiveDataWrap<MatchListOdsResponse> odsLiveData, RefreshType refreshType) {
        this.scheduleLiveData = scheduleLiveData;
        this.odsLiveData = odsLiveData;
        this.refreshType = refreshType;
        this.requestKey = requestKey;
    }

    /**
     * Shared by all instances and keyed by match id. Weak references let the odds beans be
     * garbage-collected, and collected entries are skipped on read.
     */
    public static HashMap<Integer, WeakReference<MatchOdsBean>> cachedOdsItems = new HashMap<>();


    /**
     * Static synchronized methods lock the class object, so a rebuild cannot interleave with
     * cacheOdsResponse.
     */
    synchronized public static MatchListOdsResponse buildOdsResponseFromCache() {
        MatchListOdsResponse matchListOdsResponse = new MatchListOdsResponse();

        HashMap<Integer, MatchOdsBean> map = new HashMap<>();
        if (cachedOdsItems != null) {
            for (Map.Entry<Integer, WeakReference<MatchOdsBean>> entry : cachedOdsItems.entrySet()) {
                try {
                    WeakReference<MatchOdsBean> reference = entry.getValue();
                    if (reference == null) {
                        continue;
                    }
                    MatchOdsBean item = reference.get();
                    if (item != null) {
                        map.put(entry.getKey(), item);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        matchListOdsResponse.dataList = map;
        return matchListOdsResponse;
    }

    synchronized public static void cacheOdsResponse(MatchListOdsResponse matchListOdsResponse) {
        if (matchListOdsResponse != null && matchListOdsResponse.dataList != null) {
            for (Map.Entry<Integer, MatchOdsBean> entry : matchListOdsResponse.dataList.entrySet()) {
                // A later response for the same match id replaces the earlier reference.
                cachedOdsItems.put(entry.getKey(), new WeakReference<>(entry.getValue()));
            }
        }
    }

    @Override
    public void accept(Object object) throws Exception {
        Logan.log("scorelist--> accept, object=" + object);

        boolean odsResponseGot = false;
        if (object instanceof MatchListOdsResponse) {
            this.odsResponse = (MatchListOdsResponse) object;
            odsResponseGot = true;
            // Every odds response is cached, whether it arrives before or after the merge.
            cacheOdsResponse(this.odsResponse);
        } else if (object instanceof MatchListPeriodAndStatsResponse) {
            periodAndStatsResponse = (MatchListPeriodAndStatsResponse) object;

        } else if (object instanceof MatchScheduleTodayResponse) {
            scheduleTodayResponse = (MatchScheduleTodayResponse) object;
        }

        // Odds are not required here; without them the cached odds are used, so the list can be
        // posted before the odds request finishes.
        if (scheduleTodayResponse != null && periodAndStatsResponse != null &&
                !merged) {
            merged = true;
            if (odsResponse != null) {
                MergeDataUtil.mergeOdsInto(scheduleTodayResponse, odsResponse);
            } else {
                // 赔率尚未返回时使用缓存中的赔率
                MatchListOdsResponse matchListOdsResponse = buildOdsResponseFromCache();
                MergeDataUtil.mergeOdsInto(scheduleTodayResponse, matchListOdsResponse);
            }
            if (periodAndStatsResponse != null) {
                MergeDataUtil.mergePeriodAndStats(scheduleTodayResponse, periodAndStatsResponse);
            }
            scheduleLiveData.post(scheduleTodayResponse, refreshType);
            // After the merged schedule is posted, "overRefresh" is broadcast on the event bus.
            LiveEventBus.get("overRefresh", String.class).post("overRefresh");
        } else {
            if (merged) {
                // Only odds are forwarded after the merge; they are posted on their own without
                // being merged into the schedule posted earlier.
                if (odsResponseGot) {
                    odsLiveData.post(odsResponse, refreshType);
                }
            }
        }
    }
}
