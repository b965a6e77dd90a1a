/*
 * Checks two screens against a local HTTP server. The first is WelcomeActivity's list of hot
 * circles, both filled and after an error reply. The second is SearchResultActivity opened on
 * circle 5, for its header, readable text, post list and paging. Each test serves canned JSON from
 * LocalServer or RoutedServer and points the app's domain at it with TestDomain before building
 * the activity, because these screens ask for their data while being created. Replies arrive off
 * the test thread, so assertions poll with Waits.until, or step the main looper by hand through
 * settles().
 */
package com.meltetor.sports.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.circle.ui.activity.SearchResultActivity;
import com.meltetor.sports.circle.ui.activity.WelcomeActivity;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports1.R;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * Picking a circle to post in lists the hot circles of the cached domain, and a failure shows
 * the error page; a circle's page shows the circle and then settles.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void hotCirclesAreListed() throws Exception {
        // Two records are served, so the assertion needs both names to show before it passes.
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"id\":1,\"circleName\":\"Derby\"},{\"id\":2,\"circleName\":\"Tactics\"}]}")) {
            TestDomain.pointAt(server.host());
            // The list view is captured once, right after setup; the poll below re-reads its
            // contents on each try.
            View list = Robolectric.buildActivity(WelcomeActivity.class).setup().get().findViewById(R.id.z2f);
            assertTrue(Waits.until(() -> Screen.seen(list, "Derby") && Screen.seen(list, "Tactics")));
        }
    }

    @Test
    public void hotCirclesAreRequestedAndFailureReachesTheScreen() throws Exception {
        // An error code with a message: the message is expected in the placeholder and nothing in
        // the list.
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"circles unavailable\"}")) {
            TestDomain.pointAt(server.host());
            WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            // The request is confirmed first, so a failure below points at the screen rather than
            // at a request never made.
            assertTrue(server.awaitRequest("GET"));
            PlaceholderView placeholder = activity.findViewById(R.id.hM);
            assertTrue(Waits.until(() -> Screen.shows(placeholder, "circles unavailable")));
            RecyclerView list = activity.findViewById(R.id.z2f);
            // After the error reply the adapter must exist and hold no items.
            assertEquals(0, list.getAdapter().getItemCount());
        }
    }

    /** Runs the main looper's due work; false when it never runs out of work. */
    private static boolean settles() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // A cap of 1000 tasks makes a looper that keeps posting new work return false instead of
        // hanging the test.
        for (int i = 0; i < 1000; i++) {
            if (looper.isIdle()) {
                return true;
            }
            // runOneTask runs only the next queued task, so isIdle is checked again after each
            // one.
            looper.runOneTask();
        }
        return false;
    }

    @Test
    public void circlePageShowsTheCircleAndSettles() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"id\":5,\"circleName\":\"Circle A\",\"circleBriefIntroduction\":\"intro\"}}")) {
            View header = openCirclePage(server).findViewById(R.id.fO);
            assertTrue(Screen.shows(header, "Circle A"));
            // Once the page has shown, settles checks that no main-thread work keeps re-posting
            // itself.
            assertTrue(settles());
        }
    }

    /** The circle page of circle 5, shown, once its header shows Circle A (or after 5 s). */
    private static SearchResultActivity openCirclePage(LocalServer server) throws Exception {
        TestDomain.pointAt(server.host());
        // The circle id is put as a long, 5L, to match the circle data the server returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("circle_id", 5L);
        // The lifecycle stops at resume so that the test, not visible(), decides when the looper
        // runs.
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent)
                .create().start().postCreate(null).resume().get();
        // Shown as ActivityController.visible() shows it, without running the looper until idle.
        activity.getWindow().getAttributes().type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
        // makeVisible reads mDecor, so the decor view is stored there first.
        ReflectionHelpers.setField(Activity.class, activity, "mDecor", activity.getWindow().getDecorView());
        // makeVisible attaches the decor view to the window manager and shows it, as a visible
        // window would be.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "makeVisible");
        View header = activity.findViewById(R.id.fO);
        // At most 100 rounds, each running due main-thread work and then sleeping 50 ms for the
        // network thread, about 5 s in all. It returns even if the header never shows, so callers
        // assert on it.
        for (int i = 0; i < 100 && !Screen.shows(header, "Circle A"); i++) {
            assertTrue(settles());
            Thread.sleep(50);
        }
        return activity;
    }

    /**
     * Native graphics mode draws real pixels, which the Screen.reads checks below inspect.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void circlePageIntroAndSortWordRead() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"id\":5,\"circleName\":\"Circle A\",\"circleBriefIntroduction\":\"intro\"}}")) {
            // The decor view is searched so that text anywhere in the window is found.
            View root = openCirclePage(server).getWindow().getDecorView();
            assertTrue(settles());
            assertTrue(Screen.reads(root, Screen.text(root, "intro"))); // #757575 on #F5F5F5 read 4.23
            assertTrue(Screen.reads(root, root.findViewById(R.id.z28))); // #1E6FFF read 4.04
        }
    }

    /**
     * A 1600dp-high screen gives the list room below the header to lay out both posts.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void circlePageListsTheCirclesPosts() throws Exception {
        // The default body answers the circle request; only paths containing circle/post/page get
        // the two posts.
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"id\":5,\"circleName\":\"Circle A\"}}")
                .when("circle/post/page", "{\"code\":200,\"data\":[{\"id\":1,\"content\":\"first post\"},{\"id\":2,\"content\":\"second post\"}]}")) {
            TestDomain.pointAt(server.host());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("circle_id", 5L);
            View root = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get().getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.shows(root, "first post") && Screen.shows(root, "second post")));
        }
    }

    /**
     * A small 320x470dp screen cannot show 20 posts at once, so the list must be dragged through.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void circlePageAsksTheNextPageOnceAFullPageIsDraggedThrough() throws Exception {
        // Builds 20 records, ids 1 to 20 with content "post i". For i = 1 no comma is added,
        // giving {"id":1,"content":"post 1"}, and each later record is preceded by one.
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 20; i++) {
            rows.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"content\":\"post ").append(i).append("\"}");
        }
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"id\":5,\"circleName\":\"Circle A\"}}")
                .when("circle/post/page", "{\"code\":200,\"data\":[" + rows + "]}")) {
            TestDomain.pointAt(server.host());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("circle_id", 5L);
            SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
            View page = activity.findViewById(android.R.id.content);
            assertTrue(Waits.until(() -> Screen.shows(page, "post 1")));
            // drags up in the window fold the circle's header away, then reach the last of 20 posts (the bar's
            // fold switched load-more off, so no drag asked page 2)
            assertTrue(Waits.until(() -> {
                // Each poll drags the page up once more, until a page-2 request is seen or
                // Waits.until gives up.
                Screen.pullUp(page);
                // A request counts only if it names both the post-page path and pageNum=2.
                return server.requests.stream().anyMatch(r -> r.contains("circle/post/page") && r.contains("pageNum=2"));
            }));
        }
    }
}
