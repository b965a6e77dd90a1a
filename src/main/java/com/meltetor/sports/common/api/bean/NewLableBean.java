/*
 * A plain mutable holder that pairs a label name with a URL. Both fields start as null, and the
 * setters store whatever they are given, null included.
 */
package com.meltetor.sports.common.api.bean;

public class NewLableBean {
    private String url;

    private String lableName;

    public void setLableName(String  lableName) {
        this.lableName = lableName;
    }

    public String  getLableName() {
        return this.lableName;
    }

    public void setUrl(String  url) {
        this.url = url;
    }

    public String  getUrl() {
        return this.url;
    }
}
