/*
 * Points the backend at a local server that answers every request with code 133000, adds
 * MatchPtFragment for match 8801, and waits until a request carrying that id arrives and view tOy
 * turns visible; tO7 must then be visible as well.
 */
package com.meltetor.sports.sdty.ui.detail.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.data.MatchItemBean;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The AI prediction tab asks for the match's prediction; the members-only answer (code
 * 133000) shows the non-member panel with its way to membership.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchPtFragmentTest {

    @Test
    public void membersOnlyAnswerShowsTheNonMemberPanel() throws Exception {
        // The body has only a code and a message, no data, so the page's state can follow from the
        // code alone.
        try (LocalServer server = new LocalServer("{\"code\":133000,\"msg\":\"members only\"}")) {
            TestDomain.pointAt(server.host());
            MatchItemBean match = new MatchItemBean();
            match.setMatchId(8801);
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            // The fragment is made through the Kotlin companion factory with the match and a
            // second argument of 1.
            MatchPtFragment fragment = MatchPtFragment.Companion.newInstance(match, 1);
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

            // The view is looked up before the answer arrives, so it must already be in the
            // layout; only its visibility is expected to change.
            View panel = fragment.getView().findViewById(R.id.tOy);
            assertTrue(server.awaitRequest("8801"));
            // The answer arrives after commitNow returns, so the visibility is polled rather than
            // read once.
            assertTrue(Waits.until(() -> panel.getVisibility() == View.VISIBLE));
            assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.tO7).getVisibility());
        }
    }
}
