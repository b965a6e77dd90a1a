/*
 * Shows HomeInformationFragment, obtained through ARouter by its path, inside a bare
 * AppCompatActivity. Its tab list comes from RoutedServer and holds one label of lableType 1 with
 * an empty jumpUrl. InfoHttpApi.cachedTabs is cleared before the fragment is built so the tabs
 * come from the server, and again in finally so the next test does not start with this test's
 * tabs. The test waits for string R.string.of to appear in the window, then asserts it reads
 * against its background.
 */
package com.meltetor.sports.common.base;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.sdty1.HomeInformationFragment;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.http.InfoHttpApi;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** The news tab's H5 page, whose label names no web address, tells so in words that read on the page's ground. */
@RunWith(RobolectricTestRunner.class)
public class H5WebFragmentTest {

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anH5TabWithoutAnAddressTellsSoInWordsThatRead() throws Exception {
        // One label with an empty jumpUrl, so the H5 tab has no address to load.
        String tabs = "{\"code\":200,\"data\":{\"customLables\":[{\"id\":\"6\",\"name\":\"Web\",\"lableType\":1,\"jumpUrl\":\"\"}]}}";
        try (RoutedServer server = new RoutedServer(tabs)) {
            TestDomain.pointAt(server.host());
            // Cleared before the fragment exists, so its tabs are fetched from the server rather
            // than taken from an earlier test.
            ReflectionHelpers.setStaticField(InfoHttpApi.class, "cachedTabs", null);
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            HomeInformationFragment news = (HomeInformationFragment) ARouter.getInstance().build("/INFORMATION/HomeInformationFragment").navigation();
            // commitNow adds the fragment at once, so its views exist before the polling starts.
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commitNow();
            View root = activity.getWindow().getDecorView();
            // The expected words come from the resource, so the test follows any change to that
            // text.
            String words = activity.getString(R.string.of);
            assertTrue(Waits.until(() -> Screen.seen(root, words)));
            // Dark grey on the page's #8A1639 ground: contrast about 1:1.
            assertTrue(Screen.reads(root, Screen.text(root, words)));
        } finally {
            // Runs whether the test passes or fails, leaving no cached tabs for later tests.
            ReflectionHelpers.setStaticField(InfoHttpApi.class, "cachedTabs", null);
        }
    }
}
