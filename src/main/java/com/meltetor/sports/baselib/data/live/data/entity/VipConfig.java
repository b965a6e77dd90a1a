/*
 * Serializable wrapper holding one UserVipInfo in the field nobility, returned by getNobility and
 * possibly null.
 */
package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.List;
import com.meltetor.sports.baselib.data.live.UserVipInfo;

public class VipConfig implements Serializable {
    private UserVipInfo nobility;

    public UserVipInfo getNobility() {
        return nobility;
    }
}
