/*
 * Serializable holder of one integer balance, read through getBalance, with no setter.
 */
package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A primitive int, so an unset balance reads 0.
 */
public class BtBalance implements Serializable {
    private int balance;

    public int getBalance() {
        return balance;
    }
}
