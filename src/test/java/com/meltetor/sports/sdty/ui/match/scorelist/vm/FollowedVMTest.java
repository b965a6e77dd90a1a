/*
 * Two helpers drive FollowedVM. signedInVm builds a view model owned by a set-up FragmentActivity
 * and saves a user with uid 7 through LoginManager. follow calls addFollowed against a LocalServer
 * with a given answer, waits for followResult, checks the POST body and then logs out. Because the
 * follow and unfollow paths share the signed-in state, both log out in a finally block. The tab
 * tests host each sport's followed page in an AppCompatActivity and check that its x0 list lays
 * out the server's matches.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.data.match.FollowedResultBean;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.support.Rows;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.baseball.CollectionBaseballFragment;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.basketball.CollectionBasketballFragment;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.football.CollectionFootballFragment;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.tennis.CollectionTennisFragment;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Following a match (the lists pass its league id) posts the match, the league and the
 * logged-in user to the server; the result names the match and sport, and a refusal comes back with
 * the server's message; the followed tab of each sport lays out the followed matches; a signed-in unfollow
 * names the user.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowedVMTest {

    /** A follow view model of a screen, with user 7 signed in. */
    private static FollowedVM signedInVm() {
        FragmentActivity owner = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FollowedVM vm = new FollowedVM(RuntimeEnvironment.getApplication());
        vm.setOwner(owner);
        UserInfo user = new UserInfo();
        user.setUid(7L);
        // The user is saved before any request is made, so the request bodies checked below can
        // carry "userId":7.
        LoginManager.saveUserInfo(user);
        return vm;
    }

    /**
     * The value is read after the server is closed and the user logged out. It was already set, as
     * the wait inside the block asserted.
     */
    private static LiveDataResult<FollowedResultBean> follow(String answer) throws Exception {
        FollowedVM vm = signedInVm();
        try (LocalServer server = new LocalServer(answer)) {
            TestDomain.pointAt(server.host());
            // The arguments are match 5, sport type 1 and league id "9" passed as a string. In the
            // body the league id stays a quoted string, while the user id is a bare number.
            vm.addFollowed(5, 1, "9");
            // Waits.until polls until followResult holds a value, so the checks below never read
            // it before the answer has been handled.
            assertTrue(Waits.until(() -> vm.followResult.getValue() != null));
            // One recorded request must be a POST whose body carries both the quoted league id and
            // the numeric user id.
            assertTrue(server.texts.stream().anyMatch(t -> t.startsWith("POST ")
                    && t.contains("\"leagueId\":\"9\"") && t.contains("\"userId\":7")));
        } finally {
            // This runs even when an assertion fails, so the saved user never carries over into
            // another test.
            LoginManager.logout();
        }
        return vm.followResult.getValue();
    }

    @Test
    public void followedMatchIsReported() throws Exception {
        // Code 200 with null data still counts as success. The result carries match 5 and sport
        // type 1, which come from the arguments of addFollowed because the server sent no data.
        LiveDataResult<FollowedResultBean> result = follow("{\"code\":200,\"data\":null}");
        assertTrue(result.isSuccess());
        assertEquals(5, result.getData().matchId);
        assertEquals(1, result.getData().sportType);
        // matchEventBean is present even though the answer's data was null.
        assertNotNull(result.getData().matchEventBean);
    }

    @Test
    public void followedTabLaysOutTheFollowedMatches() throws Exception {
        // %d and %s fill in match 711 with host Reds and match 712 with host Greens, both with
        // status 2 and a league name.
        String match = "{\"matchId\":%d,\"sportType\":1,\"status\":2,\"hostTeamName\":\"%s\",\"guestTeamName\":\"B\",\"leagueName\":\"L\"}";
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[" + String.format(match, 711, "Reds") + ","
                + String.format(match, 712, "Greens") + "]}")) {
            TestDomain.pointAt(server.host());
            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            // As FootballIndexFragment makes its followed tab.
            CollectionFootballFragment page = CollectionFootballFragment.newInstanceWithLeagueFilter(4, false);
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            // Two rows are expected, one for each match the server returned, and Screen.sized must
            // also hold for the list.
            RecyclerView list = page.getView().findViewById(R.id.x0);
            assertTrue(Rows.laidOut(list, 2));
            assertTrue(Screen.sized(list));
        }
    }

    @Test
    public void signedInUnfollowIsKeyedToTheUser() throws Exception {
        // Unfollow takes only the match and the sport type, while user 7 is signed in.
        FollowedVM vm = signedInVm();
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":null}")) {
            TestDomain.pointAt(server.host());
            vm.cancelFollowed(5, 1);
            // awaitText gives the recorded text of the cancel request. It also serves as the
            // assertion message below, so a failure shows the whole request.
            String cancel = server.awaitText("attention/cancel");
            // With a signed-in user, the body must name userId 7 and carry no deviceId key at all.
            assertTrue(cancel, cancel.contains("\"userId\":7") && !cancel.contains("\"deviceId\""));
        } finally {
            LoginManager.logout();
        }
    }

    @Test
    public void otherSportsFollowedTabsShowTheirMatches() throws Exception {
        // As BasketballIndexFragment, BaseballIndexFragment and TennisIndexFragment make their followed tabs.
        Fragment[] pages = {CollectionBasketballFragment.newInstance(4), CollectionBaseballFragment.createWithIndex(4),
                CollectionTennisFragment.newInstanceWithIndex(4)};
        // Each page gets its own server and host activity. Try-with-resources closes the server
        // before the next page is hosted.
        for (Fragment page : pages) {
            // The match has no sportType, so one body serves the basketball, baseball and tennis
            // pages, and each of them must lay out one row.
            try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"matchId\":721,\"status\":2,"
                    + "\"hostTeamName\":\"Reds\",\"guestTeamName\":\"B\",\"leagueName\":\"L\"}]}")) {
                TestDomain.pointAt(server.host());
                AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
                host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
                assertTrue(Rows.laidOut(page.getView().findViewById(R.id.x0), 1));
            }
        }
    }

    @Test
    public void refusalKeepsTheServerMessage() throws Exception {
        // Code 500 makes the result fail, and its message is the msg text exactly as sent.
        LiveDataResult<FollowedResultBean> result = follow("{\"code\":500,\"msg\":\"limit\"}");
        assertFalse(result.isSuccess());
        assertEquals("limit", result.getMessage());
    }
}
