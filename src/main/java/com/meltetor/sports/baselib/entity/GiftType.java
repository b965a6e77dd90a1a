package com.meltetor.sports.baselib.entity;

import java.io.Serializable;

/** The currency a gift is paid in: ball tickets (points) or ball diamonds (balance). */
public class GiftType implements Serializable {
    public static final int type_qiupiao = 1;
    public static final int type_qiuzuan = 2;
}
