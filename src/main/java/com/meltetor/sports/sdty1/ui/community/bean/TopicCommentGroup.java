/*
 * A serializable pairing of one parent CommunityPost with the TopicComment page held in son; both
 * stay null until set.
 */
package com.meltetor.sports.sdty1.ui.community.bean;

import com.meltetor.sports.sdty1.data.CommunityPost;
import java.io.Serializable;

public class TopicCommentGroup implements Serializable {
    private CommunityPost parent;
    private TopicComment son;

    public CommunityPost getParent() {
        return parent;
    }

    public void setParent(CommunityPost parent) {
        this.parent = parent;
    }

    public TopicComment getSon() {
        return son;
    }

    public void setSon(TopicComment son) {
        this.son = son;
    }
}
