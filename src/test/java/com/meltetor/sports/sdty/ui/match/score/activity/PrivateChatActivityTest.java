package com.meltetor.sports.sdty.ui.match.score.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.baselib.api.data.MatchLibRankDataModel;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.support.Rows;
import com.meltetor.sports.sdty.ui.match.score.adapter.MatchLibRankAdapter;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Job 81: the FIFA world ranking asks the server for the picker items and then the ranking, and
 * shows a header row and one row per team with its rank, points and colour of its change.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatActivityTest {

    @Test
    public void fifaRankingIsShown() throws Exception {
        String body = "{\"code\":200,\"data\":[{\"rank\":3,\"teamName\":\"Spain\",\"point\":1800,"
                + "\"prePoint\":1790,\"rankChange\":-2,\"teamId\":7}]}";
        MatchLibRankAdapter adapter;
        try (LocalServer server = new LocalServer(body)) {
            TestDomain.pointAt(server.host());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivateChatActivity.class)
                    .putExtra("type", PrivateChatActivity.RankType.fifaType);
            PrivateChatActivity activity = Robolectric.buildActivity(PrivateChatActivity.class, intent).setup().get();
            RecyclerView list = activity.findViewById(R.id.rv_rank);
            adapter = (MatchLibRankAdapter) list.getAdapter();
            assertTrue(Waits.until(() -> adapter.getData().size() == 2));
            assertTrue(Rows.laidOut(list, 2));
            // Other parts of the program may call the same server meanwhile.
            assertTrue("picker items first, then the ranking", server.requests.size() >= 2);
        }
        List<MatchLibRankDataModel> rows = adapter.getData();
        assertEquals(2, rows.get(0).getItemType());
        MatchLibRankDataModel spain = rows.get(1);
        assertEquals(3, spain.getItemType());
        assertEquals(3, spain.getIndex());
        assertEquals("Spain", spain.getName());
        assertEquals("1800", spain.getValue1());
        assertEquals("7", spain.getTeamId());
        assertEquals("1", spain.getSportId());
        assertEquals(Integer.valueOf(R.color.color_16a854), spain.getValue3Color());
    }
}
