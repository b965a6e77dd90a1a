package com.meltetor.sports.sdty1.data;

/** A page of the replies to one comment: the same fields as a page of comments. */
public class SonCommentList extends CommentList {
}
