package com.meltetor.sports.baselib.repository;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.meltetor.sports.baselib.data.live.data.entity.AnchorHotMatch;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The user's resources from the server's user config (booked matches, restricted users and
 * leagues) and the matches the user booked in this run.
 */
public class UserResourceRepository {

    /** The last user config given to {@link #update(String)}; null until then. */
    public static UserResources userResources;

    private static final Set<Long> appointments = Collections.synchronizedSet(new HashSet<>());

    private UserResourceRepository() {
    }

    /** Takes the user config answer (JSON); booked matches in it count as appointed. Malformed text is ignored. */
    public static void update(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            UserResources resources = new Gson().fromJson(json, UserResources.class);
            if (resources == null) {
                return;
            }
            userResources = resources;
            if (resources.bookMatchIds != null) {
                for (int id : resources.bookMatchIds) {
                    appointments.add((long) id);
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    public static boolean isRestricted(String userId) {
        UserResources r = userResources;
        return r != null && userId != null && r.restrictedUserIds != null && r.restrictedUserIds.contains(userId);
    }

    public static boolean isLeagueHidden(String leagueId) {
        UserResources r = userResources;
        return r != null && leagueId != null && r.hiddenLeagueIds != null && r.hiddenLeagueIds.contains(leagueId);
    }

    public static boolean isLeagueRestricted(String leagueId) {
        UserResources r = userResources;
        return r != null && leagueId != null && r.restrictedLeagueIds != null && r.restrictedLeagueIds.contains(leagueId);
    }

    /** Whether the league's matches show as an animation rather than video. */
    public static boolean isAnimLeague(String leagueId) {
        UserResources r = userResources;
        return r != null && leagueId != null && r.animLeagueIds != null && r.animLeagueIds.contains(leagueId);
    }

    public static boolean isAppointed(long matchId) {
        return appointments.contains(matchId);
    }

    public static boolean isAppointed(String matchId) {
        return isAppointed(parse(matchId));
    }

    public static void addAppointment(long matchId) {
        appointments.add(matchId);
    }

    public static void addAppointment(String matchId) {
        addAppointment(parse(matchId));
    }

    public static void removeAppointment(long matchId) {
        appointments.remove(matchId);
    }

    public static void removeAppointment(String matchId) {
        removeAppointment(parse(matchId));
    }

    /** Marks each match booked or not as this repository knows it. */
    public static void syncAppointmentState(List<AnchorHotMatch> matches) {
        if (matches == null) {
            return;
        }
        for (AnchorHotMatch match : matches) {
            if (match != null) {
                match.setUserIsAppointment(isAppointed(match.getMatchId()));
            }
        }
    }

    private static long parse(String id) {
        try {
            return id == null ? 0L : Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** The user config answer. */
    public static class UserResources {
        private int[] bookMatchIds;
        private List<String> restrictedUserIds;
        private List<String> hiddenLeagueIds;
        private List<String> restrictedLeagueIds;
        private List<String> animLeagueIds;

        public int[] getBookMatchIds() {
            return bookMatchIds;
        }
    }

    /** Whether the league's content is locked for this user (a restricted league). */
    public static boolean isLocked(String leagueId) {
        return isLeagueRestricted(leagueId);
    }
}
