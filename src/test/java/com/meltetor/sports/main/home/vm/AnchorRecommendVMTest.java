/*
 * Calls loadRandomAnchor on a view model built on the test application and reads the first value
 * randomResult takes. One case uses a success body from a local server and the other an error
 * body.
 */
package com.meltetor.sports.main.home.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dplib.updata.util.AndroidSpUtils;
import com.meltetor.sports.anchor.RandomAnchorInfo;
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

/**
 * The recommend page's random anchor (AnchorRecommendFragment calls loadRandomAnchor when it loads):
 * the request reaches the base URL and, logged out, its anchor or its error reaches randomResult.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class AnchorRecommendVMTest {

    /**
     * A fresh view model per case, since JUnit makes a new test instance for each test method.
     */
    private final AnchorRecommendVM vm = new AnchorRecommendVM(RuntimeEnvironment.getApplication());

    @Before
    public void cacheDeviceId() {
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
    }

    @Test
    public void theRandomAnchorReachesRandomResult() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"anchorId\":\"77\",\"isLive\":\"1\"}}")) {
            TestDomain.pointAt(server.host());
            vm.loadRandomAnchor();
            // Waits.forValue hands back the value randomResult holds, so the assertions read the
            // answer to this call.
            LiveDataResult<RandomAnchorInfo> result = Waits.forValue(vm.randomResult);
            // A non-empty request list shows the value came through the server, not from a
            // default.
            assertFalse(server.requests.isEmpty());
            assertTrue(result.isSuccess());
            assertEquals("77", result.getData().getAnchorId());
        }
    }

    @Test
    public void aFailedRequestReachesRandomResultAsAnError() throws Exception {
        // A code of 500 with a msg is the failure shape; its msg becomes the result's message.
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"later\"}")) {
            TestDomain.pointAt(server.host());
            vm.loadRandomAnchor();
            LiveDataResult<RandomAnchorInfo> result = Waits.forValue(vm.randomResult);
            assertFalse(result.isSuccess());
            assertEquals("later", result.getMessage());
        }
    }
}
