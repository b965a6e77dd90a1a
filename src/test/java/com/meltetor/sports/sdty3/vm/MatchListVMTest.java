package com.meltetor.sports.sdty3.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.common.base.BaseActivity;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.sdty3.R;
import com.meltetor.sports.sdty3.ui.MatchHomeESportsFragment;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.sdty3.manager.MatchFilterManager;
import com.meltetor.sports.sdty3.model.MatchFilter;
import com.meltetor.sports.sdty3.ui.activity.UMyMesActivity;
import com.meltetor.sports.sdty3.ui.fragment.MatchListESportsFragment;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;
import com.dplib.updata.util.AndroidSpUtils;
import com.meltetor.sports.common.support.CommonTestApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The e-sports score home asks the server for the leagues of a game and date; unusable
 * leagues are dropped and, with no saved choice, every league starts selected; the list of going
 * matches shows the server's matches, also in the score home's game and list tabs, with room. The
 * league filter shows a refusal's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class MatchListVMTest {

    private final MatchListVM vm = new MatchListVM(RuntimeEnvironment.getApplication());

    @Before
    public void cacheDeviceId() {
        // A cached OAID keeps the request headers away from the analytics SDK.
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
    }

    @Test
    public void leagueFiltersComeFromTheServer() throws Exception {
        List<LiveDataResult<List<MatchFilter>>> results = new ArrayList<>();
        vm.filterList.observeForever(results::add);
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"leagueId\":\"7\",\"leagueName\":\"LPL\"},"
                + "{\"leagueId\":\"\",\"leagueName\":\"none\"}]}")) {
            TestDomain.pointAt(server.host() + "/");
            vm.loadFilters(2, "2026-12-14");
            idleUntil(() -> !results.isEmpty());
            assertTrue(server.awaitRequest("-esport-score/data/api/v1/tournament/list"));
        }
        List<MatchFilter> filters = results.get(0).getData();
        assertEquals(1, filters.size());
        assertEquals("LPL", filters.get(0).getLeagueName());
        assertTrue(filters.get(0).isSelected());
    }

    @Test
    public void aServerErrorReachesTheFilterList() throws Exception {
        List<LiveDataResult<List<MatchFilter>>> results = new ArrayList<>();
        vm.filterList.observeForever(results::add);
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"busy\"}")) {
            TestDomain.pointAt(server.host() + "/");
            vm.loadFilters(2, "2026-12-14");
            idleUntil(() -> !results.isEmpty());
        }
        assertFalse(results.get(0).isSuccess());
    }

    @Test
    public void aSavedLeagueChoiceIsKept() throws Exception {
        MatchFilter saved = new MatchFilter();
        saved.setLeagueId("9");
        MatchFilterManager.getInstance().setFilters(2, "2026-12-15", java.util.Collections.singletonList(saved));
        List<LiveDataResult<List<MatchFilter>>> results = new ArrayList<>();
        vm.filterList.observeForever(results::add);
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"leagueId\":\"7\",\"leagueName\":\"LPL\"},"
                + "{\"leagueId\":\"9\",\"leagueName\":\"LCK\"}]}")) {
            TestDomain.pointAt(server.host() + "/");
            vm.loadFilters(2, "2026-12-15");
            idleUntil(() -> !results.isEmpty());
        }
        List<MatchFilter> filters = results.get(0).getData();
        assertFalse(filters.get(0).isSelected());
        assertTrue(filters.get(1).isSelected());
    }

    @Test
    public void theLeagueFilterShowsItsLeaguesAndWordedActions() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"leagueId\":\"7\",\"leagueName\":\"LPL\"}]}")) {
            TestDomain.pointAt(server.host() + "/");
            Host host = Robolectric.buildActivity(Host.class).setup().get();
            UMyMesActivity.launch(host, 2, "2026-12-16");
            View root = Robolectric.buildActivity(UMyMesActivity.class, shadowOf(host).getNextStartedActivity())
                    .setup().get().getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.seen(root, "LPL") && Screen.seen(root, "1/1")));
            assertTrue(Screen.seen(root, "<") && Screen.seen(root, "全选") && Screen.seen(root, "确定"));
            assertTrue(Screen.seen(root, "全不选"));
            root.findViewById(R.id.esports_filter_none).performClick();
            assertTrue(Screen.seen(root, "0/1"));
        }
    }

    @Test
    public void aRefusedLeagueListShowsItsMessage() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"busy\"}")) {
            TestDomain.pointAt(server.host() + "/");
            Host host = Robolectric.buildActivity(Host.class).setup().get();
            UMyMesActivity.launch(host, 2, "2026-12-17");
            Robolectric.buildActivity(UMyMesActivity.class, shadowOf(host).getNextStartedActivity()).setup();
            assertTrue(Waits.until(() -> "busy".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        }
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void goingMatchesAreListed() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"going\":[{\"matchId\":\"1\",\"hostName\":\"T1\","
                + "\"awayName\":\"GEN\",\"status\":2},{\"matchId\":\"2\",\"hostName\":\"JDG\",\"awayName\":\"BLG\","
                + "\"matchTime\":1700000000000}]}}")) {
            TestDomain.pointAt(server.host() + "/");
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            MatchListESportsFragment fragment = MatchListESportsFragment.newInstance(2, 2, 5);
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            assertTrue(Waits.until(() -> Screen.shows(fragment.getView(), "T1") && Screen.shows(fragment.getView(), "JDG")));
            // A going match answered before its first score shows no "null" for it.
            assertTrue(Screen.seen(fragment.getView(), " - "));
            // A row's way into the match reads 比赛详情.
            assertTrue(Screen.seen(Screen.find(fragment.getView(), RecyclerView.class).getChildAt(0), "比赛详情"));
            // Nobody pulls: the refresh header stays out of sight above the list.
            assertFalse(Screen.seen(fragment.getView(), "Pull down to refresh"));
            // A row keeps its fields beside each other: three lines high, not nine fields one under another.
            View row = Screen.find(fragment.getView(), RecyclerView.class).getChildAt(0);
            assertTrue(row.getHeight() < 4 * row.findViewById(R.id.esports_match_host).getHeight());
        }
    }

    /** The app hosts the score home in a BaseActivity (the home's push view and tab animations use it). */
    public static class Host extends BaseActivity {
        @Override public int getLayoutId() { return 0; }
        @Override protected void initView() { }
        @Override public void onClick(View v) { }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scoreHomeShowsItsTabsAndTheListWithRoom() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"going\":[{\"matchId\":\"1\",\"hostName\":\"T1\"}]}}")) {
            View view = openHome(server);
            assertTrue(Screen.sized(view.findViewById(R.id.match_type_tab)) && Screen.sized(view.findViewById(R.id.tab_layout))
                    && Screen.sized(view.findViewById(R.id.hPp)));
            // A tapped game reads as chosen on the page.
            ViewGroup games = view.findViewById(R.id.match_type_tab);
            TextView game = (TextView) games.getChildAt(games.getChildCount() - 1);
            Screen.tap(game);
            assertTrue(game.isSelected() && Screen.reads(view.getRootView(), game));
            // The game tab folds away after 5 s and the tab container shows in its place.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertTrue(Waits.until(() -> Screen.sized(view.findViewById(R.id.ll_tab_container)) && Screen.seen(view, "T1")));
            assertTrue(Screen.seen(view, "提醒设置"));
        }
    }

    /** A pull on the score home's match list asks for the matches again; once that answer shows, a second pull asks again. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachAnsweredPullOfTheMatchListLeavesItReadyForTheNext() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"going\":[{\"matchId\":\"1\",\"hostName\":\"T1\"}]}}")) {
            View view = openHome(server);
            View list = Screen.listOf(seenText(view, "T1"));
            // Every game's page asks for its lists on first show: count once all are answered.
            assertTrue(Waits.settled());
            for (String team : new String[]{"T2", "T3"}) {
                long asked = server.requests.stream().filter(r -> r.contains("/v1/matches")).count();
                server.when("/v1/matches", "{\"code\":200,\"data\":{\"going\":[{\"matchId\":\"1\",\"hostName\":\"" + team + "\"}]}}");
                Screen.pullDown(list);
                assertTrue(team, Waits.until(() -> Screen.seen(view, team)));
                assertEquals(asked + 1, server.requests.stream().filter(r -> r.contains("/v1/matches")).count());
            }
        }
    }

    /** A refused pull on the match list shows its message alone, not drawn across the rows the list keeps. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRefusedPullOnTheMatchListShowsItsMessageAlone() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"going\":[{\"matchId\":\"1\",\"hostName\":\"T1\"}]}}")) {
            View view = openHome(server), old = seenText(view, "T1");
            server.when("/v1/matches", "{\"code\":500,\"msg\":\"mv down\"}");
            Screen.pullDown(Screen.listOf(old));
            assertTrue(Waits.until(() -> Screen.seen(view, "mv down")));
            assertFalse(Screen.inked(view.getRootView(), old));
        }
    }

    /** A refused pull ends the refresh: the header's "Refreshing…" leaves (it spun on under the message). */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void aRefusedPullEndsTheRefresh() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"going\":[{\"matchId\":\"1\",\"hostName\":\"T1\"}]}}")) {
            View view = openHome(server);
            assertTrue(Waits.settled());
            server.when("/v1/matches", "{\"code\":500,\"msg\":\"mv down\"}");
            Screen.pullDown(Screen.listOf(seenText(view, "T1")));
            assertTrue(Waits.until(() -> Screen.seen(view, "mv down")));
            assertFalse(Screen.shows(view, "Refreshing…"));
        }
    }

    /** The TextView with the text that is seen with room (the pager also holds pages out of sight). */
    private static View seenText(View root, String text) {
        if (root instanceof TextView && Screen.sized(root) && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = seenText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the score home on the server's answer and waits for its first match, T1. */
    private static View openHome(LocalServer server) throws Exception {
        TestDomain.pointAt(server.host() + "/");
        MatchHomeESportsFragment home = new MatchHomeESportsFragment();
        Robolectric.buildActivity(Host.class).setup().get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, home).commitNow();
        View view = home.getView();
        assertTrue(Waits.until(() -> Screen.seen(view, "T1")));
        return view;
    }
}
