/*
 * Drives WebActivity under Robolectric in three independent tests. The first starts it through
 * MainInteract and checks the loaded URL, the page's size and the two JavaScript bridges, then
 * calls goMatchDetail. The second starts it with WebActivity.start against a LocalServer that
 * TestDomain makes the app's domain, then calls payAI. The third taps the toolbar's back
 * ImageButton. Each test builds the activity from the Intent the application recorded as started,
 * so that Intent is popped before the activity is built. The web view is reached through the
 * activity's contentFragment cast to BaseWebFragment.
 */
package com.meltetor.sports.baselib.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.meltetor.sports.baselib.R;
import com.meltetor.sports.baselib.web.interact.CommonJsInterface;
import com.meltetor.sports.baselib.web.interact.MainInteract;
import com.meltetor.sports.common.base.BaseWebFragment;
import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * A page opened from the MatchInteract bridge comes up in WebActivity with the page URL
 * loaded and the publicInterfaceJs and MatchInteract bridges on its web view; the page's
 * goMatchDetail call opens the detail screen of the sport it names; its payAI call buys the product it names;
 * the title bar's back arrow closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * ShadowWebView records the URL given to loadUrl rather than fetching it, so this address only
     * has to match in the assertion.
     */
    private static final String URL = "http://127.0.0.1:9/page.html";

    @Test
    public void webPageOpensWithItsBridgesAndOpensMatchDetail() {
        Application app = RuntimeEnvironment.getApplication();
        MainInteract interact = new MainInteract();
        // init receives the application before startWebPage runs, and the launch goes through that
        // context, so the started Intent is read from shadowOf(app) and not from an activity.
        interact.init(app);
        interact.startWebPage(URL, "Page");
        // getNextStartedActivity removes the Intent from the recorded queue and returns null when
        // nothing was started.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());

        // setup runs create, start, postCreate, resume and visible with the Intent MainInteract
        // built, so its extras reach the activity.
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, started).setup().get();
        // Work posted to the main looper during setup runs here, before the web view and its
        // shadow are inspected.
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = ((BaseWebFragment) activity.contentFragment).getWebView();
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(URL, shadow.getLastLoadedUrl());
        // The page is given the screen's room below the title bar (its web view was 320x0, as high as what it had drawn).
        assertTrue(webView.getMeasuredWidth() == 320 && webView.getMeasuredHeight() > activity.getWindow().getDecorView().getHeight() / 2);
        // The bridges are looked up under the names they were registered with, so a renamed bridge
        // fails here.
        Object common = shadow.getJavascriptInterface("publicInterfaceJs");
        assertTrue(common instanceof CommonJsInterface);
        assertTrue(shadow.getJavascriptInterface("MatchInteract") instanceof MainInteract);

        // Sport type 2 is basketball: its detail screen opens on the live tab with the match id.
        ((CommonJsInterface) common).goMatchDetail("123", "2");
        // The detail screen is started from the activity, not the application, so it is read from
        // the activity's shadow.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertNotNull(detail);
        // The expected class comes from the loader factory's basketball entry rather than a fixed
        // name.
        assertEquals(AppContext.getApplication().getLoaderClassFactory().loadBasketballMatchActivity(),
                detail.getComponent().getClassName());
        // The string "123" must arrive as the int 123; the default of 0 would mean the extra was
        // missing or had another type.
        assertEquals(123, detail.getIntExtra("matchId", 0));
        assertEquals("直播", detail.getStringExtra("tabName"));
    }

    @Test
    public void payAiSendsTheProductIdAsThePageGivesIt() throws Exception {
        // Every request to the server gets this body, and try-with-resources closes the server
        // after the test.
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":true}")) {
            TestDomain.pointAt(server.host());
            Application app = RuntimeEnvironment.getApplication();
            WebActivity.start(app, URL, "Page", true, 0);
            WebActivity activity = Robolectric.buildActivity(WebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            WebView webView = ((BaseWebFragment) activity.contentFragment).getWebView();

            ((CommonJsInterface) shadowOf(webView).getJavascriptInterface("publicInterfaceJs")).payAI("88", "2");
            assertTrue(server.awaitRequest("productId=88"));
            // 8800 would be 88 scaled by 100, so its absence shows the id goes out unchanged.
            assertFalse(server.requests.toString().contains("8800"));
            // String.valueOf turns a missing toast (null) into "null", so the poll stays false
            // until the toast appears.
            assertTrue(Waits.until(() -> "购买成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        }
    }

    @Test
    public void theTitleBarsBackArrowClosesThePage() {
        Application app = RuntimeEnvironment.getApplication();
        WebActivity.start(app, URL, "Page", true, 0);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The loop keeps the last ImageButton child of the toolbar, and back stays null if the
        // toolbar has none.
        Toolbar bar = activity.findViewById(R.id.oVg);
        View back = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                back = bar.getChildAt(i);
            }
        }
        assertTrue(Screen.sized(back));
        Screen.tap(back);
        // isFinishing becomes true once the tap has made the activity call finish.
        assertTrue("the back arrow closes the page", activity.isFinishing());
    }
}
