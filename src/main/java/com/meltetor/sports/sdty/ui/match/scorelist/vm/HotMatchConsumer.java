/*
 * Gathers three asynchronous responses for the hot-match list (the matches, their odds, and their
 * periods and stats) and merges them once the matches and stats have both arrived. The merge runs
 * once per consumer in a background task. It merges odds from the received response, or from a
 * static cache of earlier odds, sorts by match time and posts to HotMatchVM.hotMatches. Odds that
 * arrive after the merge has started are posted on their own to odsResult. Every odds response is
 * also stored in a class-wide weak-reference cache that later consumers can read.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.vm;

import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.baselib.data.match.MatchOdsBean;
import com.meltetor.sports.baselib.data.response.HotMatchResponse;
import com.meltetor.sports.rxjava.RxJavaUtils;
import com.meltetor.sports.rxjava.task.RxAsyncTask;
import com.meltetor.sports.sdty.data.HotMatchScoreBean;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchListOdsResponse;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchListPeriodAndStatsResponse;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotMatchConsumer implements Consumer<Object> {

    private HotMatchVM viewModel;
    private String tag;

    /**
     * Each field holds the most recent response of its type; accept fills them in whatever order
     * the responses arrive.
     */
    MatchListOdsResponse odsResponse = null;
    MatchListPeriodAndStatsResponse periodStatsResponse = null;
    HotMatchResponse hotResponse = null;
    private RefreshType refreshType;
    /**
     * Set once the merge task is started, so the task runs at most once per consumer.
     */
    boolean matchingStarted = false;

    public HotMatchConsumer(String tag, HotMatchVM vm, RefreshType refreshType) {
        this.viewModel = vm;
        this.refreshType = refreshType;
        this.tag = tag;
    }

    /**
     * Shared by all consumers and keyed by match id. Weak references let the garbage collector
     * drop a bean, and entries are never removed.
     */
    public static HashMap<Integer, WeakReference<MatchOdsBean>> hotMatchCache = new HashMap<>();

    /**
     * Copies the beans still reachable into a new response; entries whose bean has been collected
     * are skipped. It locks on the class, as cacheOdsResponse does.
     */
    public static synchronized MatchListOdsResponse snapshotOdsResponse() {
        MatchListOdsResponse res = new MatchListOdsResponse();
        HashMap<Integer, MatchOdsBean> odsBeans = new HashMap<>();
        if (hotMatchCache != null) {
            for (Map.Entry<Integer, WeakReference<MatchOdsBean>> match : hotMatchCache.entrySet()) {
                try {
                    MatchOdsBean bean = match.getValue().get();
                    if (bean != null) {
                        odsBeans.put(match.getKey(), bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        res.dataList = odsBeans;

        return res;
    }

    public static synchronized void cacheOdsResponse(MatchListOdsResponse res) {
        if (res != null && res.dataList != null) {
            for (Map.Entry<Integer, MatchOdsBean> match : res.dataList.entrySet()) {
                hotMatchCache.put(match.getKey(), new WeakReference<>(match.getValue()));
            }
        }
    }

    @Override
    public void accept(Object o) throws Exception {
        Logan.log("hot--> response object=" + o);
        if (o instanceof MatchListOdsResponse) {
            if (o == null) {
                odsResponse = new MatchListOdsResponse();
            } else {
                odsResponse = (MatchListOdsResponse) o;
                // Each received odds response refreshes the shared cache, whether or not the merge
                // has already started.
                cacheOdsResponse(odsResponse);
            }

        }
        if (o instanceof MatchListPeriodAndStatsResponse) {
            if (o == null) {
                periodStatsResponse = new MatchListPeriodAndStatsResponse();
            } else {
                periodStatsResponse = (MatchListPeriodAndStatsResponse) o;
            }
        }

        if (o instanceof HotMatchResponse) {
            if (o == null) {
                hotResponse = new HotMatchResponse();
            } else {
                hotResponse = (HotMatchResponse) o;
            }
        }

        // The merge waits only for the matches and the stats; odds are optional, because the cache
        // can stand in for them.
        if (hotResponse != null && periodStatsResponse != null && !matchingStarted) {
            matchingStarted = true;
            RxJavaUtils.executeAsyncTask(new RxAsyncTask<HotMatchResponse, List<HotMatchScoreBean>>(hotResponse) {
                @Override
                public List<HotMatchScoreBean> doInThread(HotMatchResponse response) {
                    Logan.log("hot--> matching start");
                    // Odds from this request are used when they have arrived; otherwise a snapshot
                    // of the shared cache is used.
                    if (odsResponse != null) {
                        MergeDataUtil.mergeHotMatchOds(response.matches, odsResponse);
                    } else if (odsResponse == null) {
                        MatchListOdsResponse odsResponse = snapshotOdsResponse();
                        if (odsResponse instanceof MatchListOdsResponse) {
                            MergeDataUtil.mergeHotMatchOds(response.matches, odsResponse);
                        }
                    }
                    if (periodStatsResponse != null) {
                        MergeDataUtil.mergeHotMatchPeriodAndStats(response.matches, periodStatsResponse);
                    }

                    List<HotMatchScoreBean> matches = response.matches;
                    if (matches != null) {
                        // Sorts in ascending match time, so matches at times 200 and 100 are
                        // ordered 100, 200.
                        Collections.sort(matches, new Comparator<HotMatchScoreBean>() {
                            @Override
                            public int compare(HotMatchScoreBean o1, HotMatchScoreBean o2) {
                                return (int) (o1.getMatchTime() - o2.getMatchTime());
                            }
                        });
                    }

                    Logan.log("hot--> matching end");
                    return response.matches;
                }

                @Override
                public void doInUIThread(List<HotMatchScoreBean> list) {
                    // Runs on the UI thread and publishes the merged, sorted list with this
                    // consumer's refresh type.
                    viewModel.hotMatches.setData(list, refreshType);
                }
            });
        } else if (matchingStarted) {
            if (o != null && o instanceof MatchListOdsResponse) {
                viewModel.odsResult.setData(odsResponse, refreshType);
            }
        }

    }
}
