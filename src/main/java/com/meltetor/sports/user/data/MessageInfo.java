/*
 * Holds one page of comment and reply messages: the records as MessageBean items, plus the total
 * and the page count as ints.
 */
package com.meltetor.sports.user.data;

import java.util.List;

/**
 * One page of comment/reply messages.
 */
public class MessageInfo {

    private List<MessageBean> records;
    private int total;
    private int pages;

    public List<MessageBean> getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }

    public int getPages() {
        return pages;
    }

    /**
     * One comment or reply. meReply and replyMe are separate text fields, and id and userId are
     * text, unlike the numeric userId of Follow.
     */
    public static class MessageBean {
        private String id;
        private String userId;
        private String nickName;
        private String title;
        private String meReply;
        private String replyMe;
        /**
         * createTime is kept as text, with no parsing here.
         */
        private String createTime;
        /**
         * type and mediaType are plain ints; this class gives no names for their values.
         */
        private int type;
        private int mediaType;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getTitle() {
            return title;
        }

        public String getMeReply() {
            return meReply;
        }

        public String getReplyMe() {
            return replyMe;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getType() {
            return type;
        }

        public int getMediaType() {
            return mediaType;
        }
    }
}
