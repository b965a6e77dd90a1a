/*
 * Parses three WorldCupBean entries with JsonUtil and passes each one to
 * WorldCupFragmentFactory.createFragment. Each returned fragment is checked for its type and the
 * league arguments it carries. The football entry gives AllFootballFragment with league_id 82, and
 * the e-sports entry gives MatchListESportsFragment with matchType and leagueId. The entry with
 * sport type 7 gives null.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui.worldcup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.meltetor.sports.baselib.api.data.WorldCupBean;
import com.meltetor.sports.baselib.data.MatchEnum;
import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.common.utils.JsonUtil;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.football.AllFootballFragment;
import com.meltetor.sports.sdty3.ui.fragment.MatchListESportsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Each league of the stored World Cup list (SP WorldCupDatas) gets the all-matches page of
 * its sport, scoped to the league; an e-sports league gets its game's list.
 */
@RunWith(RobolectricTestRunner.class)
public class WorldCupFragmentFactoryTest {

    @Test
    public void eachLeagueGetsThePageOfItsSport() throws Exception {
        // The second entry has no sportType and is marked by eSports together with a subType
        // holding the MatchEnum.LOL code. The third entry uses sport type 7, which the factory
        // does not handle.
        List<WorldCupBean> beans = JsonUtil.parseList("[{\"leagueName\":\"WC\",\"sportType\":1,\"leagueId\":82},"
                + "{\"leagueName\":\"Worlds\",\"eSports\":true,\"subType\":" + MatchEnum.LOL.code + ",\"leagueId\":9},"
                + "{\"leagueName\":\"?\",\"sportType\":7,\"leagueId\":1}]", WorldCupBean.class);

        BaseFragment football = WorldCupFragmentFactory.createFragment(beans.get(0));
        assertTrue(football instanceof AllFootballFragment);
        // The football page stores the league under league_id, while the e-sports page uses
        // leagueId, so each check reads its own key.
        assertEquals(82, football.getArguments().getInt("league_id"));

        BaseFragment esports = WorldCupFragmentFactory.createFragment(beans.get(1));
        assertTrue(esports instanceof MatchListESportsFragment);
        assertEquals(MatchEnum.LOL.code, esports.getArguments().getInt("matchType"));
        assertEquals(9, esports.getArguments().getInt("leagueId"));

        // An unhandled sport type gives null rather than a fallback page, so callers have to check
        // for null.
        assertNull(WorldCupFragmentFactory.createFragment(beans.get(2)));
    }
}
