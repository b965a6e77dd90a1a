/*
 * Pairs a stateCode with its zhName. The two-argument constructor fills both fields; the
 * no-argument one leaves the code at 0 and the name null.
 */
package com.meltetor.sports.baselib.data;

import java.io.Serializable;
import java.util.List;

public class UserAreaNo implements Serializable {
    private int stateCode;
    private String zhName;

    public UserAreaNo() {
    }

    public UserAreaNo(int stateCode, String zhName) {
        this.stateCode = stateCode;
        this.zhName = zhName;
    }


    public int getStateCode() {
        return stateCode;
    }

    public String getZhName() {
        return zhName;
    }
}
