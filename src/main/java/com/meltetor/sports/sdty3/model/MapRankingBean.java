package com.meltetor.sports.sdty3.model;

/** A map's row in the CS tournament map ranking. */
public class MapRankingBean {
    public String mapName;
    public String mapLogo;
    public int playCount;
    public String ctWinRate;
    public String tWinRate;
}
