/*
 * Supplies one odds tab whose title comes from a string resource and whose rows use a YPanAdapter
 * built with handicap type 1. Results pass to a main-thread listener unchanged. Its filter keeps
 * only entries that are non-null and flagged as none of max, min or average book.
 */
package com.meltetor.sports.sdty.ui.detail.fragment;

import android.content.Context;

import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.baserx.OnRxMainListener;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.data.MatchIndex;
import com.meltetor.sports.sdty.ui.match.score.adapter.IndexSubAdapter;
import com.meltetor.sports.sdty.ui.match.score.adapter.YPanAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RQIndexSubStrategy implements IndexSubStrategy {
    @Override
    public String getTitle() {
        return AppUtils.getStringById(R.string.a3);
    }

    @Override
    public IndexSubAdapter createAdapter(Context context, int type) {
        // The handicap type comes from getHandicapType, so a subclass overriding that method
        // changes the adapter built here.
        return new YPanAdapter(context, type, getHandicapType());
    }

    @Override
    public void callbackResult(List<MatchIndex> results, OnRxMainListener<List<MatchIndex>> callback) {
        if (callback == null) {
            return;
        }
        callback.onMainThread(results);
    }

    @Override
    public List<MatchIndex> filterValid(List<MatchIndex> origin) {
        // Returns a new list and leaves origin untouched. A null origin gives an empty list.
        List<MatchIndex> newList = new ArrayList<>();
        if (null != origin) {
            newList.addAll(origin);

            if (newList.size() > 0) {
                Iterator<MatchIndex> iterator = newList.iterator();
                MatchIndex matchIndex;
                while (iterator.hasNext()) {
                    matchIndex = iterator.next();
                    if (!(null != matchIndex && !matchIndex.isMaxBookId() && !matchIndex.isMinBookId()
                            && !matchIndex.isAvgBookId())) {
                        //若无效数据，删除
                        iterator.remove();
                    }
                }
            }
        }

        return newList;
    }

    /**
     * Public and non-final, so a subclass may return another value; createAdapter reads it on each
     * call.
     */
    public int getHandicapType() {
        return 1;
    }
}
