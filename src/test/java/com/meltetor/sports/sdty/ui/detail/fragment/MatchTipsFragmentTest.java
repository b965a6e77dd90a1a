package com.meltetor.sports.sdty.ui.detail.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.meltetor.sports.sdty.R;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 76: the tips tab of a football match asks MatchInfoVM for the match's tips; a refused request
 * shows the backend's message.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchTipsFragmentTest {

    @Test
    public void refusedTipsRequestShowsTheMessage() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"tips closed\"}")) {
            TestDomain.pointAt(server.host());
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            MatchTipsFragment fragment = MatchTipsFragment.newInstance(7301, "Home", "Away");
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

            assertTrue(server.awaitRequest("7301"));
            TextView status = fragment.getView().findViewById(R.id.sdty_status);
            assertTrue(Waits.until(() -> "tips closed".contentEquals(status.getText())));
            assertEquals("Home VS Away", ((TextView) fragment.getView().findViewById(R.id.sdty_title)).getText().toString());
        }
    }
}
