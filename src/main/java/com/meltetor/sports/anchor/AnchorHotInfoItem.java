/*
 * A plain mutable holder with no logic of its own. Each field is read and written only through its
 * own getter and setter, and nothing here checks or derives a value. Callers must therefore keep
 * countIndex, currentAnchor and the two lists consistent with each other.
 */
package com.meltetor.sports.anchor;

import java.util.ArrayList;
import java.util.List;

/**
 * A hot match of the live bottom panel: its teams, league, the anchors covering it and whether the
 * user reserved it. countIndex and currentAnchor track which anchor the banner shows.
 */
public class AnchorHotInfoItem {
    private List<Anchor> anchorList;
    /**
     * Starts as an empty list, not null, so it can be iterated or appended to before any setter
     * runs. setChildAnchors may still replace it with null.
     */
    private List<ChildAnchor> childAnchors = new ArrayList<>();
    /**
     * Defaults to 0, and nothing here bounds it to the size of anchorList, so callers must check
     * it before indexing.
     */
    private int countIndex;
    private Anchor currentAnchor;
    /**
     * A boxed Boolean, so it can be null as well as true or false. Unboxing a null value throws
     * NullPointerException.
     */
    private Boolean userIsAppointment;
    private String guestTeamName;
    private String hostTeamName;
    private String leagueName;

    public List<Anchor> getAnchorList() {
        return anchorList;
    }

    public void setAnchorList(List<Anchor> anchorList) {
        this.anchorList = anchorList;
    }

    public List<ChildAnchor> getChildAnchors() {
        return childAnchors;
    }

    public void setChildAnchors(List<ChildAnchor> childAnchors) {
        this.childAnchors = childAnchors;
    }

    public int getCountIndex() {
        return countIndex;
    }

    public void setCountIndex(int countIndex) {
        this.countIndex = countIndex;
    }

    public Anchor getCurrentAnchor() {
        return currentAnchor;
    }

    public void setCurrentAnchor(Anchor currentAnchor) {
        this.currentAnchor = currentAnchor;
    }

    public Boolean getUserIsAppointment() {
        return userIsAppointment;
    }

    public void setUserIsAppointment(Boolean userIsAppointment) {
        this.userIsAppointment = userIsAppointment;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public void setGuestTeamName(String guestTeamName) {
        this.guestTeamName = guestTeamName;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public void setHostTeamName(String hostTeamName) {
        this.hostTeamName = hostTeamName;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }
}
