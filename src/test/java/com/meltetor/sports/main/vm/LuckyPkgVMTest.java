/*
 * Checks LuckyPkgVM's packet list and LuckyBoxPresenter's reward claim against canned answers.
 * loadPkgList asks for the anchor's packets and publishes one LiveDataResult on pkgResult: on
 * success only packets with time left remain, on failure the server's msg is kept. claimReward
 * reports through a LifecycleCallback; the claim test runs two claims against two servers in turn
 * and checks the recorded outcomes in order. Each claim waits for its outcome before its server
 * closes, so the second claim never meets the first server.
 */
package com.meltetor.sports.main.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dplib.updata.util.AndroidSpUtils;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.main.support.LiveHost;
import com.meltetor.sports.baselib.data.live.data.entity.LuckyPkg;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The room's lucky packets are asked for the anchor, packets with no time left are dropped; a lucky box reward is granted or refused as the answer says. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class LuckyPkgVMTest {

    /**
     * A fresh view model per test, since JUnit makes a new test instance for each method.
     */
    private final LuckyPkgVM vm = new LuckyPkgVM(RuntimeEnvironment.getApplication());

    @Before
    public void cacheDeviceId() {
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
    }

    @Test
    public void onlyPacketsWithTimeLeftAreShown() throws Exception {
        // Times 0, 5000 and -3: zero and the negative both count as no time left, so only the 5000
        // packet must remain.
        String body = "{\"code\":200,\"data\":[{\"time\":\"0\"},{\"time\":\"5000\"},{\"time\":\"-3\"}]}";
        try (LocalServer server = new LocalServer(body)) {
            TestDomain.pointAt(server.host());
            vm.loadPkgList("a9");
            // Waits for pkgResult to publish its first value.
            LiveDataResult<List<LuckyPkg>> result = Waits.forValue(vm.pkgResult);
            // The anchor id given to loadPkgList must appear in the request.
            assertTrue(server.awaitRequest("anchorId=a9"));
            assertTrue(result.isSuccess());
            assertEquals(1, result.getData().size());
            assertEquals("5000", result.getData().get(0).getTime());
        }
    }

    @Test
    public void aClaimedLuckyBoxRewardIsReadFromTheWholeAnswer() throws Exception {
        // Logs in user 7 before claiming, so the claim is made as that user.
        LiveHost.logIn(7L);
        LuckyBoxPresenter presenter = new LuckyBoxPresenter(RuntimeEnvironment.getApplication());
        List<String> outcomes = new ArrayList<>();
        // Each callback appends a word plus the message, so the order and content of outcomes can
        // be compared at the end.
        LifecycleCallback<String> listener = new LifecycleCallback<String>(null) {
            @Override
            public void onSuccess(String message) {
                outcomes.add("granted " + message);
            }

            @Override
            public void onFailed(int code, String message) {
                outcomes.add("refused " + message);
            }
        };
        // The answer's msg is ok, yet the expected grant carries a fixed text, so a granted claim
        // reports its own text, not msg.
        try (LocalServer server = new LocalServer("{\"code\":200,\"msg\":\"ok\",\"data\":{\"leftAmount\":3}}")) {
            TestDomain.pointAt(server.host());
            presenter.claimReward("c9", listener);
            // Exactly one outcome must arrive before this server closes.
            assertTrue(Waits.until(() -> outcomes.size() == 1));
        }
        // A new server for the refusal; both claims send the same id c9.
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"gone\"}")) {
            TestDomain.pointAt(server.host());
            presenter.claimReward("c9", listener);
            assertTrue(Waits.until(() -> outcomes.size() == 2));
        }
        // Granted first, refused second, with the refusal carrying the server's msg.
        assertEquals(Arrays.asList("granted 领取成功", "refused gone"), outcomes);
    }

    @Test
    public void aFailedPacketListIsReported() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"busy\"}")) {
            TestDomain.pointAt(server.host());
            vm.loadPkgList("a9");
            LiveDataResult<List<LuckyPkg>> result = Waits.forValue(vm.pkgResult);
            assertTrue(server.awaitRequest("anchorId=a9"));
            assertTrue(result != null && !result.isSuccess());
            // The server's msg reaches the failed result unchanged.
            assertEquals("busy", result.getMessage());
        }
    }
}
