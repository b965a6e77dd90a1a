/*
 * Checks ChannelInfoManager.INSTANCE against two local servers in sequence. A code-200 answer with
 * no data must reach the callback as error -1. A full answer must give ok with name and status and
 * store the two service contacts and the force-login switch in AndroidSpUtils. A third load must
 * then answer from memory without a new request. INSTANCE is a singleton, so order matters: the
 * failed first load must leave nothing cached, or the second load would not reach its server.
 */
package com.meltetor.sports.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meltetor.sports.common.utils.AndroidSpUtils;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel info request goes to the base URL of the cached domain; its answer fills
 * the service settings and later loads are served from memory. An answer without data reaches
 * the caller as an error.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelInfoManagerTest {

    /**
     * Every callback appends one line here, and the test reads the lines by index in call order.
     */
    private final List<String> outcomes = new ArrayList<>();

    /**
     * One callback is shared by all loads, so successive outcomes pile up in a single list.
     */
    private final CallbackWithStatus callback = new CallbackWithStatus() {
        @Override
        public void onError(Integer errorCode, String errorMsg) {
            outcomes.add("error " + errorCode);
        }

        @Override
        public void onSuccess(String channelName, Integer channelStatus) {
            outcomes.add("ok " + channelName + " " + channelStatus);
        }
    };

    private static void pointAt(LocalServer server) {
        TestDomain.pointAt(server.host());
    }

    /**
     * Polls up to 200 times at 25 ms, about five seconds, idling the main looper each round so
     * callbacks posted there are delivered. On a timeout it returns quietly and leaves the next
     * assertion to fail.
     */
    private void waitForOutcomes(int count) throws InterruptedException {
        for (int i = 0; i < 200 && outcomes.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void channelInfoIsFetchedStoredAndThenServedFromMemory() throws Exception {
        // Code 200 with no data field still counts as an error.
        try (LocalServer broken = new LocalServer("{\"code\":200}")) {
            pointAt(broken);
            ChannelInfoManager.INSTANCE.loadChannelInfo(callback);
            waitForOutcomes(1);
            assertEquals("error -1", outcomes.get(0));
            // The request path shows the call went to this server, the cached domain.
            assertTrue(broken.awaitRequest("/live-product/anonymous/v1/get/channel/info"));
        }

        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"channelName\":\"c1\",\"channelStatus\":1,"
                + "\"qqService\":\"10001\",\"emailService\":\"help@mail.test\",\"forceLoginSwitch\":true}}")) {
            pointAt(server);
            ChannelInfoManager.INSTANCE.loadChannelInfo(callback);
            waitForOutcomes(2);
            assertEquals("ok c1 1", outcomes.get(1));
            // Exactly one channel request reached the second server, counted from its request log.
            assertEquals(1, server.requests.stream().filter(r -> r.contains("/get/channel/info")).count());
            assertEquals("10001", AndroidSpUtils.getString("SP_QQ_SERVICE", ""));
            assertEquals("help@mail.test", AndroidSpUtils.getString("SP_EMAIL_SERVICE", ""));
            assertTrue(AndroidSpUtils.getBoolean("sp_force_login_switch", false));

            // An open channel (status 1) is answered from memory without a new request.
            ChannelInfoManager.INSTANCE.loadChannelInfo(callback);
            // The third outcome is checked without waiting, so the answer from memory is delivered
            // at once.
            assertEquals("ok c1 1", outcomes.get(2));
            // Still one request, so the third load never reached the server.
            assertEquals(1, server.requests.stream().filter(r -> r.contains("/get/channel/info")).count());
        }
    }
}
