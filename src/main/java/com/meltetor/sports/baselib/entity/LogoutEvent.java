package com.meltetor.sports.baselib.entity;

import java.io.Serializable;

/** Posted on bus "KEY_LogoutEvent" when the user signs out. */
public class LogoutEvent implements Serializable {
}
