/*
 * Holds one point's home and away values as Strings; the class only reads them and never assigns
 * them.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class TennisMatchPointBean implements Serializable {
    private String homePoint;
    private String awayPoint;

    public String getHomePoint() {
        return homePoint;
    }

    public String getAwayPoint() {
        return awayPoint;
    }
}
