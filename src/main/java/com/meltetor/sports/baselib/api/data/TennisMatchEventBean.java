package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

/** One game of a tennis set: the game score with who served, and the points played in it. */
public class TennisMatchEventBean implements Serializable {
    private Score score;
    private List<TennisMatchPointBean> points;

    public Score getScore() {
        return score;
    }

    public List<TennisMatchPointBean> getPoints() {
        return points;
    }

    /** Games won by each side after this game; serving is 1 for home, 2 for away. */
    public static class Score implements Serializable {
        private int homeScore;
        private int awayScore;
        private int serving;

        public int getHomeScore() {
            return homeScore;
        }

        public int getAwayScore() {
            return awayScore;
        }

        public int getServing() {
            return serving;
        }
    }
}
