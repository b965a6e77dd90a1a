package com.meltetor.sports.sdty1.ui.profile.http;

import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports1.IStringProcessorImpl;

/**
 * Team and player profile requests; the screens call getRequest with these urls.
 */
public class ProfileHttp extends BaseHttpApi {
    /** Player basics. */
    public static final String k = BaseHttpApi.getBaseUrl() + IStringProcessorImpl.a("", "");
    /** Team and season ids of an anchor's or a match's team. */
    public static final String TEAM_SEASON_BY_ANCHOR = BaseHttpApi.getBaseUrl() + IStringProcessorImpl.a("", "");
    public static final String TEAM_SEASON_BY_MATCH = BaseHttpApi.getBaseUrl() + IStringProcessorImpl.a("", "");
    /** Team basics, rank and recent record. */
    public static final String CLUB_BASICS = BaseHttpApi.getBaseUrl() + IStringProcessorImpl.a("", "");
    /** Squad of a team in a season. */
    public static final String CLUB_PLAYERS = BaseHttpApi.getBaseUrl() + IStringProcessorImpl.a("", "");
    /** Matches of a team in a season. */
    public static final String CLUB_RACES = BaseHttpApi.getBaseUrl() + IStringProcessorImpl.a("", "");
    /** Statistics of a team or a player. */
    public static final String CLUB_DATUM = BaseHttpApi.getBaseUrl() + IStringProcessorImpl.a("", "");
    public static final String PLAYER_DATA = BaseHttpApi.getBaseUrl() + IStringProcessorImpl.a("", "");
}
