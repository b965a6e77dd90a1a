/*
 * Robolectric tests open CategoryListActivity with a userId extra against a local HTTP server that
 * TestDomain makes the app's host. They then check the list adapter's items or the text drawn in
 * the window. Each test creates its own server in try-with-resources, points the domain at it,
 * builds the activity, and waits with Waits.until because the answer arrives asynchronously. The
 * last test swaps the answer mid-test through RoutedServer and cuts the network to drive a
 * pull-to-refresh into its error state.
 */
package com.meltetor.sports.sdty1.ui.personal.view.info;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.sdty1.data.InfoNews;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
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

/**
 * The articles under review are asked for by user at the cached domain and listed; those not
 * yet passed (review status other than "1") are greyed; a refused answer (online) shows the empty page.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryListActivityTest {

    @Test
    public void articlesUnderReviewAreGreyed() throws Exception {
        // The answer lists two articles, "ok" with reviewStatus "1" and "waiting" with "0", so the
        // adapter should hold them in that order with only the second greyed.
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"title\":\"ok\",\"reviewStatus\":\"1\"},"
                + "{\"title\":\"waiting\",\"reviewStatus\":\"0\"}]}")) {
            // The domain must point at this server before the activity is built, because setup()
            // alone sends the list request that awaitRequest then looks for.
            TestDomain.pointAt(server.host());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryListActivity.class).putExtra("userId", "7");
            CategoryListActivity activity = Robolectric.buildActivity(CategoryListActivity.class, intent).setup().get();

            // The userId extra "7" must reach the request's query as userId=7.
            assertTrue(server.awaitRequest("userId=7"));
            RecyclerView list = activity.findViewById(R.id.x0);
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
            // The answer lands asynchronously, so the reads below wait until both rows are in the
            // adapter; reading at once could find an empty list.
            assertTrue(Waits.until(() -> adapter.getData().size() == 2));
            assertFalse(((InfoNews) adapter.getData().get(0)).isGray());
            assertTrue(((InfoNews) adapter.getData().get(1)).isGray());
        }
    }

    @Test
    public void refusedListShowsTheEmptyPage() throws Exception {
        // The network is left connected here, unlike the offline pull test below.
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"audit down\"}")) {
            TestDomain.pointAt(server.host());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryListActivity.class).putExtra("userId", "8");
            View root = Robolectric.buildActivity(CategoryListActivity.class, intent).setup().get().findViewById(android.R.id.content);
            // Passes once a view under the content root shows the text of the activity's
            // empty-page string resource, read in the activity's own context.
            assertTrue(Waits.until(() -> Screen.shows(root, root.getContext().getString(R.string.gy))));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes
    public void threeArticlesUnderReviewFitTheWindow() throws Exception {
        // Real text sizes under native graphics decide whether the third row, with status "2",
        // still lands inside the window, so the wait needs all three titles seen at once.
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"id\":\"1\",\"title\":\"ok story\",\"reviewStatus\":\"1\"},"
                + "{\"id\":\"2\",\"title\":\"waiting story\",\"reviewStatus\":\"0\"},{\"id\":\"3\",\"title\":\"third story\",\"reviewStatus\":\"2\"}]}")) {
            TestDomain.pointAt(server.host());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryListActivity.class).putExtra("userId", "7");
            View root = Robolectric.buildActivity(CategoryListActivity.class, intent).setup().get().getWindow().getDecorView();
            // a row (ohc) held 12 empty copies of the other row types' views: 265 px a row, the third below the window
            assertTrue(Waits.until(() -> Screen.seen(root, "ok story") && Screen.seen(root, "waiting story")
                    && Screen.seen(root, "third story")));
        }
    }
    /** A pull refused while offline shows the error page alone, not drawn across the articles the list keeps. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPullRefusedOfflineShowsItsPageAlone() throws Exception {
        // RoutedServer first answers every request with one passed article; the route added later
        // replaces the answer only for requests carrying userId=7.
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[{\"id\":\"1\",\"title\":\"ok story\",\"reviewStatus\":\"1\"}]}")) {
            TestDomain.pointAt(server.host());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryListActivity.class).putExtra("userId", "7");
            CategoryListActivity activity = Robolectric.buildActivity(CategoryListActivity.class, intent).setup().get();
            View root = activity.getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.seen(root, "ok story")));
            View old = Screen.text(root, "ok story");
            // Screen.inked holds for the row before the refusal, giving the baseline that the last
            // assertion reverses.
            assertTrue(Screen.inked(root, old));
            server.when("userId=7", "{\"code\":500,\"msg\":\"audit down\"}");
            // A null active network makes the connectivity service report no connection, so the
            // pull below runs offline.
            shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            Screen.pullDown(activity.findViewById(R.id.x0));
            PlaceholderView page = activity.findViewById(R.id.hM);
            // All three must hold together: the placeholder in its error state, the server's
            // message shown, and the pull header no longer showing its refreshing text.
            assertTrue(Waits.until(() -> page.isErrorShown() && Screen.shows(root, "audit down") && !Screen.shows(root, "Refreshing…")));
            assertFalse(Screen.inked(root, old));
        }
    }
}
