/*
 * Describes one basketball player's profile: two name forms, picture, team and country logos,
 * birthdate, shirt number, position and team id.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class BasketBallPlayerInfo implements Serializable {
    public String teamLogo;
    public String countryLogo;
    public String birthdate;
    /**
     * Only bodyHeightOrBodyWeight and salary are private with getters; the other fields are public
     * and are read or written directly.
     */
    private String bodyHeightOrBodyWeight;
    private String salary;
    public String playerLogo;
    public String cnPlayerName;
    public String enPlayerName;
    public String shirtNumber;
    public String position;
    public String teamId;

    public String getBodyHeightOrBodyWeight() {
        return bodyHeightOrBodyWeight;
    }

    public String getSalary() {
        return salary;
    }
}
