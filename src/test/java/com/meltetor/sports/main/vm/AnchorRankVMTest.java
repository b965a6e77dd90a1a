package com.meltetor.sports.main.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dplib.updata.util.AndroidSpUtils;
import com.meltetor.sports.baselib.data.live.data.AnchorContribution;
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

/** Job 19: the anchor's fan contributions are asked for the anchor and filled up to ten rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class AnchorRankVMTest {

    private final AnchorRankVM vm = new AnchorRankVM(RuntimeEnvironment.getApplication());

    @Before
    public void cacheDeviceId() {
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
    }

    @Test
    public void contributionsAreFilledUpToTenRows() throws Exception {
        String body = "{\"code\":200,\"data\":[{\"userId\":\"u1\"},{\"userId\":\"u2\"}]}";
        try (LocalServer server = new LocalServer(body)) {
            TestDomain.pointAt(server.host());
            vm.loadContributions("a3", 0);
            LiveDataResult<List<AnchorContribution>> result = Waits.forValue(vm.getContributions());
            assertTrue(server.awaitRequest("anchorId=a3"));
            assertTrue(result.isSuccess());
            assertEquals(10, result.getData().size());
            assertEquals("u2", result.getData().get(1).getUserId());
        }
    }
}
