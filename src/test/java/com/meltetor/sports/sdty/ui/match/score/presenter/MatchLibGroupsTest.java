/*
 * Drives MatchLibVM against a LocalServer built with one canned JSON reply, then waits for the
 * view model's LiveData to receive a value before asserting on it. The load helper points the test
 * domain at the server, requests groups, and checks both the posted result and the query the
 * server saw. Two tests cover group loading; the third checks a failing load by key.
 */
package com.meltetor.sports.sdty.ui.match.score.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meltetor.sports.baselib.api.MatchLibVM;
import com.meltetor.sports.baselib.entity.MatchLibGroup;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The match database home asks for one page of a region's tournament groups (pages are
 * sent one-based) and shows them; a failure without a message gets the network text.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchLibGroupsTest {

    private static LiveDataResult<List<MatchLibGroup>> load(LocalServer server) throws Exception {
        // Redirects requests to the local server before the view model is created and issues any.
        TestDomain.pointAt(server.host());
        MatchLibVM vm = new MatchLibVM(RuntimeEnvironment.getApplication());
        vm.loadMatchGroups(0, 2);
        // The result is posted asynchronously, so reading it without this wait could see null.
        assertTrue(Waits.until(() -> vm.groupsResult.getValue() != null));
        // The request must carry pageName=1 for the one-based page the class comment describes.
        assertTrue(server.awaitRequest("pageName=1"));
        return vm.groupsResult.getValue();
    }

    @Test
    public void groupsOfARegionAreShown() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"id\":17,\"isFollow\":1}]}")) {
            LiveDataResult<List<MatchLibGroup>> result = load(server);
            assertTrue(result.isSuccess());
            assertEquals(17, result.getData().get(0).id);
        }
    }

    @Test
    public void failureWithoutMessageGetsTheNetworkText() throws Exception {
        // The reply has no message field, so the view model must supply its own failure text.
        try (LocalServer server = new LocalServer("{\"code\":500}")) {
            LiveDataResult<List<MatchLibGroup>> result = load(server);
            assertFalse(result.isSuccess());
            assertEquals("网络异常,请稍后再试", result.getMessage());
        }
    }

    @Test
    public void failedRecentTournamentsStillReachTheObservers() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":500}")) {
            TestDomain.pointAt(server.host());
            MatchLibVM vm = new MatchLibVM(RuntimeEnvironment.getApplication());
            vm.loadLibsByKey("1");
            // Waits.until fails here if a failure leaves followedLibs unset; an empty list must be
            // posted instead.
            assertTrue(Waits.until(() -> vm.followedLibs.getValue() != null));
            assertTrue(vm.followedLibs.getValue().isEmpty());
        }
    }
}
