package com.meltetor.sports.sdty.ui.match.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.support.Rows;
import com.meltetor.sports.sdty.ui.match.score.activity.StreamQualityActivity;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.utils.TempDataHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * One league's matches, handed over through TempDataHolder, are listed under the league's
 * name, which keeps its room above a screenful of them.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMemberListActivityTest {

    @Test
    public void leagueMatchesAreListed() throws Exception {
        StringBuilder matches = new StringBuilder("[");
        for (int id = 1; id <= 12; id++) {
            matches.append(id == 1 ? "" : ",").append("{\"match\":{\"matchId\":").append(id).append(",\"sportType\":2,\"hostTeamName\":\"")
                    .append(id == 1 ? "A" : "Host " + id).append("\",\"guestTeamName\":\"B\"},\"type\":2,\"dataType\":1}");
        }
        TempDataHolder.setData(matches.append(']').toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupMemberListActivity.class)
                .putExtra("sportType", 2).putExtra("leagueId", "12").putExtra("leagueName", "NBA");
        GroupMemberListActivity activity = Robolectric.buildActivity(GroupMemberListActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.x0);
        assertEquals(12, list.getAdapter().getItemCount());
        assertTrue(Rows.laidOut(list, 2));
        // The list runs down to the window's bottom: no empty line is left under it.
        int[] at = new int[2];
        list.getLocationInWindow(at);
        assertEquals(list.getRootView().getHeight(), at[1] + list.getHeight());
        // With a screenful of matches the league's name and its schedule link still head the list; a tap opens the league.
        assertTrue(Screen.seen(activity.findViewById(android.R.id.content), "NBA") && Screen.seen(activity.findViewById(android.R.id.content), "赛程"));
        Screen.tap(activity.findViewById(R.id.sN));
        assertEquals(StreamQualityActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
