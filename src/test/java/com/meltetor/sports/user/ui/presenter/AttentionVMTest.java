package com.meltetor.sports.user.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.robolectric.RuntimeEnvironment;

import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.user.data.AttentionItemData;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 45: the follow list asks the server for one page with the tab's filter and shows the users it
 * answers.
 */
@RunWith(RobolectricTestRunner.class)
public class AttentionVMTest {

    @Test
    @SuppressWarnings("unchecked")
    public void followListPageReachesTheList() throws Exception {
        AttentionVM vm = new AttentionVM(RuntimeEnvironment.getApplication());
        List<LiveDataResult<List<AttentionItemData>>> pages = new ArrayList<>();
        vm.refreshData.observeForever(r -> pages.add((LiveDataResult<List<AttentionItemData>>) r));
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"list\":[{\"userId\":\"5\",\"nickname\":\"Ann\","
                + "\"isAttention\":true}],\"total\":1}}")) {
            UserTestNet.pointAt(server);
            vm.setFocusFilter(2, "99");
            vm.refresh();
            UserTestNet.idleUntil(() -> !pages.isEmpty());
            assertTrue(server.awaitRequest("GET /?"));
            assertTrue(server.requests.get(0).contains("focusUserId=99"));
            assertTrue(server.requests.get(0).contains("type=2"));
        }
        assertTrue(pages.get(0).isSuccess());
        AttentionItemData item = pages.get(0).getData().get(0);
        assertEquals("Ann", item.getNickname());
        assertTrue(item.isIsAttention());
    }
}
