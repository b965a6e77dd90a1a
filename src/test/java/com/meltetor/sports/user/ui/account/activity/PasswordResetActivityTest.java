package com.meltetor.sports.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

/**
 * Job 52: the withdrawal overview shows the purse balance the server answers, with its bank and
 * Alipay rows; the withdrawal-password screen titles itself for a change when a password is set.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetActivityTest {

    private static final String PURSE = "{\"code\":200,\"data\":{\"balance\":\"88.50\",\"password\":\"set\"}}";

    private static Intent started(Consumer<Activity> start) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(host);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void overviewShowsTheBalance() throws Exception {
        try (LocalServer server = new LocalServer(PURSE)) {
            UserTestNet.pointAt(server);
            Intent intent = started(host -> PasswordResetActivity.start(host, 0));
            PasswordResetActivity activity = Robolectric.buildActivity(PasswordResetActivity.class, intent).setup().get();
            TextView balance = activity.findViewById(R.id.xTt);
            UserTestNet.idleUntil(() -> "88.50".contentEquals(balance.getText()));
            assertEquals("88.50", balance.getText().toString());
            assertEquals(activity.getString(R.string.cs), ((TextView) activity.findViewById(R.id.sGs).findViewById(R.id.xB7)).getText().toString());
            assertEquals(activity.getString(R.string.cw), ((TextView) activity.findViewById(R.id.sGw).findViewById(R.id.xB7)).getText().toString());
        }
    }

    @Test
    public void setPasswordMakesTheScreenAChange() throws Exception {
        try (LocalServer server = new LocalServer(PURSE)) {
            UserTestNet.pointAt(server);
            Intent intent = started(ActCenLiActivity::start);
            ActCenLiActivity activity = Robolectric.buildActivity(ActCenLiActivity.class, intent).setup().get();
            TextView title = ((CommonTitleBar) activity.findViewById(R.id.hF)).getCenterTextView();
            UserTestNet.idleUntil(() -> activity.getString(R.string.je).contentEquals(title.getText()));
            assertEquals(activity.getString(R.string.je), title.getText().toString());
        }
    }
}
