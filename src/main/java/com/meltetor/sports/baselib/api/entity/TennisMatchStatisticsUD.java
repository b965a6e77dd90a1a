/*
 * Holds one labelled statistic with a left and a right int value, each with a unit string; fields
 * are set only by the five-argument constructor and read by getters.
 */
package com.meltetor.sports.baselib.api.entity;

import java.io.Serializable;
import java.util.List;

public class TennisMatchStatisticsUD implements Serializable {
    private int left;
    private String leftUnit;
    private int right;
    private String rightUnit;
    private String name;

    public TennisMatchStatisticsUD() {
    }

    /**
     * Argument order is name, left, right, then the two units, unlike the field order.
     */
    public TennisMatchStatisticsUD(String name, int left, int right, String leftUnit, String rightUnit) {
        this.name = name;
        this.left = left;
        this.right = right;
        this.leftUnit = leftUnit;
        this.rightUnit = rightUnit;
    }

    public int getLeft() {
        return left;
    }

    public String getLeftUnit() {
        return leftUnit;
    }

    public int getRight() {
        return right;
    }

    public String getRightUnit() {
        return rightUnit;
    }

    public String getName() {
        return name;
    }
}
