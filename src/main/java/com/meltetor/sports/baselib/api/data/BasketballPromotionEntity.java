/*
 * Holds one int, roundOrder, which reads 0 until it is filled.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class BasketballPromotionEntity implements Serializable {
    private int roundOrder;

    public int getRoundOrder() {
        return roundOrder;
    }
}
