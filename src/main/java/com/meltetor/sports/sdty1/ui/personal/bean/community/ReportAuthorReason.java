/*
 * Holds one report reason with its id, text and a related CommunityPost, all set through setters
 * and null until set.
 */
package com.meltetor.sports.sdty1.ui.personal.bean.community;

import com.meltetor.sports.sdty1.data.CommunityPost;
import java.io.Serializable;

public class ReportAuthorReason implements Serializable {
    private String id;
    private String reason;
    /**
     * A whole post object, not an id; serializing the reason also serializes this post.
     */
    private CommunityPost topic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public CommunityPost getTopic() {
        return topic;
    }

    public void setTopic(CommunityPost topic) {
        this.topic = topic;
    }
}
