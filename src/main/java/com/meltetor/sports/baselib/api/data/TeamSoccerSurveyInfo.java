/*
 * Each of the six fields is exposed by a getter and assigned nowhere in the class, so all of them
 * stay null until filled from outside, for example by Java deserialization.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

/** A football team's profile: founded, country, city, ground, and the titles it won. */
public class TeamSoccerSurveyInfo implements Serializable {
    private String foundingTime;
    private String countryName;
    private String city;
    private String venueName;
    /**
     * A String, not a number: callers needing arithmetic must parse it and handle null.
     */
    private String venueCapacity;
    private List<HistoryHonor> honors;

    public String getFoundingTime() {
        return foundingTime;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCity() {
        return city;
    }

    public String getVenueName() {
        return venueName;
    }

    public String getVenueCapacity() {
        return venueCapacity;
    }

    public List<HistoryHonor> getHonors() {
        return honors;
    }
}
