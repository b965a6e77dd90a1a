package com.meltetor.sports.sdty.ui.match.score.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The standings screen gets its sport from the "sport_type" route extra and shows one
 * pager tab per league: six football leagues, or NBA and CBA for any other value, their titles readable on the
 * banner. Each tab asks for its league's standings and lists the teams with their record and points; a tap on a team opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private static SearchActivity open(String sportType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("sport_type", sportType);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    @Test
    public void oneTabPerLeagueWithItsStandings() throws Exception {
        String body = "{\"code\":200,\"data\":[{\"groupName\":\"Premier League\",\"promotions\":[],\"stat\":["
                + "{\"rank\":\"1\",\"teamId\":3,\"teamName\":\"Arsenal\",\"winNum\":\"26\",\"drawNum\":\"6\",\"loseNum\":\"6\",\"score\":\"84\"},"
                + "{\"rank\":\"2\",\"teamName\":\"Chelsea\",\"winNum\":\"24\",\"drawNum\":\"7\",\"loseNum\":\"7\",\"score\":\"79\"}]}]}";
        try (LocalServer server = new LocalServer(body)) {
            TestDomain.pointAt(server.host());
            SearchActivity football = open("football");
            assertEquals(6, ((ViewPager) football.findViewById(R.id.viewPager)).getAdapter().getCount());
            assertEquals("足球积分排行榜", ((TextView) football.findViewById(R.id.titleView)).getText().toString());
            assertTrue(server.awaitRequest("leagueId=9"));
            View pager = football.findViewById(R.id.viewPager);
            assertTrue(Waits.until(() -> Screen.seen(pager, "Chelsea")));
            assertTrue(Screen.shows(pager, "Premier League") && Screen.shows(pager, "26/6/6") && Screen.shows(pager, "79"));
            // A finger on a team opens its detail (an empty placeholder lay over the standings and took the touch).
            Screen.tap(Screen.text(pager, "Arsenal"));
            assertEquals(MatchLibTeamDetailActivity.class.getName(), shadowOf(football).getNextStartedActivity().getComponent().getClassName());
        }

        SearchActivity basketball = open("basketball");
        assertEquals(2, ((ViewPager) basketball.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals("篮球积分排行榜", ((TextView) basketball.findViewById(R.id.titleView)).getText().toString());
        // The tab titles (the library's white ones) read on the banner they lie on.
        SlidingTabLayout tabs = basketball.findViewById(R.id.tabLayout);
        int banner = ((BitmapDrawable) ((ImageView) basketball.findViewById(R.id.secondImage)).getDrawable()).getBitmap().getPixel(0, 0);
        assertTrue(ColorUtils.calculateContrast(tabs.getTitleView(0).getCurrentTextColor(), banner) >= 3
                && ColorUtils.calculateContrast(tabs.getTitleView(1).getCurrentTextColor(), banner) >= 3);
    }

    @Test
    public void openedWithoutASportTheStandingsAreBasketballs() {
        // The absent extra nulled the "" default and the screen crashed on it.
        SearchActivity standings = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals("篮球积分排行榜", ((TextView) standings.findViewById(R.id.titleView)).getText().toString());
    }
}
