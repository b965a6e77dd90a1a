package com.meltetor.sports.sdty.ui.match.scorelist.ui.hotmatch;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.data.HotMatchScoreBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A hot-match row the list reuses for another match shows that match's odds: a waiting match that
 * has neither odds nor search odds leaves its odds column empty, not with the odds of the match
 * the row showed before.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreHotMatchAdapterTest {

    private static final String ODDS = ",\"ods\":{\"_1\":{\"ovalue\":\"215.5\"}}";

    @Test
    public void aReusedBasketballRowDropsTheOddsOfTheMatchItShowedBefore() {
        assertEquals("", rebound("{\"matchId\":701,\"sportType\":2,\"status\":1,\"waiting\":true,\"hostTeamName\":\"Suns\",\"guestTeamName\":\"Jazz\"",
                "{\"matchId\":702,\"sportType\":2,\"status\":1,\"waiting\":true,\"hostTeamName\":\"Nets\",\"guestTeamName\":\"Heat\"", R.id.tNm));
    }

    @Test
    public void aReusedFootballRowDropsTheOddsOfTheMatchItShowedBefore() {
        assertEquals("", rebound("{\"matchId\":711,\"sportType\":1,\"status\":1,\"waiting\":true,\"adO\":\"1\",\"hostTeamName\":\"Porto\",\"guestTeamName\":\"Braga\"",
                "{\"matchId\":712,\"sportType\":1,\"status\":1,\"waiting\":true,\"adO\":\"1\",\"hostTeamName\":\"Lazio\",\"guestTeamName\":\"Roma\"", R.id.tv_odds_1));
    }

    /**
     * Binds the first match (with odds) to a row, then the second (without) to the same row, and
     * gives the odds column's text after each.
     */
    private static String rebound(String withOdds, String withoutOdds, int oddsColumn) {
        Context context = RuntimeEnvironment.getApplication();
        MatchScheduleListItemBean first = new Gson().fromJson(withOdds + ODDS + "}", MatchScheduleListItemBean.class);
        List<MultiItemEntity> rows = new ArrayList<>();
        rows.add(new HotMatchScoreBean(first));
        ScoreHotMatchAdapter adapter = new ScoreHotMatchAdapter(context, rows);
        BaseViewHolder row = adapter.createViewHolder(new FrameLayout(context), first.sportType);

        adapter.bindViewHolder(row, 0);
        assertEquals("215.5", ((TextView) row.getView(oddsColumn)).getText().toString());

        rows.set(0, new HotMatchScoreBean(new Gson().fromJson(withoutOdds + "}", MatchScheduleListItemBean.class)));
        adapter.bindViewHolder(row, 0);
        return ((TextView) row.getView(oddsColumn)).getText().toString();
    }
}
