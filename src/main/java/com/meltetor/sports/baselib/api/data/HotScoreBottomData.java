package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

/** One of the most frequent final scores in the two teams' recent matches. */
public class HotScoreBottomData implements Serializable {
    /** The score, e.g. "1-0". */
    private String score;
    /** How many of the matches ended so. */
    private String times;
    /** Their share, e.g. "20%". */
    private String rate;

    public String getScore() {
        return score;
    }

    public String getTimes() {
        return times;
    }

    public String getRate() {
        return rate;
    }
}
