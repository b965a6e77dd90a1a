package com.meltetor.sports.common.data.bean;

/** A range of longs, x to y (e.g. the network speeds in bytes per second a definition plays well at). */
public class RangeL {
    public long x;
    public long y;

    public RangeL() {
    }

    public RangeL(long x, long y) {
        this.x = x;
        this.y = y;
    }
}
