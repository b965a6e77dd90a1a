package com.meltetor.sports.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The about page, opened from the settings screen, shows the config value the server
 * answers, and its agreement links below get room.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleLiveActivityTest {

    @Test
    public void configValueAndLinksAreShown() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"value\":\"qq 123\"}]}")) {
            UserTestNet.pointAt(server);
            AccountSecurityActivity settings = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
            settings.findViewById(R.id.xW9).performClick();
            ScheduleLiveActivity activity = Robolectric.buildActivity(ScheduleLiveActivity.class,
                    shadowOf(settings).getNextStartedActivity()).setup().get();
            TextView config = activity.findViewById(R.id.qI);
            UserTestNet.idleUntil(() -> "qq 123".contentEquals(config.getText()));
            assertEquals("qq 123", config.getText().toString());
            assertTrue(config.isShown() && config.getHeight() > 0 && activity.findViewById(R.id.qI2).getHeight() > 0);
            // The QQ row reads the code's own placeholder, and the logo (three taps turn on debugging) has an image.
            assertTrue(Screen.seen(activity.findViewById(android.R.id.content), "点击获取QQ号"));
            assertNotNull(((ImageView) activity.findViewById(R.id.qIx)).getDrawable());
        }
    }
}
