/*
 * Pages through the user's reserved matches using LoadMoreVM, whose load hook sends the current
 * params and scope callback to getMyReservations. It also toggles a match reservation and picks
 * the hottest anchor from a list.
 */
package com.meltetor.sports.main.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.data.live.data.anchor.entity.AnchorInfo2;
import com.meltetor.sports.baselib.data.live.data.anchor.entity.MatchInfo;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.presenter.LoadMoreVM;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyReservationVM extends LoadMoreVM<MatchInfo> {

    private LiveHttpApi api = new LiveHttpApi();

    public MyReservationVM(@NonNull Application application) {
        super(application);
    }

    private Comparator anchorComparator = (Comparator<AnchorInfo2>) (o1, o2) -> compareHot(o1, o2);

    /**
     * Compares the parsed hot values in descending order and returns only -1, 0 or 1, so the long
     * difference is never narrowed to int. For example, "500" against "200" gives -1, so the 500
     * anchor sorts first.
     */
    private static int compareHot(AnchorInfo2 o1, AnchorInfo2 o2) {
        final long result = StringParser.parseLong(o1.getAnchorHot()) - StringParser.parseLong(o2.getAnchorHot());
        if (result > 0) {
            return -1;
        }
        if (result < 0) {
            return 1;
        }
        return 0;
    }


    /**
     * Sorts the caller's list in place, hottest first, and returns the first anchor's id. The list
     * must be non-empty, and the caller's order is changed.
     */
    public String getTopAnchorId(List<AnchorInfo2> anchorList) {
        Collections.sort(anchorList, anchorComparator);
        return anchorList.get(0).getAnchorId();
    }


    /**
     * Reserves the match when on is true and cancels otherwise. The caller's callback receives the
     * result directly.
     */
    public void toggleReservation(boolean on, String matchId, LifecycleCallback<String> callback) {
        if (on) {
            api.reserveMatch(matchId, callback);
        } else {
            api.cancelMatchReservation(matchId, callback);
        }
    }

    @Override
    protected void load() {
        // getParams and getScopeCallback come from LoadMoreVM, which handles paging and results.
        api.getMyReservations(getParams(), getScopeCallback());
    }
}
