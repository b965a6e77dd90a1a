package com.meltetor.sports.sdty3.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dplib.updata.util.AndroidSpUtils;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.support.CommonTestApplication;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.sdty3.R;
import com.meltetor.sports.sdty3.ui.activity.DoTActivity;
import com.meltetor.sports.sdty3.ui.activity.MAnchorActivity;
import com.meltetor.sports.sdty3.ui.activity.QrCResActivity;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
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

import java.util.List;

/**
 * Job 116: a tournament's map ranking is asked for that tournament; its error reaches the ranking page; the player
 * page shows the player; the team score ranking's type picker lists the ranking types; the tournament page's team and
 * data ranking tabs list their rows, and a refused ranking shows the tab's error page.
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
    public void playerPageShowsThePlayer() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"playerName\":\"Neo\",\"fullNameTeam\":\"Team X\"}}")) {
            TestDomain.pointAt(server.host());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MAnchorActivity.class)
                    .putExtra("playerId", "9").putExtra("teamId", "3");
            MAnchorActivity activity = Robolectric.buildActivity(MAnchorActivity.class, intent).setup().get();
            TextView name = activity.findViewById(R.id.k);
            assertTrue(Waits.until(() -> "Neo".contentEquals(name.getText())));
        }
    }

    @Test
    public void scoreRankingTypePickerListsTheTypes() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"key\":\"1\",\"value\":\"World\"},"
                + "{\"key\":\"2\",\"value\":\"Asia\"}]}")) {
            TestDomain.pointAt(server.host());
            DoTActivity activity = Robolectric.buildActivity(DoTActivity.class).setup().visible().get();
            View root = activity.getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.shows(root, "World")));
            find(root, "World").performClick();
            assertTrue(Waits.until(() -> Screen.shows(root, "Asia")));
        }
    }

    @Test
    public void tournamentTeamAndDataRankingTabsListTheirRows() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}")
                .when("team/rank?", "{\"code\":200,\"data\":[{\"teamName\":\"Alpha\"},{\"teamName\":\"Beta\"}]}")
                .when("player/rank?", "{\"code\":200,\"data\":[{\"rank\":1,\"playerName\":\"Ann\"},{\"rank\":2,\"playerName\":\"Bob\"}]}")) {
            TestDomain.pointAt(server.host());
            View root = openTournament();
            assertTrue(Waits.until(() -> Screen.shows(root, "Alpha") && Screen.shows(root, "Beta")));
            assertTrue(Waits.until(() -> Screen.shows(root, "Ann") && Screen.shows(root, "Bob")));
        }
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}")
                .when("player/rank?", "{\"code\":500,\"msg\":\"no players\"}")) {
            TestDomain.pointAt(server.host());
            View root = openTournament();
            assertTrue(Waits.until(() -> Screen.shows(root, "no players")));
        }
    }

    private static View openTournament() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QrCResActivity.class)
                .putExtra("leagueId", 5L).putExtra("sportId", 2);
        return Robolectric.buildActivity(QrCResActivity.class, intent).setup().get().getWindow().getDecorView();
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
}
