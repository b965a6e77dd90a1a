package com.meltetor.sports.baselib.api.entity;

import java.io.Serializable;
import java.util.List;

public class TennisMatchStatisticsUD implements Serializable {
    private String left;
    private String leftUnit;
    private String right;
    private String rightUnit;
    private String name;

    public TennisMatchStatisticsUD() {
    }

    public TennisMatchStatisticsUD(String name, String left, String right, String leftUnit, String rightUnit) {
        this.name = name;
        this.left = left;
        this.right = right;
        this.leftUnit = leftUnit;
        this.rightUnit = rightUnit;
    }

    public String getLeft() {
        return left;
    }

    public String getLeftUnit() {
        return leftUnit;
    }

    public String getRight() {
        return right;
    }

    public String getRightUnit() {
        return rightUnit;
    }

    public String getName() {
        return name;
    }
}
