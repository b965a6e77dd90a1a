package com.meltetor.sports.user.data;

/**
 * Wallet balance in cents, with the recharge description text.
 */
public class Amount {

    public double balance;
    private String description;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getDescription() {
        return description;
    }
}
