package com.meltetor.sports.user.data;

/**
 * A feedback report sent to the server.
 */
public class SendReportBean {

    private String catalogId;
    private String content;

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
