package com.meltetor.sports.sdty.ui.detail.fragment.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.sdty.R;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 70: the football live score page loads the match and builds its tabs from it; a match with a
 * lineup gets the lineup tab. The basketball page shows its live text list under its header.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveScoreFootballFragmentTest {

    @Test
    public void loadedMatchBuildsTheTabs() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"matchId\":9002,\"sportId\":1,\"hasLineup\":\"1\"}}")) {
            TestDomain.pointAt(server.host());
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            LiveScoreFootballFragment fragment = new LiveScoreFootballFragment();
            Bundle args = new Bundle();
            args.putString("matchId", "9002");
            fragment.setArguments(args);
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

            assertTrue(server.awaitRequest("matchId=9002"));
            assertTrue(Waits.until(() -> fragment.viewPager.getAdapter() != null));
            assertEquals(fragment.titles.size(), fragment.viewPager.getAdapter().getCount());
            assertTrue(fragment.titles.contains(activity.getString(R.string.k7)));
        }
    }

    @Test
    public void basketballPageShowsItsLiveTextListWithItsHeader() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":{\"matchId\":9003,\"sportId\":2,\"matchStatus\":2,\"matchStatusCode\":2}}")) {
            TestDomain.pointAt(server.host());
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            LiveScoreBasketballFragment fragment = new LiveScoreBasketballFragment();
            Bundle args = new Bundle();
            args.putString("matchId", "9003");
            fragment.setArguments(args);
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

            assertTrue(Waits.until(() -> fragment.viewPager.getAdapter() != null));
            assertEquals(fragment.titles.size(), fragment.viewPager.getAdapter().getCount());
            assertTrue(Waits.until(() -> {
                RecyclerView list = activity.findViewById(R.id.tY5);
                return list != null && list.isShown() && activity.findViewById(R.id.q4).isShown();
            }));
        }
    }
}
