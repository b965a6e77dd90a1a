package com.meltetor.sports.sdty.ui.match.score.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltetor.sports.base.utils.launcher.entity.MatchLibDetailParams;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.sdty.ui.match.score.activity.StreamQualityActivity;
import com.meltetor.sports.sdty.ui.match.score.adapter.MatchLibRankAdapter;
import com.meltetor.sports.sdty.ui.match.score.fragment.MatchLibBasketIntegralFragment;
import com.meltetor.sports.sdty.ui.match.score.fragment.MatchLibBasketballBestFragment;
import com.meltetor.sports.sdty.ui.match.score.fragment.MatchLibDataFragment;
import com.meltetor.sports.sdty.ui.match.score.fragment.MatchLibFootballBestFragment;
import com.meltetor.sports.sdty.ui.match.score.fragment.MatchLibInfoBasketballNewFragment;
import com.meltetor.sports.sdty.ui.match.score.fragment.MatchLibInfoFootballFragmentNew;
import com.meltetor.sports.sdty.ui.match.score.fragment.MatchLibIntegralFragmentNew;
import com.meltetor.sports.sdty.ui.match.score.fragment.MatchLibRankFragment;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.ShadowNumberPickerTexts;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A league's detail asks for its seasons by league id and lists them; its tabs show the
 * season's overview, its standings and its best players. Opened by its route, it shows the league's
 * head, its current season and its six football tabs, or its error page on a refused answer; its
 * season picker names the seasons and the one confirmed becomes the page's season; refused, its
 * overview, knock-out stage and best tab keep none of the last season's rows under the message. Its standings take
 * one row a team, list the promotions under them and give way to the empty page for a filter without
 * standings, its data table's names line up with their values and its ranking's titles take one row
 * over the teams' rows, its footer one line. The standings' filters take one line each and read, selected or not; the
 * data tab's stat tabs read, and it labels its table with the server's update time after a filter tap. Its best tab
 * (football or basketball) ranks the players one row each, rank, name and value side by side, a longer name whole in
 * the row's free width, and a tap on another statistic ranks them by it, or, refused, clears them under its message.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchLibDetailVMTest {

    @Test
    public void seasonsOfTheLeagueAreListed() throws Exception {
        MatchLibDetailVM vm = new MatchLibDetailVM(RuntimeEnvironment.getApplication());
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{},{},{}]}")) {
            TestDomain.pointAt(server.host());
            vm.loadSeasonList("36");
            assertTrue(Waits.until(() -> vm.seasonListResult.getValue() != null));
            assertTrue(server.requests.stream().anyMatch(r -> r.contains("leagueId=36")));
        }
        assertTrue(vm.seasonListResult.getValue().isSuccess());
        assertEquals(3, vm.seasonListResult.getValue().getData().size());
    }

    /** The league page turned to the tab at this index (no animation), and that tab's fragment. */
    private static Fragment tab(StreamQualityActivity activity, int index, Class<? extends Fragment> type) {
        activity.viewPager.setCurrentItem(index, false);
        return activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    private static View show(AppCompatActivity activity, Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    @Test
    public void seasonOverviewStandingsAndBestPlayersAreShown() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}")
                .when("basketball/group", "{\"code\":200,\"data\":[{\"groupName\":\"East\",\"promotions\":[],\"stat\":[{\"rank\":\"1\","
                        + "\"teamName\":\"Celtics\",\"score\":\"64\"},{\"rank\":\"2\",\"teamName\":\"Knicks\",\"score\":\"51\"}]}]}")
                .when("statName=", "{\"code\":200,\"data\":[{\"rank\":\"1\",\"name\":\"Tatum\",\"total\":\"30.1\"},"
                        + "{\"rank\":\"2\",\"name\":\"Brunson\",\"total\":\"28.7\"}]}")
                .when("sportType=2", "{\"code\":200,\"data\":[{\"statName\":\"Points\"},{\"statName\":\"Rebounds\"}]}")
                .when("?seasonId=501 HTTP", "{\"code\":200,\"data\":{\"matchNum\":\"1230\",\"finishedNum\":\"600\","
                        + "\"avgPoints\":\"114.2\",\"championName\":\"Celtics\"}}")
                .when("?seasonId=502 HTTP", "{\"code\":200,\"data\":{\"matchNum\":\"380\",\"finishedNum\":\"120\","
                        + "\"avgGoals\":\"2.8\",\"championName\":\"Arsenal\"}}")) {
            TestDomain.pointAt(server.host());
            // The tabs as the league screen makes them (basketball season 501, football season 502).
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            View basketball = show(activity, MatchLibInfoBasketballNewFragment.newInstance("501"));
            View football = show(activity, MatchLibInfoFootballFragmentNew.newInstance("502"));
            View best = show(activity, MatchLibBasketballBestFragment.newInstance(2));
            View standings = show(activity, MatchLibBasketIntegralFragment.newInstance("g1", "501"));
            assertTrue(Waits.until(() -> Screen.shows(basketball, "600/1230") && Screen.shows(football, "120/380")
                    && Screen.shows(best, "28.7") && Screen.shows(standings, "Knicks")));
            assertTrue(Screen.shows(basketball, "114.2") && Screen.shows(football, "Arsenal") && Screen.shows(best, "Rebounds")
                    && Screen.shows(best, "Tatum") && Screen.shows(standings, "East") && Screen.shows(standings, "51"));
        }
    }

    private static final String SEASONS = "{\"code\":200,\"data\":[{\"seasonId\":\"502\",\"seasonName\":\"2025\"},"
            + "{\"seasonId\":\"501\",\"seasonName\":\"2024\"}]}";

    /** Opens the league detail by its route as its callers do, with the league's seasons answered. */
    private static StreamQualityActivity openLeague(int sportType, String seasonId) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/SCORE/StreamQualityActivity")
                .withSerializable("params", new MatchLibDetailParams(sportType, "36", seasonId)).navigation(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(StreamQualityActivity.class, intent).setup().get();
    }

    @Test
    public void leagueDetailOpensWithItsHeaderAndTabsOrItsErrorPage() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}")
                .when("league/info", "{\"code\":200,\"data\":{\"cnName\":\"Premier\",\"teamNum\":\"20\",\"followFlag\":1}}")
                .when("league/seasons", SEASONS)) {
            TestDomain.pointAt(server.host());
            StreamQualityActivity activity = openLeague(1, "");
            assertTrue(Waits.until(() -> Screen.shows(activity.seasonText, "2025") && Screen.shows(activity.cnNameText, "Premier")));
            assertTrue(Screen.sized(activity.cnNameText) && Screen.sized(activity.seasonText) && Screen.sized(activity.findViewById(R.id.zP1))
                    && Screen.sized(activity.findViewById(R.id.qUg)) && Screen.sized(activity.viewPager));
            // A followed league: "- 移除" in the code's half-white reads on its button's ground.
            TextView remove = activity.findViewById(R.id.qF);
            assertTrue(Screen.seen(remove, "- 移除") && ColorUtils.calculateContrast(remove.getCurrentTextColor(),
                    ((BitmapDrawable) activity.findViewById(R.id.qFh).getBackground()).getBitmap().getPixel(0, 0)) >= 4.5);
            assertEquals(6, activity.viewPager.getAdapter().getCount());
            for (int tab = 1; tab < 6; tab++) {
                activity.viewPager.setCurrentItem(tab);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(300);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(5, activity.viewPager.getCurrentItem());
            // The schedule page's round buttons (below the fold) read 上一轮/下一轮; back is seen (it was 0x0) and closes the league.
            activity.viewPager.setCurrentItem(1);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(Screen.shows(activity.viewPager, "上一轮") && Screen.shows(activity.viewPager, "下一轮"));
            Screen.tap(activity.findViewById(R.id.qF8));
            assertTrue(activity.isFinishing());
        }
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"busy\"}")) {
            TestDomain.pointAt(server.host());
            StreamQualityActivity activity = openLeague(2, "");
            assertTrue(Waits.until(() -> activity.getPlaceholderView().isErrorShown()));
        }
    }

    /** Twenty rows of a table as the data and ranking answers carry them. */
    private static String rows(String row) {
        StringBuilder list = new StringBuilder("[");
        for (int i = 1; i <= 20; i++) {
            list.append(i == 1 ? "" : ",").append(row.replace("#", String.valueOf(i)));
        }
        return list.append(']').toString();
    }

    @Test
    public void dataAndRankingTabsKeepTheirSwitchesAboveTheLoadedRows() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}")
                .when("league/seasons", SEASONS)
                .when("integral/tabs", "{\"code\":200,\"data\":[{\"groupName\":\"League\",\"groupId\":\"g1\"}]}")
                .when("g1&type=3", "{\"code\":200,\"data\":[]}")
                .when("integral/list", "{\"code\":200,\"data\":[{\"groupName\":\"League\",\"promotions\":[{\"promotionColour\":\"#1565C0\","
                        + "\"promotionCnName\":\"欧冠\"}],\"stat\":" + rows("{\"rank\":#,\"teamName\":\"Club #\",\"score\":\"9\"}") + "}]}")
                .when("hostGuestType=", "{\"code\":200,\"data\":" + rows("{\"name\":\"Club #\",\"teamId\":#,\"total\":[\"#\",\"3:2\"]}") + "}")
                .when("statType=1", "{\"code\":200,\"data\":[{\"statName\":\"Goals\",\"columnName\":[\"Scored\",\"Ratio\"]}]}")
                .when("rank/info", "{\"code\":200,\"data\":{\"isCountry\":0}}")
                .when("rank/team", "{\"code\":200,\"data\":" + rows("{\"rank\":#,\"teamName\":\"Fifa #\",\"point\":\"9\"}") + "}")
                .when("rank/player", "{\"code\":200,\"data\":" + rows("{\"rank\":#,\"teamName\":\"Value #\",\"playerNum\":\"25\"}") + "}")) {
            TestDomain.pointAt(server.host());
            StreamQualityActivity activity = openLeague(1, "502");
            assertTrue(Waits.until(() -> activity.viewPager.getAdapter() != null));
            // 积分: the promotions under the standings are listed and seen once scrolled to.
            View standings = tab(activity, 2, MatchLibIntegralFragmentNew.class).getView();
            assertTrue(Waits.until(() -> Screen.shows(standings, "欧冠")));
            // Each team is one row right under its group's name, its name and points side by side: the first teams are seen.
            RecyclerView table = standings.findViewById(R.id.mFn);
            View first = table.getChildAt(0);
            assertTrue(table.getTop() == 0 && first.findViewById(R.id.mFp).getTop() == first.findViewById(R.id.mYg).getTop()
                    && Screen.seen(standings, "Club 3"));
            View promotions = standings.findViewById(R.id.qG5);
            promotions.requestRectangleOnScreen(new Rect(0, 0, promotions.getWidth(), promotions.getHeight()), true);
            assertTrue(Screen.seen(standings, "欧冠"));
            // Away with no standings: the empty page, not the standings of all matches.
            Screen.tap(((ViewGroup) standings.findViewById(R.id.qG)).getChildAt(2));
            assertTrue(Waits.until(() -> !Screen.shows(standings, "Club 1")));
            View data = tab(activity, 3, MatchLibDataFragment.class).getView();
            assertTrue(Waits.until(() -> Screen.seen(data, "Club 20")));
            // 数据: with twenty teams listed, the stat tabs, the all/home/away filters and the value columns keep their room.
            assertTrue(Screen.seen(data, "Goals") && Screen.seen(data, "全部") && Screen.seen(data, "客场") && Screen.seen(data, "3:2"));
            // Each team's name row is as high as its value row beside it, so names and values line up.
            RecyclerView names = data.findViewById(R.id.qV), values = data.findViewById(R.id.qVq);
            for (int row = 0; row < 2; row++) {
                assertEquals(values.getChildAt(row).getTop(), names.getChildAt(row).getTop());
                assertEquals(values.getChildAt(row).getHeight(), names.getChildAt(row).getHeight());
            }
            View rank = tab(activity, 5, MatchLibRankFragment.class).getView();
            MatchLibRankAdapter rows = (MatchLibRankAdapter) ((RecyclerView) rank.findViewById(R.id.gVi)).getAdapter();
            assertTrue(Waits.until(() -> rows.getItemCount() == 22 && "Value 1".equals(rows.getData().get(1).getName())));
            // 资料: with the twenty rows loaded, the switch between the club ranking and the market values keeps its room above
            // them; a tap turns the list to the club ranking.
            assertTrue(Screen.seen(rank, "世界俱乐部排名") && Screen.seen(rank, "球队身价"));
            // The column titles take one row as the teams' rows below them do, so the first teams are seen under them.
            assertTrue(Screen.seen(rank, "总身价 ↑") && Screen.seen(rank, "Value 3"));
            // The footer is as high as its note.
            ((RecyclerView) rank.findViewById(R.id.gVi)).scrollToPosition(21);
            shadowOf(Looper.getMainLooper()).idle();
            View note = ((RecyclerView) rank.findViewById(R.id.gVi)).findViewHolderForAdapterPosition(21).itemView.findViewById(R.id.tTy);
            assertEquals(note.getHeight(), ((View) note.getParent()).getHeight());
            Screen.tap(rank.findViewById(R.id.hT));
            assertTrue(Waits.until(() -> "Fifa 1".equals(rows.getData().get(1).getName())));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes and the grounds' pixels
    public void standingsFiltersTakeOneLineEachAndRead() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}").when("league/seasons", SEASONS)
                .when("integral/tabs", "{\"code\":200,\"data\":[{\"groupName\":\"League\",\"groupId\":\"g1\"}]}")
                .when("integral/list", "{\"code\":200,\"data\":[{\"groupName\":\"League\",\"promotions\":[],\"stat\":[{\"rank\":1,"
                        + "\"teamName\":\"Club 1\",\"score\":\"9\"}]}]}")) {
            TestDomain.pointAt(server.host());
            StreamQualityActivity activity = openLeague(1, "502");
            assertTrue(Waits.until(() -> activity.viewPager.getAdapter() != null));
            View standings = tab(activity, 2, MatchLibIntegralFragmentNew.class).getView();
            assertTrue(Waits.until(() -> Screen.shows(standings, "Club 1")));
            // All, Home, Away, 1st half, 2nd half: each word on one line (they stood as columns of letters); once Home is
            // tapped, its colour and the others' grey read on the window's ground.
            ViewGroup filters = standings.findViewById(R.id.qG);
            Screen.tap(filters.getChildAt(1));
            for (int i = 0; i < filters.getChildCount(); i++) {
                TextView filter = (TextView) filters.getChildAt(i);
                assertEquals(1, filter.getLineCount());
                assertTrue(Screen.reads(activity.getWindow().getDecorView(), filter));
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the grounds' real pixels
    public void dataTabShowsTheServersUpdateTimeAfterAFilterTap() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}").when("league/seasons", SEASONS)
                .when("statType=1", "{\"code\":200,\"data\":[{\"statName\":\"Goals\",\"columnName\":[\"Scored\"]},{\"statName\":\"Cards\"}]}")
                .when("hostGuestType=", "{\"code\":200,\"data\":[{\"name\":\"Club 1\",\"teamId\":1,\"total\":[\"7\"]}]}")
                .when("GET /?seasonId=502 HTTP", "{\"code\":200,\"data\":{\"dataUpdateTime\":1717243200000}}")) {
            TestDomain.pointAt(server.host());
            StreamQualityActivity activity = openLeague(1, "502");
            assertTrue(Waits.until(() -> activity.viewPager.getAdapter() != null));
            Fragment tab = tab(activity, 3, MatchLibDataFragment.class);
            assertTrue(Waits.until(() -> Screen.seen(tab.getView(), "Goals")));
            // The stat tabs read on the window's ground, the one shown (Goals) and the other (both were pale).
            View window = activity.getWindow().getDecorView();
            assertTrue(Screen.reads(window, Screen.text(window, "Goals")) && Screen.reads(window, Screen.text(window, "Cards")));
            Waits.forValue(new ViewModelProvider(tab).get(MatchLibDataVM.class).rankExtend);
            // With the update time received, a tap on 主场 labels the table with it (it threw and the screen died).
            Screen.tap(Screen.text(tab.getView(), "主场"));
            TextView time = tab.getView().findViewById(R.id.qV0);
            String updated = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1717243200000L));
            assertTrue(Waits.until(() -> Screen.seen(tab.getView(), "Club 1") && Screen.sized(time)
                    && time.getText().toString().endsWith(updated)));
        }
    }

    @Test
    public void dataTabWithoutStatTabsShowsItsEmptyPage() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}").when("league/seasons", SEASONS)) {
            TestDomain.pointAt(server.host());
            StreamQualityActivity activity = openLeague(1, "502");
            assertTrue(Waits.until(() -> activity.viewPager.getAdapter() != null));
            MatchLibDataFragment tab = (MatchLibDataFragment) tab(activity, 3, MatchLibDataFragment.class);
            // The season has no stat tabs: the empty page (the first of no tabs was read and the screen died).
            assertTrue(Waits.until(() -> tab.getPlaceholderView().isShowing()
                    && "暂无数据".contentEquals(tab.getPlaceholderView().getMessageText())));
        }
    }

    @Test
    public void scheduleTabOfAGroupWithoutRoundsNamesTheGroup() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}").when("league/seasons", SEASONS)
                .when("season/rounds", "{\"code\":200,\"data\":{\"groupRoundBo\":[{\"groupId\":\"g1\",\"groupName\":\"A\",\"roundList\":[]}]}}")
                .when("season/schedule", "{\"code\":200,\"data\":{\"matches\":[]}}")) {
            TestDomain.pointAt(server.host());
            StreamQualityActivity activity = openLeague(1, "501");
            assertTrue(Waits.until(() -> activity.viewPager.getAdapter() != null));
            activity.viewPager.setCurrentItem(1, false);
            shadowOf(Looper.getMainLooper()).idle();
            View schedule = ((FragmentStatePagerAdapter) activity.viewPager.getAdapter()).getItem(1).getView();
            // No default round and the only group has none yet: its name is the title and its matches are asked for (the
            // last of no rounds was read and the screen died).
            assertTrue(Waits.until(() -> Screen.shows(schedule, "A")
                    && server.requests.stream().anyMatch(r -> r.contains("season/schedule"))));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the grounds' real pixels
    public void roundPickerOfTheScheduleTabReads() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}").when("league/seasons", SEASONS)
                .when("season/rounds", "{\"code\":200,\"data\":{\"selectLevel\":2,\"groupRoundBo\":[{\"groupId\":\"g1\","
                        + "\"groupName\":\"A\",\"roundList\":[{\"round\":\"R1\",\"boList\":[]},{\"round\":\"R2\",\"boList\":[]}]}]}}")
                .when("season/schedule", "{\"code\":200,\"data\":{\"currGroupId\":\"g1\",\"currRound\":\"R2\",\"matches\":"
                        + "[{\"matchTime\":\"1735689600000\",\"hostTeamName\":\"Porto\",\"hostTeamScore\":\"2\",\"guestTeamScore\":\"1\",\"guestTeamName\":\"Inter\"}]}}")) {
            TestDomain.pointAt(server.host());
            StreamQualityActivity activity = openLeague(1, "501");
            assertTrue(Waits.until(() -> Screen.shows(activity.seasonText, "2024")));
            activity.viewPager.setCurrentItem(1, false);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(Waits.until(() -> server.requests.stream().anyMatch(r -> r.contains("season/schedule"))));
            // The round's matches are listed; each answered pull ends, so a second pull asks them again (the pull stayed
            // running and a second one sent nothing).
            RecyclerView matches = ((FragmentStatePagerAdapter) activity.viewPager.getAdapter()).getItem(1).getView().findViewById(R.id.m05);
            assertTrue(Waits.until(() -> Screen.shows(matches, "Porto 2-1 Inter")));
            Screen.pullsTwice(server, matches, "season/schedule");
            Screen.tap(activity.findViewById(R.id.gBv));
            View picker = ((FragmentStatePagerAdapter) activity.viewPager.getAdapter()).getItem(1).getChildFragmentManager()
                    .getFragments().get(0).getView();
            // The window is transparent: the picker brings its own ground, on which 确定/取消 read.
            assertTrue(Screen.reads(picker, picker.findViewById(R.id.qUb)) && Screen.reads(picker, picker.findViewById(R.id.qUf)));
        }
    }

    @Test
    @Config(shadows = ShadowNumberPickerTexts.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the grounds' real pixels
    public void seasonPickerShowsTheSeasonNamesAndTakesTheChoice() throws Exception {
        // 2024's overview, knock-out pairings and best players are answered; 2025's are refused.
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}").when("league/seasons", SEASONS)
                .when("integral/tabs", "{\"code\":200,\"data\":[{\"groupName\":\"Cup\",\"groupId\":\"k1\",\"promotionFlag\":true}]}")
                .when("seasonId=502", "{\"code\":500,\"msg\":\"Season closed\"}")
                .when("groupId=k1", "{\"code\":200,\"data\":[{\"roundName\":\"Final\",\"hostTeamName\":\"Porto\",\"guestTeamName\":\"Inter\"}]}")
                .when("statName=", "{\"code\":200,\"data\":[{\"rank\":\"1\",\"name\":\"Haaland\",\"total\":\"27\"}]}")
                .when("sportType=1 HTTP", "{\"code\":200,\"data\":[{\"statName\":\"Goals\"}]}")
                .when("?seasonId=501 HTTP", "{\"code\":200,\"data\":{\"matchNum\":\"380\",\"championName\":\"Arsenal\"}}")) {
            TestDomain.pointAt(server.host());
            StreamQualityActivity activity = openLeague(1, "501");
            assertTrue(Waits.until(() -> Screen.shows(activity.seasonText, "2024")));
            View overview = tab(activity, 0, MatchLibInfoFootballFragmentNew.class).getView();
            View standings = tab(activity, 2, MatchLibIntegralFragmentNew.class).getView();
            View best = tab(activity, 4, MatchLibFootballBestFragment.class).getView();
            assertTrue(Waits.until(() -> Screen.shows(overview, "Arsenal") && Screen.shows(standings, "Porto") && Screen.shows(best, "Haaland")));
            activity.viewPager.setCurrentItem(0, false);
            Screen.tap(activity.findViewById(R.id.qFx));
            View picker = activity.getSupportFragmentManager().findFragmentByTag("SeasonSelectDialog").getView();
            assertTrue(Screen.seen(picker, "2024") && Screen.seen(picker, "取消") && Screen.seen(picker, "确定"));
            // The window is transparent: the picker brings its own ground, on which 取消/确定 read.
            assertTrue(Screen.reads(picker, picker.findViewById(R.id.eF4)) && Screen.reads(picker, picker.findViewById(R.id.eFp)));
            // A drag down the wheel turns it to the season above; 确定 takes it to the page.
            Screen.pullDown(Screen.find(picker, NumberPicker.class));
            Screen.tap(picker.findViewById(R.id.eFp));
            assertTrue(Screen.seen(activity.seasonText, "2025"));
            // Refused, the overview, the knock-out stage and the best tab say so over none of 2024's rows.
            assertTrue(Waits.until(() -> Screen.shows(overview, "Season closed") && Screen.shows(standings, "Season closed")
                    && Screen.shows(best, "Season closed")));
            assertTrue(Waits.until(() -> !Screen.shows(overview, "Arsenal") && !Screen.shows(standings, "Porto")
                    && !Screen.shows(best, "Haaland") && !Screen.shows(best, "Goals")));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes and the grounds' pixels
    public void bestTabRanksThePlayersWithTheirValuesInOneRow() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}").when("league/seasons", SEASONS)
                .when("statName=", "{\"code\":200,\"data\":[{\"rank\":\"1\",\"name\":\"Haaland\",\"total\":\"27\","
                        + "\"teamName\":\"Man City\"},{\"rank\":\"2\",\"name\":\"Salah\",\"total\":\"19\",\"teamName\":\"Liverpool\"},"
                        + "{\"rank\":\"3\",\"name\":\"Assist Player Long\",\"total\":\"8\",\"teamName\":\"Arsenal\"},"
                        + "{\"rank\":\"4\",\"name\":\"Assist Player Longer Than The Row Is\",\"total\":\"5\",\"teamName\":\"Spurs\"}]}")
                .when("sportType=1 HTTP", "{\"code\":200,\"data\":[{\"statName\":\"进球\"},{\"statName\":\"助攻\"}]}")) {
            TestDomain.pointAt(server.host());
            StreamQualityActivity activity = openLeague(1, "502");
            assertTrue(Waits.until(() -> activity.viewPager.getAdapter() != null));
            // 最佳: with the goals ranking answered, the screen lives (it threw on the value columns) and each player's
            // rank, name and goals stand side by side in one row, and read.
            View best = tab(activity, 4, MatchLibFootballBestFragment.class).getView();
            assertTrue(Waits.until(() -> Screen.seen(best, "Salah") && Screen.seen(best, "19")));
            assertTrue(rankedInOneRow(activity, best, "Salah", "19", "Liverpool"));
            // A longer name takes the row's free width, whole before its value (the name column was 80dp: "Assist Playe…");
            // a name longer than the row is cut rather than widening every row past the window.
            assertTrue(wholeBeforeItsValue(activity, best, "Assist Player Long", "8"));
        }
    }

    /** The ranked rows fill the width beside the statistics; the player's name is seen whole, his value after it inside the window. */
    private static boolean wholeBeforeItsValue(Activity activity, View best, String player, String value) {
        TextView name = Screen.text(best, player), total = Screen.text(best, value);
        View ranking = best.findViewById(R.id.sdty_right_list);
        int[] n = new int[2], g = new int[2];
        name.getLocationInWindow(n);
        total.getLocationInWindow(g);
        return ranking.getWidth() == ((View) ranking.getParent()).getWidth() && Screen.seen(best, player) && name.getLayout().getEllipsisCount(0) == 0
                && n[0] + name.getWidth() <= g[0] && g[0] + total.getWidth() <= activity.getWindow().getDecorView().getWidth();
    }

    /** The second row's rank, the player's name and value stand side by side in the window, and they and his team read. */
    private static boolean rankedInOneRow(Activity activity, View best, String player, String value, String team) {
        View window = activity.getWindow().getDecorView();
        TextView rank = Screen.text(best, "2"), name = Screen.text(best, player), total = Screen.text(best, value);
        int[] r = new int[2], n = new int[2], g = new int[2];
        rank.getLocationInWindow(r);
        name.getLocationInWindow(n);
        total.getLocationInWindow(g);
        return r[0] + rank.getWidth() <= n[0] && n[0] + name.getWidth() <= g[0] && g[0] + total.getWidth() <= window.getWidth()
                && Math.abs(r[1] - g[1]) < rank.getHeight() && Math.abs(n[1] - g[1]) < total.getHeight()
                && Screen.reads(window, rank) && Screen.reads(window, name) && Screen.reads(window, total)
                && Screen.reads(window, Screen.text(best, team));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes and the grounds' pixels
    public void basketballBestTabRanksThePlayersInOneRow() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}").when("league/seasons", SEASONS)
                .when("statName=", "{\"code\":200,\"data\":[{\"rank\":\"1\",\"name\":\"Tatum\",\"total\":\"30.1\","
                        + "\"teamName\":\"Celtics\"},{\"rank\":\"2\",\"name\":\"Brunson\",\"total\":\"28.7\",\"teamName\":\"Knicks\"},"
                        + "{\"rank\":\"3\",\"name\":\"Assist Player Long\",\"total\":\"8.2\",\"teamName\":\"Heat\"},"
                        + "{\"rank\":\"4\",\"name\":\"Assist Player Longer Than The Row Is\",\"total\":\"5.1\",\"teamName\":\"Nets\"}]}")
                .when("sportType=2 HTTP", "{\"code\":200,\"data\":[{\"statName\":\"Points\"}]}")) {
            TestDomain.pointAt(server.host());
            StreamQualityActivity activity = openLeague(2, "501");
            assertTrue(Waits.until(() -> activity.viewPager.getAdapter() != null));
            // 最佳 of a basketball league: each player's rank, name and points in one row (each stood on a line of its own).
            View best = tab(activity, 3, MatchLibBasketballBestFragment.class).getView();
            assertTrue(Waits.until(() -> Screen.shows(best, "Brunson") && Screen.shows(best, "28.7")));
            assertTrue(rankedInOneRow(activity, best, "Brunson", "28.7", "Knicks"));
            assertTrue(wholeBeforeItsValue(activity, best, "Assist Player Long", "8.2"));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes, and the status line's pixels
    public void bestTabRanksByAnotherStatisticOnATapAndClearsThePlayersWhenARankingIsRefused() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}").when("league/seasons", SEASONS)
                .when("statName=Assists", "{\"code\":200,\"data\":[{\"rank\":\"1\",\"name\":\"De Bruyne\",\"total\":\"12\"}]}")
                .when("statName=Saves", "{\"code\":500,\"msg\":\"Ranking closed\"}")
                .when("statName=", "{\"code\":200,\"data\":[{\"rank\":\"1\",\"name\":\"Haaland\",\"total\":\"27\"}]}")
                .when("sportType=1 HTTP", "{\"code\":200,\"data\":[{\"statName\":\"Goals\"},{\"statName\":\"Assists\"},{\"statName\":\"Saves\"}]}")) {
            TestDomain.pointAt(server.host());
            StreamQualityActivity activity = openLeague(1, "502");
            assertTrue(Waits.until(() -> activity.viewPager.getAdapter() != null));
            View best = tab(activity, 4, MatchLibFootballBestFragment.class).getView();
            assertTrue(Waits.until(() -> Screen.seen(best, "Haaland")));
            // A tap on the statistic not picked asks for its ranking and shows it (its tap target was empty, 0 px high).
            Screen.tap(Screen.text(best, "Assists"));
            assertTrue(server.awaitRequest("statName=Assists") && Waits.until(() -> Screen.seen(best, "De Bruyne")));
            // A refused pick: its message shows, and reads (#999999 on #FAFAFA was 2.7), with no player of the last pick under it.
            Screen.tap(Screen.text(best, "Saves"));
            assertTrue(server.awaitRequest("statName=Saves") && Waits.until(() -> Screen.seen(best, "Ranking closed")));
            assertTrue(!Screen.shows(best, "De Bruyne") && Screen.reads(activity.getWindow().getDecorView(), Screen.text(best, "Ranking closed")));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void basketballRankingTabsStagesRead() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}")
                .when("league/seasons", "{\"code\":200,\"data\":[{\"seasonId\":\"501\",\"seasonName\":\"2024\"}]}")
                .when("basketball/stages", "{\"code\":200,\"data\":[{\"groupId\":\"g1\",\"groupName\":\"Regular\"},"
                        + "{\"groupId\":\"g2\",\"groupName\":\"Playoffs\"}]}")) {
            TestDomain.pointAt(server.host());
            StreamQualityActivity league = openLeague(2, "501");
            assertTrue(Waits.until(() -> league.viewPager.getAdapter() != null));
            league.viewPager.setCurrentItem(2, false);
            View page = league.getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.seen(page, "Playoffs")));
            // The basketball 排名 tab's stages: the chosen one (#B36716 read 4.1) and the other (Color.GRAY 3.4) read.
            assertTrue(Screen.reads(page, Screen.text(page, "Regular")));
            assertTrue(Screen.reads(page, Screen.text(page, "Playoffs")));
        }
    }
}
