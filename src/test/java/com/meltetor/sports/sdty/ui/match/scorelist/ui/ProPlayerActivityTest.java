package com.meltetor.sports.sdty.ui.match.scorelist.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.sdty.R;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 66: the matches of a sport on a chosen date are asked for with that date and listed.
 */
@RunWith(RobolectricTestRunner.class)
public class ProPlayerActivityTest {

    @Test
    public void matchesOfTheChosenDateAreListed() throws Exception {
        String body = "{\"code\":200,\"data\":[{\"matchId\":5,\"sportType\":2,\"hostTeamName\":\"A\","
                + "\"guestTeamName\":\"B\",\"status\":1,\"matchTime\":1796126400000}]}";
        try (LocalServer server = new LocalServer(body)) {
            TestDomain.pointAt(server.host());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProPlayerActivity.class)
                    .putExtra("SPORT_TYPE", 2);
            ProPlayerActivity activity = Robolectric.buildActivity(ProPlayerActivity.class, intent).setup().get();
            activity.setSelectedDate("2026-12-01");
            activity.loadData();
            assertTrue(server.awaitRequest("date=2026-12-01"));
            assertTrue(server.awaitRequest("sportType=2"));
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            assertTrue(Waits.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        }
    }
}
