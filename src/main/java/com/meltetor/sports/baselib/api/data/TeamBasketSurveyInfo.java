/*
 * All profile fields are read-only Strings filled from outside the class, and getHonors returns
 * the stored HistoryHonor list itself, so a caller that changes it changes this object.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

/** A basketball team's profile: founded, city, arena, conference and division, and its titles. */
public class TeamBasketSurveyInfo implements Serializable {
    /**
     * foundingTime is a String, not a parsed date.
     */
    private String foundingTime;
    private String city;
    private String venueName;
    private String conference;
    private String division;
    private List<HistoryHonor> honors;

    public String getFoundingTime() {
        return foundingTime;
    }

    public String getCity() {
        return city;
    }

    public String getVenueName() {
        return venueName;
    }

    public String getConference() {
        return conference;
    }

    public String getDivision() {
        return division;
    }

    public List<HistoryHonor> getHonors() {
        return honors;
    }
}
