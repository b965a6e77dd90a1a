package com.meltetor.sports.user.data;

/**
 * Live room detail of an anchor.
 */
public class LiveDetailEntityV2 {

    private String systemDesc;

    public String getSystemDesc() {
        return systemDesc;
    }
}
