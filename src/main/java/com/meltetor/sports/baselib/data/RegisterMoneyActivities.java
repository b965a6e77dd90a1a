/*
 * Holds leastMoney and cashAdds as strings plus a show flag. show alone has a setter, so callers
 * can change it without touching the other two.
 */
package com.meltetor.sports.baselib.data;

import java.io.Serializable;
import java.util.List;

public class RegisterMoneyActivities implements Serializable {
    private String leastMoney;
    private boolean show;
    private String cashAdds;

    public String getLeastMoney() {
        return leastMoney;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getCashAdds() {
        return cashAdds;
    }
}
