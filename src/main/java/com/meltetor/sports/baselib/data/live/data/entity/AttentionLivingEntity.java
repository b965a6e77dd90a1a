/*
 * Wraps a list of ListBean entries, each holding a head image address, a nickname and an anchor
 * id; the outer list is null until filled and returned uncopied.
 */
package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.List;

public class AttentionLivingEntity implements Serializable {
    private List<ListBean> list;

    // NESTED ListBean
    public static class ListBean implements Serializable {
        /**
         * ListBean is a static nested class, so its instances exist without an outer
         * AttentionLivingEntity and serialize on their own.
         */
        private String headImageUrl;
        private String nickName;
        private String anchorId;

        public String getHeadImageUrl() {
            return headImageUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAnchorId() {
            return anchorId;
        }
    }
    // END ListBean

    public List<ListBean> getList() {
        return list;
    }
}
