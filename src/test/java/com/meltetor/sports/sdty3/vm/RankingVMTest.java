package com.meltetor.sports.sdty3.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dplib.updata.util.AndroidSpUtils;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.support.CommonTestApplication;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Job 116: a tournament's map ranking is asked for that tournament; its error reaches the ranking page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class RankingVMTest {

    private final RankingVM vm = new RankingVM(RuntimeEnvironment.getApplication());

    @Before
    public void cacheDeviceId() {
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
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
