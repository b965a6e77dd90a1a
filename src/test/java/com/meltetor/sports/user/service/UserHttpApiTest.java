/*
 * Checks the body that the batch query sends. A local server answers every request with one fixed
 * success body, and the test net helper points the cached domain at that server. The query runs
 * with a callback that records either the data or a failure note. The test waits until an answer
 * is recorded and idles the main looper, then reads the recorded POST request and compares the
 * text after its header block with the expected JSON array.
 */
package com.meltetor.sports.user.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The user part's requests to the cached domain: what their bodies carry. */
@RunWith(RobolectricTestRunner.class)
public class UserHttpApiTest {

    @Test
    public void batchQuerySendsTheIdsAsAJsonArrayOfStrings() throws Exception {
        // Holds whatever the callback delivers; the wait below ends as soon as this list holds one
        // entry.
        List<String> answers = new ArrayList<>();
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[]}")) {
            UserTestNet.pointAt(server);
            new UserHttpApi().batchQuery(Arrays.asList("7", "8"), new LifecycleCallback<String>(null) {
                @Override
                public void onSuccess(String data) {
                    answers.add(data);
                }

                @Override
                public void onFailed(int code, String message) {
                    answers.add("failed " + message);
                }
            });
            // UserTestNet waits for the recorded answer first and only then idles the main looper.
            UserTestNet.idleUntil(() -> !answers.isEmpty());
            String request = server.awaitText("POST ");
            // The body is everything after the first "\n\n", the blank line that ends the header
            // block; the +2 skips that separator itself.
            assertNotNull(request);
            // The ids are strings: each is sent quoted, as the list holds them.
            assertEquals("[\"7\",\"8\"]", request.substring(request.indexOf("\n\n") + 2));
        }
        // A failure would be recorded as "failed ..." instead, so this also shows the success path
        // ran with the server's body.
        assertTrue(answers.get(0).contains("\"code\":200"));
    }
}
