/*
 * Opens SBaseBSetPsActivity through its own start method against a RoutedServer and checks its
 * data tab. server() builds the shared stub: the match request gets the constructor's body, and
 * two record paths get one record each. openDataTab launches the page, taps 数据, waits until both
 * record names are drawn, and returns the window's root view. One test uses window y positions to
 * keep a record's percentages on its name line and checks that the bar has a size; the other
 * counts the shown TextViews carrying each name.
 */
package com.meltetor.sports.sdty3.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dplib.updata.util.AndroidSpUtils;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The data tab of a Dota2 match shows the two teams' records, each once, on one line with its bar. */
@RunWith(RobolectricTestRunner.class)
public class SBaseBSetPsActivityTest {

    @Before
    public void cacheDeviceId() {
        AndroidSpUtils.putString("UPDATA_TAG_OAID", "test-oaid");
    }

    /**
     * Each test makes its own server in try-with-resources, so the stub is closed after each test
     * and no route carries over.
     */
    private static RoutedServer server() throws Exception {
        // The record at match/record carries left and right percentages; the one at recent/record
        // has none and sets showValue instead.
        return new RoutedServer("{\"code\":200,\"data\":{\"matchId\":81,\"status\":3,\"hostName\":\"Red\",\"awayName\":\"Blue\"}}")
                .when("match/record", "{\"code\":200,\"data\":[{\"left\":\"12\",\"right\":\"7\",\"leftPercent\":\"63%\","
                        + "\"rightPercent\":\"37%\",\"center\":\"Kills\"}]}")
                .when("recent/record", "{\"code\":200,\"data\":[{\"left\":\"3\",\"right\":\"5\",\"center\":\"Towers\",\"showValue\":true}]}");
    }

    /** The match page as the program starts it, on its data tab. */
    private static View openDataTab() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SBaseBSetPsActivity.start(caller, "81");
        Activity activity = Robolectric.buildActivity(SBaseBSetPsActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        View root = activity.getWindow().getDecorView();
        assertTrue(Waits.until(() -> Screen.seen(root, "数据")));
        Screen.tap(Screen.text(root, "数据"));
        // Waiting on both names means both routes have been answered and drawn before any
        // assertion runs.
        assertTrue(Waits.until(() -> Screen.shows(root, "Kills") && Screen.shows(root, "Towers")));
        return root;
    }

    @Test
    public void aRecordShowsItsSidesOnItsNameLine() throws Exception {
        try (RoutedServer server = server()) {
            TestDomain.pointAt(server.host());
            View root = openDataTab();
            // 63% | Kills | 37% share a line above the bar (each stood a line at full width, 63% at y 316, Kills at
            // 352, the bar 0 px high).
            assertTrue(Screen.seen(root, "Kills") && Screen.seen(root, "Towers"));
            TextView name = Screen.text(root, "Kills");
            assertTrue(Math.abs(y(Screen.text(root, "63%")) - y(name)) < name.getHeight());
            assertTrue(Math.abs(y(Screen.text(root, "37%")) - y(name)) < name.getHeight());
            // Three getParent calls climb from the name to the record's container, whose second
            // child is taken as the bar; this depends on the item layout's nesting.
            assertTrue(Screen.sized(((ViewGroup) name.getParent().getParent().getParent()).getChildAt(1)));
        }
    }

    @Test
    public void eachRecordShowsOnce() throws Exception {
        try (RoutedServer server = server()) {
            TestDomain.pointAt(server.host());
            View root = openDataTab();
            // The tab loads again when shown; its records were added to the first load's (Kills, Towers, Kills, Towers).
            assertEquals(1, count(root, "Kills"));
            assertEquals(1, count(root, "Towers"));
        }
    }

    private static int y(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /**
     * Depth-first count of shown TextViews whose text equals the string. A TextView is treated as
     * a leaf, and a view that is neither a TextView nor a ViewGroup counts 0. contentEquals
     * compares characters, so styled text still matches.
     */
    private static int count(View view, String text) {
        if (view instanceof TextView) {
            return view.isShown() && text.contentEquals(((TextView) view).getText()) ? 1 : 0;
        }
        int n = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                n += count(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return n;
    }
}
