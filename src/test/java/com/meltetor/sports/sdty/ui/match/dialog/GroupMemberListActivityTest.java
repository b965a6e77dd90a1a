package com.meltetor.sports.sdty.ui.match.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.support.Rows;
import com.meltetor.sports.utils.TempDataHolder;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.sdty.ui.match.score.activity.StreamQualityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 77: one league's matches, handed over through TempDataHolder, are listed under the league's
 * name.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMemberListActivityTest {

    @Test
    public void leagueMatchesAreListed() throws Exception {
        TempDataHolder.setData("[{\"match\":{\"matchId\":1,\"sportType\":2,\"hostTeamName\":\"A\",\"guestTeamName\":\"B\"},"
                + "\"type\":2,\"dataType\":1},{\"match\":{\"matchId\":2,\"sportType\":2,\"hostTeamName\":\"C\","
                + "\"guestTeamName\":\"D\"},\"type\":2,\"dataType\":1}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupMemberListActivity.class)
                .putExtra("sportType", 2).putExtra("leagueId", "12").putExtra("leagueName", "NBA");
        GroupMemberListActivity activity = Robolectric.buildActivity(GroupMemberListActivity.class, intent).setup().get();

        assertEquals("NBA", ((TextView) activity.findViewById(R.id.sJ)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.x0);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(Rows.laidOut(list, 2));
        // The league-detail link reads its word, and a touch on it opens the league.
        assertTrue(Screen.seen(activity.findViewById(android.R.id.content), "联赛详情"));
        Screen.tap(activity.findViewById(R.id.sN));
        assertEquals(StreamQualityActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
