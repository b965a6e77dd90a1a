/*
 * Holds four lists of CsDataBattle for the two teams: a host and an away battle list, plus a total
 * list for each. The class does not derive the total lists from the plain ones, and each setter
 * only stores its list by reference. If a plain list changes, the matching total list must be
 * rebuilt by the caller.
 */
package com.meltetor.sports.sdty3.model.dota;

import java.util.List;

/** CS both-team battle answer; total lists hold the rows shown with their title rows. */
public class CsDataBattleRes {
    private List<CsDataBattle> hostBattleList;
    private List<CsDataBattle> awayBattleList;
    /**
     * Null until set, even when hostBattleList is filled.
     */
    private List<CsDataBattle> totalHostBattleList;
    private List<CsDataBattle> totalAwayBattleList;

    public List<CsDataBattle> getHostBattleList() {
        return hostBattleList;
    }

    public void setHostBattleList(List<CsDataBattle> hostBattleList) {
        this.hostBattleList = hostBattleList;
    }

    public List<CsDataBattle> getAwayBattleList() {
        return awayBattleList;
    }

    public void setAwayBattleList(List<CsDataBattle> awayBattleList) {
        this.awayBattleList = awayBattleList;
    }

    public List<CsDataBattle> getTotalHostBattleList() {
        return totalHostBattleList;
    }

    public void setTotalHostBattleList(List<CsDataBattle> totalHostBattleList) {
        this.totalHostBattleList = totalHostBattleList;
    }

    public List<CsDataBattle> getTotalAwayBattleList() {
        return totalAwayBattleList;
    }

    public void setTotalAwayBattleList(List<CsDataBattle> totalAwayBattleList) {
        this.totalAwayBattleList = totalAwayBattleList;
    }
}
