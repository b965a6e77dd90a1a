/*
 * Picks the match-list fragment for one league entry. A non-esports bean goes by sport type: 1
 * football, 2 basketball, 5 tennis, 3 baseball. Each is opened on tab index 0 and filtered by the
 * bean's league id. An esports bean always gets an esports list fragment whose game comes from its
 * sub type.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui.worldcup;

import com.meltetor.sports.baselib.api.data.WorldCupBean;
import com.meltetor.sports.baselib.data.MatchEnum;
import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.baseball.AllBaseballFragment;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.basketball.BasketballLeagueFragment;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.football.AllFootballFragment;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.tennis.AllTennisFragment;
import com.meltetor.sports.sdty3.ui.fragment.MatchListESportsFragment;

public class WorldCupFragmentFactory {
    public static BaseFragment createFragment(WorldCupBean bean) {
        if (bean != null && !bean.isESports()) {
            // If the sport type is none of the four checked, control falls through to the final
            // return null.
            if (bean.getSportType() == 1) {
                return AllFootballFragment.newInstanceWithLeague(0, bean.getLeagueId());
            } else if (bean.getSportType() == 2) {
                return BasketballLeagueFragment.newInstance(0, bean.getLeagueId());
            } else if (bean.getSportType() == 5) {
                return AllTennisFragment.newInstanceWithLeague(0, bean.getLeagueId());
            } else if (bean.getSportType() == 3) {
                return AllBaseballFragment.newInstanceWithLeague(0, bean.getLeagueId());
            }
        } else if (bean != null) {
            // CS is the starting value, so a sub type that matches none of the four codes still
            // opens the CS list.
            MatchEnum type = MatchEnum.CS;
            if (bean.getSubType() == type.code)
                type = MatchEnum.CS;
            else if (bean.getSubType() == MatchEnum.LOL.code)
                type = MatchEnum.LOL;
            else if (bean.getSubType() == MatchEnum.KOG.code)
                type = MatchEnum.KOG;
            else if (bean.getSubType() == MatchEnum.DOTA.code)
                type = MatchEnum.DOTA;

            return MatchListESportsFragment.newInstance(type.code, 0, bean.getLeagueId());
        }
        // This is reached for a null bean or an unmatched sport type, so callers must handle null.
        return null;
    }


}
