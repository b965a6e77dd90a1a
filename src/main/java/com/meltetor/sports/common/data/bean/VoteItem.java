/*
 * A mutable pair of an id and a content string; the setters accept null and empty values
 * unchanged.
 */
package com.meltetor.sports.common.data.bean;

public class VoteItem {
    private java.lang.String id;
    private java.lang.String content;

    public java.lang.String getId() {
        return id;
    }
    public java.lang.String getContent() {
        return content;
    }

    public void setId(java.lang.String id) {
        this.id = id;
    }
    public void setContent(java.lang.String content) {
        this.content = content;
    }
}
