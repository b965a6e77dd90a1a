/*
 * Opens UColActivity through its route, with UserTestNet pointing requests at a local server, then
 * checks what the list shows. The first test sends six rows and expects the first row, the last
 * row and a formatted amount all seen in the window. The second sends one row for each of three
 * statuses and checks that each status label reads on the page. The third starts from an empty
 * answer, changes the server's answer and pulls the list so it asks again.
 */
package com.meltetor.sports.user.ui.member.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.manager.RouteManager;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The redemptions page, opened by the Me page's route, shows a record a line, six in the window; each
 * record's status reads in its colour.
 */
@RunWith(RobolectricTestRunner.class)
public class UColActivityTest {

    @Test
    public void redemptionsShowARecordALine() throws Exception {
        StringBuilder rows = new StringBuilder();
        // Six rows are joined into a JSON array; row i has an exchange amount of i*10, a gain of i
        // and status 1, so row 6 has 60 and 6.
        for (int i = 1; i <= 6; i++) {
            // A comma goes before every row except the first, which keeps the array valid.
            rows.append(i > 1 ? "," : "").append("{\"createTime\":\"2026-12-0").append(i).append("\",\"exchangeAmount\":")
                    .append(i * 10).append(",\"gainAmount\":").append(i).append(",\"status\":1}");
        }
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"totalPage\":1,\"list\":[" + rows + "]}}")) {
            UserTestNet.pointAt(server);
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            RouteManager.navigateTo(from, "/USER/HostProfileActivity");
            UColActivity page = Robolectric.buildActivity(UColActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            View root = page.findViewById(android.R.id.content);
            UserTestNet.idleUntil(() -> Screen.shows(root, "2026-12-01"));
            // Both the first row and the sixth row must be on screen at once, and the sixth row's
            // gain of 6 is expected as 6.00.
            assertTrue(Screen.seen(root, "2026-12-01") && Screen.seen(root, "2026-12-06") && Screen.seen(root, "6.00"));
        }
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void redemptionStatusesReadInTheirColours() throws Exception {
        // Three rows with statuses 0, 1 and 2, each shown with its own label in the small window.
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"totalPage\":1,\"list\":["
                + "{\"createTime\":\"2026-12-01\",\"exchangeAmount\":10,\"gainAmount\":1,\"status\":0},"
                + "{\"createTime\":\"2026-12-02\",\"exchangeAmount\":20,\"gainAmount\":2,\"status\":1},"
                + "{\"createTime\":\"2026-12-03\",\"exchangeAmount\":30,\"gainAmount\":3,\"status\":2}]}}")) {
            UserTestNet.pointAt(server);
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            RouteManager.navigateTo(from, "/USER/HostProfileActivity");
            UColActivity page = Robolectric.buildActivity(UColActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            View root = page.getWindow().getDecorView();
            // Waiting for 兑换中 to appear means the answer has been handled before the colours are
            // checked.
            UserTestNet.idleUntil(() -> Screen.shows(root, "兑换中"));
            // 失败 #E43232, 成功 #77C48F and 兑换中 #FEAE2B (were 4.19, 2.00 and 1.78 on the page's #FAFAFA).
            assertTrue(Screen.reads(root, Screen.text(root, "失败")));
            assertTrue(Screen.reads(root, Screen.text(root, "成功")));
            assertTrue(Screen.reads(root, Screen.text(root, "兑换中")));
        }
    }

    /** After an empty first answer the list keeps its room (its container wrapped it to 0 px): a pull asks once more and the rows show. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPullOnTheEmptyPageAsksOnceAndItsRowsShow() throws Exception {
        // The first answer carries an empty list; RoutedServer lets the test change the answer for
        // history requests later on.
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"totalPage\":1,\"list\":[]}}")) {
            UserTestNet.pointAt(server);
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            RouteManager.navigateTo(from, "/USER/HostProfileActivity");
            UColActivity page = Robolectric.buildActivity(UColActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            View root = page.getWindow().getDecorView();
            RecyclerView list = page.findViewById(com.meltetor.sports.user.R.id.q74);
            // Waits.until returns whether its condition came true, so a wait that runs out fails
            // here instead of passing silently.
            assertTrue(Waits.until(() -> root.findViewById(com.meltetor.sports.baselib.R.id.eG).isShown()));
            // The list and its parent must both still have size after the empty answer, so that
            // the pull below reaches the list.
            assertTrue(Screen.sized(list) && Screen.sized((View) list.getParent()));
            // From here on, requests whose path contains history get one row instead of the empty
            // list.
            server.when("history", "{\"code\":200,\"data\":{\"totalPage\":1,\"list\":[{\"createTime\":\"2026-12-01\","
                    + "\"exchangeAmount\":10,\"gainAmount\":1,\"status\":1}]}}");
            Screen.pullDown(list);
            assertTrue(Waits.until(() -> Screen.seen(root, "2026-12-01")));
            // Exactly two history requests, the first load and the pull, so the pull asked once
            // and nothing else asked again.
            assertEquals(2, server.requests.stream().filter(r -> r.contains("history")).count());
        }
    }
}
