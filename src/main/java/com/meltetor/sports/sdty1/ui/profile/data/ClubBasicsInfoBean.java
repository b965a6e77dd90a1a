/*
 * Holds the team basics answer that ProfileClubVM parses from the CLUB_BASICS response. It holds
 * the team's id and names, its rank row with logo, rank and win/draw/lost counts, and a
 * recentRecords string kept as sent. Everything is Serializable, so the nested objects can travel
 * with the outer bean.
 */
package com.meltetor.sports.sdty1.ui.profile.data;

import java.io.Serializable;

public class ClubBasicsInfoBean implements Serializable {
    private TeamBean team;
    private TeamRankBean teamRank;
    private String recentRecords;

    public TeamBean getTeam() {
        return team;
    }

    public void setTeam(TeamBean team) {
        this.team = team;
    }

    public TeamRankBean getTeamRank() {
        return teamRank;
    }

    public void setTeamRank(TeamRankBean teamRank) {
        this.teamRank = teamRank;
    }

    public String getRecentRecords() {
        return recentRecords;
    }

    public void setRecentRecords(String recentRecords) {
        this.recentRecords = recentRecords;
    }
    /**
     * Has getters only. Its private fields are set only by something that writes fields directly,
     * such as a deserializer.
     */
    public static class TeamBean implements Serializable {
        private String id;
        private String cnName;
        private String cnAlias;

        public String getId() {
            return id;
        }

        public String getCnName() {
            return cnName;
        }

        public String getCnAlias() {
            return cnAlias;
        }
    }

    /**
     * The rank and match counts are ints, so a field missing from the data reads as 0 rather than
     * null.
     */
    public static class TeamRankBean implements Serializable {
        private String logo;
        private int teamRank;
        private int win;
        private int draw;
        private int lost;

        public String getLogo() {
            return logo;
        }

        public int getTeamRank() {
            return teamRank;
        }

        public int getWin() {
            return win;
        }

        public int getDraw() {
            return draw;
        }

        public int getLost() {
            return lost;
        }
    }
}
