/*
 * Holds the host and away player lists of a match by reference. Either list stays null when not
 * set, and both use the same CsOutsPlayer type as the per-battle output rows.
 */
package com.meltetor.sports.sdty3.model.cs;

import java.util.List;
import com.meltetor.sports.sdty3.model.cs.CsOutsPlayer;

/** The players of both CS teams of a match. */
public class CsPlayerRes {
    private List<CsOutsPlayer> hostPlayers;
    private List<CsOutsPlayer> awayPlayers;

    public List<CsOutsPlayer> getHostPlayers() {
        return hostPlayers;
    }

    public void setHostPlayers(List<CsOutsPlayer> hostPlayers) {
        this.hostPlayers = hostPlayers;
    }

    public List<CsOutsPlayer> getAwayPlayers() {
        return awayPlayers;
    }

    public void setAwayPlayers(List<CsOutsPlayer> awayPlayers) {
        this.awayPlayers = awayPlayers;
    }
}
