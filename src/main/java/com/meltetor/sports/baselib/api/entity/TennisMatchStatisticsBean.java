/*
 * Holds tennis match statistics as sixteen guest/host pairs of int fields, each with its own
 * getter and no setter. Nothing in the class assigns them, so any value not filled from outside,
 * for example by Java deserialization, reads 0, and a missing statistic cannot be told from a real
 * zero. No field is derived from another here; counts and their rate fields are stored side by
 * side, not computed.
 */
package com.meltetor.sports.baselib.api.entity;

import java.io.Serializable;
import java.util.List;

public class TennisMatchStatisticsBean implements Serializable {
    /**
     * Each pair lists the guest field first, then the host field; the getters follow the same
     * order.
     */
    private int guestservedirectscore;
    private int hostservedirectscore;
    private int guestdoublehairmistake;
    private int hostdoublehairmistake;
    private int guesttotalscore;
    private int hosttotalscore;
    private int guestfirstcountserve;
    private int hostfirstcountserve;
    /**
     * Success counts are stored apart from the counts and rates near them; the class does not
     * check that a success count stays at or below its count.
     */
    private int guestfirstcountservesuccess;
    private int hostfirstcountservesuccess;
    /**
     * Rate fields are ints, so they hold whole numbers only, with no fractional part.
     */
    private int guestfirstcountserverate;
    private int hostfirstcountserverate;
    private int guesttwocountserve;
    private int hosttwocountserve;
    private int guesttwoservesuccess;
    private int hosttwoservesuccess;
    private int guesttwocountserverate;
    private int hosttwocountserverate;
    /**
     * Break count, break score and break success rate form another group of guest/host pairs; the
     * rate is not computed from the other two here.
     */
    private int guestbreakcount;
    private int hostbreakcount;
    private int guestbreakscore;
    private int hostbreakscore;
    private int guestbreaksuccessrate;
    private int hostbreaksuccessrate;
    /**
     * The firstserve and twoserve groups are separate fields from the firstcountserve and
     * twocountserve ones, each pair read through its own getter.
     */
    private int guestfirstserve;
    private int hostfirstserve;
    private int guestfirstserverate;
    private int hostfirstserverate;
    private int guesttwoserve;
    private int hosttwoserve;
    private int guesttwoserverate;
    private int hosttwoserverate;

    /**
     * Getters return the raw int with no scaling.
     */
    public int getGuestservedirectscore() {
        return guestservedirectscore;
    }

    public int getHostservedirectscore() {
        return hostservedirectscore;
    }

    public int getGuestdoublehairmistake() {
        return guestdoublehairmistake;
    }

    public int getHostdoublehairmistake() {
        return hostdoublehairmistake;
    }

    public int getGuesttotalscore() {
        return guesttotalscore;
    }

    public int getHosttotalscore() {
        return hosttotalscore;
    }

    public int getGuestfirstcountserve() {
        return guestfirstcountserve;
    }

    public int getHostfirstcountserve() {
        return hostfirstcountserve;
    }

    public int getGuestfirstcountservesuccess() {
        return guestfirstcountservesuccess;
    }

    public int getHostfirstcountservesuccess() {
        return hostfirstcountservesuccess;
    }

    public int getGuestfirstcountserverate() {
        return guestfirstcountserverate;
    }

    public int getHostfirstcountserverate() {
        return hostfirstcountserverate;
    }

    public int getGuesttwocountserve() {
        return guesttwocountserve;
    }

    public int getHosttwocountserve() {
        return hosttwocountserve;
    }

    public int getGuesttwoservesuccess() {
        return guesttwoservesuccess;
    }

    public int getHosttwoservesuccess() {
        return hosttwoservesuccess;
    }

    public int getGuesttwocountserverate() {
        return guesttwocountserverate;
    }

    public int getHosttwocountserverate() {
        return hosttwocountserverate;
    }

    public int getGuestbreakcount() {
        return guestbreakcount;
    }

    public int getHostbreakcount() {
        return hostbreakcount;
    }

    public int getGuestbreakscore() {
        return guestbreakscore;
    }

    public int getHostbreakscore() {
        return hostbreakscore;
    }

    public int getGuestbreaksuccessrate() {
        return guestbreaksuccessrate;
    }

    public int getHostbreaksuccessrate() {
        return hostbreaksuccessrate;
    }

    public int getGuestfirstserve() {
        return guestfirstserve;
    }

    public int getHostfirstserve() {
        return hostfirstserve;
    }

    public int getGuestfirstserverate() {
        return guestfirstserverate;
    }

    public int getHostfirstserverate() {
        return hostfirstserverate;
    }

    public int getGuesttwoserve() {
        return guesttwoserve;
    }

    public int getHosttwoserve() {
        return hosttwoserve;
    }

    public int getGuesttwoserverate() {
        return guesttwoserverate;
    }

    public int getHosttwoserverate() {
        return hosttwoserverate;
    }
}
