/*
 * Plain Serializable holder whose seven fields are all strings, each with a getter and a setter.
 * Nothing here parses or compares them. Code doing arithmetic, such as checking remainAmount
 * against an amount, must convert each value itself and cope with null or badly formed text.
 */
package com.meltetor.sports.sdty.data;

import java.io.Serializable;

/** Limits of exchanging guess winnings: amounts, times, flow and the rate. */
public class ExchangeLimit implements Serializable {
    /**
     * Every field starts null until it is set or filled by deserialization.
     */
    public String allowedAmount;
    public String remainAmount;
    public String allowedTimes;
    public String remainTimes;
    public String limitFlow;
    public String effectFlow;
    public String exchangeRate;

    public String getAllowedAmount() { return allowedAmount; }
    public void setAllowedAmount(String allowedAmount) { this.allowedAmount = allowedAmount; }
    public String getRemainAmount() { return remainAmount; }
    public void setRemainAmount(String remainAmount) { this.remainAmount = remainAmount; }
    public String getAllowedTimes() { return allowedTimes; }
    public void setAllowedTimes(String allowedTimes) { this.allowedTimes = allowedTimes; }
    public String getRemainTimes() { return remainTimes; }
    public void setRemainTimes(String remainTimes) { this.remainTimes = remainTimes; }
    public String getLimitFlow() { return limitFlow; }
    public void setLimitFlow(String limitFlow) { this.limitFlow = limitFlow; }
    public String getEffectFlow() { return effectFlow; }
    public void setEffectFlow(String effectFlow) { this.effectFlow = effectFlow; }
    public String getExchangeRate() { return exchangeRate; }
    public void setExchangeRate(String exchangeRate) { this.exchangeRate = exchangeRate; }
}

