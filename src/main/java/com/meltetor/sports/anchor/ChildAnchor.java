package com.meltetor.sports.anchor;

import java.util.List;

/**
 * A child row of a hot match in the expandable list: the match's anchors, with a flag that tells
 * the two rows added per match apart.
 */
public class ChildAnchor {
    private boolean first;
    private List<Anchor> anchorList;

    public ChildAnchor(boolean first, List<Anchor> anchorList) {
        this.first = first;
        this.anchorList = anchorList;
    }

    public boolean isFirst() {
        return first;
    }

    public List<Anchor> getAnchorList() {
        return anchorList;
    }
}
