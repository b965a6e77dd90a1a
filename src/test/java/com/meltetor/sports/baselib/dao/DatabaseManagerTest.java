package com.meltetor.sports.baselib.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.meltetor.sports.baselib.entity.FollowedEntity;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.sdty.ui.detail.vm.MatchDetailVM;
import com.meltetor.sports.sdty.ui.home.ui.MatchHotVM;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.HotMatchResponseFunction;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The database answers a caller on the main thread there (match search), and a caller that waits
 * for the answer directly: the match detail on the main thread, the score-list parsers on a worker.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    @Test
    public void matchSearchResultsArrive() throws Exception {
        String found = "{\"code\":200,\"msg\":\"\",\"data\":{\"matchList\":[{\"matchId\":\"5\",\"sportType\":\"1\",\"hostTeamName\":\"A\",\"guestTeamName\":\"B\",\"matchTime\":\"1700000000000\",\"status\":\"1\"}]}}";
        try (LocalServer server = new LocalServer(found)) {
            TestDomain.pointAt(server.host());
            MatchHotVM search = new MatchHotVM(RuntimeEnvironment.getApplication());
            search.searchMatches("A");

            assertTrue(Waits.until(() -> search.hotMatchScores.getValue() != null));
            assertEquals(1, search.hotMatchScores.getData().size());
        }
    }

    @Test
    public void matchDetailThatWaitsOnTheMainThreadReadsItsFollow() throws Exception {
        // The follow is the signed-out device's: a user an earlier test left signed in would be looked up by uid.
        LoginManager.logout();
        FollowedEntity followed = new FollowedEntity();
        followed.setMatchId("5");
        followed.setSportType("1");
        followed.setDeviceId(BaseHttpApi.getDeviceId());
        DatabaseManager.getInstance().getDatabase().getFollowedEntityDao().insertAll(Collections.singletonList(followed));
        try (LocalServer server = new LocalServer("{\"code\":200,\"msg\":\"\",\"data\":{\"matchId\":5,\"sportId\":1}}")) {
            TestDomain.pointAt(server.host());
            MatchDetailVM detail = new MatchDetailVM(RuntimeEnvironment.getApplication());
            detail.loadMatchDetail(5);

            // onDetailResult waits up to 2 s for the lookup; an answer posted behind it would come too late.
            assertTrue(Waits.until(() -> detail.followedMatch.getValue() != null));
            assertEquals(1, detail.followedMatch.getData().getFocus());
        }
    }

    @Test
    public void aWorkerWaitingForTheAnswerGetsIt() throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            assertNotNull(worker.submit(() -> new HotMatchResponseFunction().apply("{\"matchIds\":[5]}")).get(5, TimeUnit.SECONDS));
        } finally {
            worker.shutdownNow();
        }
    }
}
