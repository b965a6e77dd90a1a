/*
 * Drives UserLoginPresenter against a LocalServer that UserTestNet points the app's requests at,
 * then reads what the presenter posts to its LiveData. Each test adds a forever observer that
 * appends every result to a list, starts one call, and idles until the list is non-empty, so only
 * the first result is checked. The password tests cover an accepted answer and a refused one. The
 * third-party test checks which fields of the answered profile end up in ThirdLoginData.
 */
package com.meltetor.sports.user.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.robolectric.RuntimeEnvironment;

import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.common.thirdparty.thirdAuth.AuthInfo;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.user.data.ThirdLoginData;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A password login is posted to the base URL of the cached domain and the user it answers
 * reaches the login screen; a refused login brings the typed number and password back with it.
 */
@RunWith(RobolectricTestRunner.class)
public class UserLoginPresenterTest {

    /**
     * JUnit builds a new instance of the class for each test method, so every test gets its own
     * presenter and an empty result list.
     */
    private final UserLoginPresenter presenter = new UserLoginPresenter(RuntimeEnvironment.getApplication());
    private final List<LiveDataResult<UserInfo>> results = new ArrayList<>();

    @Test
    public void passwordLoginReachesTheServerAndPostsTheUser() throws Exception {
        presenter.pwdLoginResult.observeForever(results::add);
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"uid\":7,\"nickName\":\"fan\"}}")) {
            UserTestNet.pointAt(server);
            presenter.loginWithParams("013800000000", "secret", "86", null, "");
            UserTestNet.idleUntil(() -> !results.isEmpty());
            // Asked inside the try block, while the server is still open, whether a POST to the
            // root path arrived.
            assertTrue(server.awaitRequest("POST /"));
        }
        // The observer already captured the result, so it can still be read after the server has
        // closed.
        assertTrue(results.get(0).isSuccess());
        assertEquals(Long.valueOf(7), results.get(0).getData().getUid());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void refusedLoginKeepsTheTypedValues() throws Exception {
        presenter.pwdLoginResult.observeForever(results::add);
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"wrong password\"}")) {
            UserTestNet.pointAt(server);
            presenter.loginWithParams("13800000000", "secret", "86", null, "");
            UserTestNet.idleUntil(() -> !results.isEmpty());
        }
        LiveDataResult<UserInfo> result = results.get(0);
        assertFalse(result.isSuccess());
        assertEquals("wrong password", result.getMessage());
        // A refused login carries the typed values as a map keyed by the presenter's own
        // keyPhoneNum and keyPassword fields.
        Map<String, Object> extra = (Map<String, Object>) result.getExtra();
        assertEquals("13800000000", extra.get(presenter.keyPhoneNum));
        assertEquals("secret", extra.get(presenter.keyPassword));
    }

    @Test
    public void thirdPartyLoginKeepsTheAnsweredProfile() throws Exception {
        List<LiveDataResult<ThirdLoginData>> third = new ArrayList<>();
        presenter.thirdLoginResult.observeForever(third::add);
        AuthInfo auth = new AuthInfo();
        auth.setAccessToken("token");
        auth.setAuthCode("code");
        // The provider's own ids, which its sign-in fills in (AuthInfo has no setters for them).
        ReflectionHelpers.setField(auth, "openId", "open-1");
        ReflectionHelpers.setField(auth, "unionId", "union-1");
        try (LocalServer server = new LocalServer(
                "{\"code\":200,\"data\":{\"isBind\":false,\"nickName\":\"Ann\",\"headImg\":\"http://img/ann.png\"}}")) {
            UserTestNet.pointAt(server);
            presenter.thirdPartyLogin(auth, 9);
            // Waits only for the first posted ThirdLoginData; the answer says isBind false with a
            // nickname and an avatar.
            UserTestNet.idleUntil(() -> !third.isEmpty());
        }
        ThirdLoginData data = third.get(0).getData();
        // The avatar and nickname sent on to the bind request stay the answered ones; the open id is the provider's.
        assertEquals("http://img/ann.png", data.getHeadImg());
        assertEquals("Ann", data.getNickName());
        assertEquals("open-1", data.getOpenId());
        // The answer carries no third type, so this value can only come from the presenter and the
        // provider argument it was given.
        assertEquals("HUAWEI", data.getThirdType());
    }
}
