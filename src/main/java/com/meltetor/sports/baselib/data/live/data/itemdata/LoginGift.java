/*
 * Serializable holder of one int status, read-only through getStatus and 0 when unset.
 */
package com.meltetor.sports.baselib.data.live.data.itemdata;

import java.io.Serializable;
import java.util.List;

public class LoginGift implements Serializable {
    private int status;

    public int getStatus() {
        return status;
    }
}
