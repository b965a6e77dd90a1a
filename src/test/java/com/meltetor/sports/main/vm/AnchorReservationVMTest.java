package com.meltetor.sports.main.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dplib.updata.util.AndroidSpUtils;
import com.meltetor.sports.baselib.data.live.data.entity.AnchorAppointment;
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

/** Job 21: the anchor's reservable broadcasts are asked for that anchor; a refusal reaches the list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class AnchorReservationVMTest {

    private final AnchorReservationVM vm = new AnchorReservationVM(RuntimeEnvironment.getApplication());

    @Before
    public void cacheDeviceId() {
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
    }

    @Test
    public void appointmentsAreAskedForTheAnchor() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"closed\"}")) {
            TestDomain.pointAt(server.host());
            vm.setAnchorId("a5");
            vm.refresh();
            LiveDataResult<List<AnchorAppointment>> result = Waits.forValue(vm.refreshData);
            assertTrue(server.awaitRequest("anchorId=a5"));
            assertFalse(result.isSuccess());
            assertEquals("closed", result.getMessage());
        }
    }
}
