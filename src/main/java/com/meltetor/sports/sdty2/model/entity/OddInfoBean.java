/*
 * Identifies an odds entry by company id and play type, both strings and null until set.
 * MaterialPublishMatchViewModel holds a list of these.
 */
package com.meltetor.sports.sdty2.model.entity;

import java.io.Serializable;

public class OddInfoBean implements Serializable {
    private String companyId;
    private String playType;

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }
}
