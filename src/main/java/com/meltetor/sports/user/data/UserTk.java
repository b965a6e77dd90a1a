package com.meltetor.sports.user.data;

/**
 * Token of a verified phone, used to finish the registration.
 */
public class UserTk {

    private String registTk;

    public String getRegistTk() {
        return registTk;
    }
}
