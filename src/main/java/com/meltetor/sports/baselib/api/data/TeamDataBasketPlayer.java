/*
 * One basketball squad row for a multi-type list: shirt number, picture, name, age, position,
 * height, weight, ballAge and an int playerId. Only itemType has a setter, and getItemType returns
 * it, so setItemType decides which view type a MultiItemEntity adapter uses for the row.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class TeamDataBasketPlayer implements Serializable, com.chad.library.adapter.base.entity.MultiItemEntity {
    private int itemType;
    private String shirtNumber;
    private String picUrl;
    private String name;
    private String age;
    private String position;
    private String height;
    private String weight;
    private String ballAge;
    /**
     * playerId is an int and reads 0 when unset.
     */
    private int playerId;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getShirtNumber() {
        return shirtNumber;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getName() {
        return name;
    }

    public String getAge() {
        return age;
    }

    public String getPosition() {
        return position;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getBallAge() {
        return ballAge;
    }

    public int getPlayerId() {
        return playerId;
    }
}
