/*
 * Holds one message of the typed message lists: its int type, its texts and the sender image, read
 * through getters.
 */
package com.meltetor.sports.user.data;

/**
 * A message of one type in the message lists.
 */
public class MesTypeListBeen {

    private int type;
    private String title;
    private String content;
    private String headImage;
    private String differText;
    private String differDianZan;
    /**
     * senderUserId is public and has no getter, so it is read directly.
     */
    public long senderUserId;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getDifferText() {
        return differText;
    }

    public String getDifferDianZan() {
        return differDianZan;
    }
}
