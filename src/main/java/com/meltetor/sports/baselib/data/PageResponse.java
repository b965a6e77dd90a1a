package com.meltetor.sports.baselib.data;

import java.io.Serializable;
import java.util.List;

public class PageResponse<T> implements Serializable {
    private int pageNum;
    private String list;
    private int totalPage;

    public int getPageNum() {
        return pageNum;
    }

    public String getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
