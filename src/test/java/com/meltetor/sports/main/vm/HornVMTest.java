package com.meltetor.sports.main.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dplib.updata.util.AndroidSpUtils;
import com.meltetor.sports.baselib.data.live.data.itemdata.TheHornItem;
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

/** Job 26: the horn records are asked from their first page; a refusal reaches the record list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class HornVMTest {

    private final HornVM vm = new HornVM(RuntimeEnvironment.getApplication());

    @Before
    public void cacheDeviceId() {
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
    }

    @Test
    public void theFirstPageIsAskedAndItsErrorShown() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"busy\"}")) {
            TestDomain.pointAt(server.host());
            vm.refresh();
            LiveDataResult<List<TheHornItem>> result = Waits.forValue(vm.refreshData);
            assertTrue(server.awaitRequest("pageNum=1"));
            assertFalse(result.isSuccess());
            assertEquals("busy", result.getMessage());
        }
    }
}
