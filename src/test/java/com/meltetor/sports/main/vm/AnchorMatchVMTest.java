package com.meltetor.sports.main.vm;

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

/** Job 12: a match-type tab asks the live matches of its type; one finished part is enough to show the tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class AnchorMatchVMTest {

    private final AnchorMatchVM vm = new AnchorMatchVM(RuntimeEnvironment.getApplication());

    @Before
    public void cacheDeviceId() {
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
    }

    @Test
    public void theTabIsShownThoughItsMatchListFailed() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"busy\"}")) {
            TestDomain.pointAt(server.host());
            vm.setMatchType("9");
            vm.load();
            LiveDataResult<?> result = Waits.forValue(vm.resultLiveData);
            assertTrue(server.awaitRequest("matchType=9"));
            assertTrue(result.isSuccess());
        }
    }
}
