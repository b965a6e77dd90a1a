/*
 * Adds a source tag and an anchor id to the zone parameters; setAnchorId returns this for
 * chaining, and anchorId starts empty while from starts null.
 */
package com.meltetor.sports.sdty1.data;

public class AnchorZoneParams extends ZoneParams {
    private String from;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
    private String anchorId = "";

    public String getAnchorId() {
        return anchorId;
    }

    public AnchorZoneParams setAnchorId(String anchorId) {
        this.anchorId = anchorId;
        return this;
    }
}
