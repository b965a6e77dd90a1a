package com.meltetor.sports.common.manager;

public class BaseLiveVideoManager {
    private java.lang.String defaultUrl;
    private java.lang.Object definitionList;
    private java.lang.String playAddress;

    public void addUrl(java.lang.String p0) {
    }
    public java.lang.String getDefaultUrl() {
        return defaultUrl;
    }
    public java.lang.Object getDefinitionList() {
        return definitionList;
    }
    public java.lang.String getDefinitionName(java.lang.String p0) {
        return "";
    }
    public java.lang.String getUrl(java.lang.String p0) {
        return "";
    }
    public void setPlayAddress(java.lang.String p0) {
        this.playAddress = p0;
    }
    public void updateSpeed(long p0) {
    }
}
