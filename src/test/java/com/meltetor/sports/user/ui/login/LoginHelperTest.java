/*
 * Checks that LoginHelper.logout clears the login saved through LoginManager and posts exactly one
 * KEY_LogoutEvent. A user is saved first so that isLogin would otherwise be true, and an observer
 * collects every event posted on that key.
 */
package com.meltetor.sports.user.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.common.manager.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The router's logout drops the stored login and tells the screens through
 * KEY_LogoutEvent.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginHelperTest {

    @Test
    public void logoutClearsTheLoginAndTellsTheScreens() {
        UserInfo user = new UserInfo();
        user.setUid(9L);
        // Saving a user with a uid first means the assertFalse below can only pass if logout
        // really cleared the stored login.
        LoginManager.saveUserInfo(user);
        List<Object> events = new ArrayList<>();
        LiveEventBus.get("KEY_LogoutEvent").observeForever(events::add);

        new LoginHelper().logout();
        // The bus delivers to observers on the main looper, so the looper is drained before the
        // events are counted.
        ShadowLooper.idleMainLooper();

        assertFalse(LoginManager.isLogin());
        assertEquals(1, events.size());
    }
}
