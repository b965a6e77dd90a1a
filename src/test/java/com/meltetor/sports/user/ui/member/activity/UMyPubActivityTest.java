/*
 * Opens UMyPubActivity through its route, with UserTestNet pointing requests at a local server.
 * One test loads a single completed task, pulls the list down and lets four seconds of looper time
 * pass, then checks that the list is back at its window position with no refreshing text left. The
 * other answers an empty list and checks that the placeholder's words show and read on the page.
 */
package com.meltetor.sports.user.ui.member.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.meltetor.sports.manager.RouteManager;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The completed tasks, opened by their route from the member tasks' title. */
@RunWith(RobolectricTestRunner.class)
public class UMyPubActivityTest {

    @Test
    public void aPullOnTheListEndsByItselfWithTheListWhereItWas() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"taskName\":\"Check in\",\"finishTime\":\"2024-01-01\",\"value\":5}]}")) {
            UserTestNet.pointAt(server);
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            RouteManager.navigateTo(from, "/USER/UMyPubActivity");
            Activity activity = Robolectric.buildActivity(UMyPubActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            View screen = activity.getWindow().getDecorView(), list = activity.findViewById(R.id.xGf);
            // Check in showing means the answer has been handled and the list laid out, so the
            // position recorded next is the resting one.
            UserTestNet.idleUntil(() -> Screen.seen(list, "Check in"));
            // The list's window position before and after the pull are compared to show that the
            // pulled-down content went back.
            int[] before = new int[2], after = new int[2];
            list.getLocationInWindow(before);
            // The screen sets no refresh listener: the pull ends by itself, as the library ends it.
            Screen.pullDown(list);
            // Four seconds of main-looper time give the pull's own ending the time it needs to
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            list.getLocationInWindow(after);
            assertArrayEquals(before, after);
            // No Refreshing… text may remain, so the header must have closed as well as the list
            // returning.
            assertFalse(Screen.seen(screen, "Refreshing…"));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void noCompletedTasksShowTheEmptyPage() throws Exception {
        // An empty data array, for which the screen is expected to show its placeholder.
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[]}")) {
            UserTestNet.pointAt(server);
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            RouteManager.navigateTo(from, "/USER/UMyPubActivity");
            Activity activity = Robolectric.buildActivity(UMyPubActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            // The empty page says so, with the placeholder's own words, readable on the page.
            View screen = activity.getWindow().getDecorView();
            UserTestNet.idleUntil(() -> Screen.seen(screen, "No data"));
            assertTrue(Screen.reads(screen, Screen.text(screen, "No data")));
        }
    }
}
