package com.meltetor.sports.sdty1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.sdty1.ui.community.view.CommunityHomeFragment;
import com.meltetor.sports.sdty1.ui.home.view.InfoNewsListFragment;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 87: the news tab (routed at /INFORMATION/HomeInformationFragment) shows news, community and match-database pages
 * (every menu switch the server never named is on); leaving the news page pauses its players; a news list lists
 * the ordinary news rows of the server's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeInformationFragmentTest {

    @Test
    public void newsRowsAreListed() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"id\":\"1\",\"title\":\"Row one\"},"
                + "{\"id\":\"2\",\"title\":\"Row two\"}]}")) {
            TestDomain.pointAt(server.host());
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().visible().get();
            InfoNewsListFragment fragment = InfoNewsListFragment.newInstance("1", 0, "", "", "");
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            assertTrue(Waits.until(() -> Screen.shows(fragment.getView(), "Row one") && Screen.shows(fragment.getView(), "Row two")));
        }
    }

    @Test
    public void routeGivesTheNewsCommunityAndDatabaseTabs() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Postcard route = ARouter.getInstance().build("/INFORMATION/HomeInformationFragment");
        LogisticsCenter.completion(route);
        assertEquals(HomeInformationFragment.class, route.getDestination());
        HomeInformationFragment fragment = new HomeInformationFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ViewPager pager = fragment.getView().findViewById(R.id.hYw);
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pager.getAdapter();
        assertEquals(3, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof MainInformationFragment);
        assertTrue(adapter.getItem(1) instanceof CommunityHomeFragment);
        assertTrue(adapter.getItem(2) instanceof MatchLibFragment);
        assertEquals(activity.getString(R.string.v6), adapter.getPageTitle(0));

        List<Object> paused = new ArrayList<>();
        LiveEventBus.get("KEY_INFO_PAUSE_PLAY").observeForever(paused::add);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, paused.size());
    }
}
