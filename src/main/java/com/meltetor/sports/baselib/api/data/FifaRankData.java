/*
 * One row of a ranking table with public boxed fields; any of them, rank and point included, may
 * be null.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class FifaRankData implements Serializable {
    public Integer rank;
    public String teamLogo;
    public String teamName;
    public Integer point;
    public Integer prePoint;
    public Integer rankChange;
    public Integer teamId;
}
