package com.meltetor.sports.main.vm;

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

/** Job 27: a VIP purchase is submitted to the server and its refusal reaches the VIP page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class VipDataVMTest {

    private final VipDataVM vm = new VipDataVM(RuntimeEnvironment.getApplication());

    @Before
    public void cacheDeviceId() {
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
    }

    @Test
    public void aRefusedPurchaseReachesThePage() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":402,\"msg\":\"unpaid\"}")) {
            TestDomain.pointAt(server.host());
            vm.submitPay("p1", "c1", "t1");
            LiveDataResult<String> result = Waits.forValue(vm.payResult);
            assertTrue(server.awaitRequest("POST"));
            assertFalse(result.isSuccess());
            assertEquals("unpaid", result.getMessage());
        }
    }
}
