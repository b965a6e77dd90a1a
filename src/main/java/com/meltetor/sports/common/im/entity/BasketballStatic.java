package com.meltetor.sports.common.im.entity;

public class BasketballStatic {
    private int guestPnlty;
    private java.lang.Object guestPnltyPoint;
    private java.lang.Object guestRemainingPause;
    private java.lang.Object guestThisFoul;
    private java.lang.Object guestThrPntMade;
    private java.lang.Object guestTwoPointMade;
    private int hostPnlty;
    private java.lang.Object hostPnltyPoint;
    private java.lang.Object hostRemainingPause;
    private java.lang.Object hostThisFoul;
    private java.lang.Object hostThrPntMade;
    private java.lang.Object hostTwoPointMade;

    public int getGuestPnlty() {
        return guestPnlty;
    }
    public java.lang.Object getGuestPnltyPoint() {
        return guestPnltyPoint;
    }
    public java.lang.Object getGuestRemainingPause() {
        return guestRemainingPause;
    }
    public java.lang.Object getGuestThisFoul() {
        return guestThisFoul;
    }
    public java.lang.Object getGuestThrPntMade() {
        return guestThrPntMade;
    }
    public java.lang.Object getGuestTwoPointMade() {
        return guestTwoPointMade;
    }
    public int getHostPnlty() {
        return hostPnlty;
    }
    public java.lang.Object getHostPnltyPoint() {
        return hostPnltyPoint;
    }
    public java.lang.Object getHostRemainingPause() {
        return hostRemainingPause;
    }
    public java.lang.Object getHostThisFoul() {
        return hostThisFoul;
    }
    public java.lang.Object getHostThrPntMade() {
        return hostThrPntMade;
    }
    public java.lang.Object getHostTwoPointMade() {
        return hostTwoPointMade;
    }
}
