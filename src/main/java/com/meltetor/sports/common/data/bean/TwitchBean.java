package com.meltetor.sports.common.data.bean;

public class TwitchBean {
    public java.lang.String resolution;
    public java.lang.Object url;
}
