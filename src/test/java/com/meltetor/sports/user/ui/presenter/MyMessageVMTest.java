/*
 * Checks that MyMessageVM, pointed at a local server that answers one message record, puts the
 * user id in its request and posts a successful page whose first bean carries the reply text. The
 * observer is attached before refresh so the first posting is kept. The server closes at the end
 * of the try block, after its request has been seen, and the page assertions run on the collected
 * list after that.
 */
package com.meltetor.sports.user.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.user.data.MessageInfo;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages tab asks the server for one page of replies and shows them; a user's own
 * message list (type 2 and above) sends that user's id.
 */
@RunWith(RobolectricTestRunner.class)
public class MyMessageVMTest {

    @Test
    @SuppressWarnings("unchecked")
    public void messagePageReachesTheList() throws Exception {
        MyMessageVM vm = new MyMessageVM(RuntimeEnvironment.getApplication());
        List<LiveDataResult<List<MessageInfo.MessageBean>>> pages = new ArrayList<>();
        // observeForever needs no lifecycle owner, so postings are gathered with no screen, in
        // arrival order.
        vm.refreshData.observeForever(r -> pages.add((LiveDataResult<List<MessageInfo.MessageBean>>) r));
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"records\":[{\"id\":\"m1\",\"nickName\":\"Bo\","
                + "\"replyMe\":\"hi\"}],\"total\":1}}")) {
            UserTestNet.pointAt(server);
            // Type 2 with user id 77 makes the request line carry userId=77, which the
            // awaitRequest below looks for.
            vm.setQuery(2, "77");
            vm.refresh();
            // The page is posted asynchronously, and the assertions read index 0, so this waits
            // for at least one posting.
            UserTestNet.idleUntil(() -> !pages.isEmpty());
            assertTrue(server.awaitRequest("userId=77"));
        }
        assertTrue(pages.get(0).isSuccess());
        assertEquals("hi", pages.get(0).getData().get(0).getReplyMe());
    }
}
