/*
 * Groups one team's history record: a MatchTeamInfo, win, draw and lose counts with win and lose
 * scores, the list of earlier matches, and the current team's id, name and logo. Every field is
 * read through a getter only; nothing in the class assigns one.
 */
package com.meltetor.sports.baselib.api.entity;

import java.io.Serializable;
import java.util.List;

public class AnalysisHistory implements Serializable {
    private MatchTeamInfo teamInfo;
    /**
     * Counts are Strings, so callers parse them before arithmetic and must expect null.
     */
    private String hostWinNum;
    private String hostDrawNum;
    private String hostLoseNum;
    private List<MatchTeamInfo> matches;
    private String hostWinScore;
    private String hostLoseScore;
    private String currTeamId;
    private String currTeamName;
    private String currTeamLogo;

    public MatchTeamInfo getTeamInfo() {
        return teamInfo;
    }

    public String getHostWinNum() {
        return hostWinNum;
    }

    public String getHostDrawNum() {
        return hostDrawNum;
    }

    public String getHostLoseNum() {
        return hostLoseNum;
    }

    public List<MatchTeamInfo> getMatches() {
        return matches;
    }

    public String getHostWinScore() {
        return hostWinScore;
    }

    public String getHostLoseScore() {
        return hostLoseScore;
    }

    public String getCurrTeamId() {
        return currTeamId;
    }

    public String getCurrTeamName() {
        return currTeamName;
    }

    public String getCurrTeamLogo() {
        return currTeamLogo;
    }
}
