package com.meltetor.sports.micro_video.bean;

/**
 * A zone tab's total, posted so the zone can show it in the tab title (type 1 works, 2 likes, 3 favourites).
 */
public class Count {

    private final int count;
    private final int type;

    public Count(int count, int type) {
        this.count = count;
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public int getType() {
        return type;
    }
}
