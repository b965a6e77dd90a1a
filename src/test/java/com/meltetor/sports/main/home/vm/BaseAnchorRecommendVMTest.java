package com.meltetor.sports.main.home.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dplib.updata.util.AndroidSpUtils;
import com.meltetor.sports.anchor.AnchorInfo;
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

import rxhttp.wrapper.entity.PageList;

/** Job 11: more recommended anchors are asked page by page; a failed page reaches the feed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class BaseAnchorRecommendVMTest {

    private final BaseAnchorRecommendVM vm = new BaseAnchorRecommendVM(RuntimeEnvironment.getApplication());

    @Before
    public void cacheDeviceId() {
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
    }

    @Test
    public void theNextRecommendPageIsAskedAndItsErrorReachesTheFeed() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"later\"}")) {
            TestDomain.pointAt(server.host());
            vm.loadMoreRecommend();
            LiveDataResult<PageList<AnchorInfo>> result = Waits.forValue(vm.recommendListData);
            assertTrue(server.awaitRequest("current=2"));
            assertFalse(result.isSuccess());
            assertEquals("later", result.getMessage());
        }
    }
}
