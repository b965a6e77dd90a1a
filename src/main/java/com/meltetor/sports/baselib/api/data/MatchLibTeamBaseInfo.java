/*
 * Read-only header data for one team: a logo address, cnName and enName, and a followFlag. The
 * class itself never assigns any field, so each keeps its default (null or false) unless something
 * outside its methods fills it.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class MatchLibTeamBaseInfo implements Serializable {
    private String logoUrl;
    private String cnName;
    private String enName;
    private boolean followFlag;

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getCnName() {
        return cnName;
    }

    public String getEnName() {
        return enName;
    }

    public boolean isFollowFlag() {
        return followFlag;
    }
}
