/*
 * Checks that PCLiveVM.loadLiveDetail publishes its outcome on vm.liveDetail. The request carries
 * the anchor id as anchorId. An answer with code 500 gives a failed result that carries the
 * server's msg. An answer with code 200 whose data is an empty object still fails, with code -1.
 * Each test uses a LocalServer that gives one fixed answer.
 */
package com.meltetor.sports.main.liveroom.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dplib.updata.util.AndroidSpUtils;
import com.meltetor.sports.baselib.data.live.data.entity.LiveDetailEntityV4;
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

/** The live room asks the server for the anchor's room detail; a room without anchor detail is an error. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class PCLiveVMTest {

    private final PCLiveVM vm = new PCLiveVM(RuntimeEnvironment.getApplication());

    @Before
    public void cacheDeviceId() {
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
    }

    @Test
    public void roomDetailIsAskedForTheAnchorAndItsErrorReachesTheRoom() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"busy\"}")) {
            TestDomain.pointAt(server.host());
            // The id "4711" should appear in the query as anchorId=4711.
            vm.loadLiveDetail("4711");
            LiveDataResult<LiveDetailEntityV4> result = Waits.forValue(vm.liveDetail);
            assertTrue(server.awaitRequest("anchorId=4711"));
            assertFalse(result.isSuccess());
            assertEquals("busy", result.getMessage());
        }
    }

    @Test
    public void aRoomWithoutAnchorDetailIsReportedAsAnError() throws Exception {
        // The empty data object has no anchorDetail, though the answer's code is 200.
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{}}")) {
            TestDomain.pointAt(server.host());
            vm.loadLiveDetail("4711");
            LiveDataResult<LiveDetailEntityV4> result = Waits.forValue(vm.liveDetail);
            assertFalse(result.isSuccess());
            // The code is -1, not the server's 200, which shows the app's own check rejected the
            // answer.
            assertEquals(-1, result.getCode());
        }
    }
}
