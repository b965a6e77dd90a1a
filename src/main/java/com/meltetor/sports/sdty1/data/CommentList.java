/*
 * One page of comments with the total count and page count. The list starts empty rather than
 * null, but setList stores whatever it gets, null included, so readers after a setList call cannot
 * count on a non-null list.
 */
package com.meltetor.sports.sdty1.data;

import com.meltetor.sports.sdty1.ui.personal.bean.info.InfoCommentBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentList implements Serializable {
    private int total;
    private int totalPage;
    private List<InfoCommentBean> list = new ArrayList<>();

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

    public List<InfoCommentBean> getList() {
        return list;
    }

    public void setList(List<InfoCommentBean> list) {
        this.list = list;
    }
}
