package com.meltetor.sports.common.api.bean;

public class MatchTabBean {
    private java.util.List basketball;
    private java.lang.Object esport;
    private java.util.List football;
    private java.lang.Object other;

    public java.util.List getBasketball() {
        return basketball;
    }
    public java.lang.Object getEsport() {
        return esport;
    }
    public java.util.List getFootball() {
        return football;
    }
    public java.lang.Object getOther() {
        return other;
    }
    public void setBasketball(java.util.ArrayList p0) {
    }
    public void setEsport(java.util.ArrayList p0) {
        this.esport = p0;
    }
    public void setFootball(java.util.ArrayList p0) {
    }
    public void setOther(java.util.ArrayList p0) {
        this.other = p0;
    }
}
