package com.meltetor.sports.user.ui.areacode;

/**
 * A phone area code with the index letter it is listed under.
 */
public class UserAreaCode {

    private String letter;
    private String name;
    private String code;

    public String getLetter() {
        return letter;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
