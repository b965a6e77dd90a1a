package com.meltetor.sports.user.ui.account.activity.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meltetor.sports.baselib.data.live.CommonBannerInfo;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 57: the activity centre asks the server for the banners of position 16 and shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class ActiveCenterVMTest {

    @Test
    public void activityBannersAreRequestedForTheirPosition() throws Exception {
        ActiveCenterVM vm = new ActiveCenterVM(RuntimeEnvironment.getApplication());
        List<LiveDataResult<List<CommonBannerInfo>>> results = new ArrayList<>();
        vm.banners.observeForever(results::add);
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{},{}]}")) {
            UserTestNet.pointAt(server);
            vm.loadBanners();
            UserTestNet.idleUntil(() -> !results.isEmpty());
            assertTrue(server.awaitRequest("position=16"));
        }
        assertTrue(results.get(0).isSuccess());
        assertEquals(2, results.get(0).getData().size());
    }
}
