package com.meltetor.sports.common.data.bean;

public class RangeL {
    public boolean x;
}
