/*
 * Holds one half as an int number, a camp value for each team, and the list of its rounds, stored
 * and returned by reference.
 */
package com.meltetor.sports.sdty3.model.cs;

import java.util.List;

/** A half (1, 2) or overtime (3) of a CS battle with its rounds. */
public class CsOutsHalf {
    private int half;
    /**
     * Each round also carries its own hostCamp and awayCamp; nothing here keeps those equal to the
     * half's values.
     */
    private int hostCamp;
    private int awayCamp;
    private List<CsOutsRound> rounds;

    public int getHalf() {
        return half;
    }

    public void setHalf(int half) {
        this.half = half;
    }

    public int getHostCamp() {
        return hostCamp;
    }

    public void setHostCamp(int hostCamp) {
        this.hostCamp = hostCamp;
    }

    public int getAwayCamp() {
        return awayCamp;
    }

    public void setAwayCamp(int awayCamp) {
        this.awayCamp = awayCamp;
    }

    public List<CsOutsRound> getRounds() {
        return rounds;
    }

    public void setRounds(List<CsOutsRound> rounds) {
        this.rounds = rounds;
    }
}
