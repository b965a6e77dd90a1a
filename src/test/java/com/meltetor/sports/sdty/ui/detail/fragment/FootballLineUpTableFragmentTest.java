package com.meltetor.sports.sdty.ui.detail.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.data.MatchItemBean;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.sdty.support.Rows;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The lineup table asks for the match lineup and lists the host's players under a heading
 * row; the switch turns to the season's player list, which is empty here. The lineup tab of a match
 * shows the host's table and, on a tap of the guest's name, the guest's.
 */
@RunWith(RobolectricTestRunner.class)
public class FootballLineUpTableFragmentTest {

    @Test
    public void hostLineupIsListedAndTheSwitchTurnsToThePlayerList() throws Exception {
        String body = "{\"code\":200,\"data\":{\"hostCoachName\":\"Coach\",\"hostTeamMatchLineupList\":["
                + "{\"shirtNumber\":\"9\",\"playerName\":\"Striker\"},{\"shirtNumber\":\"1\",\"playerName\":\"Keeper\"}"
                + ",{\"playerName\":\"Sub\"}".repeat(12) + "]}}";
        try (LocalServer server = new LocalServer(body)) {
            TestDomain.pointAt(server.host());
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            FootballLineUpTableFragment fragment = new FootballLineUpTableFragment();
            Bundle args = new Bundle();
            args.putBoolean("isHost", true);
            args.putInt("matchId", 6006);
            args.putString("teamId", "12");
            fragment.setArguments(args);
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

            assertTrue(server.awaitRequest("matchId=6006"));
            RecyclerView list = fragment.getView().findViewById(R.id.recyclerList);
            assertTrue(Waits.until(() -> list.getAdapter().getItemCount() == 15));
            assertEquals(View.VISIBLE, list.getVisibility());
            assertTrue(Rows.laidOut(list, 3));
            // The heading row names the columns above the players (its cells were empty).
            assertTrue(Screen.seen(list.getChildAt(0), "球员") && Screen.seen(list.getChildAt(0), "位置"));
            // Below a full lineup the switch and the coach line keep their room on the page.
            View switchView = fragment.getView().findViewById(R.id.switchFootballTableLineUp);
            assertTrue(Screen.sized(switchView) && Screen.sized(fragment.getView().findViewById(R.id.tvFootballTableCoachName)));

            // Pulling the list down reloads the lineup.
            int[] at = new int[2];
            list.getLocationInWindow(at);
            View window = list.getRootView();
            long t = android.os.SystemClock.uptimeMillis();
            for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 200}}) {
                window.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], at[0] + 10, at[1] + 10 + step[1], 0));
            }
            assertTrue(Waits.until(() -> server.requests.stream().filter(r -> r.contains("matchId=6006")).count() > 1));
            // Answered, the pull ends, and a second pull reloads it again (it stayed refreshing and sent nothing).
            assertTrue(Waits.until(() -> !Screen.shows(fragment.getView(), "Refreshing…")));
            Screen.pullDown(list);
            assertTrue(Waits.until(() -> server.requests.stream().filter(r -> r.contains("matchId=6006")).count() > 2));

            switchView.performClick();
            assertEquals(View.GONE, list.getVisibility());
        }
    }

    @Test
    public void lineupTabShowsEachTeamsTable() throws Exception {
        String body = "{\"code\":200,\"data\":{\"hostTeamMatchLineupList\":[{\"shirtNumber\":\"9\",\"playerName\":\"Striker\"}],"
                + "\"guestTeamMatchLineupList\":[{\"shirtNumber\":\"7\",\"playerName\":\"Winger\"}]}}";
        try (LocalServer server = new LocalServer(body)) {
            TestDomain.pointAt(server.host());
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            MatchItemBean match = new Gson().fromJson("{\"matchId\":6007,\"hostTeamName\":\"Reds\",\"guestTeamName\":\"Blues\"}", MatchItemBean.class);
            FootballMatchBattleArrayFragment fragment = FootballMatchBattleArrayFragment.newInstance(match, 1);
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

            View page = fragment.getView();
            assertTrue(Waits.until(() -> Screen.shows(page, "Striker")));
            page.findViewById(R.id.sdty_battle_guest).performClick();
            assertTrue(Waits.until(() -> Screen.shows(page, "Winger") && !Screen.shows(page, "Striker")));
        }
    }
}
