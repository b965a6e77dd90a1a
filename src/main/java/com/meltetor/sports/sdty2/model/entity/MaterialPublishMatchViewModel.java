/*
 * Pairs one MatchInfoBean with a list of OddInfoBean entries under ods. Both stay null until set,
 * and the list is stored by reference.
 */
package com.meltetor.sports.sdty2.model.entity;

import java.io.Serializable;
import java.util.List;

public class MaterialPublishMatchViewModel implements Serializable {
    private MatchInfoBean match;
    private List<OddInfoBean> ods;

    public MatchInfoBean getMatch() {
        return match;
    }

    public void setMatch(MatchInfoBean match) {
        this.match = match;
    }

    public List<OddInfoBean> getOds() {
        return ods;
    }

    public void setOds(List<OddInfoBean> ods) {
        this.ods = ods;
    }
}
