/*
 * One page of a paged result: the page number, its items of type T and the total page count, all
 * read-only here.
 */
package com.meltetor.sports.baselib.data;

import java.io.Serializable;
import java.util.List;

public class PageResponse<T> implements Serializable {
    private int pageNum;
    private List<T> list;
    private int totalPage;

    public int getPageNum() {
        return pageNum;
    }

    public List<T> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
