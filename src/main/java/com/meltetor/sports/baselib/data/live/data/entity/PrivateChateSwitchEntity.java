/*
 * Serializable pair of a public boolean switch and a link string, read and written directly as
 * fields.
 */
package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.List;

public class PrivateChateSwitchEntity implements Serializable {
    public boolean isOpen;
    public String privateLink;
}
