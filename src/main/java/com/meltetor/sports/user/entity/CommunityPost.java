/*
 * One page of CommunityPostList entries plus an int page count, exposed through getters only.
 */
package com.meltetor.sports.user.entity;

import java.util.List;

/**
 * One page of community posts.
 */
public class CommunityPost {

    private List<CommunityPostList> list;
    private int pages;

    public List<CommunityPostList> getList() {
        return list;
    }

    public int getPages() {
        return pages;
    }
}
