/*
 * Turns a search result's MatchInfo into a schedule row by copying ids, league, team names, logos,
 * time, status and scores into the inherited fields. The no-argument constructor leaves every
 * field at its default.
 */
package com.meltetor.sports.baselib.data.match;

import java.io.Serializable;
import java.util.List;
import com.meltetor.sports.baselib.data.live.data.anchor.entity.MatchInfo;
import com.meltetor.sports.baselib.utils.StringParser;

public class SearchScheduleListItemBean extends MatchScheduleListItemBean implements Serializable {

    public SearchScheduleListItemBean() {
    }

    /** A searched match shown as a schedule row. */
    public SearchScheduleListItemBean(MatchInfo info) {
        // The ids, time and status are passed through String.valueOf before StringParser, so they
        // are parsed the same way whatever their type is in MatchInfo; what a bad value yields
        // depends on StringParser.
        this.matchId = StringParser.parseInt(String.valueOf(info.getMatchId()));
        this.sportType = StringParser.parseInt(String.valueOf(info.getSportType()));
        this.leagueId = StringParser.parseInt(info.getLeagueId());
        this.leagueName = info.getLeagueName();
        this.hostTeamName = info.getHostTeamName();
        this.guestTeamName = info.getGuestTeamName();
        this.hostTeamLogo = info.getHostTeamLogo();
        this.guestTeamLogo = info.getGuestTeamLogo();
        // Parsed with parseLong, so a time beyond int range is kept whole.
        this.matchTime = StringParser.parseLong(String.valueOf(info.getMatchTime()));
        this.status = StringParser.parseInt(String.valueOf(info.getStatus()));
        this.hostTeamScore = StringParser.parseInt(info.getHostTeamScore());
        this.guestTeamScore = StringParser.parseInt(info.getGuestTeamScore());
    }

}
