package com.meltetor.sports.user.ui.account.activity.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.robolectric.RuntimeEnvironment;

import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 38: deleting the account is sent with the SMS code and a refusal without a message shows the
 * generic failure text; signing out clears the local login at once.
 */
@RunWith(RobolectricTestRunner.class)
public class UnregisterVMTest {

    private final UnregisterVM vm = new UnregisterVM(RuntimeEnvironment.getApplication());

    @Test
    public void refusedDeletionShowsTheFallbackText() throws Exception {
        List<LiveDataResult<String>> results = new ArrayList<>();
        vm.unregisterResult.observeForever(results::add);
        try (LocalServer server = new LocalServer("{\"code\":600}")) {
            UserTestNet.pointAt(server);
            vm.unregister("123456");
            UserTestNet.idleUntil(() -> !results.isEmpty());
            assertTrue(server.awaitRequest("POST /"));
        }
        assertFalse(results.get(0).isSuccess());
        assertEquals(AppUtils.getStringById(R.string.pw), results.get(0).getMessage());
    }

    @Test
    public void logoutClearsTheLogin() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(5L);
        LoginManager.saveUserInfo(user);
        try (LocalServer server = new LocalServer("{\"code\":200}")) {
            UserTestNet.pointAt(server);
            vm.logout();
            assertFalse(LoginManager.isLogin());
        }
    }
}
