package com.meltetor.sports.sdty2.model.entity;

import java.io.Serializable;

public class MaterialPublishParams implements Serializable {
    private MaterialPublishMatch match;

    public MaterialPublishMatch getMatch() {
        return match;
    }

    public void setMatch(MaterialPublishMatch match) {
        this.match = match;
    }
    private boolean fromMatchSelect;

    public boolean isFromMatchSelect() {
        return fromMatchSelect;
    }

    public MaterialPublishParams setFromMatchSelect(boolean fromMatchSelect) {
        this.fromMatchSelect = fromMatchSelect;
        return this;
    }
}
