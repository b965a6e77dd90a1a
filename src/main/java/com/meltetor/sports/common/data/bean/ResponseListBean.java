package com.meltetor.sports.common.data.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a list answer: its items with the total count, the page count and the current page.
 */
public abstract class ResponseListBean<T> {
    @SerializedName(value = "records", alternate = {"list", "rows"})
    private List<T> records;
    @SerializedName(value = "total", alternate = {"totalCount"})
    private int total;
    @SerializedName(value = "pages", alternate = {"totalPage"})
    private int pages;
    @SerializedName(value = "current", alternate = {"pageNum"})
    private int current;

    public List<T> getList() {
        return records;
    }

    public List<T> getRecords() {
        return records;
    }

    public void setRecords(List<T> records) {
        this.records = records;
    }

    public int getTotal() {
        return total;
    }

    public int getPages() {
        return pages;
    }

    public int getCurrent() {
        return current;
    }
}
