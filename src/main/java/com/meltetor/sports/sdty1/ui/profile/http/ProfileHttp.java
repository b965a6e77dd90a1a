package com.meltetor.sports.sdty1.ui.profile.http;

import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports1.IStringProcessorImpl;

/**
 * Team and player profile requests; the screens call getRequest with these paths, which RxHttp sends
 * to the domain cached at the time of the request.
 */
public class ProfileHttp extends BaseHttpApi {
    /** Player basics. */
    public static final String k = IStringProcessorImpl.a("", "");
    /** Team and season ids of an anchor's or a match's team. */
    public static final String TEAM_SEASON_BY_ANCHOR = IStringProcessorImpl.a("", "");
    public static final String TEAM_SEASON_BY_MATCH = IStringProcessorImpl.a("", "");
    /** Team basics, rank and recent record. */
    public static final String CLUB_BASICS = IStringProcessorImpl.a("", "");
    /** Squad of a team in a season. */
    public static final String CLUB_PLAYERS = IStringProcessorImpl.a("", "");
    /** Matches of a team in a season. */
    public static final String CLUB_RACES = IStringProcessorImpl.a("", "");
    /** Statistics of a team or a player. */
    public static final String CLUB_DATUM = IStringProcessorImpl.a("", "");
    public static final String PLAYER_DATA = IStringProcessorImpl.a("", "");
}
