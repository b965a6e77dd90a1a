package com.meltetor.sports.sdty.ui.match.score.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 79: a league's detail asks for its seasons by league id and lists them. */
@RunWith(RobolectricTestRunner.class)
public class MatchLibDetailVMTest {

    @Test
    public void seasonsOfTheLeagueAreListed() throws Exception {
        MatchLibDetailVM vm = new MatchLibDetailVM(RuntimeEnvironment.getApplication());
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{},{},{}]}")) {
            TestDomain.pointAt(server.host());
            vm.loadSeasonList("36");
            assertTrue(Waits.until(() -> vm.seasonListResult.getValue() != null));
            assertTrue(server.requests.get(0).contains("leagueId=36"));
        }
        assertTrue(vm.seasonListResult.getValue().isSuccess());
        assertEquals(3, vm.seasonListResult.getValue().getData().size());
    }
}
