package com.meltetor.sports.main.provider;

import static org.junit.Assert.assertTrue;

import com.bfw.lib.preloader.entity.PreloaderResult;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.dplib.updata.util.AndroidSpUtils;
import com.meltetor.sports.common.support.CommonTestApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 30: the live provider preloads the anchor list in one request of up to 1000 anchors for the
 * start-up preloader.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class LiveProviderImplTest {

    private final LiveProviderImpl provider = new LiveProviderImpl();

    @Before
    public void cacheDeviceId() {
        // A cached OAID keeps the request headers away from the analytics SDK.
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
    }

    @Test
    public void anchorListIsPreloadedInOneRequest() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{}}")) {
            TestDomain.pointAt(server.host());
            PreloaderResult result = provider.preloadLiveStream();
            assertTrue(server.awaitRequest("pageSize=1000"));
            assertTrue(result.isSuccess());
        }
    }
}
