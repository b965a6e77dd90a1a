package com.meltetor.sports.sdty.ui.match.score.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 82: a team's schedule is asked for with its seasons and the home/away filter and listed. */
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
            String request = server.requests.get(0);
            assertTrue(request, request.contains("teamId=44") && request.contains("hostGuestType=1")
                    && request.contains("seasonIdArray=2025"));
        }
        assertTrue(vm.scheduleMatches.getValue().isSuccess());
        assertEquals(2, vm.scheduleMatches.getData().size());
    }
}
