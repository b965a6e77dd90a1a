/*
 * Per-team basketball counts exposed by getters only, with host and guest fields mirrored. The int
 * counts read 0 when absent. The Integer fields keep null distinct from 0, so callers must check
 * them before using them as numbers.
 */
package com.meltetor.sports.common.im.entity;

/** Live team statistics of a basketball match; fouls and pauses are null when not reported. */
public class BasketballStatic {
    private int guestPnlty;
    private int guestPnltyPoint;
    /**
     * Unboxing a null result from this getter into an int throws NullPointerException.
     */
    private Integer guestRemainingPause;
    private Integer guestThisFoul;
    private int guestThrPntMade;
    private int guestTwoPointMade;
    private int hostPnlty;
    private int hostPnltyPoint;
    private Integer hostRemainingPause;
    private Integer hostThisFoul;
    private int hostThrPntMade;
    private int hostTwoPointMade;

    public int getGuestPnlty() {
        return guestPnlty;
    }
    public int getGuestPnltyPoint() {
        return guestPnltyPoint;
    }
    public Integer getGuestRemainingPause() {
        return guestRemainingPause;
    }
    public Integer getGuestThisFoul() {
        return guestThisFoul;
    }
    public int getGuestThrPntMade() {
        return guestThrPntMade;
    }
    public int getGuestTwoPointMade() {
        return guestTwoPointMade;
    }
    public int getHostPnlty() {
        return hostPnlty;
    }
    public int getHostPnltyPoint() {
        return hostPnltyPoint;
    }
    public Integer getHostRemainingPause() {
        return hostRemainingPause;
    }
    public Integer getHostThisFoul() {
        return hostThisFoul;
    }
    public int getHostThrPntMade() {
        return hostThrPntMade;
    }
    public int getHostTwoPointMade() {
        return hostTwoPointMade;
    }
}
