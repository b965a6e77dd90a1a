/*
 * Mutable holder for one popup entry: an untyped payload, a time value and a host flag. The flag
 * stays false unless the three-argument constructor sets it, and toString prints all three fields.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui.anima;

public class PopAnimationBean {
    public Object data;
    public long time;

    public boolean isHost = false;

    public PopAnimationBean()
    {

    }

    public PopAnimationBean(Object data, long time) {
        this.data = data;
        this.time = time;
    }

    public PopAnimationBean(Object data, long time, boolean isHost) {
        this.data = data;
        this.time = time;
        this.isHost = isHost;
    }

    @Override
    public String toString() {
        return "PopAnimationBean{" +
                "data=" + data +
                ", time=" + time +
                ", isHost=" + isHost +
                '}';
    }
}
