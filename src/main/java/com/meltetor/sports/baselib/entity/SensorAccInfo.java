/*
 * Mutable holder for three float axis values, two speed figures, an accuracy length and a list of
 * differences that starts empty for each instance.
 */
package com.meltetor.sports.baselib.entity;

import java.util.ArrayList;

public class SensorAccInfo {
    public float x;
    public float y;
    public float z;
    public double speed;
    public double speedDiff;
    public int accuracyLen;
    public ArrayList<Double> diffList = new ArrayList<>();
}
