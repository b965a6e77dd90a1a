/*
 * Holds a serializable page of author summaries: the server's total plus a list of entries, each
 * with profile counts and a follow flag. In ListBean only isAttention has a setter, so a follow
 * toggle can be written back into the same object while the other fields stay as received.
 */
package com.meltetor.sports.sdty1.ui.community.bean;

import java.io.Serializable;
import java.util.List;

public class AuthorBeanList implements Serializable {
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }
    public static class ListBean implements Serializable {
        private String userId;
        private String nickname;
        private String headImgUrl;
        private int popularity;
        private int followerCount;
        private int postCount;
        /**
         * Read through isIsAttention; the only field of an entry that can be changed after it is
         * read.
         */
        private boolean isAttention;

        public String getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public int getPopularity() {
            return popularity;
        }

        public int getFollowerCount() {
            return followerCount;
        }

        public int getPostCount() {
            return postCount;
        }

        public boolean isIsAttention() {
            return isAttention;
        }

        public void setIsAttention(boolean isAttention) {
            this.isAttention = isAttention;
        }
    }
}
