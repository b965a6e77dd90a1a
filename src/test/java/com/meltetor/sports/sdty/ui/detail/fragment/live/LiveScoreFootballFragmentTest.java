/*
 * Each test points the backend at a local server, adds a live-score or detail fragment to a fresh
 * activity and waits for its answer to show. The football and basketball pages must build a pager
 * with one page per title; the baseball outs, the anchors page opened through ARouter by route,
 * and the basketball lineups must show loaded names and numbers. RoutedServer is given a default
 * body, with when pairing a request text with its own body. The helpers show, pictured and top add
 * a fragment, test that an ImageView holds a sized picture, and read a view's window top.
 */
package com.meltetor.sports.sdty.ui.detail.fragment.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.data.MatchItemBean;
import com.meltetor.sports.sdty.ui.detail.fragment.BaseballMatchOutsFragment;
import com.meltetor.sports.sdty.ui.detail.fragment.basketball.BasketballMatchBattleArrayFragment;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The football live score page loads the match and builds its tabs from it; a match with a
 * lineup gets the lineup tab. The basketball page shows its live text list under its header; its lineups
 * show one team's table at a time, switched by a tap on 客队/主队.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveScoreFootballFragmentTest {

    @Test
    public void loadedMatchBuildsTheTabs() throws Exception {
        // The loaded match has hasLineup set to the string "1", and the titles are then expected
        // to contain the activity's string k7.
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"matchId\":9002,\"sportId\":1,\"hasLineup\":\"1\"}}")) {
            TestDomain.pointAt(server.host());
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            LiveScoreFootballFragment fragment = new LiveScoreFootballFragment();
            Bundle args = new Bundle();
            // matchId goes in as a String argument, and the request is awaited with that same
            // value.
            args.putString("matchId", "9002");
            fragment.setArguments(args);
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

            assertTrue(server.awaitRequest("matchId=9002"));
            // Waiting for the adapter, then comparing its count with titles, checks that one page
            // was made per title.
            assertTrue(Waits.until(() -> fragment.viewPager.getAdapter() != null));
            assertEquals(fragment.titles.size(), fragment.viewPager.getAdapter().getCount());
            assertTrue(fragment.titles.contains(activity.getString(R.string.k7)));
        }
    }

    /**
     * commitNow adds the fragment synchronously, so its view exists when this returns.
     */
    private static View show(AppCompatActivity activity, Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    @Test
    public void baseballOutsListTheRunsByInning() throws Exception {
        // Two innings: period1 gives team1 2 and team2 0, period2 gives team1 0 and team2 3; the
        // page must show 3, 2 and the host name.
        String body = "{\"code\":200,\"data\":{\"period1\":{\"team1\":2,\"team2\":0},\"period2\":{\"team1\":0,\"team2\":3}}}";
        try (LocalServer server = new LocalServer(body)) {
            TestDomain.pointAt(server.host());
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            MatchItemBean match = new Gson().fromJson("{\"matchId\":9003,\"hostTeamName\":\"Tigers\"}", MatchItemBean.class);
            View page = show(activity, BaseballMatchOutsFragment.newInstance(match));
            assertTrue(server.awaitRequest("matchId=9003"));
            // Waiting on 3, from period2, first means the second inning is drawn before the rest
            // is checked.
            assertTrue(Waits.until(() -> Screen.shows(page, "3")));
            assertTrue(Screen.shows(page, "Tigers") && Screen.shows(page, "2"));
        }
    }

    @Test
    public void anchorsOfTheMatchOpenByRoute() throws Exception {
        String body = "{\"code\":200,\"data\":[{\"anchorId\":\"5\",\"nickName\":\"Ann\",\"title\":\"Derby live\"},"
                + "{\"anchorId\":\"6\",\"nickName\":\"Bob\",\"title\":\"Watch along\"}]}";
        try (LocalServer server = new LocalServer(body)) {
            TestDomain.pointAt(server.host());
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            // ARouter builds the fragment from its route path with the room id as a string extra;
            // navigation returns an Object, hence the cast, and the request must carry that id as
            // matchId.
            Fragment anchors = (Fragment) ARouter.getInstance().build("/SCORE/AnchorThisFragment")
                    .withString("LIVE_CHAT_ROOM_ID", "9004").navigation();
            View page = show(activity, anchors);
            assertTrue(server.awaitRequest("matchId=9004"));
            // Waiting on the last title, then checking the others, means both anchors' rows have
            // been shown.
            assertTrue(Waits.until(() -> Screen.shows(page, "Watch along")));
            assertTrue(Screen.shows(page, "Ann") && Screen.shows(page, "Derby live") && Screen.shows(page, "Bob"));
        }
    }

    @Test
    public void basketballPageShowsItsLiveTextListWithItsHeader() throws Exception {
        // The default body is the match with sportId 2; requests containing pageNum=1 get the live
        // text list with one entry.
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"matchId\":9003,\"sportId\":2,\"matchStatus\":2,\"matchStatusCode\":2}}")
                .when("pageNum=1", "{\"code\":200,\"data\":[{\"id\":5,\"period\":1,\"cnText\":\"Tip-off\"}]}")) {
            TestDomain.pointAt(server.host());
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            LiveScoreBasketballFragment fragment = new LiveScoreBasketballFragment();
            Bundle args = new Bundle();
            args.putString("matchId", "9003");
            fragment.setArguments(args);
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

            assertTrue(Waits.until(() -> fragment.viewPager.getAdapter() != null));
            assertEquals(fragment.titles.size(), fragment.viewPager.getAdapter().getCount());
            // The list tY5 is looked up on each poll because it belongs to a page the pager makes
            // later; null is allowed until then, and both it and q4 must be on show.
            assertTrue(Waits.until(() -> {
                RecyclerView list = activity.findViewById(R.id.tY5);
                return list != null && list.isShown() && activity.findViewById(R.id.q4).isShown();
            }));
            // pullsTwice is handed the list and the text that each reload request must contain.
            Screen.pullsTwice(server, activity.findViewById(R.id.tY5), "pageNum=1");
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void basketballLineupsSwitchTheTeamTableByATap() throws Exception {
        // Template for one team's stats with a single player whose name is filled in; both teams
        // use shirt number 7, so only the name tells the tables apart.
        String team = "{\"point\":80,\"playerStats\":[{\"name\":\"%s\",\"shirtNumber\":\"7\",\"playTime\":30,\"point\":20}]}";
        // Requests containing stat/detail get the per-team stats keyed by 11 and 22, the
        // hostTeamId and guestTeamId set on the match below.
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"hostScr\":20,\"guestScr\":18}}")
                .when("stat/detail", "{\"code\":200,\"data\":{\"11\":" + String.format(team, "Hal") + ",\"22\":" + String.format(team, "Gus") + "}}")) {
            TestDomain.pointAt(server.host());
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            MatchItemBean match = new Gson().fromJson("{\"matchId\":9007,\"matchStatusCode\":2,\"hostTeamId\":\"11\","
                    + "\"guestTeamId\":\"22\",\"hasPlayerStat\":\"1\"}", MatchItemBean.class);
            View page = show(activity, BasketballMatchBattleArrayFragment.newInstance(match));
            // The switch shows 客队 and 主队 over the guest table alone; a tap on 主队 shows the host table alone.
            assertTrue(Waits.until(() -> Screen.seen(page, "7\nGus") && Screen.seen(page, "客队") && Screen.seen(page, "主队")
                    && !Screen.shows(page, "7\nHal")));
            // Pull-to-reload on lVb is checked against stat/detail before the team switch is
            // tapped.
            Screen.pullsTwice(server, page.findViewById(R.id.lVb), "stat/detail");
            // No wait follows the tap, so the host table must replace the guest table at once.
            Screen.tap(page.findViewById(R.id.tYh));
            assertTrue(Screen.seen(page, "7\nHal") && !Screen.shows(page, "7\nGus"));
        }
    }

    /**
     * True only for an ImageView that has a size and holds a drawable; any other view, or an empty
     * image, fails.
     */
    private static boolean pictured(View view) {
        return view instanceof ImageView && Screen.sized(view) && ((ImageView) view).getDrawable() != null;
    }

    /**
     * Window top, used to check that the two team names sit in one row.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void basketballLineupLeadersNameTheTeamsInOneRowAndHideWithoutCounts() throws Exception {
        // Team ids, hasPlayerStat and status match the other basketball test; Rockets and Lakers
        // are the names the leader rows are checked for.
        String match = "{\"matchId\":9008,\"matchStatusCode\":2,\"hostTeamId\":\"11\",\"guestTeamId\":\"22\","
                + "\"hasPlayerStat\":\"1\",\"hostTeamName\":\"Rockets\",\"guestTeamName\":\"Lakers\"}";
        // Two runs: first with full leader fields including picture URLs on the loopback address,
        // then with an empty object.
        for (String leaders : new String[] {"{\"hostScr\":20,\"guestScr\":18,\"hostScrName\":\"Hal\",\"guestScrName\":\"Gus\","
                + "\"hostScrPic\":\"http://127.0.0.1:9/hal.png\",\"guestScrPic\":\"http://127.0.0.1:9/gus.png\"}", "{}"}) {
            // Each run gets its own server and activity, and try-with-resources closes the server
            // before the next run.
            try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":" + leaders + "}").when("stat/detail", "{\"code\":200,\"data\":{}}")) {
                TestDomain.pointAt(server.host());
                AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
                View page = show(activity, BasketballMatchBattleArrayFragment.newInstance(new Gson().fromJson(match, MatchItemBean.class)));
                // leaders.length() > 2 tells the runs apart: of the two bodies only "{}" has a
                // length of 2.
                if (leaders.length() > 2) {
                    // The teams share one row over the leaders (each stood on its own full-width line above the list).
                    assertTrue(Waits.until(() -> Screen.seen(page, "Gus 18") && Screen.seen(page, "20 Hal")));
                    TextView guest = Screen.text(page, "Lakers");
                    TextView host = Screen.text(page, "Rockets");
                    assertTrue(Screen.sized(guest) && Screen.sized(host));
                    // Equal window tops put both names in one row; tops of 300 and 300 pass, 300
                    // and 360 fail.
                    assertEquals(top(guest), top(host));
                    // Each leader's picture stands at its end of the line (the handed pictures were dropped).
                    ViewGroup leader = page.findViewById(R.id.tYf);
                    // The first and last children of tYf must both hold a picture; this is waited
                    // for since the pictures may arrive after the names.
                    assertTrue(Waits.until(() -> pictured(leader.getChildAt(0)) && pictured(leader.getChildAt(leader.getChildCount() - 1))));
                } else {
                    // No counts at all: the leaders block is hidden (its rows stood apart from it and showed " 0").
                    assertTrue(Waits.until(() -> Screen.text(page, "Lakers") != null));
                    // Screen.text having found Lakers while Screen.shows is false for it means the
                    // block is in the page but hidden, not absent.
                    assertTrue(!Screen.shows(page, " 0") && !Screen.shows(page, "Lakers"));
                }
            }
        }
    }
}
