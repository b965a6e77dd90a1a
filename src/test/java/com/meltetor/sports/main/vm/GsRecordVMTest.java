package com.meltetor.sports.main.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meltetor.sports.baselib.data.live.data.entity.BtingInfo;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.dplib.updata.util.AndroidSpUtils;
import com.meltetor.sports.common.support.CommonTestApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.entity.PageList;

/** Job 18: the guess records of a day range are asked from the server; its errors reach the list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class GsRecordVMTest {

    private final GsRecordVM vm = new GsRecordVM(RuntimeEnvironment.getApplication());

    @Before
    public void cacheDeviceId() {
        // A cached OAID keeps the request headers away from the analytics SDK.
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
    }

    @Test
    public void aFailedRecordRequestReachesTheList() throws Exception {
        List<LiveDataResult<PageList<BtingInfo>>> results = new ArrayList<>();
        vm.refreshResult.observeForever(results::add);
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"busy\"}")) {
            TestDomain.pointAt(server.host());
            vm.refreshRecords(7, "1");
            idleUntil(() -> !results.isEmpty());
            assertTrue(server.awaitRequest("pageNum=1"));
        }
        assertFalse(results.get(0).isSuccess());
    }

    @Test
    public void noMorePagesBeforeAFirstPageArrived() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{}}")) {
            TestDomain.pointAt(server.host());
            assertFalse(vm.loadMoreRecords(7, "1"));
            idleUntil(() -> false);
            assertEquals(0, server.requests.size());
        }
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 80 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
