/*
 * Read-only description of one promotion: a colour String, promotionEnName and promotionCnName,
 * and an int promotionId that reads 0 when never filled.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class Promotion implements Serializable {
    private String promotionColour;
    private String promotionEnName;
    private String promotionCnName;
    private int promotionId;

    public String getPromotionColour() {
        return promotionColour;
    }

    public String getPromotionEnName() {
        return promotionEnName;
    }

    public String getPromotionCnName() {
        return promotionCnName;
    }

    public int getPromotionId() {
        return promotionId;
    }
}
