/*
 * Holds int codes for a message's send state, used as plain constants.
 */
package com.meltetor.sports.baselib.entity;

public class MsgStatus {
    public static final int sending = 0;
    public static final int success = 1;
    public static final int fail = 2;
}
