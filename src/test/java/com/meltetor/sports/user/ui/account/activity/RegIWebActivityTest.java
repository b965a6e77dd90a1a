package com.meltetor.sports.user.ui.account.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 53: the invite page, opened by its route, shows the withdrawn commission in whole yuan (cents
 * divided by 100, fraction dropped).
 */
@RunWith(RobolectricTestRunner.class)
public class RegIWebActivityTest {

    @Test
    public void withdrawnCommissionIsShownInYuan() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/USER/RegIWebActivity").navigation(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"alreadyMoney\":12345,\"totalCount\":3}}")) {
            UserTestNet.pointAt(server);
            RegIWebActivity activity = Robolectric.buildActivity(RegIWebActivity.class, intent).setup().get();
            TextView money = activity.findViewById(R.id.q51);
            UserTestNet.idleUntil(() -> money.getText().toString().endsWith("123元"));
            assertTrue(money.getText().toString().endsWith("123元"));
            // The title bar heads the page, above the invite header.
            int[] bar = new int[2], header = new int[2];
            activity.findViewById(R.id.title_bar).getLocationInWindow(bar);
            activity.findViewById(R.id.header_container).getLocationInWindow(header);
            assertTrue(bar[1] < header[1]);
        }
    }
}
