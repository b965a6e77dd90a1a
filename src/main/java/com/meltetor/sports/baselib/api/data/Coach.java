/*
 * Holds a coach's id, name, picture address, age and country name, read only through getters.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

/** A team's head coach. */
public class Coach implements Serializable {
    /**
     * coachId is an int, so an absent id reads as 0; age is text, not a number.
     */
    private int coachId;
    private String cnName;
    private String picUrl;
    private String age;
    private String countryName;

    public int getCoachId() {
        return coachId;
    }

    public String getCnName() {
        return cnName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getAge() {
        return age;
    }

    public String getCountryName() {
        return countryName;
    }
}
