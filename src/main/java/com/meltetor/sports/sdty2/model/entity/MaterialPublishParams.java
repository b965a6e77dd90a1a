package com.meltetor.sports.sdty2.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MaterialPublishParams implements Serializable {
    /** The chosen matches: one from a match's page, up to two from the match select page. */
    private final ArrayList<MaterialPublishMatch> matches = new ArrayList<>();

    /** Makes the match the only chosen one. */
    public void setMatch(MaterialPublishMatch match) {
        matches.clear();
        matches.add(match);
    }

    public List<MaterialPublishMatch> getMatches() {
        return matches;
    }

    public void addMatch(MaterialPublishMatch match) {
        matches.add(match);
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
