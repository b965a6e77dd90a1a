package com.meltetor.sports.sdty1.ui.community.bean;

import com.meltetor.sports.sdty1.data.CommunityPost;
import java.io.Serializable;
import java.util.List;

public class TopicCommentList implements Serializable {
    private int total;
    private int totalPage;
    private List<CommunityPost> list;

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

    public List<CommunityPost> getList() {
        return list;
    }

    public void setList(List<CommunityPost> list) {
        this.list = list;
    }
}
