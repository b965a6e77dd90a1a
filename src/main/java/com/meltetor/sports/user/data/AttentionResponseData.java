/*
 * Holds one page of AttentionItemData, with the total and the page count as ints; it has getters
 * only and no setters.
 */
package com.meltetor.sports.user.data;

import java.util.List;

/**
 * One page of followed users.
 */
public class AttentionResponseData {

    private List<AttentionItemData> list;
    private int total;
    private int pages;

    public List<AttentionItemData> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public int getPages() {
        return pages;
    }
}
