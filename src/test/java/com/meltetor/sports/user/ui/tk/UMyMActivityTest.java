/*
 * Drives the pay-order page. startPayOrder runs from a plain host activity, and the intent it
 * starts is captured. That intent builds UMyMActivity against a server answering one order with
 * status "0". The test waits for the id view to fill, then checks the body text and both button
 * labels, and that tapping cancel opens a dialog.
 */
package com.meltetor.sports.user.ui.tk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The order page, opened for a pay order, shows the order the server answers with its amount
 * in yuan; a pending order shows 取消订单 and 立即支付, and a tap on 取消订单 asks to confirm.
 */
@RunWith(RobolectricTestRunner.class)
public class UMyMActivityTest {

    @Test
    public void orderIsShown() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UMyMActivity.startPayOrder(host, "P1", true);
        // Robolectric records the start instead of launching, so the intent is taken from the
        // host's shadow and its extras reach the built activity.
        Intent intent = shadowOf(host).getNextStartedActivity();
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"result\":{\"payOrderId\":\"P1\",\"status\":\"0\","
                + "\"channelId\":\"WX_APP\",\"amount\":\"1250\",\"body\":\"Recharge\"}}}")) {
            UserTestNet.pointAt(server);
            UMyMActivity activity = Robolectric.buildActivity(UMyMActivity.class, intent).setup().get();
            TextView orderId = activity.findViewById(R.id.xVv);
            // The order arrives asynchronously; the wait ends once the id view shows P1.
            UserTestNet.idleUntil(() -> "P1".contentEquals(orderId.getText()));
            assertEquals("P1", orderId.getText().toString());
            assertEquals("Recharge", ((TextView) activity.findViewById(R.id.x7i)).getText().toString());
            android.view.View root = activity.getWindow().getDecorView();
            assertTrue(Screen.seen(root, "立即支付"));
            assertTrue(Screen.seen(root, "取消订单"));
            // This click stands for the tap on 取消订单. What must follow is a dialog that is showing,
            // checked through ShadowDialog, rather than an immediate cancel.
            activity.findViewById(R.id.lM7).performClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
