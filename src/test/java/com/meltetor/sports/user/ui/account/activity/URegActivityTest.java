/*
 * Drives the avatar picker end to end: a local server answers with two image addresses, a plain
 * host activity calls URegActivity's start method, and the intent it started builds the real
 * screen. The test then waits for both rows and checks that the marker text appears nowhere on the
 * page. It taps the second row, idles the main looper and expects that row to show the marker.
 */
package com.meltetor.sports.user.ui.account.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.sdty.support.Rows;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Choosing an avatar from the offered list marks the tapped one with a word the user sees. */
@RunWith(RobolectricTestRunner.class)
public class URegActivityTest {

    @Test
    public void tappedAvatarIsMarked() throws Exception {
        // Two addresses give two rows, which the laid-out check for 2 and the tap on index 1 both
        // rely on.
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[\"http://127.0.0.1:1/a.png\",\"http://127.0.0.1:1/b.png\"]}")) {
            UserTestNet.pointAt(server);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            URegActivity.start(host);
            // Building from the intent the host recorded means the screen receives whatever start
            // put into that intent.
            URegActivity activity = Robolectric.buildActivity(URegActivity.class,
                    shadowOf(host).getNextStartedActivity()).setup().get();
            RecyclerView list = activity.findViewById(R.id.x8t);
            assertTrue(Rows.laidOut(list, 2));
            View root = activity.findViewById(android.R.id.content);
            assertFalse(Screen.seen(root, "已选"));
            Screen.tap(list.getChildAt(1));
            // Idling the main looper runs any work the tap posted, so the marking is done before
            // the last check.
            ShadowLooper.idleMainLooper();
            assertTrue(Screen.seen(list.getChildAt(1), "已选"));
        }
    }
}
