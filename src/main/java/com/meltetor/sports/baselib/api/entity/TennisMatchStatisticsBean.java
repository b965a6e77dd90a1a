package com.meltetor.sports.baselib.api.entity;

import java.io.Serializable;
import java.util.List;

public class TennisMatchStatisticsBean implements Serializable {
    private String guestservedirectscore;
    private String hostservedirectscore;
    private String guestdoublehairmistake;
    private String hostdoublehairmistake;
    private String guesttotalscore;
    private String hosttotalscore;
    private String guestfirstcountserve;
    private String hostfirstcountserve;
    private String guestfirstcountservesuccess;
    private String hostfirstcountservesuccess;
    private String guestfirstcountserverate;
    private String hostfirstcountserverate;
    private String guesttwocountserve;
    private String hosttwocountserve;
    private String guesttwoservesuccess;
    private String hosttwoservesuccess;
    private String guesttwocountserverate;
    private String hosttwocountserverate;
    private String guestbreakcount;
    private String hostbreakcount;
    private String guestbreakscore;
    private String hostbreakscore;
    private String guestbreaksuccessrate;
    private String hostbreaksuccessrate;
    private String guestfirstserve;
    private String hostfirstserve;
    private String guestfirstserverate;
    private String hostfirstserverate;
    private String guesttwoserve;
    private String hosttwoserve;
    private String guesttwoserverate;
    private String hosttwoserverate;

    public String getGuestservedirectscore() {
        return guestservedirectscore;
    }

    public String getHostservedirectscore() {
        return hostservedirectscore;
    }

    public String getGuestdoublehairmistake() {
        return guestdoublehairmistake;
    }

    public String getHostdoublehairmistake() {
        return hostdoublehairmistake;
    }

    public String getGuesttotalscore() {
        return guesttotalscore;
    }

    public String getHosttotalscore() {
        return hosttotalscore;
    }

    public String getGuestfirstcountserve() {
        return guestfirstcountserve;
    }

    public String getHostfirstcountserve() {
        return hostfirstcountserve;
    }

    public String getGuestfirstcountservesuccess() {
        return guestfirstcountservesuccess;
    }

    public String getHostfirstcountservesuccess() {
        return hostfirstcountservesuccess;
    }

    public String getGuestfirstcountserverate() {
        return guestfirstcountserverate;
    }

    public String getHostfirstcountserverate() {
        return hostfirstcountserverate;
    }

    public String getGuesttwocountserve() {
        return guesttwocountserve;
    }

    public String getHosttwocountserve() {
        return hosttwocountserve;
    }

    public String getGuesttwoservesuccess() {
        return guesttwoservesuccess;
    }

    public String getHosttwoservesuccess() {
        return hosttwoservesuccess;
    }

    public String getGuesttwocountserverate() {
        return guesttwocountserverate;
    }

    public String getHosttwocountserverate() {
        return hosttwocountserverate;
    }

    public String getGuestbreakcount() {
        return guestbreakcount;
    }

    public String getHostbreakcount() {
        return hostbreakcount;
    }

    public String getGuestbreakscore() {
        return guestbreakscore;
    }

    public String getHostbreakscore() {
        return hostbreakscore;
    }

    public String getGuestbreaksuccessrate() {
        return guestbreaksuccessrate;
    }

    public String getHostbreaksuccessrate() {
        return hostbreaksuccessrate;
    }

    public String getGuestfirstserve() {
        return guestfirstserve;
    }

    public String getHostfirstserve() {
        return hostfirstserve;
    }

    public String getGuestfirstserverate() {
        return guestfirstserverate;
    }

    public String getHostfirstserverate() {
        return hostfirstserverate;
    }

    public String getGuesttwoserve() {
        return guesttwoserve;
    }

    public String getHosttwoserve() {
        return hosttwoserve;
    }

    public String getGuesttwoserverate() {
        return guesttwoserverate;
    }

    public String getHosttwoserverate() {
        return hosttwoserverate;
    }
}
