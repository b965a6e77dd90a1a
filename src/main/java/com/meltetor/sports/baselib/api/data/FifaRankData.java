package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class FifaRankData implements Serializable {
    public Object rank;
    public String teamLogo;
    public String teamName;
    public Object point;
    public Object prePoint;
    public int rankChange;
    public Object teamId;
}
