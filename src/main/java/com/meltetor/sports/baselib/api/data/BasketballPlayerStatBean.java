/*
 * Holds three groups named Scr, Rbnd and Assist for host and guest alike, each group a picture
 * string, a name and an Integer value. The host and guest fields mirror each other one for one,
 * and getters are the only access.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class BasketballPlayerStatBean implements Serializable {
    /**
     * Field names follow one pattern of side, group and part (Pic, Name, or nothing for the
     * value), so hostRbndPic pairs with hostRbndName and hostRbnd.
     */
    private String hostScrPic;
    private String hostScrName;
    /**
     * The values are boxed Integers, so an absent one stays null, and unboxing it, as in int x =
     * getHostScr(), then throws NullPointerException.
     */
    private Integer hostScr;
    private String guestScrPic;
    private String guestScrName;
    private Integer guestScr;
    private String hostRbndPic;
    private String hostRbndName;
    private Integer hostRbnd;
    private String guestRbndPic;
    private String guestRbndName;
    private Integer guestRbnd;
    private String hostAssistPic;
    private String hostAssistName;
    private Integer hostAssist;
    private String guestAssistPic;
    private String guestAssistName;
    private Integer guestAssist;

    public String getHostScrPic() {
        return hostScrPic;
    }

    public String getHostScrName() {
        return hostScrName;
    }

    public Integer getHostScr() {
        return hostScr;
    }

    public String getGuestScrPic() {
        return guestScrPic;
    }

    public String getGuestScrName() {
        return guestScrName;
    }

    public Integer getGuestScr() {
        return guestScr;
    }

    public String getHostRbndPic() {
        return hostRbndPic;
    }

    public String getHostRbndName() {
        return hostRbndName;
    }

    public Integer getHostRbnd() {
        return hostRbnd;
    }

    public String getGuestRbndPic() {
        return guestRbndPic;
    }

    public String getGuestRbndName() {
        return guestRbndName;
    }

    public Integer getGuestRbnd() {
        return guestRbnd;
    }

    public String getHostAssistPic() {
        return hostAssistPic;
    }

    public String getHostAssistName() {
        return hostAssistName;
    }

    public Integer getHostAssist() {
        return hostAssist;
    }

    public String getGuestAssistPic() {
        return guestAssistPic;
    }

    public String getGuestAssistName() {
        return guestAssistName;
    }

    public Integer getGuestAssist() {
        return guestAssist;
    }
}
