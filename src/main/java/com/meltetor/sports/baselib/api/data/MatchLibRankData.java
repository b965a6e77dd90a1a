/*
 * Holds an int isCountry flag and defines three nested row types: Extend with a long update time,
 * PlayerRank with team fields, player count and total and average values with their units, and
 * FifaRank with points, previous points and rank change.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class MatchLibRankData implements Serializable {
    private int isCountry;

    // NESTED Extend
    public static class Extend implements Serializable {
        /**
         * dataUpdateTime reads 0 when it was never filled, since a long defaults to zero.
         */
        private long dataUpdateTime;

        public long getDataUpdateTime() {
            return dataUpdateTime;
        }
    }
    // END Extend
    // NESTED PlayerRank
    public static class PlayerRank implements Serializable {
        public int rank;
        public String teamId;
        public String teamLogo;
        public String teamName;
        public String playerNum;
        public String totalValue;
        public String totalValueUnit;
        public String avgValue;
        public String avgValueUnit;
    }
    // END PlayerRank
    // NESTED FifaRank
    public static class FifaRank implements Serializable {
        public int rank;
        public String teamId;
        public String teamLogo;
        public String teamName;
        public String point;
        public String prePoint;
        /**
         * rankChange is a signed int, but point and prePoint are strings, so any difference
         * between them needs parsing first.
         */
        public int rankChange;
    }
    // END FifaRank

    public int getIsCountry() {
        return isCountry;
    }
}
