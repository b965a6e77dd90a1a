package com.meltetor.sports.user.data;

/**
 * Answer to a withdrawal: the amount left.
 */
public class WdData {

    private String leftAmount;

    public String getLeftAmount() {
        return leftAmount;
    }
}
