/*
 * Each check runs a MatchSearchVM against a LocalServer that answers every request with one fixed
 * JSON body, once TestDomain points requests at that server's host; the result is posted to
 * searchResult asynchronously, so the wait must finish inside the try block, before the server
 * closes.
 */
package com.meltetor.sports.sdty.ui.match.score.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Searching the match database sends the word and shows the suggestions; a refused search
 * shows the server's message with code -1.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchSearchVMTest {

    @Test
    public void suggestionsAreShownAndErrorsKeepTheServerMessage() throws Exception {
        MatchSearchVM vm = new MatchSearchVM(RuntimeEnvironment.getApplication());
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{},{}]}")) {
            TestDomain.pointAt(server.host());
            vm.search("Liga");
            assertTrue(Waits.until(() -> vm.searchResult.getValue() != null));
            // The request text must contain the search word, showing the word was actually sent.
            assertTrue(server.requests.stream().anyMatch(r -> r.contains("Liga")));
        }
        assertTrue(vm.searchResult.getValue().isSuccess());
        // The two empty objects in the answer give a list of size 2; their fields are not checked.
        assertEquals(2, vm.searchResult.getValue().getData().size());

        // A new VM keeps the earlier successful value in searchResult from satisfying the wait
        // below.
        MatchSearchVM refused = new MatchSearchVM(RuntimeEnvironment.getApplication());
        try (LocalServer server = new LocalServer("{\"code\":401,\"msg\":\"too short\"}")) {
            TestDomain.pointAt(server.host());
            refused.search("L");
            assertTrue(Waits.until(() -> refused.searchResult.getValue() != null));
        }
        assertEquals("too short", refused.searchResult.getValue().getMessage());
        assertEquals(-1, refused.searchResult.getValue().getCode());
    }
}
