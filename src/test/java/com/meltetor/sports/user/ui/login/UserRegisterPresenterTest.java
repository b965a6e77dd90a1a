package com.meltetor.sports.user.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.robolectric.RuntimeEnvironment;

import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 32: registering posts the new account to the server and the account is then logged in with
 * the same phone and password, both answers reaching the registration screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UserRegisterPresenterTest {

    @Test
    public void registeredAccountIsLoggedIn() throws Exception {
        UserRegisterPresenter presenter = new UserRegisterPresenter(RuntimeEnvironment.getApplication());
        List<LiveDataResult<UserInfo>> registered = new ArrayList<>();
        List<LiveDataResult<UserInfo>> loggedIn = new ArrayList<>();
        presenter.registerResult.observeForever(registered::add);
        presenter.loginResult.observeForever(loggedIn::add);
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"uid\":21,\"nickName\":\"new\"}}")) {
            UserTestNet.pointAt(server);
            presenter.register("13900000000", "pw123456", "token", "new");
            UserTestNet.idleUntil(() -> !registered.isEmpty());
            presenter.login();
            UserTestNet.idleUntil(() -> !loggedIn.isEmpty());
            assertEquals(2, server.requests.size());
        }
        assertTrue(registered.get(0).isSuccess());
        assertTrue(loggedIn.get(0).isSuccess());
        assertEquals(Long.valueOf(21), loggedIn.get(0).getData().getUid());
    }
}
