/*
 * Pairs a position number with a list of LolPlayer rows from the lol model package, storing and
 * returning the list reference as given.
 */
package com.meltetor.sports.sdty3.model.dota;

import java.util.List;
import com.meltetor.sports.sdty3.model.lol.LolPlayer;

/** Dota players of one position (1 to 5). */
public class DotaPlayerRes {
    /**
     * Nothing here enforces the 1 to 5 range; an unset position reads as 0.
     */
    private int position;
    private List<LolPlayer> players;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<LolPlayer> getPlayers() {
        return players;
    }

    public void setPlayers(List<LolPlayer> players) {
        this.players = players;
    }
}
