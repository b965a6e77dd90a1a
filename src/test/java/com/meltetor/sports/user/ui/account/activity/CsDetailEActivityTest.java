/*
 * Drives the level page through the anchor data cached in LoginManager. A null anchor gives the
 * non-anchor path, and a UserAnchor parsed by Gson from anchorLevel 3 and experiencePercentage 40
 * gives the anchor tab. Both tests serve a wealthLevel of 3, read as "V3". The anchor test clears
 * the cache in finally, so later tests start without an anchor.
 */
package com.meltetor.sports.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meltetor.sports.baselib.data.UserAnchor;

import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.support.UserTestNet;
import com.meltetor.sports1.app.support.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * For a user who is not an anchor the level page shows only the wealth tab, with the
 * wealth level the server answers; an anchor's page opens on the anchor tab with the level and
 * experience bar of the cached anchor data.
 */
@RunWith(RobolectricTestRunner.class)
public class CsDetailEActivityTest {

    @Test
    public void wealthLevelFromTheServerIsShown() throws Exception {
        // Cleared first so that an anchor left by an earlier test cannot switch the page to the
        // anchor tab.
        LoginManager.setUserAnchor(null);
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"wealthLevel\":3}}")) {
            UserTestNet.pointAt(server);
            CsDetailEActivity activity = Robolectric.buildActivity(CsDetailEActivity.class).setup().get();
            TextView level = activity.findViewById(R.id.user_wallet_level);
            UserTestNet.idleUntil(() -> "V3".contentEquals(level.getText()));
            assertEquals("V3", level.getText().toString());
        }
    }

    @Test
    public void anchorTabShowsTheAnchorLevel() throws Exception {
        LoginManager.setUserAnchor(new Gson().fromJson("{\"anchorLevel\":3,\"experiencePercentage\":40}", UserAnchor.class));
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"wealthLevel\":3}}")) {
            UserTestNet.pointAt(server);
            CsDetailEActivity activity = Robolectric.buildActivity(CsDetailEActivity.class).setup().get();
            // x2w is found only once the anchor tab's view exists, so the test waits for it before
            // reading it.
            UserTestNet.idleUntil(() -> activity.findViewById(R.id.x2w) != null);
            TextView level = activity.findViewById(R.id.x2w);
            assertEquals("V3", level.getText().toString());
            // isShown and a positive height show that the level sits on the opened, laid-out tab,
            // not merely somewhere in the view tree.
            assertTrue(level.isShown() && level.getHeight() > 0);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.x2j).getVisibility());
        } finally {
            LoginManager.setUserAnchor(null);
        }
    }
}
