/*
 * Wraps a list of BasketballPromotionEntity items; getPromotionList returns the held list itself,
 * null if never set.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class BasketballPromotionChart implements Serializable {
    private List<BasketballPromotionEntity> promotionList;

    public List<BasketballPromotionEntity> getPromotionList() {
        return promotionList;
    }
}
