/*
 * One page of MicroVideoList entries with an int page count, exposed through getters only.
 */
package com.meltetor.sports.user.entity;

import java.util.List;

/**
 * One page of short videos.
 */
public class MicroVideo {

    private List<MicroVideoList> list;
    private int pages;

    public List<MicroVideoList> getList() {
        return list;
    }

    public int getPages() {
        return pages;
    }
}
