/*
 * One page of articles as received, with the total count and the page count beside the list.
 */
package com.meltetor.sports.sdty1.ui.personal.bean.info;

import com.meltetor.sports.sdty1.data.InfoNews;
import java.io.Serializable;
import java.util.List;

public class InfoNewsList implements Serializable {
    private int total;
    private int totalPage;
    /**
     * Null until setList is called, so readers must check it before iterating.
     */
    private List<InfoNews> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<InfoNews> getList() {
        return list;
    }

    public void setList(List<InfoNews> list) {
        this.list = list;
    }
}
