/*
 * Calls MemberVM's loaders directly against a local server that UserTestNet points requests at.
 * loadQuanYi is expected to request the privilege path and post the parsed levels to quanYi. After
 * a logout, loadLevel is expected to send no request to the level path at all.
 */
package com.meltetor.sports.user.ui.member.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports.user.ui.member.bean.MemberQuanYiBean;
import com.meltetor.sports1.app.support.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The member centre loads the rights of every level from the server; the level itself is
 * not asked for while nobody is logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberVMTest {

    private final MemberVM vm = new MemberVM(RuntimeEnvironment.getApplication());

    @Test
    public void memberRightsReachTheCentre() throws Exception {
        List<LiveDataResult<MemberQuanYiBean>> results = new ArrayList<>();
        // The forever observer collects every result quanYi posts, so the first one can be read
        // after the wait.
        vm.quanYi.observeForever(results::add);
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"currentLevel\":2,\"privilegeDetails\":"
                + "[{\"level\":0,\"levelMinValue\":0},{\"level\":1,\"levelMinValue\":100}]}}")) {
            UserTestNet.pointAt(server);
            vm.loadQuanYi();
            UserTestNet.idleUntil(() -> !results.isEmpty());
            // Asked inside the try block, while the server is still open, whether a request to the
            // privilege path arrived.
            assertTrue(server.awaitRequest("-usercenter/experience/privilege"));
        }
        assertEquals(2, results.get(0).getData().getCurrentLevel());
        // The second privilege entry's minimum of 100 shows that the list was parsed in order.
        assertEquals(100, results.get(0).getData().getPrivilegeDetails().get(1).getLevelMinValue());
    }

    @Test
    public void levelIsNotAskedForWhenLoggedOut() throws Exception {
        // Logging out first means any request to the level path would break the rule the test
        // checks.
        LoginManager.logout();
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"currentLevel\":1}}")) {
            UserTestNet.pointAt(server);
            vm.loadLevel();
            // A condition that never holds makes idleUntil idle for its whole wait, which gives
            // any request time to be sent before the check.
            UserTestNet.idleUntil(() -> false);
            assertTrue(server.requests.stream().noneMatch(r -> r.contains("-usercenter/experience/level")));
        }
    }
}
