/*
 * Wraps a single remaining amount kept as a string, null until filled.
 */
package com.meltetor.sports.baselib.data.live;

import java.io.Serializable;
import java.util.List;

public class GiftPointMatch implements Serializable {
    private String leftAmount;

    public String getLeftAmount() {
        return leftAmount;
    }
}
