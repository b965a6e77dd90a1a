/*
 * Builds a ScoreHotMatchAdapter on an old list of two beans and computes a DiffUtil result between
 * that list and a new one of three. The result is dispatched to the adapter, and an
 * AdapterDataObserver writes each change or insert notification as a short string. The assertion
 * compares the whole list of strings, so both the kind and the order of the notifications must
 * match.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui.hotmatch;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;
import com.meltetor.sports.sdty.data.HotMatchScoreBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A new hot-match list diffed against the shown one reaches the adapter: a match whose played time moved is
 * changed in place, a new match is inserted.
 */
@RunWith(RobolectricTestRunner.class)
public class HotMatchDiffCallbackTest {

    @Test
    public void aChangedAndANewMatchReachTheAdapter() {
        // The old list has match 1 at 10 and match 2 at 20. The new list keeps match 1, moves
        // match 2 to 21 and adds match 3, so one change is expected at index 1 and one insert at
        // index 2.
        List<MultiItemEntity> shown = new ArrayList<>(Arrays.asList(bean(1, 10), bean(2, 20)));
        List<HotMatchScoreBean> fresh = Arrays.asList(bean(1, 10), bean(2, 21), bean(3, 0));
        // The adapter is built on shown, the same list the callback receives as its old side.
        ScoreHotMatchAdapter adapter = new ScoreHotMatchAdapter(RuntimeEnvironment.getApplication(), shown);
        List<String> updates = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                updates.add("changed " + start + "+" + count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                updates.add("inserted " + start + "+" + count);
            }
        });

        DiffUtil.calculateDiff(new HotMatchDiffCallback(shown, fresh)).dispatchUpdatesTo(adapter);

        assertEquals(Arrays.asList("inserted 2+1", "changed 1+1"), updates);
    }

    /**
     * Only the match id and the played time vary. The sport type is fixed at 1, so any difference
     * the callback sees comes from those two fields.
     */
    private static HotMatchScoreBean bean(int matchId, long timePlayed) {
        MatchScheduleListItemBean match = new MatchScheduleListItemBean();
        match.matchId = matchId;
        match.sportType = 1;
        match.timePlayed = timePlayed;
        return new HotMatchScoreBean(match);
    }
}
