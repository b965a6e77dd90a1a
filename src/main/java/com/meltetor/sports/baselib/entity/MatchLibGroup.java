package com.meltetor.sports.baselib.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A group of the match database: a region's tournaments (list), or an e-sports tournament that
 * is itself followable; its follow flag is stored as 1 or 0.
 */
public class MatchLibGroup implements Serializable {
    public boolean isESport;
    public long id;
    public int isFollow;
    private String cnAlias;
    private String cnName;
    private String logoUrl;
    private int sportId;
    private int type;
    private List<MatchLib> list;

    public boolean isFollow() {
        return isFollow == 1;
    }

    public boolean isESport() {
        return isESport;
    }

    public long getId() {
        return id;
    }

    public String getCnAlias() {
        return cnAlias;
    }

    public String getCnName() {
        return cnName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public int getSportId() {
        return sportId;
    }

    public int getType() {
        return type;
    }

    public List<MatchLib> getList() {
        return list;
    }

    public void setList(List<MatchLib> list) {
        this.list = list;
    }
}
