/*
 * Describes a user's VIP state: a boolean flag plus sort key, expiry date and name as unparsed
 * strings. vip reads false until filled, so an unfilled object means not VIP.
 */
package com.meltetor.sports.baselib.data.live;

import java.io.Serializable;
import java.util.List;

public class UserVipInfo implements Serializable {
    private boolean vip;
    private String sorted;
    private String expireDate;
    private String name;

    public boolean isVip() {
        return vip;
    }

    public String getSorted() {
        return sorted;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getName() {
        return name;
    }
}
