/*
 * Hosts WorldCupIndexFragment in a bare AppCompatActivity and inspects the
 * FragmentStatePagerAdapter behind its tX1 ViewPager. TestDomain is pointed at a LocalServer
 * before the fragment is added. The server answers with an empty data list, so the pages do not
 * depend on real matches.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui.worldcup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meltetor.sports.baselib.api.data.WorldCupBean;
import com.meltetor.sports.common.utils.JsonUtil;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.football.AllFootballFragment;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.football.CollectionFootballFragment;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports1.app.support.TestDomain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The index screen of a football league shows its five football pages, each scoped to the league.
 */
@RunWith(RobolectricTestRunner.class)
public class WorldCupIndexFragmentTest {

    @Test
    public void aFootballLeagueGetsItsFiveFootballPages() throws Exception {
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[]}")) {
            TestDomain.pointAt(server.host());
            WorldCupBean bean = JsonUtil.fromJson("{\"leagueName\":\"WC\",\"sportType\":1,\"leagueId\":82}", WorldCupBean.class);
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            WorldCupIndexFragment fragment = WorldCupIndexFragment.newInstance(bean);
            // commitNow runs the transaction synchronously, so the fragment's view and pager exist
            // for the lookups that follow.
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

            ViewPager pager = fragment.getView().findViewById(R.id.tX1);
            // The cast requires the pager's adapter to be a FragmentStatePagerAdapter. getItem is
            // then called directly to check each page's type and arguments without showing the
            // page.
            FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pager.getAdapter();
            assertEquals(5, adapter.getCount());
            assertTrue(adapter.getItem(0) instanceof AllFootballFragment);
            // Index 0 and index 4 are the first and last of the five pages. The last page must
            // carry league id 82 from the bean.
            assertTrue(adapter.getItem(4) instanceof CollectionFootballFragment);
            assertEquals(82, adapter.getItem(4).getArguments().getInt("league_id"));
            // The third page's title is compared with the exact text the fragment gives it.
            assertEquals("赛程", adapter.getPageTitle(2));
        }
    }
}
