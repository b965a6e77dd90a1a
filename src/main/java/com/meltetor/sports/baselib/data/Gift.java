/*
 * Describes one gift: its id, type, mark, name, price and integral, image and animation urls,
 * combo counters, a package flag and a selection flag, plus who sent it, to whom and how many when
 * it is shown in a room. The fields integral, price, packageGIft, currentCbCount, cbCount,
 * cbStatus and selectState have getters but no setter, so only reflection or code in this class
 * can fill them.
 */
package com.meltetor.sports.baselib.data;

import java.io.Serializable;
import java.util.List;

public class Gift implements Serializable {
    private String id;
    private int type;
    private String integral;
    private String giftMark;
    /**
     * price and integral are strings, not numbers, so a caller has to parse them before any
     * arithmetic or comparison.
     */
    private String price;
    private String name;
    private boolean packageGIft;
    /**
     * currentCbCount and cbCount are separate ints, and this class keeps no link between them or
     * with cbStatus.
     */
    private int currentCbCount;
    private int cbCount;
    private boolean cbStatus;
    private String animationUrl;
    private String imgUrl;
    private boolean selectState;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getIntegral() {
        return integral;
    }

    public String getGiftMark() {
        return giftMark;
    }

    public String getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }

    public boolean isPackageGIft() {
        return packageGIft;
    }

    public int getCurrentCbCount() {
        return currentCbCount;
    }

    public int getCbCount() {
        return cbCount;
    }

    public boolean isCbStatus() {
        return cbStatus;
    }

    public String getAnimationUrl() {
        return animationUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isSelectState() {
        return selectState;
    }

    /** Who sent it, to whom and how many, when the gift is shown as a room animation. */
    private String senderName;
    private String receiverName;
    /**
     * count is a string, like price, so a quantity of gifts needs parsing before it is used as a
     * number.
     */
    private String count;

    public void setId(String id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setGiftMark(String giftMark) {
        this.giftMark = giftMark;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAnimationUrl(String animationUrl) {
        this.animationUrl = animationUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
