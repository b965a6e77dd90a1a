/*
 * A coach's picture and name with a list of FootballLineupThisMatchData player rows.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class FootballPlayerListBean implements Serializable {
    public String coachPic;
    public String coachName;
    public List<FootballLineupThisMatchData> list;
}
