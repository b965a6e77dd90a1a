/*
 * Carries two count strings, num and maxNum, read only through getters; nothing in the class
 * assigns them.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class AttentionResultBean implements Serializable {
    private String num;
    private String maxNum;

    public String getNum() {
        return num;
    }

    public String getMaxNum() {
        return maxNum;
    }
}
