/*
 * Loads the match-schedule results of a live search for paging through LoadMoreVM. load runs
 * searchMatches with the keyword from setKeyword. On success each match gets a yyyy-MM-dd date
 * string derived from its match time before the list goes to refreshData; on failure the error
 * code and message are posted instead. A hot-first anchor comparator and getTopAnchorId also live
 * here; they sort anchor lists independently of the search.
 */
package com.meltetor.sports.main.search.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.data.live.data.anchor.entity.AnchorInfo2;
import com.meltetor.sports.baselib.data.live.data.anchor.entity.MatchInfo;
import com.meltetor.sports.baselib.data.live.data.entity.LiveSearch;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.presenter.LoadMoreVM;
import com.meltetor.sports.common.utils.TimeUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LiveSearchResultMatchVM extends LoadMoreVM<MatchInfo> {
    private String keyword;
    private LiveHttpApi api;

    public LiveSearchResultMatchVM(@NonNull Application application) {
        super(application);
        api = new LiveHttpApi();
    }

    /**
     * Puts hotter anchors first: a larger parsed anchorHot returns -1. With "300" against "500",
     * diff is -200, so 1 is returned and info2 sorts first.
     */
    private static int compareByHot(AnchorInfo2 info1, AnchorInfo2 info2) {
        long hot1 = StringParser.parseLong(info1.getAnchorHot());
        long hot2 = StringParser.parseLong(info2.getAnchorHot());
        long diff = hot1 - hot2;
        if (diff > 0) {
            return -1;
        } else if (diff < 0) {
            return 1;
        } else {
            return 0;
        }
    }

    private Comparator hotComparator = new Comparator<AnchorInfo2>() {

        @Override
        public int compare(AnchorInfo2 info1, AnchorInfo2 info2) {
            return compareByHot(info1, info2);
        }
    };

    /**
     * Sorts the caller's list in place, hottest first, and returns the first anchor's id. An empty
     * list makes get(0) throw.
     */
    public String getTopAnchorId(List<AnchorInfo2> anchorList) {
        Collections.sort(anchorList, hotComparator);
        return anchorList.get(0).getAnchorId();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void searchMatches() {
        onScopeStart(api.search(keyword, "4", null, new ScopeCallback<LiveSearch>(this) {
            @Override
            public void onSuccess(LiveSearch liveSearch) {
                if (liveSearch != null) {
                    List<MatchInfo> matchList = liveSearch.getMatchList();
                    // Dates are written into the response's own MatchInfo objects before posting,
                    // so every observer receives matches with matchDate already set.
                    int length = matchList.size();
                    if (length > 0) {
                        MatchInfo item;
                        for (int i = 0; i < length; i++) {
                            item = matchList.get(i);
                            String matchDate = TimeUtil.formatTime(StringParser.parseLong(item.getMatchTime()), "yyyy-MM-dd");
                            item.setMatchDate(matchDate);
                        }
                    }
                    LiveDataResult<List<MatchInfo>> result = new LiveDataResult<>();
                    result.setData(matchList);
                    refreshData.setValue(result);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // The error code and message are posted through the same refreshData stream as
                // successful pages.
                LiveDataResult<List<MatchInfo>> result = new LiveDataResult<>();
                result.setError(code, msg);
                refreshData.setValue(result);
            }
        }));
    }

    @Override
    protected void load() {
        searchMatches();
    }
}
