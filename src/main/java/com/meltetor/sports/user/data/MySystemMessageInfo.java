/*
 * Holds one system message as four text fields, and its getters are the only access. It is
 * Serializable, so it can be written with Java serialization.
 */
package com.meltetor.sports.user.data;

import java.io.Serializable;

/**
 * A system message.
 */
public class MySystemMessageInfo implements Serializable {

    private String id;
    private String title;
    private String content;
    private String createdDate;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedDate() {
        return createdDate;
    }
}
