/*
 * Holds two ranking-rule texts, cnRankingRule and enRankingRule, exposed only by getters; nothing
 * in the class sets them, so both start null.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class BasketBallExendBean implements Serializable {
    private String cnRankingRule;
    private String enRankingRule;

    public String getCnRankingRule() {
        return cnRankingRule;
    }

    public String getEnRankingRule() {
        return enRankingRule;
    }
}
