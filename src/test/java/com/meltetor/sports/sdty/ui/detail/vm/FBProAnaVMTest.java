package com.meltetor.sports.sdty.ui.detail.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.meltetor.sports.baselib.api.entity.MatchTeamInfo;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.baselib.api.entity.BaseGoalInfo;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 73: the football analysis asks for the match's goal statistics; an answer without goal-rate
 * rows counts as a failed load.
 */
@RunWith(RobolectricTestRunner.class)
public class FBProAnaVMTest {

    private static LiveDataResult<BaseGoalInfo> load(String answer) throws Exception {
        try (LocalServer server = new LocalServer(answer)) {
            TestDomain.pointAt(server.host());
            FBProAnaVM vm = new FBProAnaVM(RuntimeEnvironment.getApplication());
            vm.setMatchInfo(new Gson().fromJson("{\"matchId\":\"5120\",\"leagueId\":\"36\"}", MatchTeamInfo.class));
            vm.loadGoalInfo("10", true, true);
            assertTrue(server.awaitRequest("matchId=5120"));
            assertTrue(server.awaitRequest("leagueId=36"));
            Waits.until(() -> vm.goalInfo.getValue() != null);
            return vm.goalInfo.getValue();
        }
    }

    @Test
    public void goalStatisticsReachTheAnalysis() throws Exception {
        LiveDataResult<BaseGoalInfo> result = load("{\"code\":200,\"data\":{\"goalStatRateVOS\":[{},{}]}}");
        assertTrue(result.isSuccess());
        assertEquals(2, result.getData().getGoalStatRateVOS().size());
    }

    @Test
    public void noGoalRowsIsAFailedLoad() throws Exception {
        LiveDataResult<BaseGoalInfo> result = load("{\"code\":200,\"data\":{\"goalStatRateVOS\":[]}}");
        assertFalse(result.isSuccess());
    }
}
