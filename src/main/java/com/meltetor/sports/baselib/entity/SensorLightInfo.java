/*
 * Mutable holder for a brightness value, its change and a list of differences that starts empty
 * for each instance.
 */
package com.meltetor.sports.baselib.entity;

import java.util.ArrayList;

public class SensorLightInfo {
    public float brightness;
    public float brightnessDiff;
    public ArrayList<Float> diffList = new ArrayList<>();
}
