package com.meltetor.sports.user.ui.member.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.meltetor.sports.manager.RouteManager;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 54: the redemptions page, opened by the Me page's route, shows a record a line, six in the window. */
@RunWith(RobolectricTestRunner.class)
public class UColActivityTest {

    @Test
    public void redemptionsShowARecordALine() throws Exception {
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 6; i++) {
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
            assertTrue(Screen.seen(root, "2026-12-01") && Screen.seen(root, "2026-12-06") && Screen.seen(root, "6.00"));
        }
    }
}
