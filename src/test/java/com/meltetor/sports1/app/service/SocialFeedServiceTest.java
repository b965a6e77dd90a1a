package com.meltetor.sports1.app.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.entity.LogoutEvent;
import com.meltetor.sports.baselib.data.live.ChatMsgBody;
import com.meltetor.sports.common.api.SignKeyData;
import com.meltetor.sports.common.api.SignKeyHelper;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

/** The IM chat service: it asks the domain for its chat token, and lets through only chat messages that pass the check. */
@RunWith(RobolectricTestRunner.class)
public class SocialFeedServiceTest {

    @Test
    public void startAsksTheDomainForTheChatToken() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"busy\"}")) {
            TestDomain.pointAt(server.host());
            ServiceController<SocialFeedService> service = Robolectric.buildService(SocialFeedService.class).create();
            try {
                assertTrue(SocialFeedService.isRunning());
                assertTrue(server.awaitRequest("getRongCloud/token"));
            } finally {
                // Left running, it would ask for a token again on a logout that a later test posts.
                service.destroy();
            }
        }
    }

    @Test
    public void staleSignedMessagesAreDropped() {
        SignKeyHelper.getInstance().setSignKeyData(new Gson().fromJson(
                "{\"infoOpenFlag\":true,\"timeThreshold\":1000,\"infoPublicKey\":\"\"}", SignKeyData.class));
        ChatMsgBody msg = new ChatMsgBody();
        msg.setMsgType(0);
        msg.setContent("hello");
        msg.setPushTime("1000");
        assertFalse(SocialFeedService.verifyChatMsg(msg));
        // History is shown as it was kept.
        msg.setHistoryMsg(true);
        assertTrue(SocialFeedService.verifyChatMsg(msg));
    }

    @Test
    public void aReLoginQueuedByALogoutIsDroppedWhenTheServiceIsDestroyed() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"busy\"}")) {
            TestDomain.pointAt(server.host());
            ServiceController<SocialFeedService> service = Robolectric.buildService(SocialFeedService.class).create();
            // Its own token request (not another screen's POST) is in before the requests are cleared.
            assertTrue(server.awaitRequest("getRongCloud/token"));
            LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).post(new LogoutEvent());
            shadowOf(Looper.getMainLooper()).idle();
            service.destroy();
            server.requests.clear();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            Thread.sleep(1000);
            assertTrue(server.requests.stream().noneMatch(r -> r.contains("getRongCloud/token")));
        }
    }
}
