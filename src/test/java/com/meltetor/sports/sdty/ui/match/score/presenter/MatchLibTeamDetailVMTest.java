package com.meltetor.sports.sdty.ui.match.score.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.ShadowNumberPickerTexts;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.sdty.ui.match.dialog.TeamSeasonSelectDialog;
import com.meltetor.sports.sdty.support.Rows;
import com.meltetor.sports.sdty.ui.match.score.activity.MatchLibTeamDetailActivity;
import com.meltetor.sports.sdty.ui.match.score.fragment.MatchLibTeamDetailInfoFragment;
import com.meltetor.sports.sdty.ui.match.score.fragment.MatchLibTeamDetailScheduleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/**
 * A team's schedule is asked for with its seasons and the home/away filter and listed. The
 * team screen's tabs show the players' statistics, the roster, and the overview with the season's
 * transfers and the team's matches (basketball), or the team's profile, squad figures and season
 * data (football); the schedule tab lists the season's matches one under another, or its error
 * page on a refused answer, and its filters (全部/主场/客场) ask again; the season picker names its seasons
 * by year and picking a season asks every tab again; a refused season lists none of the last one's players or figures.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchLibTeamDetailVMTest {

    @Test
    public void scheduleWithSeasonAndHomeAwayFilter() throws Exception {
        FragmentActivity owner = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MatchLibTeamDetailVM vm = new MatchLibTeamDetailVM(RuntimeEnvironment.getApplication(), owner,
                owner.getSupportFragmentManager());
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{},{}]}")) {
            TestDomain.pointAt(server.host());
            vm.loadScheduleMatches(44, "2025", 1, 1);
            assertTrue(Waits.until(() -> vm.scheduleMatches.getValue() != null));
            assertTrue(server.requests.stream().anyMatch(request -> request.contains("teamId=44")
                    && request.contains("hostGuestType=1") && request.contains("seasonIdArray=2025")));
        }
        assertTrue(vm.scheduleMatches.getValue().isSuccess());
        assertEquals(2, vm.scheduleMatches.getData().size());
    }

    @Test
    public void refusedBaseInfoReachesItsObservers() throws Exception {
        FragmentActivity owner = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MatchLibTeamDetailVM vm = new MatchLibTeamDetailVM(RuntimeEnvironment.getApplication(), owner,
                owner.getSupportFragmentManager());
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"busy\"}")) {
            TestDomain.pointAt(server.host());
            vm.loadTeamBaseInfo(44, 2);
            assertTrue(Waits.until(() -> vm.baseInfo.getValue() != null));
        }
        assertFalse(vm.baseInfo.getValue().isSuccess());
    }

    private static final String PLAYERS = "{\"code\":200,\"data\":["
            + "{\"playerName\":\"Yao\",\"name\":\"Yao\",\"points\":\"21\",\"height\":\"226\",\"hostTeamName\":\"Rockets\","
            + "\"hostTeamScore\":\"101\",\"guestTeamScore\":\"99\",\"guestTeamName\":\"Lakers\"},"
            + "{\"playerName\":\"Ming\",\"name\":\"Ming\",\"points\":\"8\",\"height\":\"201\"}]}";

    /**
     * Opens team 44 of the sport by its route; the season 2025 is its only one, and the season's
     * requests get the given answer (their paths are hidden, so one answer serves them all).
     */
    private static MatchLibTeamDetailActivity openTeam(RoutedServer server, int sportId, String seasonAnswer) {
        TestDomain.pointAt(server.host());
        server.when("year=2025", "{\"code\":200,\"data\":{\"inNum\":\"3\",\"inTransferFee\":\"12\",\"inTransferFeeUnit\":\"M\"}}")
                .when("hostGuestType=", "{\"code\":200,\"data\":[]}")
                .when("seasonIdArray=2025", seasonAnswer)
                .when("?teamId=44 HTTP", "{\"code\":200,\"data\":[{\"year\":\"2025\",\"seasonIdArray\":\"2025\",\"defaultActive\":true},"
                        + "{\"year\":\"2024\",\"seasonIdArray\":\"2024\"}]}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/SCORE/MatchLibDetailTeamActivity").withInt("sportId", sportId).withInt("teamId", 44).navigation(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(MatchLibTeamDetailActivity.class, intent).setup().get();
    }

    @Test
    @Config(qualifiers = "h1500dp")
    public void teamTabsShowPlayersRosterAndOverview() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}")) {
            MatchLibTeamDetailActivity activity = openTeam(server, 2, PLAYERS);
            View pager = activity.findViewById(R.id.qUo);
            assertTrue(Waits.until(() -> Screen.shows(pager, "226") && Screen.shows(pager, "201")));
            assertTrue(Waits.until(() -> Screen.shows(pager, "21") && Screen.shows(pager, "Ming")));
            assertTrue(Waits.until(() -> Screen.shows(pager, "Rockets 101-99 Lakers") && Screen.shows(pager, "3 12M")));
            // Back is seen (it was 0x0) and a touch on it closes the team.
            Screen.tap(activity.findViewById(R.id.qF8));
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    @Config(qualifiers = "h1500dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the grounds' real pixels
    public void footballTeamShowsItsProfileFiguresAndData() throws Exception {
        String season = "{\"code\":200,\"data\":{\"foundingTime\":\"1886\",\"venueName\":\"Emirates\",\"playerNum\":\"28\","
                + "\"averageAge\":\"25.4\",\"matches\":\"38\",\"win\":\"26\",\"draw\":\"6\",\"lose\":\"6\",\"possession\":\"58%\","
                + "\"honors\":[{\"years\":\"2001, 2005\",\"tournamentName\":\"Cup\"}]}}";
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}")) {
            MatchLibTeamDetailActivity activity = openTeam(server, 1, season);
            View pager = activity.findViewById(R.id.qUo);
            assertTrue(Waits.until(() -> Screen.shows(pager, "Emirates") && Screen.shows(pager, "58%")));
            assertTrue(Screen.shows(pager, "1886") && Screen.shows(pager, "25.4") && Screen.shows(pager, "26/6/6"));
            // A tap on 荣誉 lists the titles by the team's logo (its info shares the seasons' blank path, so asked again
            // once the seasons are in); the window is transparent, the list brings its own ground to read on.
            server.when("?teamId=44 HTTP", "{\"code\":200,\"data\":{\"logoUrl\":\"\"}}");
            activity.getViewModel().loadTeamBaseInfo(44, 1);
            assertTrue(Waits.until(() -> activity.getViewModel().baseInfo.getData() != null));
            ArrayList<View> honours = new ArrayList<>();
            pager.findViewsWithText(honours, "荣誉", View.FIND_VIEWS_WITH_TEXT);
            Screen.tap(honours.get(0));
            View list = ((Fragment) activity.getSupportFragmentManager().getFragments().stream()
                    .filter(page -> page instanceof MatchLibTeamDetailInfoFragment).findFirst().get())
                    .getChildFragmentManager().getFragments().get(0).getView();
            ArrayList<View> cup = new ArrayList<>();
            list.findViewsWithText(cup, "Cup-2", View.FIND_VIEWS_WITH_TEXT);
            assertTrue(Screen.reads(list, (TextView) cup.get(0)));
        }
    }

    private static MatchLibTeamDetailScheduleFragment schedule(MatchLibTeamDetailActivity activity) {
        return (MatchLibTeamDetailScheduleFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(page -> page instanceof MatchLibTeamDetailScheduleFragment).findFirst().orElse(null);
    }

    @Test
    public void scheduleTabListsTheSeasonsMatchesOrItsErrorPage() throws Exception {
        String season = "{\"code\":200,\"data\":[{\"selectName\":\"2025\",\"seasonIdArray\":\"2025\",\"name\":\"Yao\"},"
                + "{\"selectName\":\"2024\",\"seasonIdArray\":\"2024\"}]}";
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}")) {
            server.when("hostGuestType=1", "{\"code\":200,\"data\":[{\"matchId\":\"7\",\"matchTime\":\"1735689600000\","
                    + "\"hostTeamName\":\"Rockets\",\"hostTeamScore\":\"101\",\"guestTeamScore\":\"99\",\"guestTeamName\":\"Lakers\"},"
                    + "{\"matchId\":\"8\",\"matchTime\":\"1735776000000\",\"hostTeamName\":\"Spurs\",\"guestTeamName\":\"Rockets\"}]}");
            MatchLibTeamDetailActivity activity = openTeam(server, 2, season);
            // the tabs are built once the seasons come in; a turn before that was lost (the schedule then never loaded)
            assertTrue(Waits.until(() -> activity.viewPager.getAdapter() != null));
            activity.viewPager.setCurrentItem(1, false);
            assertTrue(Waits.until(() -> schedule(activity) != null));
            RecyclerView list = schedule(activity).getView().findViewById(R.id.m05);
            assertTrue("the column titles and both matches are laid out on a phone screen", Rows.laidOut(list, 3));
            assertTrue(Screen.shows(list, "Rockets 101-99 Lakers"));
            // Answered, a pull ends, and a second pull asks the matches again (the pull stayed running and a second one sent nothing).
            Screen.pullsTwice(server, list, "hostGuestType=1");
            // The filters read 全部/主场/客场 and 主场 asks for the home matches; unselected filters and seasons lie on a
            // light ground, the selected filter on another.
            View page = schedule(activity).getView();
            assertTrue(Waits.until(() -> Screen.seen(page, "全部") && Screen.seen(page, "主场") && Screen.seen(page, "客场")));
            page.findViewById(R.id.mBu).performClick();
            assertTrue(server.awaitRequest("hostGuestType=2"));
            int all = ground(page.findViewById(R.id.mBy)), season2024 = ground(((ViewGroup) page.findViewById(R.id.gBg)).getChildAt(1));
            assertTrue(Color.luminance(all) > 0.8f && Color.luminance(season2024) > 0.8f && ground(page.findViewById(R.id.mBu)) != all);
            // The selected filter's white word (the code's colour) reads on its ground.
            TextView home = page.findViewById(R.id.mBu);
            assertTrue(ColorUtils.calculateContrast(home.getCurrentTextColor(), ground(home)) >= 4.5);
        }
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}")) {
            server.when("hostGuestType=1", "{\"code\":500,\"msg\":\"busy\"}");
            MatchLibTeamDetailActivity activity = openTeam(server, 2, season);
            assertTrue(Waits.until(() -> activity.viewPager.getAdapter() != null));
            activity.viewPager.setCurrentItem(1);
            assertTrue(Waits.until(() -> schedule(activity) != null && schedule(activity).getPlaceholderView().isErrorShown()));
        }
    }

    private static int ground(View view) {
        return ((BitmapDrawable) view.getBackground().getCurrent()).getBitmap().getPixel(0, 0);
    }

    @Test
    @Config(shadows = ShadowNumberPickerTexts.class)
    public void pickedSeasonAsksEveryTabAgain() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}")) {
            MatchLibTeamDetailActivity activity = openTeam(server, 2, PLAYERS);
            assertTrue(Waits.until(() -> Screen.shows(activity.findViewById(R.id.qUo), "Ming")
                    && Screen.shows(activity.findViewById(R.id.qUo), "Rockets 101-99 Lakers")
                    && Screen.shows(activity.findViewById(R.id.qUo), "201") && Screen.shows(activity.findViewById(R.id.qUo), "3 12M")));

            // A drag up the wheel turns it to 2024; 确定 asks every tab again for it, the transfers too. Its players and
            // matches are refused: none of 2025's stay listed on the 数据 and 阵容 tabs, nor 2025's match on the 概况 tab.
            server.when("year=2024", "{\"code\":200,\"data\":{\"inNum\":\"5\",\"inTransferFee\":\"20\",\"inTransferFeeUnit\":\"M\"}}")
                    .when("seasonIdArray=2024", "{\"code\":500,\"msg\":\"Season closed\"}");
            pick2024(activity);
            assertTrue(Waits.until(() -> server.requests.stream().filter(r -> r.contains("seasonIdArray=2024")).count() >= 4));
            assertTrue(Waits.until(() -> Screen.seen(activity.findViewById(R.id.qUo), "5 20M")));
            assertTrue(Waits.until(() -> !Screen.shows(activity.findViewById(R.id.qUo), "Ming")
                    && !Screen.shows(activity.findViewById(R.id.qUo), "Rockets 101-99 Lakers")));
        }
        // A football team's 数据 tab keeps none of 2025's figures (77 matches), its 概况 tab none of 2025's profile
        // (founded 1886), once 2024's are refused.
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}")) {
            MatchLibTeamDetailActivity activity = openTeam(server, 1, "{\"code\":200,\"data\":{\"matches\":\"77\",\"foundingTime\":\"1886\"}}");
            assertTrue(Waits.until(() -> Screen.shows(activity.findViewById(R.id.qUo), "77")
                    && Screen.shows(activity.findViewById(R.id.qUo), "1886")));
            server.when("seasonIdArray=2024", "{\"code\":500,\"msg\":\"Season closed\"}");
            pick2024(activity);
            assertTrue(Waits.until(() -> server.requests.stream().anyMatch(r -> r.contains("seasonIdArray=2024"))));
            assertTrue(Waits.until(() -> !Screen.shows(activity.findViewById(R.id.qUo), "77")
                    && !Screen.shows(activity.findViewById(R.id.qUo), "1886")));
        }
    }

    /** Opens the season picker by a touch on the season, turns its wheel up to 2024 and confirms. */
    private static void pick2024(MatchLibTeamDetailActivity activity) throws Exception {
        Screen.tap(activity.seasonYearView);
        Waits.until(() -> activity.getSupportFragmentManager().findFragmentByTag("TeamSeasonSelectDialog") != null);
        TeamSeasonSelectDialog dialog = (TeamSeasonSelectDialog) activity.getSupportFragmentManager().findFragmentByTag("TeamSeasonSelectDialog");
        assertTrue(Screen.seen(dialog.getView(), "2025") && Screen.seen(dialog.getView(), "取消"));
        Screen.pullUp(Screen.find(dialog.getView(), NumberPicker.class));
        Screen.tap(dialog.getView().findViewById(R.id.eFp));
    }

    /** The top of the list row (the item view under the RecyclerView) that holds the view. */
    private static int rowTop(View view) {
        View row = view;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        int[] at = new int[2];
        row.getLocationInWindow(at);
        return at[1];
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes, as on a phone
    public void footballSquadTabShowsEachPlayerInOneRowBesideHisValues() throws Exception {
        StringBuilder squad = new StringBuilder("{\"code\":200,\"data\":[");
        for (int i = 1; i <= 4; i++) {
            squad.append(i == 1 ? "" : ",").append("{\"cnName\":\"Player").append(i).append("\",\"shirtNumber\":\"").append(i)
                    .append("\",\"age\":\"2").append(i).append("\",\"rating\":7.").append(i).append(",\"goals\":\"1").append(i).append("\"}");
        }
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}")) {
            MatchLibTeamDetailActivity activity = openTeam(server, 1, squad + "]}");
            View pager = activity.findViewById(R.id.qUo);
            // Once the squad is in (the tabs are built again as the seasons come in), its tab is turned to.
            assertTrue(Waits.until(() -> Screen.shows(pager, "Player4")));
            ((ViewPager) pager).setCurrentItem(3, false);
            shadowOf(Looper.getMainLooper()).idle();
            // The fourth player's name and goals are on the first screen, his values in the row beside his name (each
            // value and name stood on a full-width line of its own: 13 lines a player on the right, 4 on the left).
            assertTrue(Screen.seen(pager, "Player4") && Screen.seen(pager, "14"));
            TextView name = Screen.text(pager, "Player4");
            TextView goals = Screen.text(pager, "14");
            assertTrue(Screen.seen(pager, "24岁") && Screen.seen(pager, "7.40") && Screen.seen(pager, "评分"));
            assertEquals(rowTop(name), rowTop(goals));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes, as on a phone
    public void basketballRosterShowsEachPlayerInOneRow() throws Exception {
        StringBuilder roster = new StringBuilder("{\"code\":200,\"data\":[");
        for (int i = 1; i <= 5; i++) {
            roster.append(i == 1 ? "" : ",").append("{\"name\":\"Center").append(i).append("\",\"height\":\"21").append(i)
                    .append("\",\"weight\":\"11").append(i).append("\",\"ballAge\":\"").append(i).append("\"}");
        }
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}")) {
            MatchLibTeamDetailActivity activity = openTeam(server, 2, roster + "]}");
            View pager = activity.findViewById(R.id.qUo);
            assertTrue(Waits.until(() -> Screen.shows(pager, "Center5")));
            ((ViewPager) pager).setCurrentItem(3, false);
            shadowOf(Looper.getMainLooper()).idle();
            // The fifth player, his height and weight are on the first screen in one row (each stood on a full-width
            // line of its own, 7 lines a player, under 7 empty title lines).
            assertTrue(Screen.seen(pager, "Center5") && Screen.seen(pager, "215") && Screen.seen(pager, "115"));
            assertEquals(rowTop(Screen.text(pager, "Center5")), rowTop(Screen.text(pager, "215")));
        }
    }

}
