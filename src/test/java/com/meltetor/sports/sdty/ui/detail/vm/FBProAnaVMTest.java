package com.meltetor.sports.sdty.ui.detail.vm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.meltetor.sports.baselib.api.entity.BaseGoalInfo;
import com.meltetor.sports.baselib.api.entity.MatchTeamInfo;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.widget.Selector;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.data.MatchItemBean;
import com.meltetor.sports.sdty.ui.detail.activity.BasketBPDetailActivity;
import com.meltetor.sports.sdty.ui.detail.fragment.BasketballAnalysisFragment;
import com.meltetor.sports.sdty.ui.detail.fragment.FootballAnalysisFragment;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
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
 * The football analysis tab shows the match's goal statistics, both teams' trends, the
 * frequent scores and the same-odds results, and in the match detail screen its last rows can be scrolled
 * into the window; an answer without goal-rate rows counts as a failed load. The basketball analysis names
 * the match's two teams over its technical table.
 */
@RunWith(RobolectricTestRunner.class)
public class FBProAnaVMTest {

    /** Opens the analysis tab of match 5120 (teams 11 and 12); requests with a limit get the given answer. */
    private static void openAnalysis(String limitAnswer, String shown) throws Exception {
        String trends = "{\"code\":200,\"data\":{\"11\":{\"total\":\"10\",\"winRate\":\"70%\"},\"12\":{\"total\":\"10\",\"win\":\"3\","
                + "\"draw\":\"2\",\"lose\":\"5\",\"winRate\":\"30%\",\"big\":\"6\",\"small\":\"4\",\"bigRate\":\"60%\"}}}";
        try (RoutedServer server = new RoutedServer(limitAnswer).when("matchSize=", "{\"code\":200,\"data\":[]}")
                .when("size=10", trends)) {
            TestDomain.pointAt(server.host());
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            MatchItemBean match = new Gson().fromJson("{\"matchId\":5120,\"hostTeamId\":\"11\",\"guestTeamId\":\"12\",\"guestTeamName\":\"PSV\"}", MatchItemBean.class);
            FootballAnalysisFragment fragment = FootballAnalysisFragment.newInstance(match);
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            View page = fragment.getView();
            assertTrue(Waits.until(() -> Screen.shows(page, shown) && Screen.shows(page, "PSV  10  3/2/5  30%  6/4  60%")));
        }
    }

    @Test
    public void goalStatisticsTrendsAndScoresAreShown() throws Exception {
        openAnalysis("{\"code\":200,\"data\":{\"goalStatRateVOS\":[{\"name\":\"Goals per game\",\"hostRate\":\"1.8\","
                + "\"guestRate\":\"0.9\"},{\"name\":\"Conceded per game\",\"hostRate\":\"0.7\",\"guestRate\":\"1.4\"}]}}",
                "Conceded per game  0.7  1.4");
        openAnalysis("{\"code\":200,\"data\":[{\"score\":\"1-0\",\"times\":\"4\",\"rate\":\"20%\"},"
                + "{\"score\":\"2-1\",\"times\":\"3\",\"rate\":\"15%\"}]}", "2-1  3  15%");
        // The same-odds answer is keyed by team id: host, then guest, three results each.
        openAnalysis("{\"code\":200,\"data\":{\"11\":[{\"scores\":\"2-1\",\"times\":\"5\"}],\"12\":[{\"scores\":\"0-0\",\"times\":\"2\"}]}}",
                "PSV  0-0 (2)  -/- (-)  -/- (-)");
    }

    @Test
    public void aRemadePageShowsEachAnswerOnce() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":3}").when("limit=10", "{\"code\":200,\"data\":"
                + "{\"goalStatRateVOS\":[{\"name\":\"Goals per game\",\"hostRate\":\"1.8\",\"guestRate\":\"0.9\"}]}}")) {
            TestDomain.pointAt(server.host());
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            FootballAnalysisFragment fragment = FootballAnalysisFragment.newInstance(new Gson().fromJson("{\"matchId\":5120}", MatchItemBean.class));
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            assertTrue(Waits.until(() -> Screen.shows(fragment.getView(), "Goals per game  1.8  0.9")));
            // The detail rebuilding its tabs detaches and attaches the page: its view is made anew and loads again.
            activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
            activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
            TextView before = Screen.text(fragment.getView(), "Goals per game  1.8  0.9");
            // Once the goals came again: their title and row, a line for each of the three other answers, three of same odds.
            assertTrue(Waits.until(() -> Screen.text(fragment.getView(), "Goals per game  1.8  0.9") != before
                    && ((ViewGroup) fragment.getView().findViewById(R.id.sdty_analysis_body)).getChildCount() == 8));
            // Answered, a pull ends, and a second pull asks again (the pull stayed running and a second one sent nothing).
            Screen.pullsTwice(server, fragment.getView().findViewById(R.id.lW), "limit=10");
        }
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRefusedPullEndsAndAnotherAsksAgain() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":500,\"msg\":\"down\"}")) {
            TestDomain.pointAt(server.host());
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            FootballAnalysisFragment fragment = FootballAnalysisFragment.newInstance(new Gson().fromJson("{\"matchId\":5120}", MatchItemBean.class));
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            assertTrue(Waits.until(() -> Screen.shows(fragment.getView(), "Goals: down")));
            // Refused, a pull ends, and a second pull asks again (the refused pull stayed running and later drags sent nothing).
            Screen.pullsTwice(server, fragment.getView().findViewById(R.id.lW), "limit=10");
        }
    }

    @Test
    public void lastRowsCanBeScrolledIntoTheDetailScreen() throws Exception {
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 30; i++) {
            rows.append(i == 1 ? "" : ",").append("{\"name\":\"Stat ").append(i).append("\",\"hostRate\":\"1\",\"guestRate\":\"2\"}");
        }
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":3}").when("?id=9001", "{\"code\":200,\"data\":"
                + "{\"matchId\":9001,\"sportId\":1,\"matchStatus\":2}}").when("limit=10", "{\"code\":200,\"data\":{\"goalStatRateVOS\":[" + rows + "]}}")) {
            TestDomain.pointAt(server.host());
            BasketBPDetailActivity activity = Robolectric.buildActivity(BasketBPDetailActivity.class,
                    new Intent().putExtra("matchId", 9001)).setup().get();
            ViewPager pager = activity.findViewById(R.id.zO);
            // The analysis tab with all five sections in: 31 lines of goals, 3 of same odds (a row per team), a line for
            // each of the others. The match's answers may build the tabs again: the page is the analysis shown last.
            View[] shown = new View[1];
            assertTrue(Waits.until(() -> {
                for (int i = 0; pager.getAdapter() != null && i < pager.getAdapter().getCount(); i++) {
                    if (activity.getString(R.string.kp).contentEquals(pager.getAdapter().getPageTitle(i))) {
                        pager.setCurrentItem(i, false);
                    }
                }
                shown[0] = activity.getSupportFragmentManager().getFragments().stream()
                        .filter(f -> f instanceof FootballAnalysisFragment && f.getView() != null && f.getView().isShown())
                        .map(Fragment::getView).findFirst().orElse(null);
                return shown[0] != null && ((ViewGroup) shown[0].findViewById(R.id.sdty_analysis_body)).getChildCount() == 37
                        && Screen.shows(shown[0], "Stat 30  1  2");
            }));
            // The header dragged away, the analysis scrolled to its end.
            ((AppBarLayout) activity.findViewById(R.id.gYo)).setExpanded(false, false);
            View page = shown[0];
            ViewGroup body = page.findViewById(R.id.sdty_analysis_body);
            NestedScrollView scroll = page.findViewById(R.id.lW);
            scroll.scrollTo(0, body.getHeight());
            shadowOf(Looper.getMainLooper()).idle();
            View last = body.getChildAt(body.getChildCount() - 1);
            int[] at = new int[2];
            last.getLocationInWindow(at);
            assertTrue(Screen.sized(last) && at[1] + last.getHeight() <= activity.getWindow().getDecorView().getHeight());
        }
    }

    @Test
    public void basketballAnalysisNamesTheTeamsOverTheTechnicalTable() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"team\":\"Lakers\",\"points\":\"112\"}]}")) {
            TestDomain.pointAt(server.host());
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            // As the basketball match detail makes its analysis tab from the match.
            BasketballAnalysisFragment fragment = BasketballAnalysisFragment.newInstance(new Gson().fromJson(
                    "{\"matchId\":5120,\"hostTeamName\":\"Lakers\",\"guestTeamName\":\"Celtics\"}", MatchItemBean.class));
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            View names = fragment.getView().findViewById(R.id.gWb);
            assertTrue(Waits.until(() -> Screen.shows(fragment.getView(), "112")));
            assertTrue(Screen.seen(names, "Lakers") && Screen.seen(names, "Celtics"));
        }
    }

    /** Each basketball section's 10场/20场 choice tells the tapped one apart, both readable on the page, as is an empty table's line. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w320dp-h470dp")
    public void basketballSectionsShowWhichCountIsChosen() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[]}")) {
            TestDomain.pointAt(server.host());
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            BasketballAnalysisFragment fragment = BasketballAnalysisFragment.newInstance(new Gson().fromJson(
                    "{\"matchId\":5120,\"hostTeamName\":\"Lakers\",\"guestTeamName\":\"Celtics\"}", MatchItemBean.class));
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            View screen = activity.getWindow().getDecorView();
            Selector counts = fragment.getView().findViewById(R.id.gWn).findViewById(R.id.gO);
            TextView ten = Screen.text(counts, "10场"), twenty = Screen.text(counts, "20场");
            Screen.tap(twenty);
            assertTrue(twenty.isSelected() && !ten.isSelected() && twenty.getCurrentTextColor() != ten.getCurrentTextColor());
            assertTrue(Screen.reads(screen, ten) && Screen.reads(screen, twenty));
            // An unanswered table's empty line reads on the page too (once the answers have come, which may redraw it).
            assertTrue(Waits.until(() -> {
                TextView empty = Screen.text(fragment.getView(), activity.getString(R.string.sdty_no_data));
                if (empty == null) {
                    return false;
                }
                empty.requestRectangleOnScreen(new android.graphics.Rect(0, 0, empty.getWidth(), empty.getHeight()), true);
                shadowOf(Looper.getMainLooper()).idle();
                return Screen.reads(screen, empty);
            }));
        }
    }

    @Test
    public void noGoalRowsIsAFailedLoad() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"goalStatRateVOS\":[]}}")) {
            TestDomain.pointAt(server.host());
            FBProAnaVM vm = new FBProAnaVM(RuntimeEnvironment.getApplication());
            vm.setMatchInfo(new Gson().fromJson("{\"matchId\":\"5120\",\"leagueId\":\"36\"}", MatchTeamInfo.class));
            vm.loadGoalInfo("10", true, true);
            assertTrue(server.awaitRequest("matchId=5120"));
            assertTrue(server.awaitRequest("leagueId=36"));
            Waits.until(() -> vm.goalInfo.getValue() != null);
            LiveDataResult<BaseGoalInfo> result = vm.goalInfo.getValue();
            assertFalse(result.isSuccess());
        }
    }
}
