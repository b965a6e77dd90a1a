/*
 * Pairs one position number with two separate player lists, home and away, each stored and
 * returned by reference without copying.
 */
package com.meltetor.sports.sdty3.model.lol;

import java.util.List;

/** LOL players of one position (1 to 5) for host (home) and away. */
public class LolPlayerRes {
    /**
     * The 1 to 5 range is not checked; an unset position reads as 0.
     */
    private int position;
    private List<LolPlayer> home;
    private List<LolPlayer> away;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<LolPlayer> getHome() {
        return home;
    }

    public void setHome(List<LolPlayer> home) {
        this.home = home;
    }

    public List<LolPlayer> getAway() {
        return away;
    }

    public void setAway(List<LolPlayer> away) {
        this.away = away;
    }
}
