package com.meltetor.sports.sdty.ui.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SlidingTabLayout;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.entity.FollowedEntity;
import com.meltetor.sports.baselib.repository.FollowedRepository;
import com.meltetor.sports.common.api.bean.MatchTabBean;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.utils.TimeUtil;
import com.meltetor.sports.common.widget.TabSelector;
import com.meltetor.sports.common.widget.shinebutton.ShineButton;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ScoreManager;
import com.meltetor.sports.sdty.support.Rows;
import com.meltetor.sports.sdty.ui.detail.activity.BasketBPDetailActivity;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.sdty.ui.match.manager.FootballDataManager;
import com.meltetor.sports.sdty.ui.match.widget.MatchTennisBaseBallTab;
import com.meltetor.sports.sdty.ui.match.widget.ScoreFootTopView;
import com.meltetor.sports.sdty.util.ScoreTabUtil;
import com.meltetor.sports.sdty.utils.Constants;
import com.meltetor.sports.user.ui.login.CompMatchHonorActivity;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.Pushes;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;
import com.meltetor.sports1.app.ui.main.ExploreActivity;
import com.meltetor.sports1.app.ui.vm.MainVM;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The scores tab shows one page per enabled sport (football, basketball, e-sports, other)
 * and keeps the selected sport's name in SP CUR_HOME_TAB_NAME; each sport's page, also the one it
 * opens on, lists the day's matches with a follow star on each row, football rows naming both teams
 * in every score mode; score pushes show the
 * goal alert over the football list for a followed match, and over the main screen's football list for any match,
 * and the score pop-up over the main screen's basketball and baseball lists for 5 s. The football page shows
 * the stored league tabs above its lists, and a tap on a league asks for its matches.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchHomeFragmentTest {

    private static final long MATCH_TIME = 1797274168000L;

    /** Two live matches of a sport, as the score list answers them. */
    private static String twoMatches(int sportType) {
        String match = "{\"matchId\":%d,\"sportType\":" + sportType + ",\"status\":2,\"hostTeamName\":\"%s\","
                + "\"guestTeamName\":\"%s\",\"leagueName\":\"NBA\",\"matchTime\":" + MATCH_TIME + "}";
        return "{\"code\":200,\"data\":{\"going\":{\"count\":2,\"matches\":[" + String.format(match, 701, "Lakers", "Bulls")
                + "," + String.format(match, 702, "Celtics", "Heat") + "]}}}";
    }

    private AppCompatActivity host;
    /** The hosts opened, closed after each case: left open, their lists keep asking whichever server the next class runs. */
    private final List<ActivityController<AppCompatActivity>> hosts = new ArrayList<>();

    /** Each case starts as a guest (the signed-in ones sign in themselves): LoginManager keeps a user that an earlier class left. */
    @Before
    public void signOut() {
        LoginManager.logout();
    }

    private AppCompatActivity opened() {
        hosts.add(Robolectric.buildActivity(AppCompatActivity.class).setup());
        return hosts.get(hosts.size() - 1).get();
    }

    /** Opens the scores tab by its route on the given tab and waits for a list with two rows. */
    private RecyclerView openOn(int tab) throws Exception {
        host = opened();
        Fragment fragment = (Fragment) ARouter.getInstance().build("/SCORE/MatchHomeFragment").withInt("currentTab", tab).navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(Waits.until(() -> (list[0] = shownList(host.getWindow().getDecorView())) != null));
        assertTrue(Rows.laidOut(list[0], 2));
        return list[0];
    }

    @Test
    public void sportPagesAndTheSelectedSportIsKept() {
        AppCompatActivity host = opened();
        MatchHomeFragment fragment = new MatchHomeFragment();
        Bundle args = new Bundle();
        args.putInt("currentTab", 0);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = sportPager(fragment.getView());
        assertTrue(pager.getAdapter().getCount() >= 4);
        assertEquals("足球", pager.getAdapter().getPageTitle(0).toString());
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("篮球", SpUtil.getString("CUR_HOME_TAB_NAME", ""));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void openedOnBasketballOrOtherTheSportPageListsItsMatches() throws Exception {
        try (LocalServer server = new LocalServer(twoMatches(2).replace("Celtics", LONG_NAME))) {
            TestDomain.pointAt(server.host());
            // Short names show whole; a long one keeps to one line, cut with an ellipsis (it took three).
            View list = openOn(1);
            TextView longName = Screen.text(list, LONG_NAME), shortName = Screen.text(list, "Lakers");
            assertTrue(Screen.sized(longName) && longName.getLineCount() == 1 && longName.getLayout().getEllipsisCount(0) > 0
                    && Screen.sized(shortName) && shortName.getLayout().getEllipsisCount(0) == 0);
        }
        try (LocalServer server = new LocalServer(twoMatches(5))) {
            TestDomain.pointAt(server.host());
            assertTrue("a tennis row shows its star", Screen.sized(openOn(3).getChildAt(0).findViewById(R.id.zWo)));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theScoreModePickerReadsOverTheFootballList() throws Exception {
        try (LocalServer server = new LocalServer(twoMatches(1))) {
            TestDomain.pointAt(server.host());
            openOn(0);
            Screen.tap(host.findViewById(R.id.tO9));
            View page = host.getWindow().getDecorView();
            Bitmap shot = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
            page.draw(new Canvas(shot));
            // Each mode reads (the chosen #B36716 read 4.1, the others' GRAY 3.4), and the tabs and rows under the
            // picker no longer show through the padding above its text (it had no ground).
            for (String mode : new String[]{"Simple", "Standard", "Data"}) {
                TextView text = Screen.text(page, mode);
                assertTrue(mode, Screen.reads(page, text));
                int[] at = new int[2];
                text.getLocationInWindow(at);
                for (int y = at[1] + 1; y < at[1] + text.getPaddingTop() - 1; y++) {
                    for (int x = at[0]; x < at[0] + text.getWidth(); x++) {
                        assertEquals(mode + " at " + x + "," + y, shot.getPixel(at[0] + 1, at[1] + 1), shot.getPixel(x, y));
                    }
                }
            }
        }
    }

    @Test
    public void theStoredLeaguesShowAboveTheFootballPagesAndATapAsksForTheLeague() throws Exception {
        String leagues = "{\"code\":200,\"data\":{\"football\":[{\"id\":\"7\",\"name\":\"英超\",\"leagueIds\":[\"9036\"]}]}}";
        try (RoutedServer server = new RoutedServer(twoMatches(1)).when("secondary/navigation", leagues)) {
            TestDomain.pointAt(server.host());
            // The launcher asks for the league tabs on its start.
            new MainVM(RuntimeEnvironment.getApplication()).getMatchTabList();
            assertTrue(Waits.until(() -> ScoreTabUtil.INSTANCE.getFootballTabs().size() == 2));
            openOn(0);
            SlidingTabLayout strip = host.findViewById(R.id.t9n);
            assertTrue(Screen.seen(strip, "全部") && Screen.seen(strip, "英超"));
            ((View) strip.getTitleView(1).getParent()).performClick();
            assertTrue(server.awaitText("\"leagueIds\":\"9036\"") != null);
            ((View) strip.getTitleView(0).getParent()).performClick();
            // The small-window button shows an image, and the tracking panel its two modes: 默认/全部 and the
            // followed icons, a touch on which sends a guest to log in.
            assertTrue(((ImageView) host.findViewById(R.id.tOt)).getDrawable() != null);
            View modes = host.findViewById(R.id.g8b);
            assertTrue(Screen.seen(modes, "默认") && Screen.seen(modes, "全部") && Screen.sized(host.findViewById(R.id.g8h)));
            LoginManager.logout();
            Screen.tap(host.findViewById(R.id.g88));
            assertEquals(CompMatchHonorActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void leaguesThatComeAfterTheFootballPageOpenedSwitchItsListsWhenTapped() throws Exception {
        String leagues = "{\"code\":200,\"data\":{\"football\":[{\"id\":\"7\",\"name\":\"英超\",\"leagueIds\":[\"9036\"]}]}}";
        try (RoutedServer server = new RoutedServer(twoMatches(1)).when("secondary/navigation", leagues)) {
            TestDomain.pointAt(server.host());
            // No league tabs yet when the page opens: its bar is hidden.
            MatchTabBean none = new MatchTabBean();
            none.setFootball(new ArrayList<>());
            ScoreTabUtil.INSTANCE.updateMatchTab(none);
            openOn(0);
            SlidingTabLayout strip = host.findViewById(R.id.t9n);
            assertFalse(strip.isShown());
            // The launcher's answer comes later; the page builds its bar on its next showing.
            new MainVM(RuntimeEnvironment.getApplication()).getMatchTabList();
            assertTrue(Waits.until(() -> ScoreTabUtil.INSTANCE.getFootballTabs().size() == 2));
            hosts.get(hosts.size() - 1).pause().resume();
            assertTrue(Waits.until(() -> Screen.seen(strip, "英超")));
            // The bar showed without its listener: a tap switched no page and asked for nothing.
            Screen.tap((View) strip.getTitleView(1).getParent());
            assertTrue(server.awaitText("\"leagueIds\":\"9036\"") != null);
            Screen.tap((View) strip.getTitleView(0).getParent());
        }
    }

    @Test
    public void closedFootballPagesLetGoOfTheirGoalAlertHelper() throws Exception {
        try (LocalServer server = new LocalServer(twoMatches(1))) {
            TestDomain.pointAt(server.host());
            openOn(0);
            assertTrue(FootballDataManager.getInstance().getAnimationHelper() != null && ScoreManager.getHelper() != null);
            hosts.remove(hosts.size() - 1).pause().stop().destroy();
            // The closed screen's helper, which holds that screen, stayed in both and took the later pushes.
            assertNull(FootballDataManager.getInstance().getAnimationHelper());
            assertNull(ScoreManager.getHelper());
        }
    }

    @Test
    public void signedInTapOnABasketballRowStarFollowsTheMatch() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(7L);
        LoginManager.saveUserInfo(user);
        try (LocalServer server = new LocalServer(twoMatches(2)) {
            @Override
            protected String bodyFor(String line) {
                return line.contains("attention/add") ? "{\"code\":200,\"data\":[]}" : super.bodyFor(line);
            }
        }) {
            TestDomain.pointAt(server.host());
            RecyclerView list = openOn(1);
            assertTrue(Waits.until(() -> Screen.sized(list.getChildAt(0).findViewById(R.id.zWo))));
            ShineButton star = list.getChildAt(0).findViewById(R.id.zWo);
            assertFalse(star.isChecked());

            // Past the 500 ms tap guard, whose last tap may be the football test's at 2 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            star.performClick();
            String follow = server.awaitText("attention/add");
            assertTrue(follow, follow.contains("\"matchId\":701") && follow.contains("\"userId\":7"));
            assertTrue("the followed row's star fills", Waits.until(() ->
                    ((ShineButton) list.getChildAt(0).findViewById(R.id.zWo)).isChecked()));
        } finally {
            LoginManager.logout();
        }
    }

    @Test
    public void followingALiveFootballMatchShowsTheMinutesOfItsEventsUnderItsRow() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(7L);
        LoginManager.saveUserInfo(user);
        String live = twoMatches(1).replace("\"status\":2", "\"status\":2,\"playing\":true,\"timePlayed\":67");
        try (LocalServer server = new LocalServer(live) {
            @Override
            protected String bodyFor(String line) {
                // The follow answers the match's events: the host's at 23', the guest's at 40'.
                return line.contains("attention/add") ? "{\"code\":200,\"data\":[\"701^1|1|23,2|3|40\"]}" : super.bodyFor(line);
            }
        }) {
            TestDomain.pointAt(server.host());
            RecyclerView list = openOn(0);
            // Past the 500 ms tap guard (the football test's tap at 2 s), before the basketball test's at 5 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Screen.tap(list.getChildAt(0).findViewById(R.id.zWo));
            // The event line showed the events' class name and hash ("...MatchEventBean@24666f73").
            assertTrue(Waits.until(() -> Screen.seen(list.getChildAt(0), "23' | 40'") && Screen.seen(list.getChildAt(0), "67")));
        } finally {
            LoginManager.logout();
        }
    }

    @Test
    public void footballRowShowsTheStartTimeOpensTheMatchAndItsStarFollows() throws Exception {
        try (LocalServer server = new LocalServer(twoMatches(1))) {
            TestDomain.pointAt(server.host());
            View row = openOn(0).getChildAt(0);
            ShineButton star = row.findViewById(R.id.zWo);
            assertTrue("the row shows its star", star.getDrawable() != null && Screen.sized(star));
            assertEquals(TimeUtil.formatTime(MATCH_TIME, "HH:mm"),
                    ((ScoreFootTopView) row.findViewById(R.id.score_foot_top_view)).getCellText(1).toString());

            row.findViewById(R.id.f0f).performClick();
            Intent opened = shadowOf(host).getNextStartedActivity();
            assertEquals(BasketBPDetailActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(701, opened.getIntExtra("matchId", 0));

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            star.performClick();
            Intent login = shadowOf(host).getNextStartedActivity();
            assertEquals("a guest's star asks for a login first", CompMatchHonorActivity.class.getName(), login.getComponent().getClassName());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSimpleStandardAndDataModesNameBothTeamsOnStartedAndNotStartedFootballRows() throws Exception {
        String started = "{\"matchId\":801,\"sportType\":1,\"status\":2,\"statusLable\":\"45'\",\"hostTeamName\":\"Alpha FC\","
                + "\"guestTeamName\":\"Beta United\",\"hostTeamScore\":3,\"guestTeamScore\":1,\"leagueName\":\"EPL\",\"matchTime\":" + MATCH_TIME + "}";
        String waiting = "{\"matchId\":802,\"sportType\":1,\"status\":1,\"hostTeamName\":\"" + LONG_NAME + "\","
                + "\"guestTeamName\":\"Gamma Town\",\"leagueName\":\"EPL\",\"matchTime\":4102444800000}";
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"going\":{\"count\":1,\"matches\":[" + started
                + "]},\"uncoming\":{\"count\":1,\"matches\":[" + waiting + "]}}}")) {
            TestDomain.pointAt(server.host());
            RecyclerView list = openOn(0);
            View page = host.getWindow().getDecorView();
            for (String mode : new String[]{"Standard", "Data", "Simple"}) {
                Screen.tap(host.findViewById(R.id.tO9));
                Screen.tap(Screen.text(page, mode));
                // The mode's line names both teams beside the score (Standard's and Data's had the status and score),
                // VS before the start as in the Simple mode (they read "0 - 0").
                View[] line = new View[2];
                assertTrue(mode, Waits.until(() -> (line[0] = modeLine(list, "Alpha FC", mode)) != null
                        && (line[1] = modeLine(list, LONG_NAME, mode)) != null));
                assertTrue(mode, Screen.seen(line[0], "3 - 1") && Screen.seen(line[0], "Beta United")
                        && Screen.seen(line[1], "VS") && Screen.seen(line[1], "Gamma Town"));
                // A long name keeps to one line, cut with an ellipsis (it took three, in the Simple mode still), and the names read.
                TextView longName = Screen.text(line[1], LONG_NAME), shortName = Screen.text(line[0], "Beta United");
                assertTrue(mode, longName.getLineCount() == 1 && longName.getLayout().getEllipsisCount(0) > 0
                        && shortName.getLayout().getEllipsisCount(0) == 0 && Screen.reads(page, longName) && Screen.reads(page, shortName));
            }
        } finally {
            Constants.ScoreSetConstant.Companion.setScoreModel(0);
            SpUtil.putInt("f_score_model", 0);
        }
    }

    private static final String LONG_NAME = "Borussia Moenchengladbach Amateure";

    /** The mode's team line, shown, of the list's row whose host is the team; null when none. */
    private static View modeLine(RecyclerView list, String hostTeam, String mode) {
        int[] ids = "Simple".equals(mode) ? new int[]{R.id.score_foot_had_start_view, R.id.score_foot_not_start_view}
                : new int[]{R.id.score_model_data_view};
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : ids) {
                View line = list.getChildAt(i).findViewById(id);
                if (line != null && Screen.sized(line) && Screen.seen(line, hostTeam)) {
                    return line;
                }
            }
        }
        return null;
    }

    @Test
    public void aGoalPushOnAFollowedMatchShowsTheGoalAlertOverTheFootballList() throws Exception {
        try (LocalServer server = new LocalServer(twoMatches(1))) {
            TestDomain.pointAt(server.host());
            openOn(0);
            FollowedEntity followed = new FollowedEntity();
            followed.setMatchId("701");
            followed.setSportType("1");
            followed.setDeviceId(BaseHttpApi.getDeviceId());
            FollowedRepository.saveAll(Collections.singletonList(followed));

            // The match's first push is a goal: the alert row shows the host's new score.
            Pushes.deliver(1, "{\"dataType\":\"score\",\"matchId\":701,\"sportId\":1,\"hostTeamName\":\"Lakers\","
                    + "\"guestTeamName\":\"Bulls\",\"hostTeamNormalTimeScore\":1,\"hostTeamScore\":1}");
            assertTrue(Waits.until(() -> {
                TextView hostScore = host.findViewById(R.id.qSy);
                return hostScore != null && "1".contentEquals(hostScore.getText()) && Screen.sized(hostScore);
            }));
            // The first alert row brings the 开/关 and 设置 panel; the names keep off the score, all read on their grounds.
            View row = host.findViewById(R.id.q01), panel = host.findViewById(R.id.qI7);
            assertTrue(Screen.seen(row, "Lakers") && Screen.seen(row, "Bulls") && Screen.seen(panel, "开") && Screen.seen(panel, "设置"));
            View score = host.findViewById(R.id.q00);
            assertTrue(host.findViewById(R.id.qB0).getRight() < score.getLeft() && host.findViewById(R.id.qBi).getLeft() > score.getRight());
            assertTrue(textsReadOn(host.findViewById(R.id.q0b), row) && textsReadOn(panel, panel));
        }
    }

    private ActivityController<ExploreActivity> mainScreen;

    /** Its lists would take later tests' pushes. */
    @After
    public void closeMainScreen() {
        if (mainScreen != null) {
            mainScreen.pause().stop().destroy();
        }
        for (ActivityController<AppCompatActivity> opened : hosts) {
            opened.pause().stop().destroy();
        }
    }

    /** The main screen on its scores tab, on the given sport's list, with the system reporting it on top. */
    private View mainScreenScores(int sport) throws Exception {
        mainScreen = Robolectric.buildActivity(ExploreActivity.class).setup();
        ExploreActivity main = mainScreen.get();
        View screen = main.getWindow().getDecorView();
        // The scores tab of the bottom bar (beside the pager of the tabs, whose pages hold views of the same id).
        ViewGroup shell = (ViewGroup) main.findViewById(R.id.l).getParent();
        for (int i = 0; i < shell.getChildCount(); i++) {
            if (shell.getChildAt(i) instanceof TabSelector) {
                ((TabSelector<?>) shell.getChildAt(i)).setSelectItem(0);
            }
        }
        assertTrue(Waits.until(() -> sportPager(screen) != null));
        // Another sport first, as a page already shown is not selected again.
        sportPager(screen).setCurrentItem(sport == 0 ? 1 : 0);
        sportPager(screen).setCurrentItem(sport);
        assertTrue(Waits.until(() -> shownList(screen) != null));
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(main, ExploreActivity.class);
        shadowOf(main.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        return screen;
    }

    @Test
    @Config(instrumentedPackages = "pl.droidsonroids.gif")
    public void aGoalPushOnAMatchNotFollowedShowsTheGoalAlertOverTheMainScreensFootballList() throws Exception {
        try (LocalServer server = new LocalServer(twoMatches(1))) {
            TestDomain.pointAt(server.host());
            View screen = mainScreenScores(0);
            Pushes.deliver(1, "{\"dataType\":\"score\",\"matchId\":702,\"sportId\":1,\"hostTeamName\":\"Celtics\","
                    + "\"guestTeamName\":\"Heat\",\"hostTeamNormalTimeScore\":1,\"hostTeamScore\":1}");
            assertTrue(Waits.until(() -> {
                TextView hostScore = screen.findViewById(R.id.qSy);
                return hostScore != null && "1".contentEquals(hostScore.getText()) && Screen.sized(hostScore);
            }));
        }
    }

    @Test
    @Config(instrumentedPackages = "pl.droidsonroids.gif")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aBasketballScorePushShowsItsPopUpOverTheMainScreensList() throws Exception {
        try (LocalServer server = new LocalServer(twoMatches(2))) {
            TestDomain.pointAt(server.host());
            View screen = mainScreenScores(1);
            Pushes.deliver(2, "{\"dataType\":\"score\",\"basketBallChapter\":\"第二节\",\"pushScore\":{\"matchId\":702,"
                    + "\"sportId\":2,\"hostTeamName\":\"Celtics\",\"guestTeamName\":\"Heat\",\"hostTeamScore\":52,\"guestTeamScore\":49}}");
            assertTrue(Waits.until(() -> Screen.seen(screen, "第二节") && Screen.seen(screen, "101")));
            assertTrue(textsReadOn(screen.findViewById(R.id.qB2), screen.findViewById(R.id.qB2)));
            // The names keep off the score column.
            View popUp = screen.findViewById(R.id.qB2), column = (View) popUp.findViewById(R.id.qB).getParent().getParent();
            assertTrue(popUp.findViewById(R.id.tv_host_team).getRight() < column.getLeft()
                    && popUp.findViewById(R.id.tv_guest_team).getLeft() > column.getRight());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertFalse("the pop-up goes", Screen.shows(screen, "101"));
        }
    }

    @Test
    @Config(instrumentedPackages = "pl.droidsonroids.gif")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aBaseballScorePushShowsItsPopUpOverTheMainScreensBaseballList() throws Exception {
        try (LocalServer server = new LocalServer(twoMatches(3))) {
            TestDomain.pointAt(server.host());
            View screen = mainScreenScores(3);
            // The 其他 page's switch: tennis, baseball, search.
            TextView baseball = (TextView) Screen.find(screen, MatchTennisBaseBallTab.class).getChildAt(1);
            assertTrue("the switch has room", baseball.getHeight() > 0);
            baseball.performClick();
            assertTrue(Waits.until(() -> Screen.shows(screen, "☆"))); // a baseball row's star
            // Each row's texts (the start time, a heading) read on the row's own ground.
            ViewGroup rows = (ViewGroup) Screen.text(screen, "☆").getParent().getParent().getParent();
            for (int i = 0; i < rows.getChildCount(); i++) {
                assertTrue(allRead(rows.getChildAt(i), ((ColorDrawable) rows.getChildAt(i).getBackground()).getColor()));
            }
            Pushes.deliver(3, "{\"dataType\":\"score\",\"chapterDes\":\"第三局\",\"pushScore\":{\"matchId\":703,"
                    + "\"sportId\":3,\"hostTeamName\":\"Celtics\",\"guestTeamName\":\"Heat\",\"hostTeamScore\":3,\"guestTeamScore\":2}}");
            assertTrue(Waits.until(() -> Screen.seen(screen, "第三局") && Screen.seen(screen, "Heat")));
            View band = screen.findViewById(R.id.ll_general_goal);
            assertTrue(textsReadOn(band, band));
            // The names keep off the runs and the window's edges.
            View hostName = band.findViewById(R.id.tv_host_name), guestName = band.findViewById(R.id.tv_guest_name);
            int[] at = new int[2];
            hostName.getLocationInWindow(at);
            assertTrue(at[0] > 0 && hostName.getRight() < band.findViewById(R.id.tv_host_score).getLeft());
            guestName.getLocationInWindow(at);
            assertTrue(at[0] + guestName.getWidth() < screen.getWidth() && guestName.getLeft() > band.findViewById(R.id.tv_guest_score).getRight());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertFalse("the pop-up goes", Screen.shows(screen, "第三局"));
        }
    }

    /** Every text shown under texts reads on the ground's placeholder colour (contrast 4.5 or more). */
    private static boolean textsReadOn(View ground, View texts) {
        return allRead(texts, ((BitmapDrawable) ground.getBackground()).getBitmap().getPixel(0, 0));
    }

    private static boolean allRead(View view, int ground) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            return ColorUtils.calculateContrast(((TextView) view).getCurrentTextColor(), ground) >= 4.5;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (!allRead(((ViewGroup) view).getChildAt(i), ground)) {
                return false;
            }
        }
        return true;
    }

    /** The list on screen that has laid out two rows. */
    private static RecyclerView shownList(View view) {
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getChildCount() >= 2) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = shownList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The outer pager: the one whose pages are the sports. */
    private static ViewPager sportPager(View view) {
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null
                && ((ViewPager) view).getAdapter().getCount() > 0
                && "足球".equals(String.valueOf(((ViewPager) view).getAdapter().getPageTitle(0)))) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = sportPager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
