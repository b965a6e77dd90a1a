package com.meltetor.sports.user.ui.account.activity;

import static org.junit.Assert.assertTrue;

import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 56: opening the creator centre asks the server for the user's creator status.
 */
@RunWith(RobolectricTestRunner.class)
public class CreatorCenterActivityTest {

    @Test
    public void creatorStatusIsRequestedOnOpen() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(12L);
        LoginManager.saveUserInfo(user);
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":\"[]\"}")) {
            UserTestNet.pointAt(server);
            Robolectric.buildActivity(CreatorCenterActivity.class).setup();
            UserTestNet.idleUntil(() -> server.requests.size() >= 2);
            assertTrue(server.awaitRequest("POST /"));
        }
    }
}
