/*
 * Serializable wallet summary for a material purchase, holding the actual price, balance,
 * integral, pay type and top-up balance.
 */
package com.meltetor.sports.sdty2.model.entity;

import java.io.Serializable;

public class MaterialDetailWallet implements Serializable {
    private String actualPrice;
    /**
     * The only numeric field here is a double that reads 0.0 until set; the other amounts are
     * strings and need parsing before they are compared with it.
     */
    private double balance;
    private String integral;
    private String payType;
    private String topUpBalance;

    public String getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getTopUpBalance() {
        return topUpBalance;
    }

    public void setTopUpBalance(String topUpBalance) {
        this.topUpBalance = topUpBalance;
    }
}
