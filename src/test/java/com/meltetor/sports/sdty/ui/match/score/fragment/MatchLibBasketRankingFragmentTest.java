package com.meltetor.sports.sdty.ui.match.score.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltetor.sports.base.utils.launcher.entity.MatchLibDetailParams;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.sdty.ui.match.score.activity.StreamQualityActivity;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A basketball league's 排名 tab: the season's stages as a row of chips above their tables. */
@RunWith(RobolectricTestRunner.class)
public class MatchLibBasketRankingFragmentTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theStagesRead() throws Exception {
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[]}")
                .when("league/seasons", "{\"code\":200,\"data\":[{\"seasonId\":\"501\",\"seasonName\":\"2024\"}]}")
                .when("basketball/stages", "{\"code\":200,\"data\":[{\"groupId\":\"g1\",\"groupName\":\"Regular\"},"
                        + "{\"groupId\":\"g2\",\"groupName\":\"Playoffs\"}]}")) {
            TestDomain.pointAt(server.host());
            // The league detail as its callers open it, turned to its 排名 tab.
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            ARouter.getInstance().build("/SCORE/StreamQualityActivity")
                    .withSerializable("params", new MatchLibDetailParams(2, "36", "501")).navigation(from);
            Intent intent = shadowOf(from).getNextStartedActivity();
            StreamQualityActivity league = Robolectric.buildActivity(StreamQualityActivity.class, intent).setup().get();
            assertTrue(Waits.until(() -> league.viewPager.getAdapter() != null));
            league.viewPager.setCurrentItem(2, false);
            View page = league.getWindow().getDecorView();
            assertTrue(Waits.until(() -> Screen.seen(page, "Playoffs")));
            // The chosen stage (#B36716 read 4.1) and the other (Color.GRAY 3.4) read on the page.
            assertTrue(Screen.reads(page, Screen.text(page, "Regular")));
            assertTrue(Screen.reads(page, Screen.text(page, "Playoffs")));
        }
    }
}
