package com.meltetor.sports.sdty3.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dplib.updata.util.AndroidSpUtils;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.support.CommonTestApplication;
import com.meltetor.sports.common.widget.xpopup.XPopup;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.sdty3.model.CompetitionTeamWorldRankingType;
import com.meltetor.sports.baselib.constant.RouterIntent;
import com.meltetor.sports.sdty3.ui.activity.DoTActivity;
import com.meltetor.sports.sdty3.ui.activity.LiveAnnouncementActivity;
import com.meltetor.sports.sdty3.ui.activity.LiveStartActivity;
import com.meltetor.sports.sdty3.ui.activity.MAnchorActivity;
import com.meltetor.sports.sdty3.ui.dialog.ScoreRankingSelectBottomDialog;
import com.meltetor.sports.sdty3.ui.activity.QrCResActivity;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports1.app.SportsApplication;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * A tournament's map ranking is asked for that tournament, its error reaching the ranking
 * page; the player page shows the player, and a tap on a match record opens its battles,
 * a tap on a battle the match; the ranking type sheet lists the types; the tournament page's team and
 * data ranking tabs list their rows, and a refused ranking shows the tab's error page; on the team score ranking
 * page a refused ranking type lists none of the last type's teams; following the tournament
 * sends one save and shows it followed; a team's honour page lists its honours under the counts; a tap on a
 * tournament of the player page asks for that tournament.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class RankingVMTest {

    private final RankingVM vm = new RankingVM(RuntimeEnvironment.getApplication());

    @Before
    public void cacheDeviceId() {
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
    }

    @Test
    public void mapRankingIsAskedForTheTournament() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"no ranking\"}")) {
            TestDomain.pointAt(server.host());
            vm.loadMapRankings(88L);
            LiveDataResult<List<com.meltetor.sports.sdty3.model.MapRankingBean>> result = Waits.forValue(vm.mapRankings);
            assertTrue(server.awaitRequest("id=88"));
            assertFalse(result.isSuccess());
            assertEquals("no ranking", result.getMessage());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void playerPageShowsThePlayerAndOpensAMatchRecord() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"playerName\":\"Faker\",\"matchRecordList\":[{\"itemType\":1,"
                + "\"matchTime\":\"2024-05-01 18:00:00\",\"homeTeamName\":\"T1\",\"awayTeamName\":\"GEN\",\"battleList\":"
                + "[{\"matchId\":\"m9\",\"battleId\":\"b92\",\"matchType\":2,\"heroName\":\"Ahri\"},"
                + "{\"matchId\":\"m9\",\"battleId\":\"b93\",\"matchType\":2,\"win\":true}]}]}}")) {
            TestDomain.pointAt(server.host());
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            MAnchorActivity.start(from, 1, "31", "41");
            Intent started = shadowOf(from).getNextStartedActivity();
            MAnchorActivity player = Robolectric.buildActivity(MAnchorActivity.class, started).setup().get();
            TextView name = player.findViewById(R.id.k);
            assertTrue(Waits.until(() -> "Faker".contentEquals(name.getText())));
            // A tap on the match record opens it: its battle shows, and a tap on the battle opens the match.
            View root = player.getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.shows(root, "T1")));
            Screen.tap(Screen.find(player.findViewById(R.id.hIp), RecyclerView.class).getChildAt(0));
            assertTrue(Waits.until(() -> Screen.shows(root, "Ahri")));
            // The battles' 失败 and 胜利 read on their grounds.
            TextView lost = Screen.text(root, "失败");
            lost.requestRectangleOnScreen(new android.graphics.Rect(0, 0, lost.getWidth(), lost.getHeight()), true);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertTrue(Screen.reads(root, lost));
            // A battle's result and hero share a line (the battle stood a field a line, Ahri 36 px under 失败).
            assertTrue(Math.abs(location(Screen.text(root, "Ahri")) - location(lost)) < lost.getHeight());
            TextView won = Screen.text(root, "胜利");
            won.requestRectangleOnScreen(new android.graphics.Rect(0, 0, won.getWidth(), won.getHeight()), true);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertTrue(Screen.reads(root, won));
            Screen.tap(root.findViewById(R.id.hSt));
            Intent match = shadowOf(player).getNextStartedActivity();
            assertEquals(LiveAnnouncementActivity.class.getName(), match.getComponent().getClassName());
            assertEquals("b92", match.getStringExtra("battleId"));
            // The bar's follow and back buttons are seen (both were 0x0), and a touch on back closes the page.
            assertTrue(Screen.sized(player.findViewById(R.id.hX)));
            Screen.tap(player.findViewById(R.id.h91));
            assertTrue(player.isFinishing());
        }
    }

    @Test
    public void playerPageListsEachHeroOnOneLine() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"playerName\":\"Faker\",\"heroList\":["
                + "{\"weaponName\":\"Ahri\",\"killCount\":\"120\",\"killRate\":\"35\"},{\"weaponName\":\"Zed\",\"killCount\":\"80\",\"killRate\":\"20\"}]}}")) {
            TestDomain.pointAt(server.host());
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            MAnchorActivity.start(from, 1, "31", "41");
            MAnchorActivity player = Robolectric.buildActivity(MAnchorActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            View root = player.getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.shows(root, "Zed")));
            // A hero's name, kills and kill rate share a line (a field stood a line at full width: Ahri at y 500,
            // 120 at 518, 35% at 536, under a 72 px empty header).
            TextView ahri = Screen.text(root, "Ahri");
            ahri.requestRectangleOnScreen(new android.graphics.Rect(0, 0, ahri.getWidth(), ahri.getHeight()), true);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertTrue(Screen.seen(root, "Ahri"));
            assertTrue(Math.abs(location(Screen.text(root, "120")) - location(ahri)) < ahri.getHeight());
            assertTrue(Math.abs(location(Screen.text(root, "35%")) - location(ahri)) < ahri.getHeight());
        }
    }

    @Test
    public void rankingTypeSheetListsTheTypes() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ScoreRankingSelectBottomDialog dialog = new ScoreRankingSelectBottomDialog(activity);
        new XPopup.Builder(activity).asCustom(dialog).show();
        List<CompetitionTeamWorldRankingType> types = new ArrayList<>();
        for (String name : new String[]{"Asia", "Europe"}) {
            CompetitionTeamWorldRankingType type = new CompetitionTeamWorldRankingType();
            type.value = name;
            types.add(type);
        }
        dialog.post(() -> dialog.updateList(types, 0, false));
        assertTrue(Waits.until(() -> Screen.shows(dialog, "Asia") && Screen.shows(dialog, "Europe")));
    }

    @Test
    @Config(application = SportsApplication.class) // ARouter opens the ranking page
    public void aRefusedRankingTypeLeavesNoneOfTheLastTypesTeams() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}")
                .when("rank/type", "{\"code\":200,\"data\":[{\"key\":\"a\",\"value\":\"Asia\"},{\"key\":\"e\",\"value\":\"Europe\"}]}")
                .when("type=e", "{\"code\":500,\"msg\":\"no ranking\"}")
                .when("rank?", "{\"code\":200,\"data\":[{\"rank\":1,\"teamName\":\"Alpha\"},{\"rank\":2,\"teamName\":\"Beta\"}]}")) {
            TestDomain.pointAt(server.host());
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            RouterIntent.openTeamScoreRanking(from);
            View root = Robolectric.buildActivity(DoTActivity.class, shadowOf(from).getNextStartedActivity()).setup().get()
                    .getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.seen(root, "Alpha")));
            // The page asks its types twice on opening (set-up and first resume); a late second answer asks Asia's
            // teams again, which could land after the tap on Europe: wait until every opening answer is in.
            assertTrue(Waits.settled());
            // The header opens the type sheet; a tap on Europe asks its ranking, which is refused.
            Screen.tap(Screen.text(root, "Asia"));
            assertTrue(Waits.until(() -> Screen.seen(root, "Europe")));
            Screen.tap(Screen.text(root, "Europe"));
            assertTrue(Waits.until(() -> Screen.seen(root, "no ranking")));
            assertFalse(Screen.seen(root, "Alpha"));
        }
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void tournamentTeamAndDataRankingTabsListTheirRows() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}")
                .when("team/rank?", "{\"code\":200,\"data\":[{\"teamName\":\"Alpha\"},{\"teamName\":\"Beta\"}]}")
                .when("player/rank?", "{\"code\":200,\"data\":[{\"rank\":1,\"playerName\":\"Ann\"},{\"rank\":2,\"playerName\":\"Bob\"}]}")) {
            TestDomain.pointAt(server.host());
            View root = openTournament();
            assertTrue(Waits.until(() -> Screen.shows(root, "Alpha") && Screen.shows(root, "Beta")));
            assertTrue(Waits.until(() -> Screen.shows(root, "Ann") && Screen.shows(root, "Bob")));
            // A tap on the team tab (战队) brings its page on screen under the header and tabs.
            View teamTab = ((ViewGroup) ((ViewGroup) root.findViewById(R.id.hPp)).getChildAt(0)).getChildAt(2);
            assertTrue(Screen.sized(teamTab));
            teamTab.performClick();
            assertTrue(Waits.until(() -> Screen.seen(root, "Alpha")));
            // The tap asks the team tab again: its answer is in before this server closes and the next page opens.
            assertTrue(Waits.settled());
        }
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}")
                .when("player/rank?", "{\"code\":500,\"msg\":\"no players\"}")) {
            TestDomain.pointAt(server.host());
            View root = openTournament();
            assertTrue(Waits.until(() -> Screen.shows(root, "no players")));
        }
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void teamHonourPageListsTheHonours() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"firstCount\":\"3\"}}")
                .when("honor/info?", "{\"code\":200,\"data\":{\"pageNum\":1,\"totalPage\":1,\"list\":"
                        + "[{\"tournamentName\":\"Spring Cup\"},{\"tournamentName\":\"Summer Cup\"}]}}")) {
            TestDomain.pointAt(server.host());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveStartActivity.class)
                    .putExtra("leagueId", 7).putExtra("sportId", 2).putExtra("teamLogo", "");
            View root = Robolectric.buildActivity(LiveStartActivity.class, intent).setup().get().getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.shows(root, "Spring Cup") && Screen.shows(root, "Summer Cup")));
        }
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void followingATournamentSendsOneSaveAndShowsFollowed() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}")
                .when("tournament/data/info", "{\"code\":200,\"data\":{\"id\":\"5\",\"cnName\":\"Spring Cup\"}}")
                .when("POST ", "{\"code\":200,\"data\":\"ok\"}")) {
            TestDomain.pointAt(server.host());
            View root = openTournament();
            assertTrue(Waits.until(() -> Screen.shows(root, "Spring Cup")));
            root.findViewById(R.id.h9g).performClick();
            assertTrue(Waits.until(() -> Screen.seen(root, "已添加")));
            assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
            // Saves are told by their tournament: every form of the app posts to "/", screens of earlier tests too.
            assertEquals(1, server.texts.stream().filter(t -> t.startsWith("POST ") && t.contains("tournamentId")).count());
        }
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void aFollowTriedAgainAfterARefusedSaveSavesTheTournamentOnce() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}")
                .when("tournament/data/info", "{\"code\":200,\"data\":{\"id\":\"5\",\"cnName\":\"Spring Cup\"}}")
                .when("POST ", "{\"code\":500,\"msg\":\"busy\"}")) {
            TestDomain.pointAt(server.host());
            View root = openTournament();
            assertTrue(Waits.until(() -> Screen.shows(root, "Spring Cup")));
            root.findViewById(R.id.h9g).performClick();
            // The save, told by its tournament: every form of the app posts to "/", screens of earlier tests too.
            assertTrue(Waits.until(() -> server.texts.stream().anyMatch(t -> t.startsWith("POST ") && t.contains("tournamentId"))));
            assertTrue(Waits.settled());
            server.when("POST ", "{\"code\":200,\"data\":\"ok\"}");
            root.findViewById(R.id.h9g).performClick();
            assertTrue(Waits.until(() -> Screen.seen(root, "已添加")));
            // The second save holds the tournament once (the refused one had already added it, so it went twice).
            String save = server.texts.stream().filter(t -> t.startsWith("POST ") && t.contains("tournamentId")).reduce((a, b) -> b).get();
            assertEquals(1, save.split("tournamentId", -1).length - 1);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tournamentRowsFitTheWindowAndItsFollowButtonReads() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}")
                .when("tournament/data/info", "{\"code\":200,\"data\":{\"id\":\"5\",\"cnName\":\"Spring Cup\"}}")
                .when("team/rank?", "{\"code\":200,\"data\":[{\"teamName\":\"Alpha\"},{\"teamName\":\"Beta\"}]}")
                .when("player/rank?", "{\"code\":200,\"data\":[{\"rank\":1,\"playerName\":\"Ann\"},{\"rank\":2,\"playerName\":\"Bob\"}]}")
                .when("POST ", "{\"code\":200,\"data\":\"ok\"}")) {
            TestDomain.pointAt(server.host());
            View root = openTournament();
            assertTrue(Waits.until(() -> Screen.seen(root, "Spring Cup")));
            assertTrue(Screen.reads(root, Screen.text(root, "添加")));
            // The team (战队) and data (数据榜) tabs show a team or a player a line: the next one follows close under it.
            for (int tab = 2; tab <= 3; tab++) {
                Screen.tap(((ViewGroup) ((ViewGroup) root.findViewById(R.id.hPp)).getChildAt(0)).getChildAt(tab));
                String first = tab == 2 ? "Alpha" : "Ann", second = tab == 2 ? "Beta" : "Bob";
                assertTrue(Waits.until(() -> Screen.seen(root, first) && Screen.seen(root, second)));
                View top = Screen.text(root, first), next = Screen.text(root, second);
                assertTrue(location(next) - location(top) < 3 * top.getHeight());
            }
            Screen.tap(root.findViewById(R.id.h9g));
            assertTrue(Waits.until(() -> Screen.seen(root, "已添加")));
            assertTrue(Screen.reads(root, Screen.text(root, "已添加")));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tournamentMatchesTabListsAMatchALine() throws Exception {
        String match = "{\"matchId\":\"m%d\",\"matchTime\":\"2024-05-01 18:00:00\",\"bo\":3,\"status\":3,\"stageName\":\"Groups\","
                + "\"homeTeamName\":\"Home%d\",\"awayTeamName\":\"Away%d\",\"homeTeamScore\":\"2\",\"awayTeamScore\":\"1\"}";
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}")
                .when("match/data/list", "{\"code\":200,\"data\":[" + String.format(match, 1, 1, 1) + ","
                        + String.format(match, 2, 2, 2) + "," + String.format(match, 3, 3, 3) + "]}")) {
            TestDomain.pointAt(server.host());
            View root = openTournament();
            // The matches tab (比赛) shows a match a line: its teams and score side by side, the next match close under it.
            Screen.tap(((ViewGroup) ((ViewGroup) root.findViewById(R.id.hPp)).getChildAt(0)).getChildAt(1));
            assertTrue(Waits.until(() -> Screen.seen(root, "Home1")));
            View home = Screen.text(root, "Home1"), away = Screen.text(root, "Away1");
            assertEquals(location(home), location(away));
            assertTrue(Screen.seen(root, "Home3"));
            assertTrue(location(Screen.text(root, "Home2")) - location(home) < 3 * home.getHeight());
            assertTrue(Screen.reads(root, (TextView) away));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void playerMatchRecordShowsBothTeamsAndTheScoreOnOneLine() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"playerName\":\"Faker\",\"matchRecordList\":[{\"itemType\":1,"
                + "\"matchTime\":\"2024-05-01 18:00:00\",\"tournamentName\":\"MSI\",\"homeTeamName\":\"T1\",\"awayTeamName\":\"GEN\",\"hostScore\":2,\"awayScore\":1}]}}")) {
            TestDomain.pointAt(server.host());
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            MAnchorActivity.start(from, 1, "31", "41");
            MAnchorActivity player = Robolectric.buildActivity(MAnchorActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            View root = player.getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.shows(root, "T1")));
            View home = Screen.text(root, "T1"), away = Screen.text(root, "GEN");
            View score = ((View) home.getParent()).findViewById(R.id.lJu);
            // The record's teams and score stand on one line (they stood one under another, GEN 36 px under T1).
            assertEquals(location(home), location(away));
            assertEquals(location(home), location(score));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void teamHonoursShowATournamentALine() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"firstCount\":\"3\",\"secondCount\":\"2\",\"thirdCount\":\"1\"}}")
                .when("honor/info?", "{\"code\":200,\"data\":{\"pageNum\":1,\"totalPage\":1,\"list\":"
                        + "[{\"tournamentName\":\"Spring Cup\",\"rankName\":\"Champion\",\"bonus\":\"$100\",\"matchTime\":\"2024-05\"},"
                        + "{\"tournamentName\":\"Summer Cup\",\"rankName\":\"Runner-up\",\"bonus\":\"$50\",\"matchTime\":\"2024-08\"}]}}")) {
            TestDomain.pointAt(server.host());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveStartActivity.class)
                    .putExtra("leagueId", 7).putExtra("sportId", 2).putExtra("teamLogo", "");
            View root = Robolectric.buildActivity(LiveStartActivity.class, intent).setup().get().getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.seen(root, "Spring Cup") && Screen.seen(root, "Summer Cup")));
            // An honour's tournament, place, bonus and time share a line (they stood one under another, 72 px an honour).
            View name = Screen.text(root, "Spring Cup");
            for (String field : new String[]{"Champion", "$100", "2024-05"}) {
                assertTrue(Math.abs(location(Screen.text(root, field)) - location(name)) < name.getHeight());
            }
        }
    }

    @Test
    public void playerPageAsksForATappedTournament() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"playerName\":\"Faker\"}}")
                .when("tournament/data/list", "{\"code\":200,\"data\":[{\"tournamentId\":701,\"tournamentName\":\"LCK Spring\"},"
                        + "{\"tournamentId\":702,\"tournamentName\":\"MSI\"}]}")
                .when("tournamentId=702", "{\"code\":200,\"data\":{\"playerName\":\"Faker MSI\"}}")) {
            TestDomain.pointAt(server.host());
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            MAnchorActivity.start(from, 1, "31", "41");
            MAnchorActivity player = Robolectric.buildActivity(MAnchorActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            View root = player.getWindow().getDecorView();
            assertTrue(Waits.until(() -> new ViewModelProvider(player).get(CompetitionTeamVM.class).tournamentListLiveData.getValue() != null
                    && Screen.shows(root, "Faker")));
            Screen.tap(Screen.text(root, "全部赛事"));
            assertTrue(Waits.until(() -> Screen.seen(root, "MSI")));
            // A tap on MSI asks for MSI (it asked pageNum=2 with no tournament, the title staying Faker).
            Screen.tap(Screen.text(root, "MSI"));
            assertTrue(Waits.until(() -> Screen.shows(root, "Faker MSI")));
        }
    }

    @Test
    public void aBattleWhoseIdEndsInZeroShowsUnderItsMatchRecord() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"playerName\":\"Faker\",\"matchRecordList\":[{\"itemType\":1,"
                + "\"matchTime\":\"2024-05-01 18:00:00\",\"homeTeamName\":\"T1\",\"awayTeamName\":\"GEN\",\"battleList\":"
                + "[{\"matchId\":\"m9\",\"battleId\":\"1030\",\"matchType\":2,\"heroName\":\"Ahri\"}]}]}}")) {
            TestDomain.pointAt(server.host());
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            MAnchorActivity.start(from, 1, "31", "41");
            MAnchorActivity player = Robolectric.buildActivity(MAnchorActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            View root = player.getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.shows(root, "T1")));
            // Its battle binds (an id ending in 0 indexed the digits at -1 and the list threw).
            Screen.tap(Screen.find(player.findViewById(R.id.hIp), RecyclerView.class).getChildAt(0));
            assertTrue(Waits.until(() -> Screen.shows(root, "Ahri")));
        }
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void aRefusedNextHonourPageKeepsTheHonoursShown() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"firstCount\":\"3\"}}")
                .when("honor/info?", "{\"code\":200,\"data\":{\"pageNum\":1,\"totalPage\":2,\"list\":"
                        + "[{\"tournamentName\":\"Spring Cup\"},{\"tournamentName\":\"Summer Cup\"}]}}")) {
            TestDomain.pointAt(server.host());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveStartActivity.class)
                    .putExtra("leagueId", 7).putExtra("sportId", 2).putExtra("teamLogo", "");
            View root = Robolectric.buildActivity(LiveStartActivity.class, intent).setup().get().getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.shows(root, "Spring Cup")));
            server.when("honor/info?", "{\"code\":500,\"msg\":\"no honours\"}");
            Screen.pullUp(Screen.listOf(Screen.text(root, "Spring Cup")));
            assertTrue(Waits.until(() -> server.requests.stream().filter(r -> r.contains("honor/info?")).count() == 2));
            assertTrue(Waits.settled());
            // The honours shown stay (the refused next page emptied the list under the error page).
            assertTrue(Screen.shows(root, "Spring Cup"));
        }
    }

    private static int location(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    private static View openTournament() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QrCResActivity.class)
                .putExtra("leagueId", 5L).putExtra("sportId", 2);
        return Robolectric.buildActivity(QrCResActivity.class, intent).setup().get().getWindow().getDecorView();
    }
}
