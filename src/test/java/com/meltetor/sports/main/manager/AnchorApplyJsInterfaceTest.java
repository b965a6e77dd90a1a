/*
 * Looks up the web bridge by its ARouter path, attaches it to a WebView inside a bare activity,
 * calls toAnchorApply directly, and checks that a request reached the local server.
 */
package com.meltetor.sports.main.manager;

import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltetor.sports.baselib.web.provider.AnchorApplyJsProvider;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The web bridge of type 204 is found by its route and its call starts the anchor application (status query). */
@RunWith(RobolectricTestRunner.class)
public class AnchorApplyJsInterfaceTest {

    @Test
    public void bridgeFromRouteStartsAnchorApplication() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":\"\"}")) {
            TestDomain.pointAt(server.host());
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            // The cast to AnchorApplyJsInterface further down only works if this path resolves to
            // that class.
            AnchorApplyJsProvider bridge = (AnchorApplyJsProvider) ARouter.getInstance()
                    .build("/LIVE/AnchorApplyJsInterface").navigation();
            WebView webView = new WebView(activity);
            bridge.attach(activity, webView);

            ((AnchorApplyJsInterface) bridge).toAnchorApply();
            // Runs the work the call posted to the main thread, so the request has been made
            // before the server is checked.
            ShadowLooper.idleMainLooper();

            // "/" matches any path, so this only shows that some request was made.
            assertTrue(server.awaitRequest("/"));
        }
    }
}
