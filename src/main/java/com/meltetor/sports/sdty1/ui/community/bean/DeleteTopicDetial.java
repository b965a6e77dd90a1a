/*
 * A serializable pair of an int type and a topic id string. The no-arg constructor leaves type at
 * 0 and topicId null; the two-argument one sets both.
 */
package com.meltetor.sports.sdty1.ui.community.bean;

import java.io.Serializable;

public class DeleteTopicDetial implements Serializable {
    private int type;
    private String topicId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
    public DeleteTopicDetial() {
    }

    public DeleteTopicDetial(int type, String topicId) {
        this.type = type;
        this.topicId = topicId;
    }
}
