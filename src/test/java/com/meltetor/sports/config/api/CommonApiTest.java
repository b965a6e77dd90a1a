/*
 * Checks CommonApi against a LocalServer reached through the cached domain. fetch points the
 * domain at the server and returns either the banner list or "code:msg" from the failure. The
 * tests also check the request's path and query, and that the bandwidth report is a POST carrying
 * its values.
 */
package com.meltetor.sports.config.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.meltetor.sports.baselib.data.live.CommonBannerInfo;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.support.CommonTestApplication;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The banners of a position come from the cached domain and reach the caller; a server error
 * reaches it as a failure; the bandwidth report is posted with what the player used.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class CommonApiTest {

    /**
     * Success and failure land in one reference, so each test compares one value: a List on
     * success, or a string such as "500:down".
     */
    private static Object fetch(LocalServer server) throws Exception {
        TestDomain.pointAt(server.host());
        AtomicReference<Object> result = new AtomicReference<>();
        new CommonApi().fetchBanners(3, new ApiCallback<List<CommonBannerInfo>>() {
            @Override
            public void onSuccess(List<CommonBannerInfo> banners) {
                result.set(banners);
            }

            @Override
            public void onFailed(int code, String msg) {
                result.set(code + ":" + msg);
            }
        });
        // The wait's outcome is not checked; on a timeout the result is null and the caller's
        // assertion fails instead.
        Waits.until(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void bannersOfAPositionReachTheCaller() throws Exception {
        try (LocalServer server = new LocalServer(
                "{\"code\":200,\"data\":[{\"title\":\"b1\",\"imgUrl\":\"http://img/1.png\",\"link\":\"http://l/1\"}]}")) {
            Object result = fetch(server);
            // The message is the result as text, so a failure shows its "code:msg" string.
            assertTrue(String.valueOf(result), result instanceof List);
            List<?> banners = (List<?>) result;
            assertEquals(1, banners.size());
            assertEquals("b1", ((CommonBannerInfo) banners.get(0)).getTitle());
            // Waits for the server to receive a request whose text contains this path fragment;
            // null means none came.
            String request = server.awaitText("-news/v2/banner/find/position");
            assertNotNull(request);
            // The position argument 3 is sent as a query parameter.
            assertTrue(request, request.contains("position=3"));
        }
    }

    @Test
    public void aServerErrorReachesTheCaller() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"down\"}")) {
            assertEquals("500:down", fetch(server));
        }
    }

    @Test
    public void bandwidthIsReported() throws Exception {
        // A success reply with an empty data string; only the outgoing request is checked.
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":\"\"}")) {
            TestDomain.pointAt(server.host());
            new CommonApi().reportBandwidth(1, 7, 42, "t9", 12345L);
            String request = server.awaitText("-support/client/live/source/bandwidth/report");
            assertNotNull(request);
            assertTrue(request, request.startsWith("POST"));
            // 12345 and 42 are two of the values passed to reportBandwidth, and both must appear
            // in the request.
            assertTrue(request, request.contains("12345") && request.contains("42"));
        }
    }
}
