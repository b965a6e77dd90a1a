/*
 * Robolectric tests drive the team page LiveAnchorActivity and the player page OnboardingActivity
 * against a local server that is set up as the app's domain. openTeam opens the team page with a
 * teamId and type 2. LocalServer gives one answer to every request. RoutedServer gives a default
 * answer, plus answers picked by a fragment of the request that a test can swap mid-run with when.
 * Tests wait on text through Screen and Waits, tap to retry, switch tabs, comment, like and page,
 * and count page requests with asked over answers built by newsPage.
 */
package com.meltetor.sports.sdty1.ui.profile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The team page finds the team's season, then its basics, from the cached domain and shows the
 * team's name; a refused answer shows the error page; its data tab shows the team's statistics.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAnchorActivityTest {

    @Test
    public void teamBasicsAreShown() throws Exception {
        // One canned answer serves every request, carrying teamId 5, seasonId 9 and the team with
        // cnName Lions.
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"teamId\":\"5\",\"seasonId\":\"9\","
                + "\"team\":{\"id\":\"5\",\"cnName\":\"Lions\",\"cnAlias\":\"L\"}}}")) {
            TestDomain.pointAt(server.host());
            LiveAnchorActivity activity = openTeam("5");

            TextView name = activity.findViewById(R.id.eV7);
            // The name view fills with cnName "Lions" only after the asynchronous answer, hence
            // the wait.
            assertTrue(Waits.until(() -> "Lions".equals(name.getText().toString())));
            assertTrue(server.awaitRequest("teamId=5"));
            // The seasonId=9 query can only come from the seasonId read out of an answer, so this
            // shows the page asked for the season before asking with it.
            assertTrue(server.awaitRequest("seasonId=9"));
        }
    }

    @Test
    public void refusedTeamShowsTheErrorPage() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"no team\"}")) {
            TestDomain.pointAt(server.host());
            LiveAnchorActivity activity = openTeam("6");
            // The 500 code must switch the placeholder returned by getPlaceholderView() to its
            // error state.
            assertTrue(Waits.until(() -> activity.getPlaceholderView().isErrorShown()));
        }
    }

    @Test
    public void playerPageShowsThePlayerAndItsTabs() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"id\":\"7\",\"cnName\":\"Ronaldo\","
                + "\"cnAlias\":\"CR\",\"height\":\"187\",\"weight\":\"83\",\"nationality\":\"PT\"}}")) {
            TestDomain.pointAt(server.host());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnboardingActivity.class)
                    .putExtra("playerId", "7");
            OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class, intent).setup().get();

            assertTrue(Waits.until(() -> Screen.shows(activity.getWindow().getDecorView(), "Ronaldo")));
            // The body line joins height, weight and nationality as 187 plus "cm", 83 plus "kg"
            // and "PT", separated by single spaces.
            assertTrue(Screen.shows(activity.getWindow().getDecorView(), "187cm 83kg PT"));
            assertTrue(server.awaitRequest("playerId=7"));
        }
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void teamNewsTabListsTheTeamsNewsOnARetryAfterARefusal() throws Exception {
        // The team basics are the default answer, while any request carrying sourceType= is
        // refused with msg busy.
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"teamId\":\"5\",\"seasonId\":\"9\","
                + "\"team\":{\"id\":\"5\",\"cnName\":\"Lions\",\"cnAlias\":\"L\"}}}")
                .when("sourceType=", "{\"code\":500,\"msg\":\"busy\"}")) {
            TestDomain.pointAt(server.host());
            LiveAnchorActivity activity = openTeam("5");
            android.view.View root = activity.getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.shows(root, "busy")));
            // The route is swapped before the tap, so the retry the tap starts gets the two rows.
            server.when("sourceType=", "{\"code\":200,\"data\":[{\"id\":\"1\",\"title\":\"Lions win\"},{\"id\":\"2\",\"title\":\"Lions sign\"}]}");
            // Tapping the shown error message starts the retry.
            Screen.tap(Screen.text(root, "busy"));
            assertTrue(Waits.until(() -> Screen.shows(root, "Lions win") && Screen.shows(root, "Lions sign")));
            // the refusal's page stayed beside the rows the retry brought
            assertTrue(!Screen.shows(root, "busy"));
        }
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void teamDataTabAsksForTheTeamsStatisticsAndShowsThem() throws Exception {
        // Requests matching "/?teamId=5 " get a statistics answer with goals 41; every other
        // request, the basics included, gets the default.
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"teamId\":\"5\",\"seasonId\":\"9\","
                + "\"team\":{\"id\":\"5\",\"cnName\":\"Lions\",\"cnAlias\":\"L\"}}}")
                .when("/?teamId=5 ", "{\"code\":200,\"data\":{\"teamId\":\"5\",\"seasonId\":\"9\",\"goals\":41}}")) {
            TestDomain.pointAt(server.host());
            LiveAnchorActivity activity = openTeam("5");
            android.view.View root = activity.getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.seen(root, "Lions")));
            // Selects the fourth tab (index 3) by tapping the parent of its title view.
            Screen.tap((android.view.View) ((com.flyco.tablayout.SlidingTabLayout) activity.findViewById(R.id.sdty1_profile_tabs)).getTitleView(3).getParent());
            for (int i = 0; i < 20; i++) { // the pager's slide, drawn frame by frame
                // Each pass runs 50 ms of main-looper time, 1 s over all 20 passes, and draws the
                // decor view into a bitmap the size of the configured 320 by 470 window, so the
                // pager's slide steps through.
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 470, android.graphics.Bitmap.Config.ARGB_8888)));
            }
            // the tab asked with no team (GET /) and dropped the statistics for the basics
            assertTrue(Waits.until(() -> Screen.seen(root, "teamId: 5  seasonId: 9  goals: 41") && Screen.seen(root, "Lions (L)")));
        }
    }

    @Test
    public void aTeamNewsCommentOpensTheArticleAndAVideosLikeIsSent() throws Exception {
        // A saved user with uid 8 counts as logged in for the like below; the finally block logs
        // out so the login cannot carry over into other tests.
        com.meltetor.sports.baselib.data.UserInfo user = new com.meltetor.sports.baselib.data.UserInfo();
        user.setUid(8L);
        com.meltetor.sports.common.manager.LoginManager.saveUserInfo(user);
        // The first article brings commentCount 3, shown as "评论 3", and the second, with mediaType
        // 1, brings likeCount 7.
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"teamId\":\"5\",\"seasonId\":\"9\","
                + "\"team\":{\"id\":\"5\",\"cnName\":\"Lions\",\"cnAlias\":\"L\"}}}")
                .when("sourceType=", "{\"code\":200,\"data\":[{\"id\":\"1\",\"title\":\"Lions win\",\"commentCount\":3},"
                        + "{\"id\":\"2\",\"title\":\"Lions clip\",\"mediaType\":1,\"likeCount\":7}]}")) {
            TestDomain.pointAt(server.host());
            LiveAnchorActivity activity = openTeam("5");
            android.view.View root = activity.getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.seen(root, "评论 3") && Screen.seen(root, "7")));
            // comment and like had no ids (o8q, o85), so taps did nothing
            Screen.tap(Screen.text(root, "评论 3"));
            // The comment tap must start an activity whose NEWS_ID extra is the first article's id
            // "1".
            assertEquals("1", org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getStringExtra("NEWS_ID"));
            Screen.tap((android.view.View) Screen.text(root, "7").getParent());
            // The like must go out as a POST whose text ends in id=2&type=0, carrying the video's
            // id 2.
            assertTrue(String.valueOf(server.awaitText("POST ")).endsWith("id=2&type=0"));
            // Once the like is sent, the count reads 7 + 1 = 8.
            assertTrue(Screen.seen(root, "8"));
        } finally {
            com.meltetor.sports.common.manager.LoginManager.logout();
        }
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void teamNewsTabAsksTheNextPageAndAnotherPullOnceAPageIsAnswered() throws Exception {
        // Each of the first three pages gets its own route of 20 articles.
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"teamId\":\"5\",\"seasonId\":\"9\","
                + "\"team\":{\"id\":\"5\",\"cnName\":\"Lions\",\"cnAlias\":\"L\"}}}")
                .when("pageNum=1", newsPage(1)).when("pageNum=2", newsPage(2)).when("pageNum=3", newsPage(3))) {
            TestDomain.pointAt(server.host());
            LiveAnchorActivity activity = openTeam("5");
            android.view.View root = activity.getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.seen(root, "News 1.1")));
            androidx.recyclerview.widget.RecyclerView list = Screen.listOf(Screen.text(root, "News 1.1"));
            // a second pull asks again (an answered pull left the header refreshing, so it sent nothing)
            Screen.pullsTwice(server, list, "pageNum=1");
            // Three asks of page 1: the one sent when the tab opened plus one for each of the two
            // pulls.
            assertEquals(3, asked(server, "pageNum=1"));
            // drags up to the list's end ask page 2, then page 3 (the answered page 2 left its footer loading)
            for (String next : new String[] {"pageNum=2", "pageNum=3"}) {
                int shown = next.equals("pageNum=2") ? 20 : 40; // the page before is on screen first
                // Waiting for the row count first keeps the drag from firing before the previous
                // page has landed.
                assertTrue(Waits.until(() -> list.getAdapter().getItemCount() == shown));
                // Drags up again on every poll, since one drag may come before the list is ready
                // to load more; the page fragment labels a failure.
                assertTrue(next, Waits.until(() -> {
                    Screen.pullUp(list);
                    return asked(server, next) > 0;
                }));
            }
            assertTrue(Waits.until(() -> list.getAdapter().getItemCount() == 60));
            // Three pages of 20 make 60 rows, and page 3 must have been asked exactly once despite
            // the repeated drags.
            assertEquals(1, asked(server, "pageNum=3"));
        }
    }

    private static long asked(LocalServer server, String part) {
        // Counts recorded requests that carry both sourceType= and the given fragment; requests
        // without sourceType= are left out.
        return server.requests.stream().filter(r -> r.contains("sourceType=") && r.contains(part)).count();
    }

    /** A full page of 20 articles, titled News page.row. */
    private static String newsPage(int page) {
        // Rows are comma-joined with no comma before the first; row i of page p gets id p*100+i,
        // so page 2 row 7 is id 207 titled News 2.7.
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 20; i++) {
            rows.append(i > 1 ? "," : "").append("{\"id\":\"").append(page * 100 + i).append("\",\"title\":\"News ")
                    .append(page).append('.').append(i).append("\"}");
        }
        return "{\"code\":200,\"data\":[" + rows + "]}";
    }

    /** The team page of the team, as a team row opens it (type 2). */
    private static LiveAnchorActivity openTeam(String teamId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveAnchorActivity.class)
                .putExtra("teamId", teamId).putExtra("type", 2);
        // setup() takes the activity through create, start and resume, so any request it makes on
        // opening is already under way when this returns.
        return Robolectric.buildActivity(LiveAnchorActivity.class, intent).setup().get();
    }
}
