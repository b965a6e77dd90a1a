package com.meltetor.sports.main.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bfw.lib.preloader.entity.PreloaderResult;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.dplib.updata.util.AndroidSpUtils;
import com.meltetor.sports.anchor.AnchorInfo;
import com.meltetor.sports.baselib.data.live.data.entity.AnchorResponse;
import com.meltetor.sports.main.support.LiveHost;
import com.meltetor.sports.common.support.CommonTestApplication;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The live provider preloads the anchor list in one request of up to 1000 anchors for the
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
        String page = "{\"code\":200,\"data\":{\"totalPage\":1,\"totalCount\":2,\"list\":" + LiveHost.anchors("Ann", "Bob") + "}}";
        try (LocalServer server = new LocalServer(page)) {
            TestDomain.pointAt(server.host());
            PreloaderResult result = provider.preloadLiveStream();
            assertTrue(server.awaitRequest("pageSize=1000"));
            assertTrue(result.isSuccess());
            // The preloaded anchors reach the live home as AnchorInfo.
            List<AnchorInfo> anchors = ((AnchorResponse) result.getData()).getList();
            assertEquals(2, anchors.size());
            assertEquals("Bob", anchors.get(1).getNickName());
        }
    }
}
