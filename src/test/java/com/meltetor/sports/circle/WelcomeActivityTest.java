package com.meltetor.sports.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.circle.ui.activity.WelcomeActivity;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports1.R;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 97, picking a circle to post in: the hot circles come from the cached domain and are listed; a failure shows the error page. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void hotCirclesAreListed() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"id\":1,\"circleName\":\"Alpha\"},"
                + "{\"id\":2,\"circleName\":\"Beta\"}]}")) {
            TestDomain.pointAt(server.host());
            WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().visible().get();
            RecyclerView list = activity.findViewById(R.id.z2f);
            assertTrue(Waits.until(() -> Screen.shows(list, "Alpha") && Screen.shows(list, "Beta")));
        }
    }

    @Test
    public void hotCirclesAreRequestedAndFailureReachesTheScreen() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"circles unavailable\"}")) {
            TestDomain.pointAt(server.host());
            WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            assertTrue(server.awaitRequest("GET"));
            PlaceholderView placeholder = activity.findViewById(R.id.hM);
            assertTrue(Waits.until(() -> placeholder.getVisibility() == View.VISIBLE && textShown(placeholder, "circles unavailable")));
            RecyclerView list = activity.findViewById(R.id.z2f);
            assertEquals(0, list.getAdapter().getItemCount());
        }
    }

    private static boolean textShown(View root, String text) {
        if (root instanceof android.widget.TextView) {
            return text.contentEquals(((android.widget.TextView) root).getText());
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (textShown(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
