package com.meltetor.sports.user.entity;

import java.util.List;

/**
 * One page of favourite or visited news.
 */
public class CollectionNews {

    private List<CollectionNewsList> list;
    private int pages;

    public List<CollectionNewsList> getList() {
        return list;
    }

    public int getPages() {
        return pages;
    }
}
