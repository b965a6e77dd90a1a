/*
 * Two public ranking-rule strings, cnRankingRule and enRankingRule, with no behaviour.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class IntegralAppendInfo implements Serializable {
    public String cnRankingRule;
    public String enRankingRule;
}
