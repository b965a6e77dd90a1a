package com.meltetor.sports.user.data;

/**
 * The withdrawable purse: balance, pay password and the lowest amount.
 */
public class PurseData {

    private String balance;
    private String password;
    private String wdThreshold;

    public String getBalance() {
        return balance;
    }

    public String getPassword() {
        return password;
    }

    public String getWdThreshold() {
        return wdThreshold;
    }
}
