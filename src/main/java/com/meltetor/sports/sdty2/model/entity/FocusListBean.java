/*
 * Serializable page of FocusBean entries plus a separate total count. Because total is set apart
 * from the list, it need not equal list size, and the list stays null until setList runs.
 */
package com.meltetor.sports.sdty2.model.entity;

import java.io.Serializable;
import java.util.List;

public class FocusListBean implements Serializable {
    private int total;
    private List<FocusBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<FocusBean> getList() {
        return list;
    }

    public void setList(List<FocusBean> list) {
        this.list = list;
    }
    /** A followed or found expert. */
    public static class FocusBean implements Serializable {
        /**
         * FocusBean has public fields and no accessors, so callers read and write them directly;
         * unset int fields read 0 and isAttention reads false.
         */
        public int userId;
        public String nickname;
        public String headImgUrl;
        public int platformLabel;
        public int levelLabel;
        public int continuousRed;
        public int newCount;
        public int weekNum;
        public int weekWin;
        public boolean isAttention;
    }
}
