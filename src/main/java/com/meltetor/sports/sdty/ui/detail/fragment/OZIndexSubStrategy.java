/*
 * Supplies one odds tab with a fixed title and an EuropeanIndexAdpater for its rows. It hands
 * results to a main-thread listener unchanged. Its filter keeps only entries that are non-null and
 * carry none of the max, average or min book flags.
 */
package com.meltetor.sports.sdty.ui.detail.fragment;

import android.content.Context;

import com.meltetor.sports.common.baserx.OnRxMainListener;
import com.meltetor.sports.sdty.data.MatchIndex;
import com.meltetor.sports.sdty.ui.match.score.adapter.EuropeanIndexAdpater;
import com.meltetor.sports.sdty.ui.match.score.adapter.IndexSubAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OZIndexSubStrategy implements IndexSubStrategy {
    @Override
    public String getTitle() {
        return "历史同赔";
    }

    @Override
    public IndexSubAdapter createAdapter(Context context, int type) {
        return new EuropeanIndexAdpater(context, type);
    }

    @Override
    public void callbackResult(List<MatchIndex> results, OnRxMainListener<List<MatchIndex>> callback) {
        // With no listener the results are dropped and nothing is reported.
        if (callback == null) {
            return;
        }
        callback.onMainThread(results);
    }

    @Override
    public List<MatchIndex> filterValid(List<MatchIndex> origin) {
        // Works on a copy, so the caller's list is never modified. A null origin yields an empty
        // list.
        List<MatchIndex> newList = new ArrayList<>();
        if (null != origin) {
            newList.addAll(origin);

            if (newList.size() > 0) {
                Iterator<MatchIndex> iterator = newList.iterator();
                MatchIndex matchIndex;
                while (iterator.hasNext()) {
                    matchIndex = iterator.next();
                    if (!(null != matchIndex
                            && !matchIndex.isMaxBookId() && !matchIndex.isAvgBookId()
                            && !matchIndex.isMinBookId())) {
                        //若无效数据，删除
                        iterator.remove();
                    }
                }
            }
        }
        return newList;
    }
}
