/*
 * Opens the skin list the way the app does, through AccInActivity's companion start on a host
 * activity. The started intent is then built into the real activity, with the cached domain
 * pointed at a local server. One test checks the item count against the server's skins plus one
 * built-in row, then changes the server's answer and pulls down to reload. The other test makes
 * the server refuse and checks the placeholder's error message.
 */
package com.meltetor.sports.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The skin list, opened from the settings screen, shows the built-in skin and the skins
 * the server lists, and a pull down on the list reloads them; a refused answer shows its message on the page.
 */
@RunWith(RobolectricTestRunner.class)
public class AccInActivityTest {

    /**
     * The domain is pointed first, so the load that setup triggers already reaches the given
     * server.
     */
    private static AccInActivity open(LocalServer server) {
        UserTestNet.pointAt(server);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AccInActivity.Companion.start(host);
        // The intent is taken from the host, so whatever start() puts on it reaches the activity
        // built next.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(AccInActivity.class, intent).setup().get();
    }

    @Test
    public void serverSkinsFollowTheBuiltInOne() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[{\"id\":1,\"title\":\"Red\"},{\"id\":2,\"title\":\"Green\"}]}")) {
            RecyclerView list = open(server).findViewById(R.id.xP9);
            // Two skins from the server plus the built-in row give three items.
            UserTestNet.idleUntil(() -> list.getAdapter().getItemCount() == 3);
            assertEquals(3, list.getAdapter().getItemCount());
            // A pull down on the list reloads it.
            server.when("", "{\"code\":200,\"data\":[{\"id\":1,\"title\":\"Red\"},{\"id\":2,\"title\":\"Green\"},{\"id\":3,\"title\":\"Blue\"}]}");
            Screen.pullDown(list);
            // After the changed answer, the reload gives three server skins plus the built-in one,
            // so four items.
            UserTestNet.idleUntil(() -> list.getAdapter().getItemCount() == 4);
            assertEquals(4, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void refusedListShowsItsMessage() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"skins down\"}")) {
            PlaceholderView page = open(server).findViewById(R.id.hM);
            // Waits until the placeholder switches to its error state; its message must then be
            // the server's msg field.
            UserTestNet.idleUntil(page::isErrorShown);
            assertTrue(page.isErrorShown());
            assertEquals("skins down", page.getMessageText().toString());
        }
    }
}
