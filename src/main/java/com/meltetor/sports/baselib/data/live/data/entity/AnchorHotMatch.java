/*
 * Holds one match with scores, team names and logos, league, status, time and sport type, plus the
 * AnchorInfo entries tied to it. userIsAppointment is the only value with a setter, so it alone
 * can change on a loaded object.
 */
package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import com.meltetor.sports.anchor.AnchorInfo;

public class AnchorHotMatch implements Serializable {
    private String matchId;
    private boolean userIsAppointment;
    /**
     * Scores are strings; compare them only after parsing, since as text "10" sorts before "9".
     */
    private String hostTeamScore;
    private String guestTeamScore;
    private String hostTeamName;
    private String guestTeamName;
    private String hostTeamLogo;
    private String guestTeamLogo;
    private String leagueName;
    /**
     * Starts as an empty list, so getList is non-null on a new object; the reference is returned
     * uncopied, so edits through it change this match.
     */
    private List<AnchorInfo> list = new ArrayList<>();
    private String status;
    /**
     * Plain text with no booking check here, unlike MatchInfo.enableAppointment.
     */
    private String matchTime;
    private String sportType;

    public String getMatchId() {
        return matchId;
    }

    public boolean isUserIsAppointment() {
        return userIsAppointment;
    }

    public void setUserIsAppointment(boolean userIsAppointment) {
        this.userIsAppointment = userIsAppointment;
    }

    public String getHostTeamScore() {
        return hostTeamScore;
    }

    public String getGuestTeamScore() {
        return guestTeamScore;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public String getHostTeamLogo() {
        return hostTeamLogo;
    }

    public String getGuestTeamLogo() {
        return guestTeamLogo;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public List<AnchorInfo> getList() {
        return list;
    }

    public String getStatus() {
        return status;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public String getSportType() {
        return sportType;
    }
}
