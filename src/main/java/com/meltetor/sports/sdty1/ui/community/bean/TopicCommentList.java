package com.meltetor.sports.sdty1.ui.community.bean;

/** A page of a topic's comments: the same fields as TopicComment. */
public class TopicCommentList extends TopicComment {
}
